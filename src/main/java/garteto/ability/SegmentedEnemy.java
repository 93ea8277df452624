/*
 * Provides the shared attacker body for the ability enemies. The constructor totals health from
 * the config plus each shield Label's life. It attaches each shield's actor right above zeroLayer
 * and sizes healthStep from the body health alone. update walks the enemy left until grabTarget
 * locks a target; from then on it drains the target every frame. playStart or destroy unlocks the
 * target again. takeDamage breaks shields one at a time from accumulatedDamage, then shows damage
 * layers. destroy may float a coin, releases the target and updates the progress label.
 */
package garteto.ability;

import java.util.ArrayList;
import java.util.List;

import garteto.skills.BaseSkill;
import garteto.producer.Oyster;
import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.model.Label;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.shields.ShieldActor;
import garteto.ui.ButtonActor;

public class SegmentedEnemy extends Creature {
	protected ButtonActor editButton = null;
	/**
	 * The creature being drained. grabTarget locks it, and playStart or destroy unlocks it.
	 */
	protected Creature target;
	/**
	 * While true, update drains target instead of walking.
	 */
	protected Boolean eating = false;
	/**
	 * Boxed and never set in the constructor, so the int getters throw a NullPointerException
	 * until the setters have run.
	 */
	private Integer bodyIndex, tailIndex;
    private com.badlogic.gdx.math.Vector2 anchor;
	/** Set once the board has scaled and started this attacker. */
	public boolean started = false;
    /**
     * ShieldActors in hit order. Null when no shield list is passed or once the last shield
     * breaks, and takeDamage tests for that null.
     */
    protected ArrayList segments = null;
	protected Attacker config;
	/** The level screen, as the abilities name {@link #context}. */
	public BaseLevelScreen levelScreen;
	/** The loaded effect, as the shooting abilities name {@link #effect}; kept in step with it. */
	public garteto.anim.XmlAnimation projectile;
	
	public SegmentedEnemy(Attacker currentAttacker, List currentShields, BaseLevelScreen currentContext) {
		super(currentAttacker, currentContext);
		levelScreen = currentContext;
		
		// The loop's x is a local index and does not touch the position field.
		for(int x= 0; x<layers.size(); x++){// activate all layers
			get(x).play();
		}
		zeroLayer.play();
		config = currentAttacker;
		// Adds to whatever maxHealth the base constructor left.
		maxHealth += config.health; 
		if (currentShields != null) {
			segments = new ArrayList();
			// The list is cast unchecked, so a non-Label element throws ClassCastException here.
			for (Label label : (List<Label>)currentShields) {
				ShieldActor shield = new ShieldActor(label, currentContext);
				shield.getActor().play();
				maxHealth += label.life;
				segments.add(shield);
				// Each shield is inserted directly above zeroLayer, so earlier shields end up at
				// higher child indices than later ones.
				this.attachActor(zeroLayer, shield.getActor());
			}
		}	
	    
		// initialHealth is the body health only, and the passed Attacker's health becomes the full
		// total with shields. Body health 100 with 4 layers gives a healthStep of 25.
		initialHealth = config.health;
		config.health = maxHealth;
		healthStep = initialHealth/(float)layers.size();
	}
	
	@Override
	public void loadEffect(String key) {
		super.loadEffect(key);
		// projectile is set to effect after every load.
		projectile = effect;
	}

	@Override
	public void releaseEffect() {
		super.releaseEffect();
		projectile = null;
	}

	/** Adds actor to this group right above the given child, so it draws over it. */
	protected void attachActor(garteto.scene.Actor below, garteto.scene.Actor actor) {
		// If below is not a child, indexOf gives -1 and the actor goes in at index 0.
		addActorAt(children.indexOf(below) + 1, actor);
	}

	public void setTarget(Creature currentTarget) {
		target = currentTarget;
	}
	
	@Override
	public   void playStart(String animationName) {
		// Ignored unless animating. It releases one lock on target, clamps a count of zero or less
		// to 0 and pauses the target. target itself is kept.
		if (animating) {
			super.playStart(animationName);
			if (target != null) {
				target.unlock();
				if (target.getLockCount() <= 0) {
					target.setLockCount(0);
					target.onPause();
				}
			}
			// Clearing eating lets update resume walking.
			eating = false;
		}
	}

