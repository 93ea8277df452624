package garteto.shop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.anim.GlowSprite;
import garteto.anim.TextLabel;
import garteto.model.BaseItem;
import garteto.editor.GameScreen;
import garteto.utils.LayoutUtils;

/**
 * Intro overlay shown before a level: a black backdrop, a new icon, a skip button, a picture for
 * the defender, the defender key and the caption.
 */
public class IntroScreen extends garteto.scene.Group {
    public TapListener callback;
    GameScreen game;
    private GlowSprite background;
    private garteto.actors.ImageActor newIcon;
    private TextureAtlas atlas;
    private garteto.ui.ButtonActor skipButton;
    private garteto.actors.ImageActor introImage;
    private BaseItem defender;
    private garteto.actors.LabelActor nameLabel;
    private TextLabel captionLabel;

    public IntroScreen(GameScreen game, BaseItem defender) {
        super("");
        // interrupted is set here and cleared only by fadeOut.
        game.screen.game.interrupted = true;
        this.game = game;
        this.defender = defender;
        this.atlas = this.game.screen.game.gameContext.assets.getAtlas();
        this.background = new GlowSprite("", this.game.screen.game.gameContext.assets.getAtlas().findRegion("blackPixel"));
        this.background.width = this.game.getWidth();
        this.background.height = this.game.getHeight();
        this.background.setGlow(false);
        // The backdrop, intro picture, name and caption all start with color.a at 0. Each later
        // gets a type 4 tween in the timeline at the end of the constructor.
        this.background.color.a = 0.0f;
        addActor(this.background);
        this.newIcon = new garteto.actors.ImageActor("", this.atlas.findRegion("newIcon"));
        LayoutUtils.positionInSlot(this.newIcon, this.atlas.findRegion("newIcon"), 0.0f);
        addActor(this.newIcon);
        this.skipButton = new garteto.ui.ButtonActor("", this.game.screen.game.gameContext.assets.getAtlas().findRegion("skipBtn"), this.game.screen.game.gameContext.assets.getAtlas().findRegion("skipBtn"));
        LayoutUtils.positionInSlot(this.skipButton, this.game.screen.game.gameContext.assets.getAtlas().findRegion("skipBtn"), 0.0f);
        this.skipButton.region.getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        addActor(this.skipButton);
        // The atlas region name comes from the defender code, so a code of 3 needs a region named
        // "intro3" in the UI atlas.
        String regionName = "intro" + defender.id;
        this.introImage = new garteto.actors.ImageActor("", this.atlas.findRegion(regionName));
        LayoutUtils.positionInSlot(this.introImage, this.atlas.findRegion(regionName), 0.0f);
        this.introImage.color.a = 0.0f;
        // originX and originY are half of the region's e and f; for example, 300 and 200 give 150 and 100.
        this.introImage.originX = this.atlas.findRegion(regionName).packedWidth / 2;
        this.introImage.originY = this.atlas.findRegion(regionName).packedHeight / 2;
        // scaleX and scaleY start at 0, and the type 8 tween below targets 1.0, 1.0.
        this.introImage.scaleX = 0.0f;
        this.introImage.scaleY = 0.0f;
        addActor(this.introImage);
        this.nameLabel = new garteto.actors.LabelActor("", this.game.screen.game.gameContext.assets.getFont(), new StringBuilder().append(defender.name).toString());
        // With a width of 800 and nameLabel.width of 200 this is 300. The timeline reuses the same value, so
        // only y moves, from height / 2 to height - 100.
        this.nameLabel.x = (this.game.getWidth() / 2.0f) - (this.nameLabel.width / 2.0f);
        this.nameLabel.y = this.game.getHeight() / 2.0f;
        this.nameLabel.color.a = 0.0f;
        addActor(this.nameLabel);
        // The wrap width is five sixths of the screen width. With a width of 480 it is 400, and
        // the next line gives 480 / 2 - 400 / 2 = 40.
        this.captionLabel = new TextLabel("", this.game.screen.game.gameContext.assets.getSmallFont(), new StringBuilder().append(defender.description).toString(), 100.0f, true, this.game.getWidth() - (this.game.getWidth() / 6.0f));
        this.captionLabel.x = (this.game.getWidth() / 2.0f) - ((this.game.getWidth() - (this.game.getWidth() / 6.0f)) / 2.0f);
        // Starts at -200 and is tweened to 70 by the timeline.
        this.captionLabel.y = -200.0f;
        this.captionLabel.color.a = 0.0f;
        addActor(this.captionLabel);
        // darken the backdrop, then bring in the intro picture, the name and the caption together
        garteto.tween.Sequence.createSequence().push(garteto.tween.Action.to(this.background, 4, 0.3f * 2.0f).target(0.8f).delay(0.3f)).beginParallel().push(garteto.tween.Action.to(this.introImage, 4, 0.3f).target(1.0f).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(this.introImage, 8, 0.3f * 2.0f).target(1.0f, 1.0f).ease(garteto.easing.AccelerateInterpolation.OUT)).push(garteto.tween.Action.to(this.nameLabel, 4, 0.3f).target(1.0f).ease(garteto.easing.Ease.SMOOTH)).push(garteto.tween.Action.to(this.nameLabel, 1, 0.3f).target((this.game.getWidth() / 2.0f) - (this.nameLabel.width / 2.0f), this.game.getHeight() - 100.0f).ease(garteto.easing.Ease.SMOOTH)).push(garteto.tween.Action.to(this.captionLabel, 4, 0.3f).target(1.0f).ease(garteto.easing.Ease.OUT)).push(garteto.tween.Action.to(this.captionLabel, 1, 0.3f).target((this.game.getWidth() / 2.0f) - ((this.game.getWidth() - (this.game.getWidth() / 6.0f)) / 2.0f), 70.0f).ease(garteto.easing.Ease.OUT)).end().start(this.game.screen.game.ticker);
    }

    /**
     * Tweens the whole screen with type 4 to 0 over 0.2 s, after which IntroExitListener detaches
     * it. interrupted is cleared at once, not when the fade ends.
     */
    public void fadeOut() {
        garteto.tween.Action.to(this, 4, 0.2f).target(0.0f).setCallback(new IntroExitListener(this)).start(this.game.screen.game.ticker);
        this.game.screen.game.interrupted = false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        if (this.callback != null) {
            this.callback.onTap(this);
        }
        return super.touchDown(x, y, pointer);
    }
}
