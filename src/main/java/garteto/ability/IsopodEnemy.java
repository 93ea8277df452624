/*
 * Cycles the isopod between swimming and defending on timers in update. After specialStart seconds
 * of swimming, startSpecial enlarges its box to 150 and defends. After specialStop seconds
 * defending, swimDash shrinks it back to 80 and plays a transition. SwimEndListener then clears
 * defending. While defending, takeDamage calls shootBullet. That fires a PlainBullet at the target
 * from findTarget, and BulletHitListener applies the damage when the bullet lands. A squash tween
 * runs at the same time, guarded by busy.
 */
package garteto.ability;

import java.util.List;
import java.util.Vector;

import garteto.scene.Action;
import garteto.bullet.PlainBullet;
import garteto.skills.BaseSkill;
import garteto.producer.Oyster;
import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.motion.MotionFactory;
import garteto.tween.Sequence;

/**
 * Alternates swimming and defending. While defending, hits of nonzero textureId fire a bullet back
 * instead of doing damage.
 */
public class IsopodEnemy extends SegmentedEnemy {
	/**
	 * Once set, update stops the cycle and startSpecial does nothing.
	 */
	private boolean specialDone = false;
	private boolean defending = false;

	public IsopodEnemy(Attacker currentAttacker, List siblings, BaseLevelScreen currentContext) {
		super(currentAttacker, siblings, currentContext);
		width = 80 * scaleX;
		height = 80 * scaleY;
		// A missing or non-numeric attribute makes the constructor throw.
		specialCount = Integer.valueOf(config.attributes.get(specialCountKey));
		specialStart = Float.valueOf(config.attributes.get(specialStartKey));
		specialStop = Float.valueOf(config.attributes.get(specialStopKey));
	}
	
	@Override
	public void takeDamage(Stats hitStats, boolean area) {
		// Hits with textureId 0 still hurt while defending. Other hits fire a bullet back, and the
		// isopod itself takes nothing.
		if (isDefending() && hitStats.textureId != 0) {
			shootBullet(hitStats);
		}
		else {
			super.takeDamage(hitStats, area);
		}
	}
	
	@Override
	public void grabTarget(Creature currentTarget, String animationName) {
		// While defending, a grab is ignored, so the isopod neither stops nor starts draining.
		if (!defending) {
			super.grabTarget(currentTarget, animationName);
		}
	}
	
	@Override
	public void playLoop(String animationName) {
		// Every loop request plays "isopodAttack", whatever name is passed.
		loopSoundDelay = 1;
		super.playLoop("isopodAttack");
	}
	
	/**
	 * Counts dashes back to swimming, checked by swimDash against specialCount.
	 */
	private int specialUses = 0;
	private int specialCount;
	private String specialCountKey = "special_count";
	private String specialStartKey = "special_start_seconds";
	private String specialStopKey = "special_stop_seconds";
	private float specialTimer = 0;
	private float specialStop;
	private float specialStart;
	/**
	 * Time spent defending, measured against specialStop.
	 */
	private float stopTimer = 0;
	
	public void shootBullet(Stats hitStats) {
		// A dead isopod, or one with no target, fires nothing, so the reflected hit is simply
		// absorbed.
		if (config.health > 0) {
			Creature prey = findTarget();
			if (prey != null) {
				PlainBullet arrow = new PlainBullet("attackerBullet" + hitStats.name, hitStats, context);
				arrow.place(x - width/2.0f, y);
				// place sets the position first, then x is moved another 10 px to the right.
				arrow.x = (float)(x - width/2.0f + 10);
				arrow.y = (float)y;
				arrow.play();
				context.screen.game.gameContext.assets.playSound("isopodDefend", context);
				context.levelStage.addActor(arrow);

				// busy stays true until SpecialDoneListener runs at the end of the parallel tween,
				// so only one squash plays at a time.
				if (!busy) {
					busy = true;
					// squash (tween type 8, scale) and nudge forward (tween type 1, position), then back
					Sequence.createParallel()
							.push(garteto.tween.Action.to(this, 8, 0.1f).target(scaleX * 0.95f, scaleY * 1.05f).repeatYoyo(1, 0f))
							.push(garteto.tween.Action.to(this, 1, 0.2f).target(x + 5, y).repeatYoyo(1, 0f))
							.setCallback(new SpecialDoneListener(this)).start(context.screen.game.ticker);
				}
				
				// Flight time is 0.2 s per 100 px: prey 500 px to the left takes 1 s. findTarget
				// only returns prey to the left, so the time is positive.
				Action action = MotionFactory.create(prey.x, prey.y, (x - prey.x) / 100f * 0.2f);
				action.setListener(new BulletHitListener(this, arrow, prey, hitStats));
				arrow.addAction(action);
			}
		}
	}
	
