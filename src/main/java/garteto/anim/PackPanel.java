/*
 * Builds and animates one pack tile in the pack shop. A preview tile is only a background plus an
 * invisible touch area. A full tile stacks glow, cover, progress, title and start or play buttons,
 * and picks which of them show from the saved progress for the pack. Taps reach a shared
 * PlayClickListener through hitArea and the buttons, or PanelShowListener in preview. lock() dims
 * the tile, strips its progress, title, glow and buttons and lays a lock over it; openPack() must
 * follow lock(), since it tweens the lock actors away and fades back in what lock() removed.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.model.Tag;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import garteto.editor.PackageShopScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.actors.ImageActor;
import garteto.actors.LabelActor;

/**
 * Every visible child lives in container rather than directly in the panel, so openPack can pulse
 * them all together about one origin.
 */
public class PackPanel
        extends
            Group {
    /**
     * Stored by setHighlighted; note that true means the glow is switched off there.
     */
    boolean                 highlighted            = false;
    /**
     * Set by openPack and never cleared here; once true, touchDown stops shaking the lock icon.
     */
    boolean                 opening                = false;
    public boolean          active                 = false;
    PackageShopScreen       screen;
    /**
     * Fixed at construction; when true, glow, cover, progress actors, buttons and labels stay
     * null, so lock() and openPack() need a non-preview panel.
     */
    private boolean         preview;
    ImageActor              background;
    /**
     * Parent of every drawn child; openPack moves its origin and pulses its scale.
     */
    private    Group                        container;
    private TextureAtlas          atlas;
    private GlowSprite      glow;
    private GlowSprite      cover;
    private ImageActor      progressBg;
    /**
     * The pack passed to the constructor in non-preview mode; PlayClickListener reads its id for
     * the progress check.
     */
    Tag                   levelData;
    /**
     * Set only through setLevelInfo; PlayClickListener reads its id to select the pack, so it must
     * be set before any click.
     */
    Tag                   levelInfo;
    public ClickableButton  playButton;
    public ClickableButton  startButton;
    private LabelActor      titleLabel;
    private LabelActor      progressLabel;
    /**
     * One PlayClickListener shared by the visible start or play button, hitArea, and the hitArea
     * that openPack rebuilds; it stays null in preview.
     */
    private ButtonListener clickHandler;
    /**
     * Invisible touch target; hit() tests touches against its bounds.
     */
    public ClickableButton  hitArea;
    /**
     * Created by lock(); lockIcon being non-null is what makes touchDown treat the panel as
     * locked.
     */
    ImageActor              lock;
    ImageActor              lockIcon;
    private ImageActor      openedLockIcon;
    private ImageActor completeLayer;
    
    public PackPanel(String name, final Texture texture,
            final BaseLevelScreen levelScreen, final Tag pack, final boolean preview) {
        // The cast throws ClassCastException if levelScreen is any other BaseLevelScreen; pack is read only
        // when preview is false.
        this.screen = (PackageShopScreen) levelScreen;
        this.preview = preview;
        this.background = new ImageActor(name, texture);
        this.container = new Group();
        this.addActor(this.container);
        this.atlas = this.screen.screen.game.gameContext.assets.getAtlas();
        if (!this.preview) {
            this.glow = new GlowSprite("", this.atlas.findRegion("packGlow"));
            // setFilter acts on the atlas page texture, so every region on that page gets linear
            // filtering, not only packGlow.
            this.glow.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            LayoutUtils.alignToRegion(this.glow, this.atlas.findRegion("packGlow"));
            this.cover = new GlowSprite("", this.atlas
                    .findRegion("packCover"));
            this.cover.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            LayoutUtils.alignToRegion(this.cover, this.atlas.findRegion("packCover"));
            this.progressBg = new ImageActor("", this.atlas
                    .findRegion("packProgresBg"));
            LayoutUtils.alignToRegion(this.progressBg, this.atlas.findRegion("packProgresBg"));
            // Non-preview panels take their size from the background texture, while preview panels
            // use a fixed 512 by 512.
            this.width = texture.getWidth();
            this.height = texture.getHeight();
            this.levelData = pack;
            this.playButton = new ClickableButton("playBtn", this.atlas
                    .findRegion("packPlayBtn"), this.atlas.findRegion("packPlayBtnPressed"));
            this.startButton = new ClickableButton("startBtn", this.atlas
                    .findRegion("packStartBtn"), this.atlas.findRegion("packStartBtnPressed"));
            this.startButton.panel = this.playButton.panel = this;
            this.startButton.screen = this.playButton.screen = this.screen;
            LayoutUtils.alignToRegion(this.playButton, this.atlas.findRegion("packPlayBtn"));
            LayoutUtils.alignToRegion(this.startButton, this.atlas.findRegion("packStartBtn"));
            this.titleLabel = new LabelActor(
                    "",
                    this.screen.screen.game.gameContext.assets.getTitleFont(), pack.name);
            // The subtraction runs before the string concatenation, so a current level of 4 with
            // pack.x of 10 reads "3/10".
            this.progressLabel = new LabelActor(
                    "",
                    this.screen.screen.game.gameContext.assets.getSmallFont(),
                    this.screen.screen.game.gameContext.settings.preferences.getLevel(pack.id)
                     - 1 + "/" + pack.maxLevel);
            this.progressLabel.scaleY = 0.6f;
            this.progressLabel.scaleX = 0.6f;
            // Centers the label on progressBg, then nudges it 20 right and 7 down; with progressBg
            // at x 100, 200 wide, and a 60-wide label, x becomes 100 + 100 - 30 + 20 = 190.
            this.progressLabel.x = this.progressBg.x
                + this.progressBg.width / 2.0f
                - this.progressLabel.width / 2.0f + 20.0f;
            this.progressLabel.y = this.progressBg.y
                + this.progressBg.height / 2.0f
                - this.progressLabel.height / 2.0f - 7.0f;
            // Centered horizontally, 75 below the panel's top edge.
            this.titleLabel.x = this.width / 2.0f - this.titleLabel.width
                / 2.0f;
            this.titleLabel.y = this.height - 75.0f;
            this.background.touchable = false;
            this.cover.touchable = false;
            this.glow.touchable = false;
            // Add order is draw order: glow behind the background, cover over it, then progress,
            // title and both buttons above.
            this.container.addActor(this.glow);
            this.container.addActor(this.background);
            this.container.addActor(this.cover);
            this.container.addActor(this.progressBg);
            this.container.addActor(this.titleLabel);
            this.container.addActor(this.progressLabel);
            this.container.addActor(this.startButton);
            this.container.addActor(this.playButton);
            this.clickHandler = new PlayClickListener(this);
            // Progress 0 shows only the start button. Progress pack.x + 1 counts as complete and
            // hides both buttons under a complete layer. Any other value shows the play button.
            if (this.screen.screen.game.gameContext.settings.preferences.getProgress(pack.id) == 0) {
                this.playButton.visible = false;
                this.playButton.touchable = false;
                this.progressBg.visible = false;
                this.progressLabel.visible = false;
                // Only the button left visible gets the listener, so the hidden one cannot fire a
                // click.
                this.startButton.listener = this.clickHandler;
            } else if (this.screen.screen.game.gameContext.settings.preferences.getProgress(pack.id) == pack.maxLevel + 1) {
                // Added after the buttons, so the complete layer draws over them.
                this.completeLayer = new ImageActor("",
                        this.atlas.findRegion("packCompleteLayer"));
                this.completeLayer.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                LayoutUtils.alignToRegion(this.completeLayer, this.atlas
                        .findRegion("packCompleteLayer"));
                this.container.addActor(this.completeLayer);
                this.completeLayer.touchable = false;
                this.playButton.visible = false;
                this.playButton.touchable = false;
                this.startButton.visible = false;
                this.startButton.touchable = false;
                this.progressBg.visible = false;
                this.progressLabel.visible = false;
            } else {
                this.startButton.visible = false;
                this.startButton.touchable = false;
                this.playButton.listener = this.clickHandler;
            }
            // Uses packGlow for both states at alpha 0, giving an invisible target the size of the
            // glow region; it is added last, so it sits above every other child.
            this.hitArea = new ClickableButton("",
                    this.atlas.findRegion("packGlow"), this.atlas.findRegion("packGlow"));
            this.hitArea.color.a = 0.0f;
            this.hitArea.panel = this;
            this.hitArea.screen = this.screen;
            this.hitArea.listener = this.clickHandler;
            this.container.addActor(this.hitArea);
            // Centered origin so scaling and rotation happen about the middle of the tile.
            this.originX = this.width / 2.0f;
            this.originY = this.height / 2.0f;
            // false switches the glow on for an unlocked tile.
            this.setHighlighted(false);
        } else {
            // Preview tiles send taps to PanelShowListener and draw only the background.
            final PanelShowListener clicker = new PanelShowListener(this);
            this.hitArea = new ClickableButton("",
                    this.atlas.findRegion("packGlow"), this.atlas.findRegion("packGlow"));
            this.hitArea.color.a = 0.0f;
            this.hitArea.panel = this;
            this.hitArea.screen = this.screen;
            this.hitArea.listener = clicker;
            this.width = 512.0f;
            this.height = 512.0f;
            this.container.addActor(this.background);
            this.container.addActor(this.hitArea);
            this.originX = this.width / 2.0f;
            this.originY = this.height / 2.0f;
        }
    }
    
    /**
     * Creates a new label in the label font, centered and 50 above the panel's bottom, and points
     * titleLabel at it; an earlier title label stays in container, and later lock() or openPack()
     * act on the new one. It works in preview, where titleLabel starts null.
     */
    public void showTitle(final String title) {
        this.titleLabel = new LabelActor("",
                this.screen.screen.game.gameContext.assets.getLabelFont(), "");
        this.titleLabel.setText(title);
        this.titleLabel.x = this.width / 2.0f - this.titleLabel.width / 2.0f;
        this.titleLabel.y = 50.0f;
        this.container.addActor(this.titleLabel);
    }
    
    /**
     * The removed actors stay referenced in their fields so openPack can add them back later.
     */
    public void lock() {
        this.progressBg.remove();
        this.progressLabel.remove();
        // Dims the background to 85% grey at 80% alpha; openPack tweens colour and alpha back to
        // 1.
        this.background.color.set(0.85f, 0.85f, 0.85f, 0.8f);
        this.cover.color.a = 0.7f;
        this.glow.remove();
        this.titleLabel.remove();
        this.lock = new ImageActor("", this.atlas
                .findRegion("packLock"));
        this.lockIcon = new ImageActor("",
                this.atlas.findRegion("packLockIcon"));
        this.lock.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.lockIcon.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        LayoutUtils.alignToRegion(this.lock, this.atlas.findRegion("packLock"));
        LayoutUtils.alignToRegion(this.lockIcon, this.atlas.findRegion("packLockIcon"));
        this.container.addActor(this.lock);
        this.container.addActor(this.lockIcon);
        this.lockIcon.color.a = 0.85f;
        this.lockIcon.rotation = -7.0f;
        this.lock.color.a = 0.7f;
        // true switches the glow off on both sprites.
        this.setHighlighted(true);
        this.lock.touchable = false;
        this.lockIcon.touchable = false;
        this.playButton.remove();
        this.startButton.remove();
        // Outside debugMode the hit area is detached, so no click reaches PlayClickListener; the
        // hitArea field stays set, so hit() and the lock shake in touchDown still use its bounds.
        if (!GameConfig.debugMode) {
            this.hitArea.remove();
        }
    }
    
    /**
     * Must run after lock(), since it tweens lock and lockIcon and re-adds what lock() removed.
     * The tween sequence is built and started first, then the actors are put back at alpha 0, so
     * the last tween block fades them in.
     */
    public void openPack() {
        this.setHighlighted(false);
        this.openedLockIcon = new ImageActor("",
                this.atlas.findRegion("packOpenedLockIcon"));
        this.openedLockIcon.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        LayoutUtils.alignToRegion(this.openedLockIcon, this.atlas
                .findRegion("packOpenedLockIcon"));
        // Integer division of the region size: a region 75 wide gives originX 37.
        this.openedLockIcon.originX = this.openedLockIcon.region.getRegionWidth() / 2;
        this.openedLockIcon.originY = this.openedLockIcon.region.getRegionHeight() / 2;
        this.openedLockIcon.color.a = 0.0f;
        // Shifted 40 right here; the second tween block targets x - 40, computed after this shift,
        // so the icon slides back to its aligned spot while fading in.
        this.openedLockIcon.x += 20.0f * 2.0f;
        this.openedLockIcon.scaleX = 0.6f;
        // Pivot for the container pulse: the cover's horizontal center and half the screen height.
        this.container.originX = this.cover.region.getRegionWidth() / 2;
        this.container.originY = this.screen.getHeight() / 2.0f;
        // From here on touchDown skips the lock shake so it cannot fight the opening tweens.
        this.opening = true;
        final float openBellyTime = 0.8f;
        // Half of openBellyTime, 0.4 s, used as the duration of the container pulse, which repeats
        // once as a yoyo; the first block's relative tween is sized 0.1 × 11 = 1.1 s to match the
        // eleven repeats of the 0.1 s shake.
        final float delay = openBellyTime / 2.0f;
        // the lock shakes and falls off, then the panel fades back in
        Sequence
                .createSequence().beginParallel()
                .push(Action.to(this.lockIcon, 2, 0.1f).target(7.0f)
                        .repeatYoyo(11, 0.0f)).push(Action.to(this.lockIcon, 8, 0.1f * 11).targetRelative(0.25f, 0.25f)
                .ease(Ease.SMOOTH)).end()
                .beginParallel()
                .push(Action.to(this.openedLockIcon, 4, 0.3f).target(1.0f))
                .push(Action.to(this.openedLockIcon, 8, 0.3f).target(1.25f, 1.25f))
                .push(Action
                        .to(this.openedLockIcon, 1, 0.3f).target(this.openedLockIcon.x - 20.0f * 2.0f,
                                this.openedLockIcon.y))
                .push(Action.to(this.lockIcon, 4, 0.3f).target(0.0f)).end().pushPause(openBellyTime).beginParallel()
                .push(Action
                        .to(this.openedLockIcon, 8, openBellyTime)
                        .target(2.0f, 2.0f)
                        .setCallback(new RefreshListener(this))
                        .setCallbackTriggers(2))
                .push(Action.to(this.openedLockIcon, 4, openBellyTime).target(0.0f))
                .push(Action.to(this.lock, 4, openBellyTime).target(0.0f))
                .push(Action.to(this.background, 5, openBellyTime).target(1.0f, 1.0f, 1.0f))
                .push(Action.to(this.background, 4, openBellyTime).target(1.0f))
                .push(Action.to(this.cover, 4, openBellyTime).target(1.0f))
                .push(Action.to(this.titleLabel, 4, openBellyTime).target(1.0f))
                .push(Action.to(this.progressLabel, 4, openBellyTime).target(1.0f))
                .push(Action.to(this.glow, 4, openBellyTime).target(1.0f))
                .push(Action.to(this.startButton, 4, openBellyTime).target(1.0f))
                .push(Action.to(this.startButton, 1, openBellyTime).target(this.startButton.x,
                        this.startButton.y - 20.0f))
                .push(Action.to(this.container, 8, delay).targetRelative(0.1f, 0.1f)
                        .repeatYoyo(1, 0.0f)).end()
                .setCallback(new ResetListener(this))
                .start(this.screen.screen.game.ticker);
        // Re-adds what lock() removed; openedLockIcon and startButton go in after the lock actors,
        // so they draw above them.
        this.container.addActor(this.progressBg);
        this.container.addActor(this.titleLabel);
        this.container.addActor(this.progressLabel);
        this.container.addActor(this.glow);
        this.container.addActor(this.openedLockIcon);
        this.container.addActor(this.startButton);
        this.glow.touchable = false;
        this.openedLockIcon.touchable = false;
        // Starts the button 20 higher than its place; the tween target was taken from the
        // unshifted y, so the button slides down as it fades in.
        this.startButton.y += 20.0f;
        this.progressBg.color.a = 0.0f;
        this.titleLabel.color.a = 0.0f;
        this.progressLabel.color.a = 0.0f;
        this.glow.color.a = 0.0f;
        this.startButton.color.a = 0.0f;
        // A fresh hit area is needed because lock() detached the old one outside debugMode; it
        // reuses clickHandler and is added last, so it is on top.
        this.hitArea = new ClickableButton("",
                this.atlas.findRegion("packGlow"), this.atlas.findRegion("packGlow"));
        this.hitArea.color.a = 0.0f;
        this.hitArea.panel = this;
        this.hitArea.screen = this.screen;
        this.hitArea.listener = this.clickHandler;
        this.container.addActor(this.hitArea);
    }
    
    /**
     * Shakes the lock icon on a tap of a locked, non-preview tile that is not opening; the touch
     * is passed on to super in every case.
     */
    @Override
    public boolean touchDown(final float x, final float y, final int pointer) {
        if (!this.preview && this.lockIcon != null && this.hit(x, y) != null
                && !this.opening) {
            // Cancels a shake still running and zeroes rotation, so rapid taps restart the shake
            // instead of stacking tweens on the icon.
            if (this.screen.screen.game.ticker.contains(this.lockIcon)) {
                this.screen.screen.game.ticker.remove(this.lockIcon);
                this.lockIcon.rotation = 0.0f;
            }
            // Short shake: a 0.07 s tween with five yoyo repeats.
            Action.to(this.lockIcon, 2, 0.07f).target(8.0f)
                    .repeatYoyo(5, 0.0f).start(this.screen.screen.game.ticker);
        }
        return super.touchDown(x, y, pointer);
    }
    
    public void setLevelInfo(final Tag levelInfo) {
        this.levelInfo = levelInfo;
    }
    
    /**
     * Returns the panel itself, not a child, for points strictly inside: x above hitArea.x and
     * below hitArea.width, y likewise; with hitArea at (0, 0) and 512 wide, x 0 and x 512 both
     * miss.
     */
    @Override
    public Actor hit(final float x, final float y) {
        if (x > this.hitArea.x && y > this.hitArea.y
                && x < this.hitArea.width && y < this.hitArea.height) {
            return this;
        }
        return null;
    }
    
    /**
     * Inverted mapping: true turns the glow off on glow and cover, false turns it on. Preview
     * skips the sprites, which are null there, but the flag is still stored.
     */
    public void setHighlighted(final boolean highlighted) {
        if (!this.preview) {
            if (highlighted) {
                this.glow.setGlow(false);
                this.cover.setGlow(false);
            } else {
                this.glow.setGlow(true);
                this.cover.setGlow(true);
            }
        }
        this.highlighted = highlighted;
    }
    
    public boolean isHighlighted() {
        return this.highlighted;
    }
}
