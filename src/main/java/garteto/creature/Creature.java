/*
 * Builds and drives an on-screen creature from an atlas. It makes one animated layer per "layerN"
 * region set, an optional special layer, and an invisible copy of layer 0 whose parsed phases
 * decide every frame jump. Animation is steered by even frame numbers, which enter a phase, and
 * odd ones, whose handler fires when that phase completes; the small listener classes chain start,
 * action, end and loop phases. Damage fades in more layers. Attachments add timed effects that can
 * stun, pause or drain health. destroy either tweens a death sequence that ends in
 * releaseResources, or releases at once.
 */
package garteto.creature;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.io.InputStream;
import java.util.ArrayList;

import garteto.actions.Actions;
import garteto.anim.AnimationPhase;
import garteto.anim.CharacterXmlParser;
import garteto.anim.PhaseListener;
import garteto.anim.XmlAnimation;
import garteto.utils.GameConfig;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.ui.HpBar;
import garteto.model.ActorEffect;
import garteto.model.BaseItem;
import garteto.model.Stats;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.xml.CreatureXmlHandler;
import garteto.xml.KeyframeXmlHandler;

/**
 * A group of stacked layer animations played in step. Layer 0 is the base image, and higher layers
 * start transparent and fade in as health (data.health) falls.
 */
