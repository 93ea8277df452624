/*
 * Builds the wave editor: a background for the current pack, a WaveEditorStage with its wave
 * delimiters, and a row of buttons whose listeners open dialogs on the Android UI thread, upload
 * files, save or zoom. The zoom listeners read and write this screen's zoom, zoomStep and
 * zoomLabel, and call findLastAttacker to size the grid change. removedAttackers and
 * removedEntries are parallel lists: SaveWaveListener pairs their i-th items, removes each entry
 * from its wave, then replaces both with new empty lists and saves the level. pause restarts the
 * current wave before the base screen pauses.
 */
package garteto.editor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Vector;

import garteto.ability.SegmentedEnemy;
import garteto.anim.ExternalBatchImage;
import garteto.model.Palette;
import garteto.model.Transform;
import garteto.ui.ButtonActor;
import garteto.actors.LabelActor;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.ui.SelectableButton;

public class WaveEditorScreen extends BaseLevelScreen
{
    /**
     * Assigned in buildLayout, which the constructor calls, so these stay null until then.
     */
    public ButtonActor newWaveButton, uploadButton, uploadCreatureButton, editWaveButton, saveButton;
    public SelectableButton zoomInButton, zoomOutButton;
    /**
     * Shows the zoom factor as text; the zoom listeners rewrite it on every step, cut to at most
     * three characters.
     */
    public LabelActor zoomLabel;

    public WaveEditorScreen(float width, float height, boolean wrap, garteto.au.WaveEditorHost screen)
    {
        super(width, height, wrap, screen);
        // The pending-removal lists are created before buildLayout, so they exist before any
        // button, including save, can be pressed.
        removedAttackers = new ArrayList();
        removedEntries = new ArrayList();
        buildLayout();
        screen.game.activity.hideAdOnUiThread();
    }

