/*
 * Shared stage under the game's screens. It holds the HUD widgets, the held and selected item
 * bubbles, the coin and pearl counters, level progress and the gameplay multipliers that
 * subclasses may change. The constructor makes the stage the libGDX input processor. Each update
 * ticks the registered Updatables before the stage's own actors. While an ad is shown, update also
 * counts time and asks the activity to change the ad state every autosaveInterval seconds. The
 * almanac and achievement buttons are built on request; build the almanac first so that the
 * achievement group can sit to its right on the bottom panel.
 */
package garteto.editor;

import java.util.List;

public class BaseLevelScreen extends garteto.scene.BaseStage {

    public garteto.actors.LabelActor levelLabel;
    protected garteto.actors.LabelActor progressLabel;
    protected float progressLabelX;
    protected garteto.actors.ImageActor backdropPanel;
    protected garteto.ui.CoinCounter coinCounter;
    protected garteto.ui.ButtonActor helpButton;
    protected garteto.anim.ToggleButton removeButton;
    protected garteto.anim.GlowSprite removeButtonBackground;
    public garteto.anim.ExternalBatchImage backgroundImage;
    protected garteto.ui.ButtonActor settingsButton;
    protected garteto.ui.ButtonActor shopButton;
    protected garteto.ui.SelectableButton touchPad;
    protected garteto.ui.SelectableButton zoomPad;
    protected garteto.ui.ButtonActor exitButton;
    protected garteto.ui.ButtonActor almanacButton;
    protected garteto.anim.GlowSprite almanacBackground;
    protected garteto.ui.ButtonActor achievementButton;
    protected garteto.anim.GlowSprite achievementBackground;
    protected garteto.ui.ButtonActor menuButton;
    protected garteto.actors.LabelActor titleLabel;
    protected garteto.ui.ButtonActor soundButton;
    private garteto.scene.Group almanacGroup;
    private garteto.scene.Group achievementGroup;
    public LevelStage levelStage;
    private garteto.anim.ItemBubble selectedPiece;
    protected garteto.anim.ItemBubble heldPiece;
    protected garteto.anim.ItemBubble droppedPiece;
    protected garteto.actors.ImageActor progressPanel;
    protected boolean dragging = false;
    protected boolean paused = false;
    public garteto.au.BaseScreen screen;
    private garteto.actors.LabelActor pearlLabel;
    private garteto.actors.ImageActor pearlImage;
    private garteto.actors.ImageActor pearlFrame;
    protected com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion bubbleRegion;
    protected com.badlogic.gdx.math.Vector2 touchPoint = new com.badlogic.gdx.math.Vector2();
    /**
     * Total set by setProgress and the value passed to updateProgressLabel; the label shows 100
     * minus the percentage that current is of max.
     */
    protected float maxProgress = 0;
    protected float currentProgress = 0;
    protected int coverWidth = 0;
    /**
     * Raw list; update casts each entry to Updatable and dispose casts each to PeriodicTimer, so
     * an added entry is used as both.
     */
    private java.util.ArrayList updatables = new java.util.ArrayList();
    /**
     * Seconds counted only while an ad is shown, reset to 0 each time it passes autosaveInterval
     * (10 s).
     */
    private float elapsedTime = 0;
    private float autosaveInterval = 10.0f;
    protected java.util.List removedEntries = new java.util.ArrayList();
    protected java.util.List removedAttackers = new java.util.ArrayList();
    public float zoomStep = .1f;
    public float zoom = 1;
    public float zoomMin = 0;
    protected int lives = 0;
    /**
     * The four multipliers start at 1.0, a neutral factor, and are read through the getters at the
     * end of the class.
     */
    protected float speedMultiplier = 1.0f;
    protected float damageMultiplier = 1.0f;
    protected float rangeMultiplier = 1.0f;
    protected float goldMultiplier = 1.0f;
    
    public BaseLevelScreen( float width, float height, boolean wrap, garteto.au.BaseScreen screen ) {
        super( width, height, wrap );
        // Routes touch and key input to this stage; whichever screen was constructed last receives
        // input.
        com.badlogic.gdx.Gdx.input.setInputProcessor( this );
        this.screen = screen;
    }
    