	/**
	 * Package-visible so SpecialDoneListener can clear it.
	 */
	boolean busy = false;
	
	/**
	 * Starts from the first Character in this slot, whatever its position. It keeps the rightmost
	 * one still left of this enemy, then does the same with crates.
	 * A pick that is not left of this enemy gives way to the next one, and is dropped at the end.
	 */
	public Creature findTarget() {
		int index;
		// Only this enemy's own lane, given by row, is searched.
		Vector<BaseSkill> defenders = context.levelStage.lanes.get(row).defenders;
		Creature closest = defenders.size() > 0 ? defenders.get(0) : null;
		// Trace with x 500 and defenders at 600, 200 and 400. At i=0, 600 is not left of 500, so
		// closest is defenders[0]. At i=1 it is replaced by 200. At i=2, 400 is right of 200 and
		// left of 500, so 400 is kept.
		for(index = 0; index < defenders.size(); index++) {
			if (closest.x >= x) {
				closest = defenders.get(index);
			}
			if (defenders.get(index).x > closest.x) {
				if (x > defenders.get(index).x) {
					closest = defenders.get(index);
				}
			}
		}
		Vector<Oyster> producers = context.levelStage.lanes.get(row).producers;
		// Producers seed the search only when no defender did.
		if (closest == null && producers.size() > 0) {
			closest = producers.get(0);
		}
		// closest is non-null whenever either list has an element, so this loop only dereferences
		// it when it is set.
		for(index = 0; index < producers.size(); index++) {
			if (closest.x >= x) {
				closest = producers.get(index);
			}
			if (producers.get(index).x > closest.x) {
				if (x > producers.get(index).x) {
					closest = producers.get(index);
				}
			}
		}
		// A pick still at or right of this enemy's x is dropped here, so the caller gets null.
		if (closest != null && closest.x >= x) {
			closest = null;
		}
		return closest;
	}
	
	public void startSpecial() {
		if (!specialDone) {
			// The box grows to 150 px at scale even when defending does not start.
			width = 150 * scaleX;
			height = 150 * scaleY;
			// Only an animating isopod starts defending and plays the special. Otherwise defending
			// is just switched off.
			if (animating) {
				setDefending(true);
				playOnce("isopodSpecial");
			}
			else {
				setDefending(false);
			}
		}
	}
	
	public void swimDash() {
		if (config.health > 0) {
			width = 80 * scaleX;
			height = 80 * scaleY;
			playEnd("isopodSpecialtoswim", new SwimEndListener(this));
			// The check runs before the increment, so a specialCount of 2 allows three dashes.
			if(specialUses >= specialCount){
				specialDone = true;
			}
			specialUses++;
		}
	}
	
	@Override
	public void update(float delta) {
		// The timers run only on a GameScreen and stop for good once specialDone is set.
		if (!specialDone && context instanceof GameScreen) {

			// Both timers pause while the isopod is eating or not animating.
			if (animating && !eating) {
				if (!isDefending()) {
					specialTimer += delta;
					// The timer resets to zero, so any time past specialStart is not carried over.
					if (specialTimer >= specialStart) {
						specialTimer = 0;
						startSpecial();
					}
				}
				else {
					stopTimer += delta;
					if (stopTimer >= specialStop) {
						stopTimer = 0;
						swimDash();
					}
				}
			}

		}

		// while defending, only the base update runs (no swimming or eating)
		if (isDefending() && animating) {
			stepBase(delta);

		}
		else {
			// When not defending, SegmentedEnemy.update walks or drains as usual.
			super.update(delta);
		}

	}

	/**
	 * Package-visible so SwimEndListener can end defending.
	 */
	void setDefending(boolean defending) {
		this.defending = defending;
	}

	public boolean isDefending() {
		return defending;
	}
}
