/*
 * Main menu stage. On construction it loads a full-screen background texture, adds the play,
 * quick-play, almanac, achievement and like buttons, and starts looping menu music when the music
 * preference is on. Play and quick play both lead to the pack selection step and differ only in
 * the quick-play flag they set. Quick play is greyed out until the saved progress in pack 1 passes
 * that pack's maxLevel. This screen owns the background texture and the music and releases them in
 * dispose before the base cleanup.
 */
package garteto.editor;

public class MainMenuScreen extends BaseLevelScreen {
    
    /** Задний фон  **/
    private com.badlogic.gdx.graphics.Texture background;
    /** Кнопка "играть". */
    private garteto.ui.SelectableButton playButton;
    /**
     * Its enabled state and tint are set only by refreshQuickPlayState.
     */
    private garteto.ui.SelectableButton quickPlayButton;
    /**
     * Stays null when music was off at build time; dispose checks for that.
     */
    private com.badlogic.gdx.audio.Music menuMusic;
    /**
     * At most one overlay is kept; showHelpOverlay removes the previous one before adding a new
     * one.
     */
    private garteto.anim.AdScreen helpOverlay;
    
    public MainMenuScreen( float width, float height, boolean matchHeight, garteto.au.BaseScreen screen ) {
        super( width, height, matchHeight, screen );
        // Runs from the constructor, after super has stored screen, which every build step reads
        // through.
        buildMenu();
    }
    
    public void buildMenu() {
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = screen.game.gameContext.assets.getAtlas();
        // Created directly from an internal file rather than taken from the shared atlas, so
        // dispose must release it here.
        this.background = new com.badlogic.gdx.graphics.Texture(
                com.badlogic.gdx.Gdx.files.getFileHandle( "gfx/backgrounds/loader.png",
                        com.badlogic.gdx.Files.FileType.Internal ) );
        // кнопка play
        this.playButton = new garteto.ui.SelectableButton( "playBtn",
                atlas.findRegion( "playBtn" ),
                atlas.findRegion( "playBtnPressed" ),
                screen );
        this.playButton.setSound( screen.game.gameContext.assets.getClickSound(), 0.7f );
        this.playButton.region.getTexture().setFilter( com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear );
        garteto.utils.LayoutUtils.positionInSlot( this.playButton, atlas.findRegion( "playBtn" ), 0 );
        this.background.setFilter( com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear );
        this.background.setWrap( com.badlogic.gdx.graphics.Texture.TextureWrap.ClampToEdge, com.badlogic.gdx.graphics.Texture.TextureWrap.ClampToEdge );
        // задний фон
        com.badlogic.gdx.graphics.g2d.TextureRegion screenRegion = new com.badlogic.gdx.graphics.g2d.TextureRegion( background,
                0,
                           0,
                           garteto.utils.GameConfig.screenSize[1],
                           garteto.utils.GameConfig.screenSize[0] );
        // Added before the buttons so that everything added later draws over it.
        this.addActor( (garteto.scene.Actor)new garteto.actors.ImageActor( "", screenRegion ) );
        this.addActor( playButton );
        this.playButton.listener = new PlayButtonListener( this );
        this.quickPlayButton = new garteto.ui.SelectableButton( "playBtn",
                atlas.findRegion( "quickPlayBtn" ),
                atlas.findRegion( "quickPlayBtnPressed" ),
                screen );
        this.quickPlayButton.setSound( screen.game.gameContext.assets.getClickSound(), 0.7f );
        this.quickPlayButton.region.getTexture().setFilter( com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear );
        garteto.utils.LayoutUtils.positionInSlot( this.quickPlayButton, atlas.findRegion( "quickPlayBtn" ), 0 );
        this.addActor( quickPlayButton );
        // Runs before the listener is attached; the button's state depends on saved progress.
        this.refreshQuickPlayState();
        this.quickPlayButton.listener = new QuickPlayButtonListener( this );
        // Built in this order so that the achievement group finds almanacGroup and sits to its
        // right.
        buildAlmanacButton( false );
        buildAchievementButton( false );
        garteto.ui.ButtonActor like = new garteto.ui.ButtonActor( "LikeBtn",
                            atlas.findRegion( "likeBtn" ),
                            atlas.findRegion( "likeBtnPressed" ) );
        garteto.utils.LayoutUtils.positionInSlot( like, atlas.findRegion( "likeBtn" ), 0 );
        this.addActor( like );
        like.listener = new FacebookLinkListener( this );
        // The preference is read once, at build time; turning music on later does not start it
        // here.
        if ( this.screen.game.gameContext.settings.preferences.isMusicEnabled() ) {
            this.menuMusic = this.screen.game.gameContext.assets.getSound( "menuMusic" );
            this.menuMusic.setLooping( true );
            this.menuMusic.play();
        }
        screen.game.activity.hideAdOnUiThread();
    }
    
    /*
     * Быстрая игра разблокировать можно только
     * после прохождения первой локации
     */
    private void refreshQuickPlayState() {
        // The comparison is strict: with maxLevel 20, progress 20 keeps quick play locked and 21
        // unlocks it.
        if ( screen.game.gameContext.settings.preferences.getProgress( 1 ) > ( (garteto.model.Tag)screen.game.gameContext.creatures.config.packsById.get( 1 ) ).maxLevel ) {
            quickPlayButton.color.set( 1, 1, 1, 1 );
            quickPlayButton.enabled = true;
        }
        else {
            // Greyed at 80% opacity. In debug mode enabled is left unchanged, so the button can
            // still work while greyed.
            quickPlayButton.color.set( 0.5f, 0.5f, 0.5f, 0.8f );
            if ( !garteto.utils.GameConfig.debugMode ) {
                quickPlayButton.enabled = false;
            }
        }
    }
    
    public void showHelpOverlay( com.badlogic.gdx.graphics.g2d.TextureAtlas atlas ) {
        // Does nothing until tier two is unlocked.
        if ( this.screen.game.isTierTwoUnlocked() ) {
            if ( this.helpOverlay != null ) this.helpOverlay.remove();
            this.helpOverlay = new garteto.anim.AdScreen( this, atlas );
            this.addActor( helpOverlay );
        }
    }
    
    @Override
    public boolean touchDown( int screenX, int screenY, int pointer, int button ) {
        // Passes the event to the base handling and returns its result unchanged.
        boolean result = super.touchDown(screenX, screenY, pointer, button);
        return result;
    }
    
    @Override
    public void dispose() {
        // The texture and the music are released before super.dispose, which pauses and disposes
        // the timers.
        background.dispose();
        if ( this.menuMusic != null ) this.menuMusic.dispose();
        super.dispose();
    }
}
