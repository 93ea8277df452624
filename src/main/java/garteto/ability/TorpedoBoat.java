/*
 * On a GameScreen, each update checks whether the boat is animating, ready and inside the grid. If
 * so, it picks a target with findTarget and fires at it. fireTorpedo plays the launch animation
 * and sends the projectile along a curve on the game ticker. It also starts a 0.3 s timer that
 * attaches the projectile to the target. TorpedoFireListener applies damage when the curve ends.
 * ready stays false until reloadTimer reaches shootSeconds. Once torpedoFired is set, reloading
 * stops for good.
 */
package garteto.ability;

import java.util.List;
import java.util.Vector;

import garteto.tween.Action;
import garteto.anim.AnimationPhase;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.model.Transform;
import garteto.utils.PeriodicTimer;

/**
 * Boat enemy that fires torpedoes at the nearest unit of the lane at its own row that lies
 * behind it within a cell range. A reload delay separates the shots.
 */
public class TorpedoBoat extends ChildSpawner{

    /**
     * Reassigned by update on every ready frame. The fire and hit listeners read it.
     */
    Creature torpedoTarget;
    /**
     * Set when a shot finds shotsFired already at shotCount. With shotCount 3 the check sees 0, 1,
     * 2 and 3, so four torpedoes fire.
     */
    private boolean torpedoFired = false;
    private boolean ready = true; 
    
    private String attackCountKey = "attack_count";
    private String attackSecondsKey = "attack_seconds";
    private String attackPowerKey = "attack_power";
    private String attackDistanceKey = "attack_distance";
    private String attackMinDistanceKey = "attack_min_distance";

    /**
     * Grows only while not ready and not torpedoFired.
     */
    private float reloadTimer = 0f;
    private int shotsFired = 0;
    /**
     * Pixel start and target of the latest shot, set in fireTorpedo.
     */
    private int torpedoStartX = 0;
    private int torpedoStartY = 0;
    private int targetX = 0;
    private int targetY = 0;

    private int shotCount;
    private float shootSeconds;
    /**
     * Package-visible because TorpedoFireListener subtracts it from the target's health.
     */
    float attackPower;
    private float attackDistance;
    private float attackMinDistance;
    
    public TorpedoBoat(Attacker base, List path, BaseLevelScreen context) {
        super(base, path, context);
        
        // Each attribute is parsed with valueOf, so a value that is not a number throws here.
        shotCount = Integer.valueOf(this.config.attributes.get(attackCountKey));
        shootSeconds = Float.valueOf(this.config.attributes.get(attackSecondsKey));
        attackPower = Float.valueOf(this.config.attributes.get(attackPowerKey));
        
        attackDistance = Float.valueOf(this.config.attributes.get(attackDistanceKey));
        attackMinDistance = Float.valueOf(this.config.attributes.get(attackMinDistanceKey));
        
    }

