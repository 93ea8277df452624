/*
 * Shoots at a creature behind it in its own lane and then recharges. On a GameScreen, update waits
 * until the enemy is ready, animating and left of the grid's width. It then looks for a target
 * with findTargetBehind and calls shoot. shoot plays an animation with FireBulletAction and loads
 * "ironBullet". It schedules GunShotListener 0.18 s later on the game's ticker. chargeTimer brings
 * ready back after chargeSeconds until outOfShots is set. Grabs always play "swordHit".
 */
package garteto.ability;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.tween.Action;

public class ShootingEnemy extends SegmentedEnemy{
	private boolean outOfShots = false;
	private boolean ready = true;
	private String shootCountKey = "shoot_count";
	private String shootChargeSecondsKey = "shoot_charge_seconds";
	private String shotPowerKey = "shoot_power";
	private String shotDistanceKey = "shoot_distance";
	private float chargeTimer = 0;
	private int shotCount = 0;
	private int shotLimit;
	private float chargeSeconds;
	float shotPower;
	private float shotRange;
	Creature shotTarget;
	int shotStartX = 0, shotStartY = 0, shotTargetX = 0, shotTargetY = 0;

	public ShootingEnemy(Attacker currentAttacker, List currentShields, BaseLevelScreen currentContext) {
		super(currentAttacker, currentShields, currentContext);
		// A missing or non-numeric attribute makes the constructor throw.
		shotLimit = Integer.valueOf(config.attributes.get(shootCountKey));
		chargeSeconds = Float.valueOf(config.attributes.get(shootChargeSecondsKey));
		shotPower = Float.valueOf(config.attributes.get(shotPowerKey));
		shotRange = Float.valueOf(config.attributes.get(shotDistanceKey));
	}
	
	public void shoot(){
		// No shot while out of shots, still charging or draining a target.
		if (!outOfShots && ready && !eating) {
			if(config.health > 0){
				playAnimation("none", new FireBulletAction(this));
				
				ready = false;
				loadEffect("ironBullet");
				
				// GunShotListener runs 0.18 s after the animation starts.
				Action.call(new GunShotListener(this)).delay(0.18f).start(context.screen.game.ticker);
				
				// outOfShots is set only once shots already reached the limit, so a limit of 2
				// allows 3 shots.
				if(shotCount >= shotLimit){
					outOfShots = true;
				}
				shotCount++;
			}
		}
	}
	
	@Override
	public void grabTarget(Creature currentTarget, String animationName){
		super.grabTarget(currentTarget, "swordHit");
	}
	
	public void clearFuse(){
		if(effect !=null){
			// Hides the effect by setting its alpha to zero, without releasing it.
			effect.color.a = 0; // fuse
		}
	}
	
	public Creature findTargetBehind(){
		Creature nearest = null;
		Vector<Creature> all = context.levelStage.creatures; 
		Vector<Creature> ret = new Vector<Creature>(1);
		for(int ya = 0; ya<all.size();ya++){
			// Only creatures in this row, left of this enemy and within shotRange cells qualify. A
			// range of 3 with a cellWidth of 80 reaches 240 px.
			if(all.get(ya).getRow() == this.row){
				if(all.get(ya).x < this.x){
					if(this.x -all.get(ya).x < shotRange * context.levelStage.grid.cellWidth ){
						ret.add(all.get(ya));
					}
				}
			}
		}
		if(ret.size() > 0){
			// The first creature after sorting with PositionXComparator is returned, or null if
			// none qualified.
			Collections.sort(ret, new PositionXComparator(this));
			nearest = ret.get(0);
		}
		return nearest;
	}
	
	@Override
	public void update(float delta) {
		if (context instanceof GameScreen) {
			// Shooting starts only once x is below the grid's width.
			if (ready && x < context.levelStage.grid.width) {
				if (animating) {
					shotTarget = findTargetBehind();
					if (shotTarget != null) {
							shoot();
					}
				}
			}
			// Charging stops once outOfShots is set, so ready stays false from then on.
			if(!ready && !outOfShots){
				chargeTimer += delta;
				// With chargeSeconds 1.5 and a delta of 0.5, ready returns on the third frame.
				if(chargeTimer >= chargeSeconds){
					chargeTimer = 0;
					ready = true;
				}
			}
		}
		// The base update runs on every screen, not only a GameScreen.
		super.update(delta);
	}

}