public class Creature extends Group {
	public boolean active = false;
	protected boolean hidden = false;
	protected TextureAtlas creatureAtlas = null;
	/**
	 * Region lists in the same order as layers, used only to set texture filters.
	 */
	protected ArrayList layerLists = new ArrayList();
	public ArrayList layers = new ArrayList();
	// START animations
	public TextureAtlas sprite;
	public XmlAnimation effect;
	protected KeyframeXmlHandler effectParser;
	protected TextureAtlas effectAtlas;
	// END animations
	public boolean removeOnEnd = true;
	protected float accumulatedDamage = 0;
	protected float healthStep;
	protected float maxHealth = 0;
	protected float initialHealth = 0;
	public boolean paused = false;
	protected int lockCount = 0;
	/**
	 * How many layers damage has faded in; showLayers and hideLayers keep this count.
	 */
	protected int shownLayers = 0;
	/**
	 * Active effects. A name appears at most once, since addAttachment removes every match before
	 * spawning.
	 */
	private ArrayList attachments = new ArrayList();
	public ActorEffect currentAttachment = null;
	protected float pivotX = 0;
	protected float pivotY = 0;
	protected float shakeAmount = 2.5f;
	protected boolean shaking = false;
	public boolean animating = true;
	private String layerPrefix = "layer";
	protected float loopSoundDelay = 0.41f;
	protected boolean skipUpdate = false;
	public int spawnCount = 0;
	/**
	 * The pending stun-end call, or null.
	 */
	private Action activeTween = null;
	public CharacterXmlParser specialLayer = null;
	public boolean fixed;
	protected CharacterXmlParser zeroLayer = null;
	/**
	 * Last phase number passed to gotoFrameAfter.
	 */
	protected int animFrame = 0;
	public int row;
	public int column;
	protected BaseItem data;
	public BaseLevelScreen context;
	protected HpBar healthBar;
	/**
	 * Set by destroy; afterwards frame changes, handlers and layer pause or resume do nothing.
	 */
	protected boolean finished = false;
	public Creature() {
	}
	/**
	 * The atlas must have a "layer0" region: the size fields and the zero layer read its first
	 * entry, and get(0) on an empty list throws.
	 */
	public Creature(BaseItem itemData, BaseLevelScreen level) {
		context = level;
		creatureAtlas = context.screen.game.gameContext.assets.getCreaturePack(itemData);
		data = itemData;
		int rank = data.textureId;
		setBaseWidth((float) ((AtlasRegion) creatureAtlas.findRegions(layerPrefix + "0").get(0)).packedWidth);
		setBaseHeight((float) ((AtlasRegion) creatureAtlas.findRegions(layerPrefix + "0").get(0)).packedHeight);
		setSourceWidth((float) ((AtlasRegion) creatureAtlas.findRegions(layerPrefix + "0").get(0)).originalWidth);
		setSourceHeight((float) ((AtlasRegion) creatureAtlas.findRegions(layerPrefix + "0").get(0)).originalHeight);
		setExtentX((float) ((AtlasRegion) creatureAtlas.findRegions(layerPrefix + "0").get(0)).offsetX);
		setExtentY((float) ((AtlasRegion) creatureAtlas.findRegions(layerPrefix + "0").get(0)).offsetY);
		// Reads at most ten layers and stops at the first empty one. At that point it adds
		// "specialLayer" if the creatureAtlas has it, then stops.
		for (int i = 0; i < 10; i++) {
			ArrayList list = (ArrayList) creatureAtlas.findRegions(layerPrefix + i);
			if (list.size() > 0) {
				CharacterXmlParser currentLayer = new CharacterXmlParser(layerPrefix + itemData.name, list);

				if (GameConfig.verbose) {
					currentLayer.scaleX *= 2;
					currentLayer.scaleY *= 2;
				}

				layers.add(currentLayer);
				// get(i) lines up with layers only because layers are added in order without gaps
				// until the first missing index.
				if (i != 0) {
				    get(i).color.a = 0f;
					if (GameConfig.verbose)
						get(i).visible = false;
				}
				// Every layer parses the same textureId XML with its own handler. A parse failure is
				// only printed and leaves that layer without phases.
				CreatureXmlHandler xml = new CreatureXmlHandler(get(i));
				try {
					context.screen.game.gameContext.xmlParser.setHandler(xml);
					InputStream input = Gdx.files.getFileHandle("gfx/creatures_xml/" + rank + ".xml", FileType.Internal).read();
					context.screen.game.gameContext.xmlParser.parse(input);
				}
				catch(Exception e) {
				    e.printStackTrace();
				}
				// Kept so resizeLayers can reach each layer's regions.
				layerLists.add(list);
				addActor((CharacterXmlParser) get(i));
			}
			else {
				ArrayList specialLayerList = (ArrayList) creatureAtlas.findRegions("specialLayer");
				if (specialLayerList.size() > 0) {
				    CharacterXmlParser special = new CharacterXmlParser("specialLayer" + itemData.name, specialLayerList);
					if (GameConfig.verbose) {
						special.scaleX *= 2;
						special.scaleY *= 2;
					}
					layers.add(special);
	                CreatureXmlHandler xml = new CreatureXmlHandler(special);
	                try {
	                    context.screen.game.gameContext.xmlParser.setHandler(xml);
	                    InputStream input = Gdx.files.getFileHandle("gfx/creatures_xml/" + rank + ".xml", FileType.Internal).read();
	                    context.screen.game.gameContext.xmlParser.parse(input);
	                }
	                catch(Exception e) {
	                    e.printStackTrace();
	                }
					layerLists.add(specialLayerList);
					addActor(special);

					specialLayer = special;
				}
				break;
			}
		}

		// A second parser over the same layer 0 regions, kept transparent. getFrameHandle reads
		// its phases, and getLayerList puts it first so it moves in step with the visible layers.
		zeroLayer = new CharacterXmlParser("ZERO_LAYER", (ArrayList) creatureAtlas.findRegions(layerPrefix + "0"));
		addActor(zeroLayer);

		CreatureXmlHandler xml = new CreatureXmlHandler(zeroLayer);
        try {
            context.screen.game.gameContext.xmlParser.setHandler(xml);
            InputStream input = Gdx.files.getFileHandle("gfx/creatures_xml/" + rank + ".xml", FileType.Internal).read();
            context.screen.game.gameContext.xmlParser.parse(input);
        }
        catch(Exception e) {
            e.printStackTrace();
        }                
		
		zeroLayer.color.a = 0.f;

		// zeroLayer's list is not in layerLists, but it uses layer 0's regions and so is filtered
		// through that entry.
		resizeLayers();
		// The hit box is at least 100 by 100, even for smaller art.
		width = getBaseWidth() > 100 ? getBaseWidth() : 100;
		height = getBaseHeight() > 100 ? getBaseHeight() : 100;

		healthBar = new HpBar(context);
		addActor(healthBar);

        // Centres the art in the 100-unit box. A source width of 140 shifts layers by -(140 - 100)
        // / 2 = -20. In verbose mode, where layers are doubled, 140 gives -(280 - 100) / 2 + 25 =
        // -65.
        if (GameConfig.verbose)
            shiftPosition(-((getSourceWidth() * 2.f) - 100.f) / 2 + 25, -((getSourceHeight() * 2.f) - 100.f) / 2 + 25);
        else
            shiftPosition(-(getSourceWidth() - 100.f) / 2, -(getSourceHeight() - 100.f) / 2);

	}