	/**
	 * Ignored unless animating. The target gets a back-reference when it is a BaseSkill or
	 * Oyster.
	 */
	public void grabTarget(Creature currentTarget, String animationName) {
		// currentTarget and animationName must be non-null, since both are dereferenced.
		if (animating) {
			eating = true;
			target = currentTarget;
			if(target instanceof BaseSkill){
				((BaseSkill)target).setLastTarget(this);
			}else if(target instanceof Oyster){
				((Oyster)target).setTarget(this);
			}
			// A negative lock count is reset to 0 before this enemy adds its lock.
			if (target.getLockCount() <= 0) {
				target.setLockCount(0);
			}
			target.lock();
			target.onResume();
			// "none" selects the default "eating" loop.
			if (animationName.equals("none")) {
				playLoop("eating");
			}
			else {
				playLoop(animationName);
			}
		}
	}

	@Override
	protected ArrayList getLayerList() {
		ArrayList ret = super.getLayerList();
		// Shield actors are appended after the base layers. Both branches return the same list.
		if (segments != null && segments.size()>0) {
			for(int x= 0; x<segments.size(); x++){
				ret.add(((ShieldActor)segments.get(x)).getActor());
			}
			return ret;
		}
		return ret;
	}

	/**
	 * Health taken is interval times config.dps, so a dps of 10 over 0.5 seconds takes 5.
	 */
	public void drainTarget(float interval) {
		if (animating) {
			float loss = interval * config.dps;
			// accumulatedDamage counts toward the target's next damage layer. Only one healthStep
			// is taken off per call, even if the loss spans more.
			if(target != null){
				target.getCreatureData().health -= loss;
				
				target.setAccumulatedDamage(target.getAccumulatedDamage() + loss);
				if(target.getAccumulatedDamage() >= target.getHealthStep()){
					target.setAccumulatedDamage(target.getAccumulatedDamage() - target.getHealthStep());
					if (target.getCreatureData().health > 0) {
						// For an initial health of 100, a step of 25 and 40 health left, layer
						// index (100-40)/25 = 2 is shown.
						target.showLayers((int) ((target.getInitialHealth() - target.getCreatureData().health) / target.getHealthStep()));
					}
				}
					
			}
			// A dead or missing target is dropped, and a living enemy plays its start animation to
			// walk again.
			if (target == null || target.getCreatureData().health <= 0) {
				target = null;
				if (config.health > 0) {
					playStart("none");
				}
			}
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Movement and draining run only while active is false.
		if (!active) {
			if (animating) {
				if (!eating) {
					// Walks left at config.walkSpeed per second, scaled by the speed multiplier,
					// unless it is draining a target.
					x -= config.walkSpeed * delta * context.getSpeedMultiplier();
				}
				else {
					drainTarget(delta);
				}
			}
		}		
	}
	
	
	/**
	 * Runs only Creature.update, skipping the walk and the drain. IsopodEnemy uses it while
	 * defending.
	 */
	public void stepBase(float delta){
		super.update(delta);
	}

	
	@Override
	public void takeDamage(Stats hitStats, boolean area) {
		// Each hit counts power times the damage multiplier, both against health and toward
		// breaking a segment.
		config.health -= hitStats.power * context.getDamageMultiplier();
		accumulatedDamage+= hitStats.power * context.getDamageMultiplier();
		if (segments != null) {
			// Only the first shield whose life is no more than accumulatedDamage breaks per hit.
			// With lives 30 and 50 and 40 accumulated, the first breaks and 10 carries over.
			for(int x=0; x < segments.size(); x++){
				if(accumulatedDamage >= ((ShieldActor)segments.get(x)).getShieldData().life) {
					accumulatedDamage -=((ShieldActor)segments.get(x)).getShieldData().life;
					((ShieldActor)segments.get(x)).startAnimation();
					segments.remove(x);
					if(segments.size() == 0){
						segments = null;
					}
					break;
				}
			}
			// Once the last shield is gone, the leftover accumulatedDamage is also taken from
			// health.
			if (segments == null) {
				config.health -= accumulatedDamage;
			}
		}
		// Layers change only once all shields are gone and the enemy is alive. The index comes
		// from body health lost per healthStep.
		if (segments == null && config.health > 0) {
			showLayers((int) ((initialHealth - config.health) / healthStep));
		}
		// Area hits are silent. Other hits play the front shield's sound if it has one, otherwise
		// "hitBody".
		if (!area) {
			if(segments != null && ((ShieldActor)segments.get(0)).getShieldData().sound != null ){
				context.screen.game.gameContext.assets.playSound(((ShieldActor)segments.get(0)).getShieldData().sound, context);
			}
			else {
				context.screen.game.gameContext.assets.playSound("hitBody", context);
			}
		}
	}
	
	@Override
	public void destroy() {
		if (!finished) {
			// context is cast to GameScreen below, so destroy expects to run on a GameScreen.
			// finished makes later calls do nothing.
			int level = context.screen.game.gameContext.settings.getCurrentLevel();
			// While fewer coins float than the level number (0 counts as 1): 11%, else 7.7%.
			// Coins need a game not interrupted and config.totalLife above 150.
			if (((GameScreen)context).coinFlights.size() < (level == 0 ? level+1 : level) && !context.screen.game.gameContext.busy) {
				float chance = .11f;
				if (!context.screen.game.interrupted && config.totalLife > 150 && Math.random() <= chance) {
					((GameScreen)context).addFloatingText(x, y, "coin");
					context.screen.game.dispatchEvent("ClaimCoin", context, null);
				}
			}
			else {
				// This branch is also taken whenever gameContext.busy is set, not only once the
				// coin cap is reached.
				float chance = .077f;
				if (!context.screen.game.interrupted && config.totalLife > 150 && Math.random() <= chance) {
					((GameScreen)context).addFloatingText(x, y, "coin");
					context.screen.game.dispatchEvent("ClaimCoin", context, null);
				}
			}
			// The target is released only when this enemy died, with health at zero or less.
			if (target != null && config.health <= 0) {
				target.unlock();
				if (target.getLockCount() <= 0) {
					target.setLockCount(0);
					target.onPause();
				}
			}
			// The progress label drops by this enemy's totalLife.
			context.updateProgressLabel(context.getCurrentProgress() - config.totalLife);
		    super.destroy();
		}
	}

	public Attacker getConfig() {
		return config;
	}

	public int getBodyIndex() {
		return bodyIndex;
	}
	
	public int getTailIndex() {
		return tailIndex;
	}

	public com.badlogic.gdx.math.Vector2 getAnchor() {
		return anchor;
	}

	public void setAnchor(com.badlogic.gdx.math.Vector2 anchor) {
		this.anchor = anchor;
	}

	public ButtonActor getEditButton() {
		return editButton;
	}

	public void setEditButton(ButtonActor p) {
		this.editButton = p;
	}

	public boolean isEating(){
		return eating;
	}
	
	/**
	 * True as soon as any attacker in the game's creature list has the same id as this enemy's
	 * config.
	 */
	public boolean isDuplicateInWorld(){
		boolean ret = false;
		List<Attacker> attackersInLegend = context.screen.game.gameContext.creatures.getAttackers();
		for(int a = 0; a < attackersInLegend.size();a++){
			if(attackersInLegend.get(a).id == getConfig().id){
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	@Override
	protected void postUpdate(float delta) {
		// State is saved every update except while shaking.
		if (!shaking) saveState();
		super.postUpdate(delta);
	}
	
	@Override
	public void shiftPosition(float xChange, float yChange){
		super.shiftPosition(xChange, yChange);
		// Each remaining ShieldActor moves by the same amounts as this enemy.
		if(segments != null){
			for(int p = 0; p<segments.size();p++){
				((ShieldActor)segments.get(p)).x += xChange;
				((ShieldActor)segments.get(p)).y += yChange;
			}
		}
	}

	public void setBodyIndex(int bodyIndex) {
		this.bodyIndex = bodyIndex;
	}

	public void setTailIndex(int tailIndex) {
		this.tailIndex = tailIndex;
	}


}