    /**
     * Actors are added in a fixed order: background, then the level stage, then each button, and
     * the zoom label last.
     */
    public void buildLayout()
    {
        // The background is built from the current level's texture, sized from GameConfig.screenSize
        // index 1 and index 0.
        backgroundImage = new ExternalBatchImage("BG", new TextureRegion(screen.game.gameContext.assets.getLevelBackground(screen.game.gameContext.settings.getCurrentPack()), 0, 0, GameConfig.screenSize[1], GameConfig.screenSize[0]));
        addActor(backgroundImage);
        levelStage = new WaveEditorStage(screen.game.gameContext.assets.getAtlas(), this);
        ((WaveEditorStage)levelStage).createDelimiters();
        addActor(levelStage);
        AtlasRegion newWaveRegion = screen.game.gameContext.assets.getAtlas().findRegion("newWaveBtn");
        newWaveButton = new ButtonActor("newWave", newWaveRegion, screen.game.gameContext.assets.getAtlas().findRegion("newWaveBtnPressed"));
        LayoutUtils.positionInSlot(newWaveButton, newWaveRegion, 0.0F);
        addActor(newWaveButton);
        // Listeners are set by assigning the field; the dialog-opening ones post their work to the
        // activity's UI thread.
        newWaveButton.listener = new NewWaveListener(this);
        AtlasRegion plusRegion = screen.game.gameContext.assets.getAtlas().findRegion("plusBtn");
        zoomInButton = new SelectableButton("zoomInBtn", plusRegion, screen.game.gameContext.assets.getAtlas().findRegion("plusBtnPressed"), screen);
        zoomInButton.setSound(screen.game.gameContext.assets.getClickSound(), 0.7F);
        LayoutUtils.positionInSlot(zoomInButton, plusRegion, 0.0F);
        zoomInButton.listener = new ZoomInListener(this);
        addActor(zoomInButton);
        AtlasRegion minusRegion = screen.game.gameContext.assets.getAtlas().findRegion("minusBtn");
        zoomOutButton = new SelectableButton("minusBtn", minusRegion, screen.game.gameContext.assets.getAtlas().findRegion("minusBtnPressed"), screen);
        zoomOutButton.setSound(screen.game.gameContext.assets.getClickSound(), 0.7F);
        LayoutUtils.positionInSlot(zoomOutButton, minusRegion, 0.0F);
        zoomOutButton.listener = new ZoomOutListener(this);
        addActor(zoomOutButton);
        AtlasRegion almanacRegion = screen.game.gameContext.assets.getAtlas().findRegion("almanacBtn");
        almanacButton = new ButtonActor("freeBtn", almanacRegion, screen.game.gameContext.assets.getAtlas().findRegion("almanacBtnPressed"));
        // Only this button gets -80 as the third positionInSlot argument; every other button gets
        // 0.
        LayoutUtils.positionInSlot(almanacButton, almanacRegion, -80F);
        almanacButton.listener = new AlmanacListener(this);
        addActor(almanacButton);
        AtlasRegion uploadLevelRegion = screen.game.gameContext.assets.getAtlas().findRegion("uploadLevelBtn");
        uploadButton = new ButtonActor("uploadBtn", uploadLevelRegion, screen.game.gameContext.assets.getAtlas().findRegion("uploadLevelBtnPressed"));
        LayoutUtils.positionInSlot(uploadButton, uploadLevelRegion, 0.0F);
        // Both upload buttons open a yes/no prompt first, so nothing is sent until the user
        // confirms.
        uploadButton.listener = new UploadLevelListener(this);
        addActor(uploadButton);
        AtlasRegion uploadCreatureRegion = screen.game.gameContext.assets.getAtlas().findRegion("uploadCreatureBtn");
        uploadCreatureButton = new ButtonActor("uploadCreatureBtn", uploadCreatureRegion, screen.game.gameContext.assets.getAtlas().findRegion("uploadCreatureBtnPressed"));
        LayoutUtils.positionInSlot(uploadCreatureButton, uploadCreatureRegion, 0.0F);
        uploadCreatureButton.listener = new UploadCreatureListener(this);
        addActor(uploadCreatureButton);
        AtlasRegion editWaveRegion = screen.game.gameContext.assets.getAtlas().findRegion("editWaveBtn");
        editWaveButton = new ButtonActor("editWaveBtn", editWaveRegion, screen.game.gameContext.assets.getAtlas().findRegion("editWaveBtnPressed"));
        LayoutUtils.positionInSlot(editWaveButton, editWaveRegion, 0.0F);
        editWaveButton.listener = new EditWaveListener(this);
        addActor(editWaveButton);
        AtlasRegion saveRegion = screen.game.gameContext.assets.getAtlas().findRegion("saveBtn");
        saveButton = new ButtonActor("saveBtn", saveRegion, screen.game.gameContext.assets.getAtlas().findRegion("saveBtnPressed"));
        LayoutUtils.positionInSlot(saveButton, saveRegion, 0.0F);
        // Save applies the pending removals recorded in removedAttackers and removedEntries, then
        // writes the level.
        saveButton.listener = new SaveWaveListener(this);
        addActor(saveButton);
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
     * wave's last listed entry. With 3 waves and 5 entries in the last one, that is tail index 2
     * and index 4. Returns null when no enemy matches.
     */
    public SegmentedEnemy findLastAttacker()
    {
        // i is the wave count of the level parser's level, so the last wave has index i - 1.
        int i = screen.game.gameContext.levelParser.level.waves.size();
        // Scans every attacker in every lane and returns the first match, so lane order decides
        // which wins if two match.
        for (int j = 0; j < levelStage.lanes.size(); j++)
        {
            Vector xs = ((Transform) levelStage.lanes.get(j)).attackers;
            for (int k = 0; k < xs.size(); k++)
            {
                SegmentedEnemy attacker = (SegmentedEnemy) xs.get(k);
                // The entry-count lookup runs only when the tail index already equals the last
                // wave, because && short-circuits.
                if (attacker.getTailIndex() == i - 1 && attacker.getBodyIndex() == ((Palette) screen.game.gameContext.levelParser.level.waves.get(i - 1)).entries.size() - 1)
                {
                    return attacker;
                }
            }
        }

        // Also reached when there are no lanes or no attackers; the zoom listeners then use 0 as
        // the x.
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
