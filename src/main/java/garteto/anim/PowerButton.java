/*
 * Builds a collapsible spell menu: a top bar, a bottom bar and a container with one SpellSlot per
 * configured spell in stacked rows. The container starts at y = -slideDistance, and a touch that
 * hit accepts toggles expanded and slides bars and container together. busy blocks further touches
 * until PowerButtonResetCallback clears it at the end of the slide. hit decides whether a point
 * lands on a built slot, on the button itself or on nothing.
 */
package garteto.anim;

import android.util.Log;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;
import java.util.List;
import garteto.model.Counter;
import garteto.easing.AccelerateInterpolation;
import garteto.editor.GameScreen;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.utils.LayoutUtils;
import garteto.actors.ImageActor;

public class PowerButton extends Group
{
    /**
     * True from a toggle until its slide ends; package-visible so PowerButtonResetCallback can
     * clear it.
     */
    boolean busy;
    private List spellList;
    private ImageActor topBar;
    private ImageActor bottomBar;
    private Group slotContainer;
    private boolean expanded;
    private float barX;
    private float rowGap;
    /**
     * SpellSlot.loadSpellActor compares a slot's spell name with these ids to choose the spell
     * class.
     */
    public static String poseidonSpellId = "poseidon";
    public static String winterSpellId = "winter";
    GameScreen screen;
    TextureAtlas uiAtlas;
    /**
     * Slide length; touchDown sets its sign, positive to open and negative to close.
     */
    private float slideDistance;
    
    public PowerButton(final GameScreen screen) {
        this.expanded = false;
        this.busy = false;
        this.rowGap = 15.0f;
        this.spellList = new ArrayList();
        this.screen = screen;
        this.uiAtlas = this.screen.screen.game.gameContext.assets.getAtlas();
        this.bottomBar = new ImageActor("", this.uiAtlas.findRegion("spellUIBot"));
        LayoutUtils.positionInSlot(this.bottomBar, this.uiAtlas.findRegion("spellUIBot"), 0.0f);
        this.barX = this.uiAtlas.findRegion("spellUIBot").offsetX;
        this.width = this.uiAtlas.findRegion("spellUIBot").packedWidth;
        // Height sums top, bottom and one gap, then adds slot height plus gap per spell in the
        // loop: with top 40, bottom 30, gap 15 and two 80-high slots, 85 + 190 = 275.
        this.height += this.uiAtlas.findRegion("spellUITop").packedHeight;
        this.height += this.uiAtlas.findRegion("spellUIBot").packedHeight;
        this.height += this.rowGap;
        this.bottomBar.originX = 0.0f;
        this.bottomBar.originY = 0.0f;
        this.topBar = new ImageActor("", this.uiAtlas.findRegion("spellUITop"));
        LayoutUtils.positionInSlot(this.topBar, this.uiAtlas.findRegion("spellUITop"), 0.0f);
        this.topBar.originX = 0.0f;
        this.topBar.originY = 0.0f;
        this.addActor(this.bottomBar);
        this.addActor(this.topBar);
        this.screen.addActor(this);
        this.originX = this.barX + this.width / 2.0f;
        this.originY = 0.0f;
        this.spellList = this.screen.screen.game.gameContext.creatures.config.spells;
        this.slotContainer = new Group();
        this.addActor(this.slotContainer);
        // Spells are placed in reverse, so the last spell in the list takes row j = 0, the lowest
        // row.
        for (int i = this.spellList.size() - 1; i >= 0; --i) {
            final SpellSlot slot = new SpellSlot(this, (Counter)this.spellList.get(i));
            final int j = this.spellList.size() - i - 1;
            slot.x = this.width / 2.0f - slot.width / 2.0f + this.barX;
            // Row y is j times (slot height + gap) plus one gap: 80-high slots with gap 15 sit at
            // 15, 110, 205.
            slot.y = j * (slot.height + this.rowGap) + this.rowGap;
            this.height += slot.height + this.rowGap;
            this.slotContainer.addActor(slot);
        }
        // In the example above slideDistance is 275 - 40 = 235, so the container starts at y =
        // -235.
        this.slideDistance = this.height - this.uiAtlas.findRegion("spellUITop").packedHeight;
        this.slotContainer.y = -this.slideDistance;
    }
    
    @Override
    public Actor hit(final float x, final float y) {
        if (this.expanded) {
            for (int current = 0; current < this.slotContainer.getActors().size(); ++current) {
                final SpellSlot currentSlot = (SpellSlot)this.slotContainer.getActors().get(current);
                if (!currentSlot.built) {
                    continue;
                }
                // Bounds are exclusive: a point exactly on a slot border falls through to the
                // button.
                if (x <= currentSlot.x || x >= currentSlot.x + currentSlot.width || y <= currentSlot.y || y >= currentSlot.y + currentSlot.height) {
                    continue;
                }
                return currentSlot;
            }
            return this;
        }
        // x must be strictly inside the bar; y runs from 0 to just under the top region height +
        // 5.
        if (x > this.barX && x < this.barX + this.width && y >= 0.0f && y < this.uiAtlas.findRegion("spellUITop").packedHeight + 5) {
            return this;
        }
        return null;
    }
    
    @Override
    public boolean touchDown(final float x, final float y, final int pointer) {
        Log.d("PowerButton", "touchDown");
        if (this.busy) {
            return false;
        }
        float delay;
        // A touched slot delays the slide by 0.6 seconds; a touch on the button starts it at once.
        if (this.hit(x, y) instanceof SpellSlot) {
            delay = 0.6f;
        }
        else {
            if (this.hit(x, y) == null) {
                Log.d("PowerButton", "touch false");
                return false;
            }
            delay = 0.0f;
        }
        this.busy = true;
        float duration;
        // Closing takes 0.4 seconds with -|slideDistance|, opening 0.6 seconds with
        // +|slideDistance|, so repeated toggles move back and forth by the same amount.
        if (this.expanded) {
            this.expanded = false;
            duration = 0.4f;
            this.slideDistance = -Math.abs(this.slideDistance);
        }
        else {
            this.expanded = true;
            duration = 0.6f;
            this.slideDistance = Math.abs(this.slideDistance);
        }
        // Bars and container all get the relative target (0, slideDistance) in parallel; the
        // callback clears busy when the group finishes.
        Sequence.createSequence().pushPause(delay).beginParallel().push(Action.to(this.bottomBar, 8, duration).targetRelative(0.0f, this.slideDistance).ease(AccelerateInterpolation.IN_OUT)).push(Action.to(this.slotContainer, 1, duration).targetRelative(0.0f, this.slideDistance).ease(AccelerateInterpolation.IN_OUT)).push(Action.to(this.topBar, 1, duration).targetRelative(0.0f, this.slideDistance).ease(AccelerateInterpolation.IN_OUT)).end().setCallback(new PowerButtonResetCallback(this)).start(this.screen.screen.game.ticker);
        return super.touchDown(x, y, pointer);
    }
}
