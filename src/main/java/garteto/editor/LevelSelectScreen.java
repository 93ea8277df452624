/*
 * Builds a level-select screen whose content depends on whether the game is in quick-play mode,
 * chosen once in the constructor. Either builder adds a background image, a title showing the
 * pack's name, and a Group of LevelPicker actors that fade and tween into their grid cells. It
 * then adds a shop button and the almanac and achievement buttons. The two modes use different
 * listeners: quick-play pickers use LevelTapListener and the shop uses LevelShopListener, while
 * normal pickers use LevelClickListener and the shop uses FreeShopListener. The fields pack and
 * packTitle are filled by whichever builder runs, and the builder reads them back to position the
 * title.
 */
package garteto.editor;

import garteto.tween.Action;
import garteto.ads.GamePreferences;
import garteto.model.Tag;
import garteto.anim.ExternalBatchImage;
import garteto.anim.LevelPicker;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.easing.AccelerateInterpolation;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture;
import garteto.scene.Group;
import garteto.ui.ButtonActor;
import garteto.actors.LabelActor;
import garteto.ui.CoinCounter;
import garteto.au.LevelSelectHost;

/**
 * Grid of level pickers, five per row. Quick-play mode builds the current tier's retry grid;
 * otherwise it builds the current level's grid.
 */
public class LevelSelectScreen extends BaseLevelScreen
{
    /**
     * The Tag of the current pack. In quick play it comes from quickPlayPacksById, otherwise from
     * packsById; its name becomes the title text.
     */
    Tag pack;
    private LabelActor packTitle;
    GamePreferences progress;
    
    /**
     * Builds the grid first, then hides the ad and creates the coin counter, so the counter is set
     * up after the grid's actors have been added.
     */
    public LevelSelectScreen(final int screenWidth, final int screenHeight, final boolean animate, final LevelSelectHost host) {
        super(screenWidth, screenHeight, animate, host);
        // This progress is a fresh GamePreferences, while the builders read the game's progress.
        this.progress = new GamePreferences(this.screen.game.activity);
        if (this.screen.game.isQuickPlay()) {
            this.buildQuickPlayGrid();
        }
        else {
            this.buildLevelGrid();
        }
        this.screen.game.activity.hideAdOnUiThread();
        this.coinCounter = new CoinCounter(this);
        this.setCoinAnchor(3);
    }
    