    public void fireTorpedo(){
        if(!torpedoFired && ready && !this.hidden && this.config.health > 0){
            loadEffect("torpedo");
            // ready is cleared before the projectile check, so a missing projectile still starts a
            // reload but fires nothing and counts no shot.
            this.ready = false;
            this.playAnimation("none", new TorpedoBoatEndListener(this));
        
            if(projectile != null){
                // Aims at the target's horizontal centre and its y.
                targetX = (int) (torpedoTarget.x + torpedoTarget.width/2);
                targetY = (int) torpedoTarget.y;
                projectile.originX = 35;
                projectile.originY = 0f;
                projectile.setFrameDuration(AnimationPhase.defaultSpeed);
                projectile.x = (int) this.x;
                torpedoStartX = (int) this.x;
                // Launches 47 px below the boat.
                projectile.y = (int)  this.y -47;
                torpedoStartY = (int) this.y -47;
                context.levelStage.addProjectile(this, projectile);
                projectile.setFrame(projectile.getShowStart().frame);
                
                // When this timer finishes, TorpedoHitListener attaches the projectile to
                // torpedoTarget.
                PeriodicTimer pt = new PeriodicTimer(0.3f, false, true, new TorpedoHitListener(this), context.screen.game);
                context.addUpdatable(pt);
                // Example: start x 600 and target x 360 give diff 240. With a y gap of 240, angle
                // is 45 and the rotation target is -9. With getSpeed() 100, the flight lasts 240 /
                // 100 * 2.5 = 6 s.
                float diff = Math.abs(targetX - torpedoStartX);
                double angle = Math.abs(Math.atan(diff/Math.abs(targetY - torpedoStartY))/Math.PI*180);
                float speed = (diff / context.getSpeed()) * 2.5f;
                Action parabola = Action.to(projectile, 1, speed);
                parabola.target(targetX,targetY, -(float)angle/5);
                // The curve's control point sits half the distance right of the target and 50 px
                // below its y.
                parabola.curveTo((diff / 2) + targetX, (targetY-50));
                parabola.start(context.screen.game.ticker);
                parabola.ease(Ease.PLAIN);
                // When the curve ends, this callback applies the damage.
                parabola.setCallback(new TorpedoFireListener(this));
                if(this.shotsFired >= shotCount){
                    this.torpedoFired = true;
                }
                shotsFired += 1;
            }
        }
    }
    
    /**
     * Hides the spent torpedo by setting its alpha to zero. TorpedoResetListener calls this.
     */
    public void clearTarget(){
        if(projectile != null) projectile.color.a = 0;
    }
    
    /**
     * Mobile units are searched first, then stationary units, which may replace the mobile pick. A
     * candidate replaces the current one only when it is further right and still left of the boat.
     * A pick that is not left of the boat is replaced by any candidate left of it.
     * The result is dropped when it is more than attackDistance cells or less than
     * attackMinDistance cells away. With cellSize 80 and distance 5 the limit is 400.
     */
    public Creature findTarget() {
        Vector<? extends Creature> list = ((Transform) context.levelStage.lanes.get(row)).defenders;
        Creature target = null;
        if(list.size() > 0){
            target = list.get(0);
        }
        // Example: boat x 500, defenders at 100, 300 and 550. The pick starts at 100 and moves to
        // 300. It stays there because 550 is not left of the boat.
        for(int i = 0; i < list.size(); i++){
            if((list.get(i).x > target.x || target.x >= x) && x > list.get(i).x) {
                target = list.get(i);
            }
        }
        // If the defenders gave a pick, the producer loop starts from it. A producer replaces it
        // only by the same rule.
        list = ((Transform) this.context.levelStage.lanes.get(this.row)).producers;
        if(target == null && list.size() > 0){
            target = list.get(0);
        }
        for(int i = 0; i < list.size(); i++){
            if((list.get(i).x > target.x || target.x >= x) && x > list.get(i).x) {
                target = list.get(i);
            }
        }
        // With cellWidth 80, distance 5 and min 1, the 300 pick is 200 px away and passes, since
        // 80 ≤ 200 ≤ 400.
        if(target != null && (x - target.x > this.attackDistance*this.context.levelStage.grid.cellWidth || (x - target.x < this.attackMinDistance*this.context.levelStage.grid.cellWidth ))) {
            target = null;
        }
        return target;
    }
    
    @Override
    public void update(float delta){
        if(this.context instanceof GameScreen){
            // While ready with no target, nothing fires and ready stays true, so the search
            // repeats every frame.
            if(this.animating && ready && this.x < this.context.levelStage.grid.width) {
                torpedoTarget = this.findTarget();
                if(this.torpedoTarget != null){   
                    this.fireTorpedo();
                }
            }
            if(!ready){
                if(!this.torpedoFired){
                    reloadTimer += delta;
                    if(reloadTimer >= this.shootSeconds){
                        reloadTimer = 0; 
                        ready = true;
                    }
                }
            }
        }
        // Runs every frame, whatever the context.
        super.update(delta);
    }

}
