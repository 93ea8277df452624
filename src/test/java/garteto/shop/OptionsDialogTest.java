/*
 * Checks every button of the pause dialog that MENU opens in pack 1 level 1: resume, restart,
 * reload, music, texture filter, and the editor button that stays hidden without debug mode. Each
 * test starts from the open dialog; after a toggle closes it, MENU opens it again for the second
 * press. Effects are read from the controller's settings, its current screen and filters, and an
 * attacker's position.
 */
package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.fishguard.R;

import org.junit.Before;
import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.au.GameHost;
import garteto.au.LevelSelectHost;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/** The pause dialog as MENU opens it in a level; one test per button. */
public class OptionsDialogTest extends DialogHarness {
    @Before
    public void pause() {
        // Every test starts paused in pack 1 level 1 with the pause dialog showing.
        open(1, 1);
        menuKey();
        assertTrue(dialog() instanceof OptionsDialog);
    }

    private float firstAttackerX() {
        // Attackers walk toward lower x, so this value only falls while the level runs.
        return ((SegmentedEnemy) stage.lanes.get(2).attackers.get(0)).x;
    }

    @Test
    public void resumeContinuesTheLevel() {
        float x = firstAttackerX();
        // A step while paused must not move the attacker.
        run(1);
        assertEquals(x, firstAttackerX(), 0f);
        click(R.id.resume_button);
        assertNull(dialog());
        assertTrue(firstAttackerX() < x);
    }

    @Test
    public void restartGoesToTheLevelSelect() {
        click(R.id.restart_button);
        run(2);
        assertEquals(LevelSelectHost.class, es.getCurrentScreen().getClass());
    }

    @Test
    public void reloadReplaysTheLevel() {
        // Emptied so the first analytics event recorded is the one the reload sends.
        GoogleAnalyticsTracker.getInstance().events.clear();
        click(R.id.reload_button);
        run(2);
        assertTrue(GoogleAnalyticsTracker.getInstance().events.get(0).startsWith("Gameplay/Reload/"));
        assertEquals(GameHost.class, es.getCurrentScreen().getClass());
        // A new game screen is shown rather than the same one.
        assertNotEquals(game, es.getCurrentScreen().getView());
    }

    @Test
    public void musicToggleTurnsMusicAndSoundOffAndOn() {
        assertTrue(es.gameContext.settings.preferences.isMusicEnabled());
        click(R.id.music_toggle);
        // The music toggle turns off sound along with music.
        assertEquals(false, es.gameContext.settings.preferences.isMusicEnabled());
        assertEquals(false, es.gameContext.settings.preferences.isSoundEnabled());
        // The toggle closed the dialog, so MENU opens it again for the second press.
        menuKey();
        click(R.id.music_toggle);
        assertTrue(es.gameContext.settings.preferences.isMusicEnabled());
    }

    @Test
    public void filterToggleSwitchesTheTextureFilter() {
        // The first press switches to Nearest; the second switches back to Linear.
        click(R.id.filter_toggle);
        assertEquals(TextureFilter.Nearest, es.getMinFilter());
        menuKey();
        click(R.id.filter_toggle);
        assertEquals(TextureFilter.Linear, es.getMagFilter());
    }

    @Test
    public void editorButtonIsHiddenOutsideDebugMode() {
        // Debug mode is off here, so the editor button is gone.
        assertEquals(View.GONE, dialog().findViewById(R.id.editor_button).getVisibility());
    }
}
