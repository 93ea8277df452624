package garteto.editor;

import garteto.tween.Action;
import garteto.data.ProgressData;
import garteto.model2.Tag;
import garteto.anim.ExternalBatchImage;
import garteto.anim.LevelPicker;
import garteto.util.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.easing.AccelerateInterpolation;
import garteto.graphics.TextureFilter;
import garteto.graphics.GlTexture;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.ui.ButtonActor;
import garteto.ui.LabelActor;
import garteto.ui.CoinCounter;
import garteto.au.SlideScreen;

/**
 * Grid of level pickers, five per row. Reversed mode builds the current tier's retry grid;
 * otherwise it builds the current level's grid.
 */
public class LevelSelectScreen extends BaseLevelScreen
{
    Tag level;
    private LabelActor levelTitle;
    ProgressData progress;
    
    public LevelSelectScreen(final int screenWidth, final int screenHeight, final boolean animate, final SlideScreen slideScreen) {
        super(screenWidth, screenHeight, animate, slideScreen);
        // This progress is a fresh ProgressData, while the builders read the game's progress.
        this.progress = new ProgressData();
        if (this.game.editor.isReversed()) {
            this.buildRetryLevel();
        }
        else {
            this.buildNewLevel();
        }
        this.game.editor.activity.refresh();
        this.inputController = new CoinCounter(this);
        this.setPointers(3);
    }
    