	/**
	 * Damage is power times the level speed multiplier. The number of layers to show is
	 * (initialHealth - health) / healthStep, so 100, 40 and 25 give 2. Layers are only updated
	 * while health stays above zero.
	 */
	public void takeDamage(Stats playerStats, boolean quiet) {
		// calculate stats
	    data.health = data.health - (playerStats.power * context.getSpeedMultiplier());
		// Example: power 10 at multiplier 1.5 lowers health by 15 and adds 15 here.
		accumulatedDamage += playerStats.power * context.getSpeedMultiplier();

		// showLayers gets a total, not an increment, and only fades in layers beyond shownLayers.
		// The cast truncates, so 1.9 steps show one layer.
		if (data.health > 0)
			showLayers((int) ((initialHealth - data.health) / healthStep));

		if (!quiet)
		context.screen.game.gameContext.assets.playSound("hitBody", context);

	}

	/**
	 * Ignored for zero or negative length. Killing the old timer first keeps one stun timer, so a
	 * new stun restarts the countdown instead of being cut short by an earlier one.
	 */
	protected void stunFor(float length) {
		if (length > 0) {
			hide();
			shaking = true;
			if (activeTween != null)
				activeTween.kill();
			activeTween = Action.call(new StunEndListener(this)).delay(length).start(context.screen.game.ticker);
			pivotX = savedX;
			pivotY = savedY;
		}
	}

	/**
	 * Called by StunEndListener, destroy and non-stunning effects. It leaves x and y at the last
	 * jittered position, since act() only resets them while shaking.
	 */
	protected void endStun() {
		if (activeTween != null) {
			activeTween.kill();
			activeTween = null;
		}
		shaking = false;
		show();
	}

	/**
	 * Stops any ticker tween on this creature and snaps back to the saveState snapshot; does
	 * nothing if none is registered.
	 */
	public void release() {
		if (context.screen.game.ticker.contains(this)) {
			context.screen.game.ticker.remove(this);
			restoreState();
		}
	}

	/**
	 * The effect atlas is loaded for the first key only. Later keys reuse it and only rebuild the
	 * animation and parse their own keyframe XML.
	 */
	public void loadEffect(String key) {
		effectName = key;
		if (effectAtlas == null) {
			effectAtlas = context.screen.game.gameContext.assets.loadEffectPack(key);
		}
		ArrayList atlas = (ArrayList) effectAtlas.getRegions();
		// Disposes the previous animation so only one effect animation is held.
		if (effect != null) {
		    effect.dispose();
		    effect = null;
		}
		effect = new XmlAnimation(key, atlas);
        effectParser = new KeyframeXmlHandler(effect);
        try {
            context.screen.game.gameContext.xmlParser.setHandler(effectParser);
            InputStream input = Gdx.files.getFileHandle("gfx/effects_xml/" + key + ".xml", FileType.Internal).read();
            context.screen.game.gameContext.xmlParser.parse(input);
        }
        catch(Exception e) {
            e.printStackTrace();
        }                		
	}

	/**
	 * Ignored once health is zero or less.
	 */
	public void addAttachment(ActorEffect effect) {
		if (!(data.health <= 0)) {
			// Walks backwards because removeAttachment deletes from the list mid-loop. An effect
			// with the same name is removed at once. When the new effect has priority 1, other
			// priority-1 attachments are retired, possibly through their hide animation.
			for (int i = attachments.size() - 1; i >= 0; i--) {
				ActorEffect attachment = (ActorEffect) attachments.get(i);
				if (attachment.name.equals(effect.name))
					removeAttachment(attachment);
				else if (effect.priority == 1 && effect.priority == attachment.priority) {
					retireAttachment(attachment);
				}
			}
			spawnAttachment(effect);
		}
	}