    /**
     * Every picker uses the quick style, and picker i is locked when the stats stars for i do not
     * exceed the maxLevel of packsById entry i.
     */
    public void buildQuickPlayGrid() {
        // The current pack number is used three ways: as the key into quickPlayPacksById, to
        // choose the background texture, and as the last argument to each LevelPicker.
        final int tier = this.screen.game.gameContext.settings.getCurrentPack();
        final com.badlogic.gdx.graphics.g2d.TextureAtlas levelAtlas = this.screen.game.gameContext.assets.getLevelAtlas();
        final Texture levelBackground = this.screen.game.gameContext.assets.getLevelBackground(tier);
        // The region starts at the texture origin, with width GameConfig.screenSize[1] and height
        // GameConfig.screenSize[0].
        final ExternalBatchImage externalBatchImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.TextureRegion(levelBackground, 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
        externalBatchImage.enableExternalBatch();
        this.addActor(externalBatchImage);
        // Only the quick-play background is drawn at half brightness; buildLevelGrid leaves the
        // colour unchanged.
        externalBatchImage.color.set(0.5f, 0.5f, 0.5f, 1.0f);
        this.pack = (Tag)this.screen.game.gameContext.creatures.config.quickPlayPacksById.get(tier);
        this.packTitle = new LabelActor("", this.screen.game.gameContext.assets.getFont(), this.pack.name);
        this.addActor(this.packTitle);
        final int levelCount = ((Tag)this.screen.game.gameContext.creatures.config.quickPlayPacksById.get(tier)).maxLevel;
        final Group group = new Group();
        this.addActor(group);
        float rowStep = 0.0f;
        // five pickers per row
        int row = levelCount / 5;
        // Example: 12 levels gives row 12 / 5 = 2, and since 12 % 5 is not 0, rowCount is 3. With
        // 10 levels, 10 % 5 == 0 lowers row to 1, so rowCount is 2. row starts at the first row's
        // index and counts down to 0.
        if (levelCount % 5 == 0) {
            --row;
        }
        final int rowCount = 1 + row;
        int column = 0;
        float columnStep = 0.0f;
        for (int i = 1; i <= levelCount; ++i) {
            final String style = LevelPicker.pickerStyle;
            // Every quick picker gets quickPickerStyle and the current pack number, whatever its
            // lock state.
            final LevelPicker picker = new LevelPicker(i, this.screen, LevelPicker.quickPickerStyle, tier);
            // The step is recomputed from each picker's size, so the last picker's size determines
            // the group size computed after the loop. The gap is 80 units.
            columnStep = picker.width + 80;
            rowStep = 80 + picker.height;
            // The sixth picker wraps to column 0 one row lower. With 10 levels, pickers 1–5 sit in
            // row 1 and pickers 6–10 in row 0.
            if (column == 5) {
                --row;
                column = 0;
            }
            // Pickers start transparent and fade in over 0.6 s, while sliding to their cell
            // with a random duration.
            picker.color.a = 0.0f;
            Action.to(picker, 4, 0.6f).target(1.0f).start(this.screen.game.ticker);
            // The target is the picker's cell inside the group. Example: 100×100 pickers, level 7
            // of 10, gives column 1 and row 0, so the target is (180, 0).
            Action.to(picker, 1, com.badlogic.gdx.math.MathUtils.random(0.5f, 0.8f)).delay(com.badlogic.gdx.math.MathUtils.random(0.1f, 0.4f)).target(column * (picker.width + 80), row * (picker.height + 80)).ease(AccelerateInterpolation.DEFAULT).start(this.screen.game.ticker);
            // This is only the starting point; the tween above moves the picker from here to its
            // cell.
            picker.x = this.width / 2.0f - picker.width / 2.0f;
            picker.y = (this.height / 2.0f - picker.height / 2.0f) * row;
            ++column;
            // Quick-play picks go to LevelTapListener.
            picker.pickListener = new LevelTapListener(this);
            group.addActor(picker);
            // The check passes i as the key to both getProgress and packsById.
            if (this.screen.game.gameContext.settings.preferences.getProgress(i) <= ((Tag)this.screen.game.gameContext.creatures.config.packsById.get(i)).maxLevel) {
                picker.lock();
            }
        }
        // The width counts at most five columns minus one trailing gap. Example: 3 levels of width
        // 100 gives 3 × 180 − 80 = 460, which is three pickers and two gaps.
        group.width = Math.min(levelCount, 5) * columnStep - 80;
        group.height = rowCount * rowStep - 80;
        group.x = this.width / 2.0f - group.width / 2.0f;
        group.y = this.height / 2.0f - group.height / 2.0f;
        this.packTitle.x = this.width / 2.0f - this.packTitle.width / 2.0f;
        // The title sits 70 units above the top edge of the centred group.
        this.packTitle.y = group.y + group.height + 70;
        levelAtlas.findRegion("addLevelBtn");
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = this.screen.game.gameContext.assets.getAtlas().findRegion("shopBtn");
        // Setting the filter through getTexture() changes the whole atlas texture that holds the
        // region, not just this button.
        region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final ButtonActor shopButton = new ButtonActor("shopBtn", region, this.screen.game.gameContext.assets.getAtlas().findRegion("shopBtnPressed"));
        LayoutUtils.positionInSlotWithOffset(shopButton, region, 0.0f, -0.1f);
        shopButton.listener = new LevelShopListener(this);
        // Both enabled and checked follow canUseSocial.
        shopButton.enabled = this.screen.game.canUseSocial();
        shopButton.checked = this.screen.game.canUseSocial();
        this.addActor(shopButton);
        this.buildAlmanacButton(false);
        this.buildAchievementButton(false);
    }
    
    /**
     * Unlike the quick grid, this builder marks locked levels through the picker style instead of
     * calling lock(). It uses 20-unit gaps and passes -1 instead of a pack number.
     */
    public void buildLevelGrid() {
        final com.badlogic.gdx.graphics.g2d.TextureAtlas levelAtlas = this.screen.game.gameContext.assets.getLevelAtlas();
        final Texture levelBackground = this.screen.game.gameContext.assets.getLevelBackground(this.screen.game.gameContext.settings.getCurrentPack());
        final ExternalBatchImage externalBatchImage = new ExternalBatchImage("BG", new com.badlogic.gdx.graphics.g2d.TextureRegion(levelBackground, 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
        externalBatchImage.enableExternalBatch();
        this.addActor(externalBatchImage);
        final int currentPack = this.screen.game.gameContext.settings.getCurrentPack();
        this.pack = (Tag)this.screen.game.gameContext.creatures.config.packsById.get(currentPack);
        this.packTitle = new LabelActor("", this.screen.game.gameContext.assets.getFont(), this.pack.name);
        this.addActor(this.packTitle);
        final int levelCount = ((Tag)this.screen.game.gameContext.creatures.config.packsById.get(currentPack)).maxLevel;
        // A stored progress of 0 counts as 1, so level 1 always uses the normal style. Example:
        // progress 4 with 10 levels gives levels 1–4 pickerStyle and 5–10 lockedPickerStyle.
        int unlockedLevels = this.screen.game.gameContext.settings.preferences.getProgress(currentPack);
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
            final LevelPicker picker = new LevelPicker(i, this.screen, style, -1);
            // Spacing here is 20 units, compared with 80 in the quick grid.
            columnStep = picker.width + 20;
            rowStep = 20 + picker.height;
            if (column == 5) {
                column = 0;
                --row;
            }
            picker.color.a = 0.0f;
            Action.to(picker, 4, 0.6f).target(1.0f).start(this.screen.game.ticker);
            Action.to(picker, 1, com.badlogic.gdx.math.MathUtils.random(0.5f, 0.8f)).delay(com.badlogic.gdx.math.MathUtils.random(0.1f, 0.4f)).target(column * (picker.width + 20), row * (picker.height + 20)).ease(AccelerateInterpolation.DEFAULT).start(this.screen.game.ticker);
            picker.x = this.width / 2.0f - picker.width / 2.0f;
            picker.y = (this.height / 2.0f - picker.height / 2.0f) * row;
            ++column;
            // Normal picks go to LevelClickListener.
            picker.pickListener = new LevelClickListener(this);
            group.addActor(picker);
        }
        // The width always spans five columns. Example: 3 levels of width 100 still gives 5 × 120
        // − 20 = 580, and the group is centred on that width.
        group.width = 5 * columnStep - 20;
        group.height = rowStep * rowCount - 20;
        group.x = this.width / 2.0f - group.width / 2.0f;
        group.y = this.height / 2.0f - group.height / 2.0f;
        // This region also serves as the menu button's normal image below.
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = levelAtlas.findRegion("addLevelBtn");
        this.packTitle.x = this.width / 2.0f - this.packTitle.width / 2.0f;
        this.packTitle.y = group.y + group.height + 70.0f;
        // The menu button gets a NoOpButtonListener, so clicking it has no effect.
        this.menuButton = new ButtonActor("freeBtn", region, levelAtlas.findRegion("addLevelBtnPressed"));
        LayoutUtils.positionInSlot(this.menuButton, region, 0.0f);
        this.menuButton.listener = new NoOpButtonListener(this);
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region2 = this.screen.game.gameContext.assets.getAtlas().findRegion("shopBtn");
        region2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final ButtonActor shopButton = new ButtonActor("shopBtn", region2, this.screen.game.gameContext.assets.getAtlas().findRegion("shopBtnPressed"));
        LayoutUtils.positionInSlotWithOffset(shopButton, region2, 0.0f, -0.1f);
        // The normal grid's shop button goes through FreeShopListener.
        shopButton.listener = new FreeShopListener(this);
        shopButton.enabled = this.screen.game.canUseSocial();
        shopButton.checked = this.screen.game.canUseSocial();
        this.addActor(shopButton);
        this.buildAlmanacButton(false);
        this.buildAchievementButton(false);
    }
    
    @Override
    public void pause() {
        super.pause();
    }
}