    /**
     * Every picker uses the quick style, and picker i is locked when the stats stars for i do not
     * exceed the x of tiersById entry i.
     */
    public void buildRetryLevel() {
        final int tier = this.game.editor.gameContext.progress.getCurrentTier();
        final com.badlogic.gdx.graphics.g2d.q levelAtlas = this.game.editor.gameContext.assets.getLevelAtlas();
        final GlTexture levelBackground = this.game.editor.gameContext.assets.getLevelBackground(tier);
        final ExternalBatchImage externalBatchImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.x(levelBackground, 0, 0, GameConfig.tempSize[1], GameConfig.tempSize[0]));
        externalBatchImage.enableExternalBatch();
        this.addActor((Actor)externalBatchImage);
        externalBatchImage.color.set(0.5f, 0.5f, 0.5f, 1.0f);
        this.level = (Tag)this.game.editor.gameContext.config.levels.cache.get(tier);
        this.levelTitle = new LabelActor("", this.game.editor.gameContext.assets.getFont(), this.level.label);
        this.addActor((Actor)this.levelTitle);
        final int levelCount = ((Tag)this.game.editor.gameContext.config.levels.cache.get(tier)).x;
        final Group group = new Group();
        this.addActor(group);
        float rowStep = 0.0f;
        // five pickers per row
        int row = levelCount / 5;
        // The row index counts down from the top. For example, 12 levels give row 2 with rowCount
        // 3, and 10 levels give row 1 with rowCount 2, so a full last row adds no empty row.
        if (levelCount % 5 == 0) {
            --row;
        }
        final int rowCount = 1 + row;
        int column = 0;
        float columnStep = 0.0f;
        for (int i = 1; i <= levelCount; ++i) {
            final String style = LevelPicker.pickerStyle;
            final LevelPicker picker = new LevelPicker(i, this.game, LevelPicker.quickPickerStyle, tier);
            columnStep = picker.width + 80;
            rowStep = 80 + picker.height;
            // After five pickers the column wraps to 0 and the row moves down by one.
            if (column == 5) {
                --row;
                column = 0;
            }
            // Pickers start transparent and fade in after one second, while sliding to their cell
            // with a random duration.
            picker.color.alpha = 0.0f;
            Action.create(picker, 4, 0.6f).setDelay(1.0f).start(this.game.editor.ticker);
            ((Action)Action.create(picker, 1, com.badlogic.gdx.math.b.a(0.5f, 0.8f)).setDuration(com.badlogic.gdx.math.b.a(0.1f, 0.4f))).moveTo(column * (picker.width + 80), row * (picker.height + 80)).setInterpolation(AccelerateInterpolation.DEFAULT).start(this.game.editor.ticker);
            // The start position is screen-centred, with y scaled by row, so higher rows start
            // higher before the tween moves them into their cell.
            picker.x = this.width / 2.0f - picker.width / 2.0f;
            picker.y = (this.height / 2.0f - picker.height / 2.0f) * row;
            ++column;
            picker.pickListener = new LevelTapListener(this);
            group.addActor(picker);
            if (this.game.editor.gameContext.progress.stats.getStars(i) <= ((Tag)this.game.editor.gameContext.config.levels.tiersById.get(i)).x) {
                picker.lock();
            }
        }
        // The width fits at most five columns minus the trailing gap. For example, 3 pickers of
        // width 100 give 3 * 180 - 80 = 460.
        group.width = Math.min(levelCount, 5) * columnStep - 80;
        group.height = rowCount * rowStep - 80;
        group.x = this.width / 2.0f - group.width / 2.0f;
        group.y = this.height / 2.0f - group.height / 2.0f;
        this.levelTitle.x = this.width / 2.0f - this.levelTitle.width / 2.0f;
        this.levelTitle.y = group.x + group.height + 240;
        levelAtlas.a("addLevelBtn");
        final com.badlogic.gdx.graphics.g2d.s region = this.game.editor.gameContext.assets.getUiAtlas().a("shopBtn");
        region.h().a(TextureFilter.Linear, TextureFilter.Linear);
        final ButtonActor shopButton = new ButtonActor("shopBtn", region, this.game.editor.gameContext.assets.getUiAtlas().a("shopBtnPressed"));
        LayoutUtils.positionInSlotWithOffset(shopButton, region, 0.0f, -0.1f);
        shopButton.listener = new LevelShopListener(this);
        shopButton.enabled = this.game.editor.canUseSocial();
        shopButton.checked = this.game.editor.canUseSocial();
        this.addActor(shopButton);
        this.buildAlmanacButton(false);
        this.buildAchievementButton(false);
    }
    
    /**
     * Pickers past the current level's star count get the locked style.
     */
    public void buildNewLevel() {
        final com.badlogic.gdx.graphics.g2d.q levelAtlas = this.game.editor.gameContext.assets.getLevelAtlas();
        final GlTexture levelBackground = this.game.editor.gameContext.assets.getLevelBackground(this.game.editor.gameContext.progress.getCurrentLevel());
        final ExternalBatchImage externalBatchImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.x(levelBackground, 0, 0, GameConfig.tempSize[1], GameConfig.tempSize[0]));
        externalBatchImage.enableExternalBatch();
        this.addActor((Actor)externalBatchImage);
        final int currentLevel = this.game.editor.gameContext.progress.getCurrentLevel();
        this.level = (Tag)this.game.editor.gameContext.config.levels.tiersById.get(currentLevel);
        this.levelTitle = new LabelActor("", this.game.editor.gameContext.assets.getFont(), this.level.label);
        this.addActor((Actor)this.levelTitle);
        final int levelCount = ((Tag)this.game.editor.gameContext.config.levels.tiersById.get(currentLevel)).x;
        int unlockedLevels = this.game.editor.gameContext.progress.stats.getStars(currentLevel);
        // With zero stars, the first picker still stays open.
        if (unlockedLevels == 0) {
            unlockedLevels = 1;
        }
        final Group group = new Group();
        this.addActor(group);
        // five pickers per row
        int row = levelCount / 5;
        if (levelCount % 5 == 0) {
            --row;
        }
        final int rowCount = 1 + row;
        float rowStep = 0.0f;
        int column = 0;
        float columnStep = 0.0f;
        for (int i = 1; i <= levelCount; ++i) {
            String style = LevelPicker.pickerStyle;
            if (i > unlockedLevels) {
                style = LevelPicker.lockedPickerStyle;
            }
            final LevelPicker picker = new LevelPicker(i, this.game, style, -1);
            columnStep = picker.width + 20;
            rowStep = 20 + picker.height;
            if (column == 5) {
                column = 0;
                --row;
            }
            picker.color.alpha = 0.0f;
            Action.create(picker, 4, 0.6f).setDelay(1.0f).start(this.game.editor.ticker);
            ((Action)Action.create(picker, 1, com.badlogic.gdx.math.b.a(0.5f, 0.8f)).setDuration(com.badlogic.gdx.math.b.a(0.1f, 0.4f))).moveTo(column * (picker.width + 20), row * (picker.height + 20)).setInterpolation(AccelerateInterpolation.DEFAULT).start(this.game.editor.ticker);
            picker.x = this.width / 2.0f - picker.width / 2.0f;
            picker.y = (this.height / 2.0f - picker.height / 2.0f) * row;
            ++column;
            picker.pickListener = new LevelClickListener(this);
            group.addActor(picker);
        }
        // The width always assumes five columns. For example, picker width 100 gives 5 * 120 - 20
        // = 580 even for fewer levels.
        group.width = 5 * columnStep - 20;
        group.height = rowStep * rowCount - 20;
        group.x = this.width / 2.0f - group.width / 2.0f;
        group.y = this.height / 2.0f - group.height / 2.0f;
        final com.badlogic.gdx.graphics.g2d.s region = levelAtlas.a("addLevelBtn");
        this.levelTitle.x = this.width / 2.0f - this.levelTitle.width / 2.0f;
        this.levelTitle.y = group.x + group.height + 70.0f;
        this.menuButton = new ButtonActor("freeBtn", region, levelAtlas.a("addLevelBtnPressed"));
        LayoutUtils.positionInSlot(this.menuButton, region, 0.0f);
        // The free button's click does nothing.
        this.menuButton.listener = new NoOpButtonListener(this);
        final com.badlogic.gdx.graphics.g2d.s region2 = this.game.editor.gameContext.assets.getUiAtlas().a("shopBtn");
        region2.h().a(TextureFilter.Linear, TextureFilter.Linear);
        final ButtonActor shopButton = new ButtonActor("shopBtn", region2, this.game.editor.gameContext.assets.getUiAtlas().a("shopBtnPressed"));
        LayoutUtils.positionInSlotWithOffset(shopButton, region2, 0.0f, -0.1f);
        shopButton.listener = new FreeShopListener(this);
        shopButton.enabled = this.game.editor.canUseSocial();
        shopButton.checked = this.game.editor.canUseSocial();
        this.addActor(shopButton);
        this.buildAlmanacButton(false);
        this.buildAchievementButton(false);
    }
    
    @Override
    public void pause() {
        super.pause();
    }
}