	/**
	 * Also reached from AttachmentCallback at the end of a hide animation. It calls show()
	 * unconditionally, so removing any one attachment unpauses the creature.
	 */
	void removeAttachment(ActorEffect attachment) {
		show();
		attachment.dispose();
		attachments.remove(attachment);
	}

	/**
	 * Stunning effects stun for effect.duration seconds. A non-stunning effect hides the creature if
	 * pausing, and otherwise ends any stun. retireAtOnce effects are retired at once; others expire
	 * after effect.duration seconds.
	 */
	private void spawnAttachment(ActorEffect effect) {
		attachments.add(effect);
		context.screen.game.gameContext.assets.playSound(effect.sound, context);
		if (effect.stuns)
			stunFor(effect.duration);
		else {
			if (effect.pauses)
				hide();
			else
				endStun();
		}
		// An actor starts at its show phase, at the creature's position on the level stage, and
		// act() then keeps it following. A particle starts at the centre, e.g. x 50 and width 100
		// give 100.
		if (effect.type.equals("actor")) {
			effect.actor.setFrame(effect.actor.getShowStart().frame);
			effect.actor.x = x;
			effect.actor.y = y;
			context.levelStage.addActor(effect.actor);
		}
		else if (effect.type.equals("particle")) {
			effect.particle.start();
			effect.particle.setPosition(x + width / 2, y + height / 2);
		}
		if (effect.retireAtOnce)
			retireAttachment(effect);
		else
			scheduleRemoval(effect);

		// Runs for retireAtOnce effects too, so their drain timer still starts.
		drainHealthOverTime(effect);
	}

	/**
	 * Any earlier drain on this effect is killed first, so re-adding an effect restarts its drain
	 * instead of doubling it. Ticks call DamageListener, the first after one second. An effect
	 * with no damage per second only loses its old drain.
	 */
	private void drainHealthOverTime(ActorEffect effect) {
		// health drain
		if (effect.damagePerSecond > 0) {
			if (effect.drainAction != null) {
				effect.drainAction.kill();
				effect.drainAction = null;
			}
			effect.drainAction = Action.call(new DamageListener(this, effect)).delay(1).repeat(effect.duration, 1f).start(context.screen.game.ticker);
		}
		else {
			if (effect.drainAction != null) {
				effect.drainAction.kill();
				effect.drainAction = null;
			}
		}
	}

	/**
	 * Restarts the expiry timer. ExpireListener retires the effect after effect.duration seconds
	 * and stops its drain.
	 */
	private void scheduleRemoval(ActorEffect effect) {
		if (effect.expiryAction != null) {
			effect.expiryAction.kill();
			effect.expiryAction = null;
		}
		effect.expiryAction = Action.call(new ExpireListener(this, effect)).delay(effect.duration).start(context.screen.game.ticker);
	}

	/**
	 * The hidden flag makes hide and show idempotent: repeated calls do not stop or restart the
	 * layers again.
	 */
	public void hide() {
		if (!hidden) {
			hidden = true;
			animating = false;
			pauseLayers();
		}
	}

	/**
	 * Resumes the layers, though resumeLayers will not resume them once health is zero.
	 */
	public void show() {
		if (hidden) {
			hidden = false;
			animating = true;
			resumeLayers();
		}
	}

	/**
	 * An actor with a hide phase plays it and stays listed until AttachmentCallback on the
	 * hide-end phase removes it. An actor without one, and any particle, is removed at once. Other
	 * types are left in place.
	 */
	public void retireAttachment(ActorEffect attachment) {
		if (attachments != null) {
			if (attachment.type.equals("actor")) {
				if (attachment.actor.getHideStart() != null) {
					attachment.actor.setFrame(attachment.actor.getHideStart().frame);
					attachment.actor.getHideEnd().listener = new AttachmentCallback(this, attachment);
				}
				else {
					removeAttachment(attachment);
				}
			}
			else if (attachment.type.equals("particle")) {
				removeAttachment(attachment);
			}
		}
	}

	protected String effectName;

	/**
	 * Unregisters the effect from the ticker before disposing it, so the ticker no longer holds
	 * it.
	 */
	public void releaseEffect() {
		if (effect != null) {
			if (context.screen.game.ticker.contains(effect)) {
				context.screen.game.ticker.remove(effect);
			}
			effect.dispose();
			effect = null;
		}
	}

