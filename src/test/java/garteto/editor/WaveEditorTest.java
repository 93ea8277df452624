/*
 * Drives the wave and creature editors end to end in debug mode. Each test plays level 1 of a
 * pack, opens the pause dialog, takes its editor button and then works through the editor's
 * buttons, dialogs and simulated touches. Shared helpers append a wave filled with attackers
 * picked by list position, drag an attacker across the grid, and read a wave back as attacker ids.
 * The debug flag is static, so it is set before and cleared after every test. What the editor
 * writes (waves, creature values, saved files) is read back through data(), and where it must
 * persist, through a fresh load.
 */
package garteto.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.example.server.GameServer;
import com.taldetor.android.fishguard.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.ads.CreatureRepository;
import garteto.cache.CipherHelper;
import garteto.game.GameEngine;
import garteto.model.Attacker;
import garteto.model.Palette;
import garteto.model.Transform;
import garteto.ui.TutorialControls;
import garteto.utils.GameConfig;

/** The wave and creature editors, opened from the pause dialog in debug mode. */
public class WaveEditorTest extends LevelPlay {
    /**
     * Folder under external storage where a saved level lands; the upload test reads the file from
     * here to compare it byte for byte with what the server received.
     */
    private static final String CACHE = "/Android/data/com.taldetor.android.fishguard/.cache/";

    /**
     * The pause dialog shows its editor button only in debug mode, so the flag must be on before
     * openEditor runs.
     */
    @Before
    public void start() {
        GameConfig.debugMode = true;
    }

    /**
     * The flag is static and would otherwise leak into other test classes, such as the pause
     * dialog test that expects the editor button hidden.
     */
    @After
    public void stop() {
        GameConfig.debugMode = false;
    }

    /** Plays level 1 of the pack, pauses and takes the pause dialog's editor button. */
    private WaveEditorScreen openEditor(int pack) {
        open(pack, 1);
        // MENU opens the pause dialog that carries the editor button.
        menuKey();
        assertTrue(dialog().findViewById(R.id.editor_button).performClick());
        // Lets the posted screen change finish before the current screen's view is cast to the
        // editor.
        run(3);
        return (WaveEditorScreen) GameEngine.controller.getCurrentScreen().getView();
    }

    private Palette lastWave() {
        // The last wave is the one addWave just appended, or the one a reopen loaded from the
        // saved level.
        return data().levelParser.getLevel().waves.get(data().levelParser.getLevel().waves.size() - 1);
    }

    /** New wave of the given length, then the attackers at the list positions dropped into it. */
    private void addWave(WaveEditorScreen editor, int length, int... listed) {
        // The length goes in as text in the new-wave dialog's field, and continue adds the wave at
        // the end of the level.
        editor.newWaveButton.listener.onClick(editor.newWaveButton);
        ((EditText) dialog().findViewById(R.id.car_name)).setText("" + length);
        dialog().findViewById(R.id.continue_button).performClick();
        WaveEditorStage stage = (WaveEditorStage) editor.levelStage;
        for (int i = 0; i < listed.length; i++) {
            // Attacker i goes to column 3, row i + 1; addWave(editor, 6, 0, 1) puts list entry 0
            // in row 1 and entry 1 in row 2, which the reopen test checks.
            stage.touchedCell = new Vector2(3, i + 1);
            // Points the drop at the wave just added, so the attacker joins it rather than an
            // earlier wave.
            stage.currentWaveIndex = data().levelParser.getLevel().waves.size() - 1;
            // Null opens the dialog for an empty cell rather than for an attacker already placed.
            stage.showAttackerDialog(null);
            AdapterView<?> list = (AdapterView<?>) dialog().findViewById(R.id.genom_list);
            // The row view is built straight from the adapter and its get button clicked, as a tap
            // on that row would.
            list.getAdapter().getView(listed[i], null, list).findViewById(R.id.get_button).performClick();
            // Lets the posted add finish before the next cell is filled.
            run(3);
        }
    }