    public List getRemovedEntries() {
        return this.removedEntries;
    }
    
    public List getRemovedAttackers() {
        return this.removedAttackers;
    }
    
    /**
     * Установка held bubble
     */
    public void setHeldPiece( garteto.anim.ItemBubble bubble ) {
        // A null bubble also clears dragging, so releasing the held piece ends any drag in
        // progress.
        if ( bubble == null ) {
            dragging = false;
            heldPiece = null;
        }
        else {
            // Stores what copy() returns rather than the bubble that was passed in.
            heldPiece = bubble.copy();
        }
    }
    
    /**
     * Установка selected bubble
     */
    public void setSelectedPiece( garteto.anim.ItemBubble bubble ) {
        // Same as setHeldPiece, but the dragging flag is left unchanged.
        if ( bubble == null ) {
            selectedPiece = null;
        }
        else {
            selectedPiece = bubble.copy();
        }
    }
    
    public void setPaused( boolean paused ) {
        // Only stores the flag; nothing in this class reads it.
        this.paused = paused;
    }
    
    /**
     * Кнопка альманаха
     */
    public void buildAlmanacButton( boolean anchor ) {
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = screen.game.gameContext.assets.getCommonAtlas();
        // The group is added to the stage first, and the background and button both go into it, so
        // moving the group moves both.
        this.almanacGroup = new garteto.scene.Group();
        this.addActor( almanacGroup );
        // фон
        almanacBackground = new garteto.anim.GlowSprite( "", atlas.findRegion( "almanacBtnBg" ) );
        garteto.utils.LayoutUtils.positionInSlot( this.almanacBackground, atlas.findRegion( "almanacBtnBg" ), 0 );
        this.almanacBackground.setGlow( false );
        // The background is drawn without glow at 40% opacity, behind the button.
        this.almanacBackground.color.a = 0.4f;
        this.almanacGroup.addActor( this.almanacBackground );
        // сама кнопка
        this.almanacButton = new garteto.ui.ButtonActor( "freeBtn", atlas.findRegion( "almanacBtn" ), atlas.findRegion(
                "almanacBtnPressed" ) );
        garteto.utils.LayoutUtils.positionInSlot( this.almanacButton, atlas.findRegion( "almanacBtn" ), 0 );
        // The group takes the background's size; buildAchievementButton reads this width to place
        // its own group beside it.
        this.almanacGroup.width = almanacBackground.width;
        this.almanacGroup.height = almanacBackground.height;
        // группа - на нижнюю панель
        if ( !anchor ) {
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = atlas.findRegion( "almanacBtnBg" );
            // Cancels the packed region's trimmed left margin (offsetX) and adds a 10 px gap, so
            // the visible art sits 10 px from the left edge.
            almanacGroup.x = -region.offsetX + 10;
            // The top trim is originalHeight - packedHeight - offsetY; for example 100 - 80 - 5
            // gives 15, so y = -15 + 10 = -5.
            almanacGroup.y = -( region.originalHeight - region.packedHeight - region.offsetY ) + 10;
        }
        this.almanacButton.listener = new AlmanacButtonListener( this );
        this.almanacGroup.addActor( almanacButton );
    }
    