	/**
	 * A plain counter with no bounds: unlock below zero goes negative, and setLockCount overwrites
	 * it.
	 */
	public void lock() {
		lockCount++;
	}

	public void unlock() {
		lockCount--;
	}

	public int getLockCount() {
		return lockCount;
	}

	public void setLockCount(int val) {
		lockCount = val;
	}

	public float getHealthStep() {
		return healthStep;
	}

	public float getAccumulatedDamage() {
		return accumulatedDamage;
	}

	public void setAccumulatedDamage(float val) {
		accumulatedDamage = val;
	}

	/**
	 * Applies the game's current min and mag filters to the texture of every region in layerLists.
	 */
	public void resizeLayers() {
		for (int i = 0; i < layerLists.size(); i++) {
			for (int j = 0; j < ((ArrayList) layerLists.get(i)).size(); j++) {
				((AtlasRegion) ((ArrayList) layerLists.get(i)).get(j)).getTexture()
						.setFilter(context.screen.game.getMinFilter(), context.screen.game.getMagFilter());
			}
		}
	}

	public void setRemoveOnEnd(boolean value) {
		removeOnEnd = value;
	}

	public void hideHealthBar() {
		healthBar.visible = false;
	}

	/**
	 * The effect argument is unused. Frame 3's handler jumps back to frame 2, so the start phase
	 * repeats until another handler replaces it.
	 */
	public void playStart(String effect) {
		gotoFrame(2);
		setFrameHandler(3, new PlayStartListener(this));
	}

	/**
	 * The sound plays at once because the delay is zero. Without a callback, the chain runs
	 * action, then end through PlayIdleListener, then start through PlayOnceListener, which then
	 * repeats.
	 */
	public void playAnimation(String effect, PhaseListener callback) {
		gotoFrameAfter(4, effect, 0.0f);
		if (callback == null)
			setFrameHandler(5, new PlayIdleListener(this));
		else
			setFrameHandler(5, callback);
	}

	/**
	 * After the action phase, PlayEndListener jumps to the final phase, frame 12, and sets no
	 * further handler.
	 */
	public void playOnce(String effect) {
		gotoFrameAfter(4, effect, 0.0f);
		setFrameHandler(5, new PlayEndListener(this));
	}

	/**
	 * Without a callback, PlayOnceListener returns to the start phase when the end phase
	 * completes.
	 */
	public void playEnd(String effect, PhaseListener callback) {
		gotoFrameAfter(6, effect, 0.0f);
		if (callback == null)
			setFrameHandler(7, new PlayOnceListener(this));
		else
			setFrameHandler(7, callback);
	}

	/**
	 * Only runs while animating. The effect plays loopSoundDelay seconds after the loop phase starts,
	 * and LoopListener repeats it.
	 */
	public void playLoop(final String effect) {
		if (animating) {
	        gotoFrameAfter(8, effect, loopSoundDelay);
	        setFrameHandler(9, new LoopListener(this, effect));
		}
	}

	/**
	 * Skipped if the death phase, frame 10, was the last phase entered. Handlers are cleared so no
	 * phase callback restarts an animation. Three tweens then run in order on the ticker: one on
	 * the health bar, then two on this creature with smooth easing. ReleaseListener frees
	 * resources at the end.
	 */
	public void playDeathAnimation() {
		if (animFrame != 10) {
			originX = width / 2;
			originY = height / 2;

			clearFrameHandlers();
			pauseLayers();

			Sequence seq = Sequence
					.createSequence().push(
							Action.to(healthBar, 4, 0.1f).target(0))
							.push(
									Action.to(this, 4, 0.35f).target(0).ease(Ease.SMOOTH))
					.push(
							Action.to(this, 1, 0.35f).targetRelative(0,
									-20).ease(Ease.SMOOTH)).setCallback(new ReleaseListener(this));
			seq.start(context.screen.game.ticker);
		}
	}

	/**
	 * Covers every phase number from 2 to 12, so after setFrameHandler at most one handler is set.
	 */
	private void clearFrameHandlers() {
		for (int i = 2; i <= 12; i++) {
			AnimationPhase phase = getFrameHandle(i);
			if (phase != null)
				phase.listener = null;
		}
	}

