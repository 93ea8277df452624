/*
 * Drives an enemy that throws one axe at the nearest defender or producer ahead of it in its lane.
 * On a game screen, each update picks a target with findTarget and, when one is in range, calls
 * throwAxe. throwAxe loads the axe effect, schedules the loop sound and plays an animation whose
 * AxeThrowCallback launches the axe. AxeHitListener applies specialPower and AxeReturnListener
 * calls clearTarget. target, effect and the throw and target coordinates are shared with these
 * callbacks through package access.
 */
package garteto.ability;

import java.util.List;
import java.util.Vector;

import garteto.producer.Oyster;
import garteto.anim.CharacterXmlParser;
import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.model.Transform;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.skills.BaseSkill;

public class AxeThrowAbility extends SegmentedEnemy {
    private boolean axeThrown = false;
    private boolean canThrowAxe = true;
    private String powerKey = "special_power";
    private String distanceKey = "special_distance";
    /**
     * Launch and aim points, written by AxeThrowCallback when the axe leaves.
     */
    int throwX = 0;
    int throwY = 0;
    int targetX = 0;
    int targetY = 0;
    /**
     * Parsed as an int and then widened, so the attribute must be a whole number.
     */
    float specialPower = Integer.valueOf(this.config.attributes.get(this.powerKey)).intValue();
    private float specialDistance = Float.valueOf(this.config.attributes.get(this.distanceKey)).floatValue();

    private float totalTime;
    private float layerDelay;

    public AxeThrowAbility(Attacker config, List layers, BaseLevelScreen context) {
        super(config, layers, context);
        this.layerDelay = Float.valueOf((this.totalTime / ((float) this.layers.size())) - 1.0f);
    }

    @Override
    public void showLayers(int count) {
        // count is the wanted total of shown layers; only the shortfall is faded in.
        int currentShowing = count - this.shownLayers;
        if (currentShowing > 0 && this.layers != null) {
            int i = 0;
            int num = 0;
            while (true) {
                // The last layer is never scanned, and layers already visible are skipped. With
                // shownLayers 2 and count 5, up to three transparent layers fade in, each over
                // 0.15 s.
                int size = this.layers.size() - 1;
                if (i >= size) {
                    break;
                }
                if (((CharacterXmlParser) this.layers.get(i)).color.a == 0.0f) {
                    num++;
                    this.shownLayers++;
                    ((CharacterXmlParser) this.layers.get(i)).addAction(garteto.actions.Actions.fadeIn(0.15f));
                    if (num == currentShowing) {
                        break;
                    }
                }
                i++;
            }
        }
    }

    public void throwAxe() {
        // Allows one throw only, and none while eating or with no health.
        if (!this.axeThrown && this.canThrowAxe && !this.eating && this.config.health > 0.0f) {
            // Neither flag is set back in this class, so later calls are refused.
            this.canThrowAxe = false;
            // The effect is loaded before the animation plays, so AxeThrowCallback finds it
            // non-null on completion.
            loadEffect("axe");
            garteto.tween.Action.call(new AxeLoopListener(this)).delay(0.6f).start(this.context.screen.game.ticker);
            playAnimation("none", new AxeThrowCallback(this));
            this.axeThrown = true;
        }
    }

    @Override
    public void playStart(String event) {
        super.playStart(event);
    }

    public void clearTarget() {
        if (this.effect != null) {
            // The effect is hidden by alpha rather than removed from the stage.
            this.effect.color.a = 0.0f;
        }
        this.target = null;
    }

    // Picks the nearest unit in this lane that is still in front of this enemy, if it is within range.
    public Creature findTarget() {
        int i;
        Creature closestTarget = null;
        // Elements of both lists are cast to Creature and to BaseSkill or Oyster, so each must be
        // of both types. Producers compete with defenders: a producer closer on the left replaces
        // a defender pick.
        Vector targets = ((Transform) this.context.levelStage.lanes.get(this.row)).defenders;
        if (targets.size() > 0) {
            closestTarget = (Creature) targets.get(0);
        }
        for (i = 0; i < targets.size(); i++) {
            // Keeps the largest x that is still left of this enemy.
            // A pick that is not left of it gives way to the next one.
            if (closestTarget.x >= this.x) {
                closestTarget = (Creature) targets.get(i);
            }
            // Trace with x 500 and defenders at 100, 300 and 600: the pick moves from 100 to 300.
            // 600 is rejected because it is not left of 500.
            if (closestTarget.x < ((BaseSkill) targets.get(i)).x && this.x > ((BaseSkill) targets.get(i)).x) {
                closestTarget = (Creature) targets.get(i);
            }
        }
        Vector allies = ((Transform) this.context.levelStage.lanes.get(this.row)).producers;
        if (closestTarget == null && allies.size() > 0) {
            closestTarget = (Creature) allies.get(0);
        }
        for (i = 0; i < allies.size(); i++) {
            if (closestTarget.x >= this.x) {
                closestTarget = (Creature) allies.get(i);
            }
            if (closestTarget.x < ((Oyster) allies.get(i)).x && this.x > ((Oyster) allies.get(i)).x) {
                closestTarget = (Creature) allies.get(i);
            }
        }
        // Range is specialDistance cells; 3 cells at cellWidth 80 allows 240 px. A null result is
        // returned unchanged.
        // A target that is not left of this enemy is dropped.
        if (closestTarget == null || (this.x > closestTarget.x && this.x - closestTarget.x <= this.specialDistance * ((float) this.context.levelStage.grid.cellWidth))) {
            return closestTarget;
        }
        return null;
    }

    @Override
    public void update(float delta) {
        // Targeting runs only on a game screen, only before the throw, and only once the enemy's x
        // is inside the grid width.
        if ((this.context instanceof GameScreen) && this.animating && this.canThrowAxe && this.x < ((float) this.context.levelStage.grid.width)) {
            this.target = findTarget();
            if (this.target != null) {
                throwAxe();
            }
        }
        super.update(delta);
    }
}
