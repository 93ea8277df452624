/*
 * Drives an enemy that shocks a skill. shock sets the shocking flag, shows a bolt effect stretched
 * from this enemy's centre towards the source, and attaches a copy of a stun effect to the source.
 * BoltFinishedCallback releases the bolt when its show phase ends. update clears shocking after
 * shockChargeSeconds, so a new shock can start.
 */
package garteto.ability;

import java.util.List;

import garteto.model.ActorEffect;
import garteto.model.Attacker;
import garteto.editor.BaseLevelScreen;
import garteto.skills.BaseSkill;
import garteto.skills.SpecialSkill;

public class ElectricBoltAbility extends SegmentedEnemy {
    private BaseSkill sourceSkill;
    private boolean shocking = false;
    /** Template of the stun attached to the shocked defender. */
    ActorEffect actorEffect;
    /**
     * The constructor replaces this default. The attribute is parsed as an int, so a fractional
     * value throws.
     */
    private float stopShockTime = 8.0f;
    private String stopShockKey = "stop_shock_time";
    private String shockDistanceKey = "shock_distance";
    private String shockChargeKey = "shock_charge_seconds";
    private float shockTimer = 0.0f;
    private float shockDistance;
    private float shockChargeSeconds;

    public ElectricBoltAbility(Attacker config, List layers, BaseLevelScreen context) {
        super(config, layers, context);
        this.stopShockTime = (float) Integer.valueOf(this.config.attributes.get(this.stopShockKey)).intValue();
        this.shockDistance = Float.valueOf(this.config.attributes.get(this.shockDistanceKey)).floatValue();
        this.shockChargeSeconds = Float.valueOf(this.config.attributes.get(this.shockChargeKey)).floatValue();
        this.actorEffect = new ActorEffect("actor", "blaze", context);
    }

    public void shock(BaseSkill source) {
        // Ignores sources reporting a special, and refuses while already shocking, with no health,
        // or when not animating.
        if (!(source instanceof SpecialSkill ? ((SpecialSkill) source).hasSpecial() : false) && !this.shocking && this.config.health > 0.0f && this.animating) {
            this.sourceSkill = source;
            setShocking(true);
            loadEffect("bolt");
            this.effect.setFrame(this.effect.getShowStart().frame);
            this.effect.getShowEnd().listener = new BoltFinishedCallback(this);
            this.effect.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
            // Anchor: the horizontal centre of this enemy, and its vertical centre minus a third
            // of the effect's height.
            float effectPosX = this.x + (this.width / 2.0f);
            float effectPosY = (this.y + (this.height / 2.0f)) - (this.effect.height / 3.0f);
            this.effect.setOffsetX(effectPosX);
            this.effect.setOffsetY(effectPosY);
            if (this.sourceSkill != null) {
                float diff = (effectPosX - this.sourceSkill.x) - (this.sourceSkill.width / 2.0f);
                this.effect.originX = 0.0f;
                this.effect.originY = 200.0f;
                // Scale follows the gap to the source's centre. At x 600, with a source at 200 and
                // width 80, diff is 360, giving scaleX -0.9 and scaleY 0.9.
                this.effect.scaleX = -diff / 400.0f;
                this.effect.scaleY = diff / 400.0f;
                this.context.levelStage.addActor(this.effect);
                // The template is reconfigured on each shock with stopShockTime truncated to int,
                // and each source gets its own copy.
                this.actorEffect.configure((int) this.stopShockTime, 0.0f, true, false, false, "none", 0);
                source.addAttachment(this.actorEffect.copy());
            }
            this.context.screen.game.gameContext.assets.playSound("electricBolt", this.context);
        }
    }

    public float getShockDistance() {
        return this.shockDistance;
    }

    public boolean isShocking() {
        return this.shocking;
    }

    public void setShocking(boolean shocking) {
        this.shocking = shocking;
    }

    @Override
    public void destroy() {
        releaseEffect();
        super.destroy();
    }

    @Override
    public void update(float delta) {
        if (this.shocking) {
            this.shockTimer += delta;
            // Acts as a cooldown. With a charge of 2 s and delta 0.5, shocking clears on the
            // fourth update, and any time past the charge is dropped.
            if (this.shockTimer >= this.shockChargeSeconds) {
                this.shockTimer = 0.0f;
                this.shocking = false;
            }
        }
        super.update(delta);
    }
}