	/**
	 * Builds a fresh list on each call, with zeroLayer first. After release, layers is null and
	 * the list holds only zeroLayer, which may itself be null; callers skip null entries.
	 */
	protected ArrayList getLayerList() {
		ArrayList layerList = new ArrayList();
		layerList.add(zeroLayer);
		if (layers != null) {
			for (int i = 0; i < layers.size(); i++) {
				layerList.add(get(i));
			}
			return layerList;
		}
		else
			return layerList;
	}

	/**
	 * Clears all handlers first, so only one phase callback is active. If the phase is missing,
	 * the creature is left with none.
	 */
	public void setFrameHandler(int frameNumber, PhaseListener callback) {
		if (!finished) {
			AnimationPhase handle = getFrameHandle(frameNumber);
			if (handle != null) {
				clearFrameHandlers();
				handle.listener = callback;
			}
			else
				clearFrameHandlers();
		}
	}

	/**
	 * A no-op once finished, so destroy must pause the layers before it sets that flag.
	 */
	protected void pauseLayers() {
		if (!finished) {
			ArrayList layerList = getLayerList();
			if (layerList != null && layerList.size() > 0) {
				for (int i = 0; i < layerList.size(); i++) {
					CharacterXmlParser currentLayer = (CharacterXmlParser) layerList.get(i);
					if (currentLayer != null) {
						currentLayer.stop();
					}
				}
			}
		}
	}

	protected void resumeLayers() {
		if (!finished) {
			ArrayList layerList = getLayerList();
			// Health must be above zero, which keeps a dead or destroyed creature frozen.
			if (layerList != null && data.health > 0) {
				for (int i = 0; i < layerList.size(); i++) {
					CharacterXmlParser currentLayer = (CharacterXmlParser) layerList.get(i);
					if (currentLayer != null) {
						currentLayer.play();
					}
				}
			}
		}
	}

	protected void gotoFrame(int frameNumber) {
		gotoFrameAfter(frameNumber, "none", 0.f);
	}

	/**
	 * Only even numbers, the phase starts, are allowed. Odd ones name done phases used for
	 * handlers and throw an Error. animFrame is recorded even if the phase is missing.
	 */
	protected void gotoFrameAfter(int frameNumber, String effect, float delay) {
		if (frameNumber % 2 > 0)
			throw new Error("GOTO_AND_PLAY function must be called with ANIM_.. frame type");

		if (!finished) {
			ArrayList layerList = getLayerList();
			if (layerList != null) {
				animFrame = frameNumber;
				AnimationPhase handle = getFrameHandle(frameNumber);

				if (handle != null) {
					// Compares by reference, so passing the literal "none" skips the sound.
					if (effect != "none") {
						// delay is set
						if (delay > 0) {
							// A positive delay plays the sound later through EffectListener; a
							// negative delay plays nothing.
							Action.call(new EffectListener(this, effect)).delay(delay)
									.start(context.screen.game.ticker);
						}
						// no delay is set
						else if (delay == 0) {
							context.screen.game.gameContext.assets.playSound(effect, context);
						}
					}

					// Every layer gets the phase's frame duration and first frame, keeping them in
					// step.
					for (int i = 0; i < layerList.size(); i++) {
						CharacterXmlParser currentLayer = (CharacterXmlParser) layerList.get(i);
						if (currentLayer != null) {
							currentLayer.setFrameDuration(handle.speed);
							currentLayer.setFrame(handle.frame);
						}
					}
				}
			}
		}
	}

	/**
	 * Maps each even number to a phase start and the next odd number to its done phase, all read
	 * from zeroLayer. Any other number, or a released creature, gives null.
	 */
	protected AnimationPhase getFrameHandle(int frameNumber) {
		AnimationPhase handle = null;
		if (this.zeroLayer != null) {
			CharacterXmlParser currentAction = this.zeroLayer;
			switch (frameNumber) {
				case 2:
					handle = currentAction.getStartPhase();
					break;
				case 3:
					handle = currentAction.getStartDonePhase();
					break;
				case 4:
					handle = currentAction.getActionPhase();
					break;
				case 5:
					handle = currentAction.getActionDonePhase();
					break;
				case 6:
					handle = currentAction.getEndPhase();
					break;
				case 7:
					handle = currentAction.getEndDonePhase();
					break;
				case 8:
					handle = currentAction.getLoopPhase();
					break;
				case 9:
					handle = currentAction.getLoopDonePhase();
					break;
				case 10:
					handle = currentAction.getDeathPhase();
					break;
				case 11:
					handle = currentAction.getDeathDonePhase();
					break;
				case 12:
					handle = currentAction.getFinalPhase();
					break;
				default:
					break;
			}
		}
		return handle;
	}