    /**
     * Достижения
     */
    public void buildAchievementButton( boolean anchor ) {
        // Stays 0 when the group is anchored or when no almanac group has been built.
        float offset = 0;
        this.achievementGroup = new garteto.scene.Group();
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = screen.game.gameContext.assets.getCommonAtlas();
        this.addActor( achievementGroup );
        this.achievementBackground = new garteto.anim.GlowSprite( "", atlas.findRegion( "achivBg" ) );
        garteto.utils.LayoutUtils.positionInSlot( this.achievementBackground,
                screen.game.gameContext.assets.getCommonAtlas().findRegion( "achivBg" ),
                0 );
        this.achievementBackground.setGlow( false );
        this.achievementBackground.color.a = 0.4f;
        this.achievementGroup.addActor( this.achievementBackground );
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = screen.game.gameContext.assets.getCommonAtlas().findRegion( "achivBtn" );
        // The filter is set on the whole texture behind the region, so every region packed into
        // that texture is drawn with linear filtering.
        region.getTexture().setFilter( com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear );
        this.achievementButton = new garteto.ui.ButtonActor(
                "freeBtn",
                           region,
                screen.game.gameContext.assets.getCommonAtlas().findRegion( "achivBtnPressed" ) );
        garteto.utils.LayoutUtils.positionInSlot( this.achievementButton, region, 0 );
        this.achievementGroup.width = achievementBackground.width;
        this.achievementGroup.height = achievementBackground.height;
        if ( !anchor ) {
            if ( almanacGroup != null ) {
                // For example, an almanac group 120 px wide gives an offset of 130, leaving a 10
                // px gap between the two groups.
                offset = almanacGroup.width + 10;
            }
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion backgroundRegion = atlas.findRegion( "achivBg" );
            achievementGroup.x = offset + ( -backgroundRegion.offsetX + 10 );
            achievementGroup.y = -( backgroundRegion.originalHeight - backgroundRegion.packedHeight - backgroundRegion.offsetY ) + 10;
        }
        this.achievementButton.listener = new AchievementButtonListener( this );
        this.achievementGroup.addActor( achievementButton );
        // Visibility is decided once, at build time; it stays hidden until the game reports tier
        // three unlocked.
        this.achievementGroup.visible = screen.game.isTierThreeUnlocked();
    }
    
    /**
     * Empty hook for subclasses that show a score.
     */
    public void onScoreChanged( int i ) {}
    
    public int getCoverWidth() {
        return this.coverWidth;
    }
    
    public com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion getBubbleRegion() {
        return this.bubbleRegion;
    }
    
    public garteto.actors.ImageActor getPearlImage() {
        return this.pearlImage;
    }
    
    public void showPearls( int i ) {
        // Needs setPearlLabel to have been called first, because pearlLabel is only assigned
        // there.
        this.pearlLabel.setText( String.valueOf( i ) );
    }
    
    /**
     * Empty hook for subclasses.
     */
    public void onPearlsChanged() {}
    
    /**
     * Кнопка удаления защитников
     */
    public garteto.anim.ToggleButton getRemoveButton() {
        return this.removeButton;
    }
    
    /**
     * Добавление обновляемого актора
     * 
     * @param updatable
     */
    public void addUpdatable( garteto.utils.Updatable updatable ) {
        // Updatables are ticked in insertion order on every update call.
        this.updatables.add( updatable );
    }

    /** An actor handed here (tutorial bubble, message popup, coin counter, pearl) joins the stage. */
    public void addUpdatable( garteto.scene.Actor actor ) {
        addActor( actor );
    }
    
    @Override
    public void update( float delta ) {
        if ( this.updatables != null ) {
            // Runs before super.update, so timers and other updatables act before the stage's
            // actors move in the same frame.
            for ( int i = 0; i < updatables.size(); i++ ) {
                ( (garteto.utils.Updatable)updatables.get( i ) ).update( delta );
            }
        }
        if ( this.screen.game.activity.isAdShown() ) {
            // The check happens before delta is added. From 9.8 s with 0.5 s frames, time reaches
            // 10.3, the next frame resets it to 0, and that frame's 0.5 is then added.
            if ( this.elapsedTime > this.autosaveInterval ) {
                this.elapsedTime = 0;
                // Fires at most once per interval and only while isAdShown stays true; otherwise
                // time is not counted.
                this.screen.game.activity.setAdState( false , true );
            }
            this.elapsedTime += delta;
        }
        super.update( delta );
    }
    
