package garteto.editor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Vector;

import garteto.ability.SegmentedEnemy;
import garteto.anim.ExternalBatchImage;
import garteto.model2.Palette;
import garteto.model2.Transform;
import garteto.ui.ButtonActor;
import garteto.actors.LabelActor;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.ui.SelectableButton;

public class WaveEditorScreen extends BaseLevelScreen
{
    public ButtonActor newWaveButton, uploadButton, uploadCreatureButton, editWaveButton, saveButton;
    public SelectableButton zoomInButton, zoomOutButton;
    public LabelActor zoomLabel;

    /**
     * Both selection lists start empty. SaveWaveListener reads them and replaces them.
     */
    public WaveEditorScreen(float f, float f1, boolean flag, garteto.au.WaveEditorHost fadescreen)
    {
        super(f, f1, flag, fadescreen);
        removedAttackers = new ArrayList();
        removedEntries = new ArrayList();
        buildLayout();
        screen.game.activity.hideAdOnUiThread();
    }

    public void buildLayout()
    {
        // The background is built from the current level's texture, sized from GameConfig.screenSize
        // index 1 and index 0.
        backgroundImage = new ExternalBatchImage("BG", new TextureRegion(screen.game.gameContext.assets.getLevelBackground(screen.game.gameContext.settings.getCurrentPack()), 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
        addActor((garteto.scene.Actor) backgroundImage);
        levelStage = new BattleStage(screen.game.gameContext.assets.getAtlas(), this);
        ((BattleStage)levelStage).createDelimiters();
        addActor(levelStage);
        AtlasRegion gdxregion = screen.game.gameContext.assets.getAtlas().findRegion("newWaveBtn");
        newWaveButton = new ButtonActor("newWave", gdxregion, screen.game.gameContext.assets.getAtlas().findRegion("newWaveBtnPressed"));
        LayoutUtils.positionInSlot(newWaveButton, gdxregion, 0.0F);
        addActor(newWaveButton);
        newWaveButton.listener = new NewWaveListener(this);
        AtlasRegion gdxregion1 = screen.game.gameContext.assets.getAtlas().findRegion("plusBtn");
        zoomInButton = new SelectableButton("zoomInBtn", gdxregion1, screen.game.gameContext.assets.getAtlas().findRegion("plusBtnPressed"), screen);
        zoomInButton.setSound(screen.game.gameContext.assets.getClickSound(), 0.7F);
        LayoutUtils.positionInSlot(zoomInButton, gdxregion1, 0.0F);
        zoomInButton.listener = new ZoomInListener(this);
        addActor(zoomInButton);
        AtlasRegion gdxregion2 = screen.game.gameContext.assets.getAtlas().findRegion("minusBtn");
        zoomOutButton = new SelectableButton("minusBtn", gdxregion2, screen.game.gameContext.assets.getAtlas().findRegion("minusBtnPressed"), screen);
        zoomOutButton.setSound(screen.game.gameContext.assets.getClickSound(), 0.7F);
        LayoutUtils.positionInSlot(zoomOutButton, gdxregion2, 0.0F);
        zoomOutButton.listener = new ZoomOutListener(this);
        addActor(zoomOutButton);
        AtlasRegion gdxregion3 = screen.game.gameContext.assets.getAtlas().findRegion("almanacBtn");
        almanacButton = new ButtonActor("freeBtn", gdxregion3, screen.game.gameContext.assets.getAtlas().findRegion("almanacBtnPressed"));
        // The almanac button sits at offset -80, while the other buttons use 0.
        LayoutUtils.positionInSlot(almanacButton, gdxregion3, -80F);
        almanacButton.listener = new AlmanacListener(this);
        addActor(almanacButton);
        AtlasRegion gdxregion4 = screen.game.gameContext.assets.getAtlas().findRegion("uploadLevelBtn");
        uploadButton = new ButtonActor("uploadBtn", gdxregion4, screen.game.gameContext.assets.getAtlas().findRegion("uploadLevelBtnPressed"));
        LayoutUtils.positionInSlot(uploadButton, gdxregion4, 0.0F);
        uploadButton.listener = new UploadLevelListener(this);
        addActor(uploadButton);
        AtlasRegion gdxregion5 = screen.game.gameContext.assets.getAtlas().findRegion("uploadCreatureBtn");
        uploadCreatureButton = new ButtonActor("uploadCreatureBtn", gdxregion5, screen.game.gameContext.assets.getAtlas().findRegion("uploadCreatureBtnPressed"));
        LayoutUtils.positionInSlot(uploadCreatureButton, gdxregion5, 0.0F);
        uploadCreatureButton.listener = new UploadCreatureListener(this);
        addActor(uploadCreatureButton);
        AtlasRegion gdxregion6 = screen.game.gameContext.assets.getAtlas().findRegion("editWaveBtn");
        editWaveButton = new ButtonActor("editWaveBtn", gdxregion6, screen.game.gameContext.assets.getAtlas().findRegion("editWaveBtnPressed"));
        LayoutUtils.positionInSlot(editWaveButton, gdxregion6, 0.0F);
        editWaveButton.listener = new EditWaveListener(this);
        addActor(editWaveButton);
        AtlasRegion gdxregion7 = screen.game.gameContext.assets.getAtlas().findRegion("saveBtn");
        saveButton = new ButtonActor("saveBtn", gdxregion7, screen.game.gameContext.assets.getAtlas().findRegion("saveBtnPressed"));
        LayoutUtils.positionInSlot(saveButton, gdxregion7, 0.0F);
        saveButton.listener = new SaveWaveListener(this);
        addActor(saveButton);
        // The label holds the zoom text, starting at "1". Both zoom listeners rewrite it.
        zoomLabel = new LabelActor("label", screen.game.gameContext.assets.getLabelFont(), "1");
        zoomLabel.x = 60F;
        // Placed 60 in from the left and 60 below screenSize[0].
        zoomLabel.y = GameConfig.screenSize[0] - 60;
        zoomLabel.width = 50F;
        zoomLabel.height = 50F;
        addActor(zoomLabel);
    }

    /**
     * Returns the enemy whose tail index is the last wave and whose index in that wave is that
     * wave's last colors entry. With 3 waves and 5 colors in the last one, that is tail index 2
     * and index 4. Returns null when no enemy matches.
     */
    public SegmentedEnemy findLastAttacker()
    {
        int i = screen.game.gameContext.levelParser.level.waves.size();
        for (int j = 0; j < levelStage.lanes.size(); j++)
        {
            Vector xs = ((Transform) levelStage.lanes.get(j)).xs;
            for (int k = 0; k < xs.size(); k++)
            {
                SegmentedEnemy segmentedenemy = (SegmentedEnemy) xs.get(k);
                if (segmentedenemy.getTailIndex() == i - 1 && segmentedenemy.getBodyIndex() == ((Palette) screen.game.gameContext.levelParser.level.waves.get(i - 1)).colors.size() - 1)
                {
                    return segmentedenemy;
                }
            }
        }

        return null;
    }

    @Override
    public void pause()
    {
        // Restarts the wave before the base class pauses.
        levelStage.restartWave();
        super.pause();
    }
}