	public void onStart() {
	};

	public void onStop() {
	};

	public void onPause() {
	};

	public void onResume() {
	};

	/**
	 * layer is the total to show; only the surplus over shownLayers is faded in. Example:
	 * shownLayers 1 and layer 3 give size 2, so the next two fully transparent layers in list
	 * order fade in over 0.15 seconds. If there are too few transparent layers, it stops at the
	 * end of the list.
	 */
	public void showLayers(int layer) {
		int size = (layer - shownLayers);
		if (size > 0) {
			if (layers == null)
			    return;

			int showed = 0;
			for (int i = 0; i < layers.size(); i++) {
				if (((CharacterXmlParser) layers.get(i)).color.a == 0.f) {
					showed++;
					shownLayers++;
					((CharacterXmlParser) layers.get(i)).addAction(Actions.fadeIn(0.15f));
					if (showed == size)
						return;
				}
			}
		}
	}

	/**
	 * Walks down from the top and never touches layer 0. Only fully opaque layers count, so one
	 * still fading in is skipped. Example: shownLayers 3 and layer 1 fade out two layers.
	 */
	public void hideLayers(int layer) {
		int size = (shownLayers - layer);
		if (size > 0) {
			int showed = 0;
			if (layers == null)
			    return;
			for (int i = layers.size() - 1; i >= 1; i--) {
				if (((CharacterXmlParser) layers.get(i)).color.a == 1) {
					showed++;
					shownLayers--;

					((CharacterXmlParser) layers.get(i)).addAction(Actions.fadeOut(0.15f));

					if (showed == size)
						return;
				}
			}
		}
	}

	/**
	 * Runs only once. Health is set to 0 first so resumeLayers cannot resume the layers. Without
	 * removeOnEnd, resources are freed at once with no death animation.
	 */
	public void destroy() {
		if (!finished) {
			// Ends any stun first, so its timer cannot fire on a dead creature.
			endStun();

			data.health = 0;

			// Removed from the level's creature list at once, before the death animation plays.
			context.levelStage.creatures.remove(this);

			if (removeOnEnd)
				playDeathAnimation();
			else {
				releaseResources();
			}

			// Set last, because pauseLayers, used by playDeathAnimation and releaseResources, does
			// nothing once finished.
			finished = true;
		}
	}

	/**
	 * Walks backwards, as retiring can remove the entry from the list.
	 */
	private void retireAllAttachments() {
		for (int i = attachments.size() - 1; i >= 0; i--) {
			retireAttachment((ActorEffect) attachments.get(i));
		}
	}

	/**
	 * Attachments are retired before the children are cleared.
	 */
	@Override
	public void clear() {
		retireAllAttachments();
		super.clear();
	}

	@Override
	public Actor hit(float x, float y) {
		Actor actor = null;
		// Only local points strictly inside the box hit; edges and outside points return null, and
		// children are never tested.
		if (x > 0 && x < width) {
			if (y > 0 && y < height) {
				actor = this;
			}
		}
		return actor;
	}

	public BaseItem getData() {
		return data;
	}

	public CharacterXmlParser get(int layer) {
		return (CharacterXmlParser) layers.get(layer);
	}

	public BaseItem getCreatureData() {
		return data;
	}

	public float getInitialHealth() {
		return initialHealth;
	}