    /** Takes the editor's attacker of the given lane and entry at (x, y) and drags it dx to the right. */
    private SegmentedEnemy drag(WaveEditorScreen editor, int lane, int entry, float x, float y, float dx) {
        // The attacker is taken before the touches, so the returned reference still names it after
        // the drop moves it.
        SegmentedEnemy attacker = (SegmentedEnemy) editor.levelStage.lanes.get(lane).attackers.get(entry);
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Five equal moves make a continuous drag; with dx = -180 the touch steps through x - 36,
        // x - 72, and on to x - 180.
        for (int i = 1; i <= 5; i++)
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 5, y);
        touch(MotionEvent.ACTION_UP, x + dx, y);
        return attacker;
    }

    private int[] codes(Palette wave) {
        // Attacker ids in entry order, so whole waves can be compared with assertArrayEquals.
        int[] codes = new int[wave.entries.size()];
        for (int i = 0; i < codes.length; i++)
            codes[i] = wave.entries.get(i).attacker.id;
        return codes;
    }

    private int[] firstAttackers() {
        // Ids at list positions 0 and 1, the two attackers addWave(editor, 6, 0, 1) places.
        return new int[] { ((Attacker) data().creatures.getAttackers().get(0)).id,
                ((Attacker) data().creatures.getAttackers().get(1)).id };
    }

    @Test
    public void opensOnAMedicsLevelAndAddsAMedic() {
        // Level 1 of pack 2 has a Medic (35); its heal effects are built on the editor's screen.
        WaveEditorScreen editor = openEditor(2);
        // addWave takes positions in the attacker list, so the Medic's id is turned into its
        // position first.
        addWave(editor, 6, data().creatures.getAttackers().indexOf(data().creatures.getCreature(35)));
        assertArrayEquals(new int[] { 35 }, codes(lastWave()));
    }

    @Test
    public void editsACreatureValueAndTheGameLoadsIt() throws Exception {
        WaveEditorScreen editor = openEditor(1);
        editor.almanacButton.listener.onClick(editor.almanacButton);
        Dialog creatures = dialog();
        AdapterView<?> grid = (AdapterView<?>) creatures.findViewById(R.id.itemGrid);
        // Opens grid item 0, the first attacker, whose health is checked after apply.
        grid.getAdapter().getView(0, null, grid).performClick();
        // Typed on the keyboard: the number field takes no letter.
        EditText life = (EditText) creatures.findViewById(R.id.lifeInput);
        // Each key of the string is dispatched in turn; the number field drops the letter and
        // keeps 77.5.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("7x7.5".toCharArray()))
            life.dispatchKeyEvent(key);
        creatures.findViewById(R.id.applyButton).performClick();

        Attacker edited = (Attacker) data().creatures.getAttackers().get(0);
        assertEquals(77.5f, edited.health, 0f);
        // A new repository reads the creatures again, so the check covers what was stored rather
        // than the edited object in memory.
        CreatureRepository reloaded = new CreatureRepository(new CipherHelper(data()));
        reloaded.setXmlReader(data().xmlParser);
        reloaded.loadCreatures();
        assertEquals(77.5f, reloaded.getCreature(edited.id).health, 0f);
    }

    @Test
    public void editValueDialogWritesTheLevel() {
        WaveEditorScreen editor = openEditor(1);
        editor.editWaveButton.listener.onClick(editor.editWaveButton);
        // The edit-wave button opens the value dialog, prefilled with the current level.
        assertTrue(dialog() instanceof garteto.shop.EditValueDialog);
        EditText level = (EditText) dialog().findViewById(R.id.level_input);
        assertEquals("1", level.getText().toString());
        level.setText("2");
        dialog().findViewById(R.id.level_ok_button).performClick();
        assertEquals(2, data().settings.getProfile().level);
        // OK both writes the profile's level and dismisses the dialog.
        assertNull(dialog());
    }

    @Test
    public void savedWaveIsThereWhenTheLevelIsReopened() {
        WaveEditorScreen editor = openEditor(1);
        // Count after the wave about to be added; waves - 1 is then that wave's index, used below
        // to find its attackers.
        int waves = data().levelParser.getLevel().waves.size() + 1;
        addWave(editor, 6, 0, 1);
        editor.saveButton.listener.onClick(editor.saveButton);

        // Reopening reloads the level, so the checks below see the saved file, not the editor's
        // memory.
        editor = openEditor(1);
        assertEquals(waves, data().levelParser.getLevel().waves.size());
        assertEquals(6, lastWave().duration);
        assertArrayEquals(firstAttackers(), codes(lastWave()));
        // Entry 1 was dropped in row 2 by addWave.
        assertEquals(2, lastWave().entries.get(1).row);
        int shown = 0;
        for (Transform lane : editor.levelStage.lanes)
            for (Object enemy : lane.attackers)
                if (((SegmentedEnemy) enemy).getTailIndex() == waves - 1)
                    shown++;
        assertEquals(2, shown);
    }

    @Test
    public void anAttackerDroppedLeftOfTheGridGoesBackToTheCellItWasTakenFrom() {
        WaveEditorScreen editor = openEditor(1);
        // Lane 1's attacker stands at 110 px of the grid that starts at 30; it is taken in column 1.
        SegmentedEnemy attacker = drag(editor, 1, 0, 195, 375, -180);
        // The cell the attacker was taken from; the drop must put it back exactly there.
        Vector2 cell = editor.levelStage.grid.cellPosition(1, 1);
        assertEquals(cell.x, attacker.x, 0f);
        assertEquals(cell.y, attacker.y, 0f);
    }

    @Test
    public void anAttackerDroppedPastTheLastWaveStartsAWaveThatEndsAtItsDelimiter() {
        WaveEditorScreen editor = openEditor(1);
        // Lane 3's attacker goes from 170 px to 670 px, past the last wave's end at 480.
        drag(editor, 3, 0, 220, 195, 500);
        // End of the level in cells: every wave's wait time plus duration, summed after the drop
        // has created a third wave.
        int end = 0;
        for (Palette wave : data().levelParser.getLevel().waves)
            end += wave.waitTime + wave.duration;
        assertEquals(3, data().levelParser.getLevel().waves.size());
        TutorialControls delimiter = (TutorialControls) ((WaveEditorStage) editor.levelStage).delimiters.lastElement();
        // Cells times cellScale give the delimiter's x in pixels.
        assertEquals(end * WaveEditorStage.cellScale, delimiter.x, 0f);
    }

    @Test
    public void zoomWithEmptyLastWavesKeepsTheirDelimitersThenALongPressPicksTheWaveUnderIt() {
        WaveEditorScreen editor = openEditor(1);
        addWave(editor, 6);
        // Each click raises the zoom by one step; after five the zoom is 1.5, and one zoom-out
        // gives 1.4.
        for (int i = 0; i < 5; i++)
            editor.zoomInButton.listener.onClick(editor.zoomInButton);
        // Added at zoom 1.5, this wave ends at 600 unzoomed px, and the next zoom places its delimiter from there.
        addWave(editor, 6);
        editor.zoomOutButton.listener.onClick(editor.zoomOutButton);
        TutorialControls delimiter = (TutorialControls) ((WaveEditorStage) editor.levelStage).delimiters.lastElement();
        // The unzoomed end scaled by the current zoom: 600 × 1.4 = 840 px, within float tolerance.
        assertEquals(600 * editor.zoom, delimiter.x, 0.01f);
        // At zoom 1.4 wave 1 (230 to 480 unzoomed) spans 322 to 672 px; column 6 of row 1 starts at 540.
        touch(MotionEvent.ACTION_DOWN, 600, 370);
        run(3);
        assertTrue(dialog() instanceof garteto.shop.AddAttackerDialog);
        assertEquals(1, ((WaveEditorStage) editor.levelStage).currentWaveIndex);
    }

    @Test
    public void uploadSendsTheSavedLevel() throws Exception {
        // A local server on port 80 serving the assets folder; it is stopped in finally so a
        // failing assertion does not keep the port taken.
        GameServer server = new GameServer(new File("src/main/assets")).start(80);
        try {
            WaveEditorScreen editor = openEditor(1);
            // Saving first writes the file under CACHE that the upload sends.
            editor.saveButton.listener.onClick(editor.saveButton);
            editor.uploadButton.listener.onClick(editor.uploadButton);
            TextView prompt = (TextView) dialog().findViewById(R.id.message_label);
            // The upload prompt shows as a question: message visible, cancel offered, close
            // hidden.
            assertEquals(activity.getString(R.string.upload_prompt), prompt.getText().toString());
            assertEquals(View.VISIBLE, prompt.getVisibility());
            assertEquals(View.VISIBLE, dialog().findViewById(R.id.negative_button).getVisibility());
            assertEquals(View.GONE, dialog().findViewById(R.id.close_button).getVisibility());
            // Confirms the upload.
            dialog().findViewById(R.id.positive_button).performClick();

            // The last request to the API path; its params carry the level file's name and number,
            // and upload holds the body.
            GameServer.Request upload = server.last("/api.php");
            assertEquals("level_pack1/level1.xml", upload.params.get("fileName"));
            assertEquals("1", upload.params.get("level"));
            File saved = new File(Environment.getExternalStorageDirectory(), CACHE + "level_pack1/level1.xml");
            assertArrayEquals(Files.readAllBytes(saved.toPath()), upload.upload);
        } finally {
            server.stop();
        }
    }

    @Test
    public void creatureEditorOpensOnTheFirstUnitsPanel() {
        WaveEditorScreen editor = openEditor(1);
        editor.almanacButton.listener.onClick(editor.almanacButton);
        // The first unit is an attacker.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.creatureScroll).getVisibility());
        assertEquals(View.INVISIBLE, dialog().findViewById(R.id.buildingScroll).getVisibility());
        // Its input, tapped before any row, takes its value.
        EditText life = (EditText) dialog().findViewById(R.id.lifeInput);
        assertTrue(life.requestFocus());
        assertEquals(((Attacker) data().creatures.getAttackers().get(0)).health + "", life.getText().toString());
    }

    @Test
    public void takingOutAnAttackerRenumbersTheNextOneInItsRow() {
        WaveEditorScreen editor = openEditor(1);
        addWave(editor, 6);
        WaveEditorStage stage = (WaveEditorStage) editor.levelStage;
        // Two attackers from list entry 0 go into columns 3 and 4 of row 1 of the new wave.
        for (int column = 3; column < 5; column++) {
            stage.touchedCell = new Vector2(column, 1);
            stage.currentWaveIndex = data().levelParser.getLevel().waves.size() - 1;
            stage.showAttackerDialog(null);
            AdapterView<?> list = (AdapterView<?>) dialog().findViewById(R.id.genom_list);
            list.getAdapter().getView(0, null, list).findViewById(R.id.get_button).performClick();
            run(3);
        }
        Vector<?> row = stage.lanes.get(1).attackers;
        SegmentedEnemy next = (SegmentedEnemy) row.lastElement();
        // The later attacker is second in its row, so its body index is 1.
        assertEquals(1, next.getBodyIndex());
        // The dialog opens for the attacker before it, and select takes that one out; the later
        // attacker then drops to index 0.
        stage.showAttackerDialog((SegmentedEnemy) row.get(row.size() - 2));
        dialog().findViewById(R.id.select_button).performClick();
        assertEquals(0, next.getBodyIndex());
    }

    @Test
    public void blankNumbersLeaveTheLevelAndWaveDialogsOpen() {
        WaveEditorScreen editor = openEditor(1);
        editor.editWaveButton.listener.onClick(editor.editWaveButton);
        ((EditText) dialog().findViewById(R.id.level_input)).setText("");
        dialog().findViewById(R.id.level_ok_button).performClick();
        assertTrue(dialog() instanceof garteto.shop.EditValueDialog);
        assertEquals(1, data().settings.getProfile().level);
        // Cancel closes the level dialog before the new-wave dialog is opened.
        dialog().findViewById(R.id.level_cancel_button).performClick();

        int waves = data().levelParser.getLevel().waves.size();
        editor.newWaveButton.listener.onClick(editor.newWaveButton);
        // Continue with no length entered leaves the new-wave dialog open and adds no wave.
        dialog().findViewById(R.id.continue_button).performClick();
        assertTrue(dialog() instanceof garteto.shop.NewWaveDialog);
        assertEquals(waves, data().levelParser.getLevel().waves.size());
    }
}
