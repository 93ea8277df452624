/*
 * A comic cutscene built on BaseLevelScreen. The constructor creates a scene group, then
 * buildControls adds a skip button and a background and starts a tween sequence on the game
 * ticker. Music keyed by level also starts when sound is on. pause undoes this: it takes the scene
 * off the ticker, disposes the comic pack, and stops and unloads the music. buildControls depends
 * on the scene and timings set through setScene and setTimings, so setScene must run first.
 */
package garteto.editor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Plays the level's comic. The music starts only if settings allow it. The background pans, then
 * the screen returns to screen 0 when the tween ends or the skip button is pressed.
 */
public class ComicScreen extends garteto.editor.BaseLevelScreen
{
    private com.badlogic.gdx.audio.Music sound;
    private garteto.ui.ButtonActor skipButton;
    /**
     * Holds one row per level, picked by level - 1. Entries 1 to 3 are the delay before the pan,
     * the value passed to moveTo and the delay before the switch. Level 1 waits 4.7, passes 4,
     * then waits 2.
     */
    private float comicTimings[][] = {{1.2f, 4.7f, 4f, 2f}, {0.5f, 5f, 3f, 2f}, {0.35f, 0f, 9f, 2f}, {0.35f, 5f, 3.5f, 2f}, {0.3f, 0f, 10.5f, 2f}};
    /**
     * This is the row chosen in buildControls. The tween reads it through getTimings, so it stays
     * unset until buildControls has run.
     */
    private float timings[];
    private String levelKey;
    /**
     * Initializers run after the super constructor returns, so screen is already set here. Later
     * changes to the config level don't affect this screen.
     */
    private int level = screen.game.gameContext.settings.getCurrentPack();

    public ComicScreen(float width, float height, boolean wrap, garteto.au.BaseScreen screen)
    {
        super(width, height, wrap, screen);
        // The scene has to exist before buildControls, which adds the background to it and tweens
        // it.
        setScene(new garteto.scene.Group());
        addActor(getScene());
        buildControls();
        // Level 3 gives "comics3". The same key loads the music here and unloads it in pause.
        levelKey = (new StringBuilder()).append("comics").append(level).toString();
        // When settings are off, sound stays null, and pause checks for that.
        if (screen.game.gameContext.settings.preferences.isSoundEnabled())
        {
            sound = screen.game.gameContext.assets.getSound(levelKey);
            sound.play();
        }
        screen.game.activity.hideAdOnUiThread();
    }

    public void buildControls()
    {
        TextureAtlas atlas = screen.game.gameContext.assets.getAtlas();
        AtlasRegion region = atlas.findRegion("skipBtn");
        // The filter is set on the shared atlas texture, so it applies to every region of that
        // texture, not only the skip button.
        region.getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        skipButton = new garteto.ui.ButtonActor("skipButton", region, atlas.findRegion("skipBtnPressed"));
        garteto.utils.LayoutUtils.positionInSlot(skipButton, region, 0.0F);
        addActor(skipButton);
        skipButton.listener = new garteto.editor.SkipComicListener(this);
        // Level 1 uses row 0, level 2 uses row 1, and so on.
        if (comicTimings[level - 1] != null)
        {
            // The index assumes level is 1 to 5, one level for each of the five rows.
            setTimings(comicTimings[level - 1]);
        } else
        {
            setTimings(comicTimings[0]);
        }
        // The current pack is read again here. It matches level unless the settings changed after
        // the field was initialized.
        garteto.anim.ExternalBatchImage background = new garteto.anim.ExternalBatchImage("BG", screen.game.gameContext.assets.getComicPack(screen.game.gameContext.settings.getCurrentPack()).findRegion("bg"));
        background.enableExternalBatch();
        getScene().addActor(background);
        // Waits timings[1], moves the scene with timings[2] and a horizontal offset of
        // GameConfig.screenSize[1] minus the background region's value, waits timings[3], then
        // switches to screen 0.
        garteto.tween.Sequence sequence = garteto.tween.Sequence.createSequence().delay(getTimings()[1]).push(garteto.tween.Action.to(getScene(), 1, getTimings()[2]).targetRelative((float)(garteto.utils.GameConfig.screenSize[1] - background.region.getRegionWidth()), 0.0F).ease(garteto.easing.Easing.EASE_IN_OUT)).delay(getTimings()[3]).setCallback(new garteto.editor.SceneSwitchListener(this));
        // Runs on the game ticker, which pause takes the scene off again.
        sequence.start(screen.game.ticker);
    }

    @Override
    public void pause()
    {
        // Removes the scene from the ticker only if it is still registered there.
        if (screen.game.ticker.contains(getScene()))
        {
            screen.game.ticker.remove(getScene());
        }
        // This releases the comic pack that supplied the background region.
        screen.game.gameContext.assets.disposeComicPack();
        if (sound != null)
        {
            sound.stop();
        }
        // Uses the same key the constructor loaded with.
        screen.game.gameContext.assets.unloadSound(levelKey);
    }

    public float[] getTimings()
    {
        return timings;
    }

    public garteto.scene.Group getScene()
    {
        return scene;
    }

    public void setTimings(float af[])
    {
        timings = af;
    }

    public void setScene(garteto.scene.Group group)
    {
        scene = group;
    }

    /**
     * This field is set by the constructor before buildControls runs and is null until then.
     */
    private garteto.scene.Group scene;
}
