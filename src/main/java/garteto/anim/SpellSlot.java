/*
 * Builds one row of the PowerButton menu from a spell Counter. An available slot gets a pressable
 * background, icon, price icon and price text wired to SpellSlotTouchListener; the slot with index
 * 2 shows a coming-soon image instead and is untouchable. After a purchase the listener calls
 * startCooldown and loadSpellActor, and SpellSlotAnimCallback counts the cooldown down and
 * restores the slot. built is read by PowerButton.hit and cooling by the listener.
 */
package garteto.anim;

import garteto.ui.SelectableButton;
import garteto.model.Counter;
import garteto.easing.Ease;
import garteto.scene.Group;
import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.utils.LayoutUtils;
import garteto.ui.ButtonListener;
import garteto.actors.ImageActor;
import garteto.actors.LabelActor;

/**
 * One menu row for a spell Counter. Clicking charges spellInfo.price coins, then runs a cooldown of
 * spellInfo.cooldown one-second steps.
 */
class SpellSlot extends Group
{
    final PowerButton powerButton;
    private ElementPanel spellActor;
    private ImageActor comingSoonLabel;
    ImageActor priceIcon;
    LabelActor priceText;
    LabelActor cooldownText;
    Counter spellInfo;
    private int spellIndex;
    /**
     * True only for available slots; PowerButton.hit skips slots where it is false.
     */
    boolean built;
    SelectableButton background;
    private ButtonListener touchListener;
    ImageActor icon;
    /**
     * Set by startCooldown and cleared by SpellSlotAnimCallback; while true, a click plays
     * playIdleAnim instead of buying.
     */
    boolean cooling;
    
    public SpellSlot(final PowerButton powerButton, final Counter info) {
        this.built = false;
        this.cooling = false;
        this.powerButton = powerButton;
        this.spellInfo = info;
        this.width = powerButton.uiAtlas.findRegion("spellUIBtnBg").packedWidth;
        this.height = powerButton.uiAtlas.findRegion("spellUIBtnBg").packedHeight;
        this.originX = this.width / 2.0f;
        this.originY = this.height / 2.0f;
        // id 1 gives index 0 and icon region "spellUIImg0"; id 3 gives index 2, the unavailable
        // slot.
        this.spellIndex = this.spellInfo.id - 1;
        // Created for every slot but attached to background only for built ones.
        this.touchListener = new SpellSlotTouchListener(this);
        // the third slot is not available yet
        if (this.spellIndex != 2) {
            this.built = true;
            this.background = new SelectableButton("", this.powerButton.uiAtlas.findRegion("spellUIBtnBg"), this.powerButton.uiAtlas.findRegion("spellUIBtnBgPressed"), this.powerButton.screen.screen);
            this.background.setSound(this.powerButton.screen.screen.game.gameContext.assets.getClickSound(), 0.7f);
            this.addActor(this.background);
            this.icon = new ImageActor("", this.powerButton.uiAtlas.findRegion("spellUIImg" + this.spellIndex));
            LayoutUtils.positionInSlot(this.icon, this.powerButton.uiAtlas.findRegion("spellUIImg" + this.spellIndex), 0.0f);
            this.icon.touchable = false;
            this.addActor(this.icon);
            this.priceIcon = new ImageActor("", this.powerButton.uiAtlas.findRegion("spellUIPriceIcon"));
            LayoutUtils.positionInSlotWithOffset(this.priceIcon, this.powerButton.uiAtlas.findRegion("spellUIPriceIcon"), 0.0f, 2.0f);
            this.addActor(this.priceIcon);
            this.priceText = new LabelActor("", this.powerButton.screen.screen.game.gameContext.assets.getPriceFont(), "" + this.spellInfo.price);
            LayoutUtils.positionInSlot(this.priceText, this.powerButton.uiAtlas.findRegion("spellUIPriceTextHint"), 0.0f);
            this.priceText.alignment = 2;
            this.priceText.y += 2.0f;
            this.addActor(this.priceText);
            this.background.listener = this.touchListener;
        }
        else {
            // An unbuilt slot leaves background, icon, priceIcon and priceText null.
            this.showComingSoon();
        }
    }
    
    /**
     * Constructing the spell starts it: PoseidonSpell schedules its cast and WinterSpell casts
     * inside its constructor. Any other type leaves spellActor unchanged.
     */
    void loadSpellActor(final String spellType) {
        if (spellType.equals(PowerButton.poseidonSpellId)) {
            this.spellActor = new PoseidonSpell(this.powerButton.screen);
        }
        else if (spellType.equals(PowerButton.winterSpellId)) {
            this.spellActor = new WinterSpell(this.powerButton.screen);
        }
    }
    
    /**
     * Sets rotation to -8, runs a 0.09-second relative yoyo of 16 seven times, then eases back to
     * 0 over 0.1 seconds.
     */
    final void playIdleAnim() {
        this.rotation = -8.0f;
        final Sequence sequence = Sequence.createSequence().push(Action.to(this, 2, 0.09f).targetRelative(16.0f).repeatYoyo(7, 0.0f)).push(Action.to(this, 2, 0.1f).ease(Ease.OUT).target(0.0f));
        sequence.start(this.powerButton.screen.screen.game.ticker);
    }
    
    /**
     * Hides the price, mutes the click, shows the full cooldown number and tints the icon 0.5
     * grey; a repeating call then runs SpellSlotAnimCallback once per second, cooldown times.
     */
    public void startCooldown() {
        this.cooling = true;
        this.priceText.color.a = 0.0f;
        this.priceIcon.color.a = 0.0f;
        this.background.setSound(null, 0.0f);
        this.cooldownText = new LabelActor("", this.powerButton.screen.screen.game.gameContext.assets.getLuckySmallGreenFont(), "" + this.spellInfo.cooldown);
        LayoutUtils.positionInSlot(this.cooldownText, this.powerButton.uiAtlas.findRegion("spellUIBtnCooldownTextHint"), 0.0f);
        this.cooldownText.alignment = 2;
        this.addActor(this.cooldownText);
        this.icon.color.set(0.5f, 0.5f, 0.5f, 1.0f);
        Action.call(new SpellSlotAnimCallback(this)).repeat(this.spellInfo.cooldown, 1.0f).setCallbackTriggers(255).start(this.powerButton.screen.screen.game.ticker);
    }
    
    /**
     * Adds the coming-soon image and turns off touch for the whole slot, children included.
     */
    public void showComingSoon() {
        this.comingSoonLabel = new ImageActor("", this.powerButton.uiAtlas.findRegion("spellUIComingSoon"));
        this.addActor(this.comingSoonLabel);
        this.touchable = false;
    }
}
