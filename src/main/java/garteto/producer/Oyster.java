/*
 * Makes a creature that yields pearls on a timer and on touch. update adds frame time to timer
 * while the oyster is closed, and opens the oyster once timer reaches pearlSpeed times the range
 * multiplier. A touch on an open oyster that has health dispatches a Claim event, closes it, adds
 * pearls and flies the pearl sprite to the pearl image. ClaimFinishCallback then removes the
 * sprite. touchDown and touchUp pair through pressed, and touchUp removes the unit while the
 * remove button is selected.
 */
package garteto.producer;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.anim.FrameAnimation;
import garteto.creature.Creature;
import garteto.editor.BaseLevelScreen;
import garteto.ability.SegmentedEnemy;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.actors.ImageActor;
import garteto.scene.Actor;
import garteto.au.GameHost;
import garteto.model.Producer;

public class Oyster extends Creature {

	/** the current target */
	protected SegmentedEnemy target;
	/**
	 * Seeded from the first_claim_time attribute, so with a start of 4 and a threshold of 10 the
	 * first opening comes after 6 closed seconds.
	 */
	protected float timer = 0;
	/** flag that tells if oyster is open or close **/
	protected boolean closed = true;
	protected boolean pressed = false;
	protected boolean timerRunning = true;
	protected FrameAnimation focus = null;
	private String claimTimeKey = "first_claim_time";
	protected BaseLevelScreen game;
	protected Producer config;
	ImageActor pearlSprite;
	ParticleEffect splashEffect;

	public Oyster( Producer config, BaseLevelScreen game) {
		super(config, game);

		this.game = game;
		// resizeLayers must run first, because layers.size() divides the health below.
		this.resizeLayers();

		this.config = config;

		this.initialHealth = this.config.health;
		// Health per layer, e.g. health 90 over 3 layers gives 30.
		this.healthStep = this.initialHealth / this.layers.size();
		// Integer.valueOf throws NumberFormatException if the attribute is absent or not an
		// integer.
		timer = Integer.valueOf(config.attributes.get(claimTimeKey));
		maxHealth = this.config.health;
		healthStep = maxHealth / layers.size();
		// initPearlSprite

		AtlasRegion pearl = game.screen.game.gameContext.assets.getAtlas().findRegion("pearl");
		pearlSprite = new ImageActor(name + "pearlImage", pearl);

		splashEffect = new ParticleEffect();
		// The effect is loaded and registered for rendering once, then restarted on each claim.
		splashEffect.load(Gdx.files.getFileHandle("gfx/particleEffect/splash",
				FileType.Internal), game.screen.game.gameContext.assets.getParticleEffectPack());
		((GameHost)game.screen).addRenderable(splashEffect);

	}

	public void open() {
		this.playOnce("oysterOpen");
		closed = false;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		if (closed && timerRunning) {
			timer += deltaTime;
		}

		// With pearlSpeed 10 and multiplier 1.5 the oyster opens after 15 closed seconds. The
		// timer resets even at zero health, so it keeps cycling without opening.
		if (timer >= config.pearlSpeed * context.getRangeMultiplier()) {
			timer = 0;
			if (config.health > 0)
				open();
		}

		// A running splash follows the pearl sprite.
		if(!splashEffect.isComplete()) splashEffect.setPosition(pearlSprite.x, pearlSprite.y);


		
	}

	@Override
	public boolean touchDown(float x, float y,
			int pointer) {

		// pressed blocks further touches until touchUp. Touches outside the bounds are not
		// consumed.
		if (hit(x, y) == null || pressed)
			return false;

		this.pressed = true;

		if (!closed && config.health > 0) {
			/*fire Claim event*/
			game.screen.game.dispatchEvent("Claim", context, this);
			this.playEnd("oysterCollect", null);

			/*switch state to closed*/
			this.closed = true;

			/*place and activate pearl sprite*/
			context.addUpdatable((Actor) this.pearlSprite);
			// Resets position, alpha and scale, since the previous claim's sequence left them
			// changed.
			pearlSprite.x = this.x+10;
			pearlSprite.y = this.y ;
			pearlSprite.color.a = 1.0f;
			pearlSprite.scaleX = pearlSprite.scaleY = 1.0f;
			float dx = context.getPearlImage().x - pearlSprite.x;
			float dy = context.getPearlImage().y - pearlSprite.y;
			double distance = Math.sqrt(dx * dx + dy * dy);

			// The control point is the midpoint plus a fifth of dx, 0.7 of the way across: from x
			// 0 to 100 it sits at 70, at the vertical midpoint.
			float controlx = pearlSprite.x + dx / 2;
			controlx += dx / 5;
			float controly = (+pearlSprite.y) + dy / 2;

			// Distance over 500, times 0.3: 1000 units take 0.6 s.
			float flightTime = (float) distance / 500;
			flightTime *= 0.3f;

			splashEffect.start();
			// Pearls start 30 units below the sprite and share its flight time. The two parallel
			// groups then run in turn: kind 1 along the curve with kind 8 toward 1.2, then kind 4
			// after 0.2 s with kind 8 toward 1.8, which holds the finish callback.
			context.addPearls(config.pearlAmount, new Vector2(this.x + 10, this.y - 30), flightTime);
			/*schedule move to the sell panel and subsequent scale and fade actions*/
			Sequence.createSequence()
					.beginParallel()
					.push(
							Action.to(pearlSprite, 1, flightTime)
									.target(context.getPearlImage().x,
											context.getPearlImage().y)
									.curveTo(controlx, controly))
					.push(
							Action.to(pearlSprite, 8, flightTime)
									.target(1.2f, 1.2f)).end()
					.beginParallel()
					.push(
							Action.to(pearlSprite, 4, 0.3f)
									.delay(0.2f))
					.push(
							Action.to(pearlSprite, 8, 0.3f)
									.target(1.8f, 1.8f).setCallback(
													new ClaimFinishCallback(this)))
					.end().start(context.screen.game.ticker);

		}
		// Any touch inside the bounds is consumed, even on a closed oyster.
		return true;
	}

	public void setTarget(SegmentedEnemy target) {
		this.target = target;
	}

	public SegmentedEnemy getLinkedActor() {
		return target;
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		// Acts only after a touchDown this oyster accepted.
		if(pressed){
		pressed = false;
		if (context.getRemoveButton().selected)
			context.levelStage.removeUnit(this, config.lane,
					this.config.laneIndex);
			return true;
		}
		return false;
	}

	/**
	 * do a hit test
	 */
	@Override
	public Actor hit(float x, float y) {
		// Local coordinates with strict bounds, so the edges and the origin miss.
		if (x > 0 && y > 0 && x < width && y < height)
			return this;

		return null;
	}

	public Producer getData() {
		return config;
	}

}