	@Override
	public void act(float delta) {
		// While shaking and not fixed, any ticker tween on this creature is stopped. Each frame
		// then restarts from savedX and savedY plus a random offset, so the jitter never drifts:
		// savedX 200 gives x between 197.5 and 202.5.
		if ((shaking)) {
			if (!fixed) {
				if (context.screen.game.ticker.contains(this)) {
					context.screen.game.ticker.remove(this);
					restoreState();
				}
				if (x != savedX) {
					x = savedX;
				}
				if (y != savedY) {
					y = savedY;
				}
				x += com.badlogic.gdx.math.MathUtils.random(-shakeAmount, shakeAmount);
				y += com.badlogic.gdx.math.MathUtils.random(-shakeAmount, shakeAmount);
			}
		}
		if (healthBar != null)
			healthBar.setProgress((data.health) / (maxHealth));

		// Actor attachments follow the creature's position every frame.
		for (int i = 0; i < attachments.size(); i++) {
			if (attachments.get(i) != null) {
				if (((ActorEffect) attachments.get(i)).actor != null) {
					((ActorEffect) attachments.get(i)).actor.x = x;
					((ActorEffect) attachments.get(i)).actor.y = y;
				}
			}
		}

		super.act(delta);
	}

	/**
	 * Runs after the death sequence, or straight from destroy. Children are removed from the end,
	 * since removal shifts the list. Afterwards layers, layerLists and zeroLayer are null, so
	 * shiftPosition and get must not be called again.
	 */
	public void releaseResources() {
		pauseLayers();
		for (int i = children.size() - 1; i >= 0; i--) {
			((Actor) children.get(i)).clearActions();
			this.removeActor((Actor) children.get(i));
		}

		releaseEffect();

		// START -------------
		// actually release our frameanimations
		if (layers != null) {
			for (int i = 0; i < layers.size(); i++) {
				(get(i)).dispose();
				(get(i)).clearActions();
				(get(i)).remove();
			}
		}

		if (layerLists != null) {
			layerLists.clear();
		}

		if (layers != null) {
			layers.clear();
		}

		// Walks backwards because each call deletes from the list.
		for (int i = attachments.size() - 1; i >= 0; i--) {
			removeAttachment((ActorEffect) attachments.get(i));
		}
		// END ---------------

		layerLists = null;
		layers = null;
		if (zeroLayer != null) {
			zeroLayer.remove();
			zeroLayer = null;
		}

		remove();
		clear();
	}

	/**
	 * Moves each layer and zeroLayer, but not the group or the health bar; layers must still be
	 * present.
	 */
	public void shiftPosition(float x, float y) {
		for (int i = 0; i < layers.size(); i++) {
			get(i).x += x;
			get(i).y += y;
		}
		zeroLayer.x += x;
		zeroLayer.y += y;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getColumn() {
		return column;
	}

	private float baseWidth;
	private float baseHeight;
	private float sourceWidth;
	private float sourceHeight;
	private float extentX;
	private float extentY;

	public void setBaseWidth(float width) {
		baseWidth = width;
	}

	public float getBaseWidth() {
		return baseWidth;
	}
	
	public void setBaseHeight(float height) {
		baseHeight = height;
	}

	public float getBaseHeight() {
		return baseHeight;
	}

	public void setSourceWidth(float width) {
		sourceWidth = width;
	}

	public float getSourceWidth() {
		return sourceWidth;
	}
	
	public void setSourceHeight(float height) {
		sourceHeight = height;
	}

	public float getSourceHeight() {
		return sourceHeight;
	}

	public void setExtentX(float x) {
		extentX = x;
	}
	
	public void setExtentY(float y) {
        extentY = y;
    }
	
	protected float savedX = 0;
	protected float savedY = 0;
	protected float savedScaleX = 0;
	protected float savedScaleY = 0;
	protected float savedOriginX = 0;
	protected float savedOriginY = 0;
	protected float savedRotation = 0;

	/**
	 * Snapshot used by restoreState. savedX and savedY are also the centre that the stun shake
	 * returns to.
	 */
	public void saveState() {
		savedX = x;
		savedY = y;
		savedScaleX = scaleX;
		savedScaleY = scaleY;
		savedOriginX = originX;
		savedOriginY = originY;
		savedRotation = rotation;
	}

	public void restoreState() {
		x = savedX ;
		y = savedY ;
		scaleX = savedScaleX;
		scaleY = savedScaleY;
		originX = savedOriginX;
		originY = savedOriginY;
		rotation = savedRotation;
	}
}