    @Override
    public void dispose() {
        // Views release their own textures, music and tweens in pause().
        pause();
        // clear timer;
        for ( int i = 0; i < updatables.size(); i++ ) {
            ( (garteto.utils.PeriodicTimer)updatables.get( i ) ).dispose();
        }
        // Emptying the list means a repeated dispose finds no timers to dispose again.
        updatables.clear();
        screen.game.ticker.reset();
        // Stage cleanup runs last, after pause and the timers.
        super.dispose();
    }
    
    public void setProgress( float time ) {
        // Sets the total and shows the label for that same value; time equal to maxProgress shows
        // 0%.
        this.maxProgress = time;
        this.updateProgressLabel( time );
    }
    
    public void updateProgressLabel( float time ) {
        this.currentProgress = time;
        if ( progressLabel != null ) {
            // Example: maxProgress 60 and time 15 give 100 - (int)25 = 75, so "75%". The int cast
            // truncates toward zero.
            String text = new StringBuilder().append( 100 - (int)( 100 * time / this.maxProgress ) ).append( "%" ).toString();
            this.progressLabel.setText( text );
            this.progressLabel.alignment = 2;
        }
    }
    
    public float getCurrentProgress() {
        return this.currentProgress;
    }
    
    public float getMaxProgress() {
        return this.maxProgress;
    }
    
    /**
     * Рамка счётчика жемчуга
     * 
     * @param pearlFrame
     */
    public void setPearlFrame( garteto.actors.ImageActor pearlFrame ) {
        this.pearlFrame = pearlFrame;
    }
    
    public garteto.actors.ImageActor getPearlFrame() {
        return this.pearlFrame;
    }
    
    /**
     * Установка значка жемчуга
     * 
     * @param panel
     */
    public void setPearlImage( garteto.actors.ImageActor panel ) {
        this.pearlImage = panel;
    }
    
    /**
     * Установка надписи счётчика жемчуга
     * 
     * @param label
     */
    public void setPearlLabel( garteto.actors.LabelActor label ) {
        this.pearlLabel = label;
    }
    
    public garteto.actors.LabelActor getPearlLabel() {
        return this.pearlLabel;
    }
    
    /**
     * Добавление ячейки для купленного предмета.
     */
    public void addSlot( garteto.model.BaseItem item ) {}
    
    public garteto.anim.ItemBubble getSelectedPiece() {
        return this.selectedPiece;
    }
    
    public garteto.ui.CoinCounter getCoinCounter() {
        return coinCounter;
    }
    
    /**
     * Passes the anchor id to setAnchor on the coin counter. Nothing happens when there is no
     * counter.
     */
    public void setCoinAnchor( int anchorId ) {
        if ( this.coinCounter != null ) {
            // Without a counter the anchor id is dropped.
            this.coinCounter.setAnchor( anchorId );
        }
    }
    
    /**
     * Adds coins through the coin counter.
     */
    public boolean collectCoins( int count, com.badlogic.gdx.math.Vector2 origin, float delay ) {
        // Coins go to addCoins. Without a counter nothing is added.
        if ( coinCounter != null ) return this.coinCounter.addCoins( count, origin, delay );
        // False also means no coins were added because there is no counter.
        return false;
    }
    
    public boolean addPearls( int amount, com.badlogic.gdx.math.Vector2 point, float delay ) {
        // Base screens add no pearls; GameScreen overrides this.
        return false;
    }
    
    /**
     * Projectile speed in px per second: one stage width a second, so thrown axes, shells and
     * torpedoes cross the board in the same time on every screen size.
     */
    public float getSpeed() {
        return getWidth();
    }
    
    /**
     * Модификатор скорости
     * 
     * @return скорость
     */
    public float getSpeedMultiplier() {
        return speedMultiplier;
    }
    
    /**
     * Модификатор урона
     * 
     * @return урон
     */
    public float getDamageMultiplier() {
        return damageMultiplier;
    }
    
    /**
     * Модификатор дальности поражения
     * 
     * @return дальность выстрела
     */
    public float getRangeMultiplier() {
        return rangeMultiplier;
    }
    
    /**
     * Модификатор получения монет
     * 
     * @return золото
     */
    public float getGoldMultiplier() {
        return goldMultiplier;
    }
}
