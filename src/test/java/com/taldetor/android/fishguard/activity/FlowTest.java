/*
 * Exercises screen flow through LevelPlay. show switches the controller to a step and key sends a
 * key to the activity, each followed by run(3). The checks then look at the current screen's class
 * or whether the options dialog is open. The tests cover start-up, the step table, BACK and MENU
 * routing, one-listener-per-tap hit testing and the level grid's layout.
 */
package com.taldetor.android.fishguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.taldetor.android.fishguard.R;

import garteto.actors.LabelActor;
import garteto.anim.ItemBubble;
import garteto.anim.LevelPicker;
import garteto.au.BaseScreen;
import garteto.au.ComicHost;
import garteto.au.WaveEditorHost;
import garteto.au.LoadingScreen;
import garteto.au.MenuScreen;
import garteto.au.GameHost;
import garteto.au.BlankHost;
import garteto.au.LevelSelectHost;
import garteto.au.PackageShopHost;
import garteto.editor.LevelPlay;
import garteto.game.GameEngine;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.shop.OptionsDialog;
import garteto.ui.ButtonActor;
import garteto.utils.AppUtils;
import garteto.utils.GameConfig;

public class FlowTest extends LevelPlay {

    @Before
    public void start() {
        // Step 1 plays the selected level, as a level picker leaves it.
        data().settings.selectLevel(1);
    }

    private BaseScreen current() {
        return GameEngine.controller.getCurrentScreen();
    }

    private void show(int step) {
        GameEngine.controller.showScreen(step);
        run(3);
    }

    private boolean key(int code) {
        // Returns whether onKeyDown consumed the key, which the tests assert for BACK and MENU.
        boolean handled = activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(3);
        return handled;
    }

    private boolean optionsShowing() {
        return dialog() instanceof OptionsDialog;
    }

    private void back(int step, Class<?> expected) {
        show(step);
        // BACK must be consumed on every step checked here, and the screen it leads to must match
        // by exact class, not by subclass.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals("back from step " + step, expected, current().getClass());
    }

    @Test
    public void startLoadsTheDataAndShowsTheMainMenu() {
        assertTrue(data().loaded);
        assertEquals(MenuScreen.class, current().getClass());
        assertEquals(1f, current().getView().getRoot().color.a, 0f);
    }

    @Test
    public void comingBackToALevelOpensThePauseDialog() {
        show(1);
        // Pausing and then resuming while step 1 is shown must bring up the options dialog after
        // one run step.
        controller.pause().resume();
        run(1);
        assertTrue(optionsShowing());
    }

    @Test
    public void everyStepShowsItsScreen() {
        // Each row is a step number and the screen class it must show. The rows run in order, so
        // each switch starts from the previous row's screen, and step 5 ends on MenuScreen.
        Object[][] steps = { { 4, PackageShopHost.class }, { 0, LevelSelectHost.class }, { 6, ComicHost.class },
                { 1, GameHost.class }, { 2, WaveEditorHost.class }, { 7, BlankHost.class }, { 5, MenuScreen.class } };
        for (Object[] step : steps) {
            show((Integer) step[0]);
            assertEquals("step " + step[0], step[1], current().getClass());
        }
    }

    @Test
    public void backAndMenuKeysFollowTheTable() {
        // Each row gives a step and the screen BACK must lead to from it: the package shop goes
        // back to the menu, and both the level select and the comic go back to the package shop.
        Object[][] rows = { { 4, MenuScreen.class }, { 0, PackageShopHost.class }, { 6, PackageShopHost.class } };
        for (Object[] row : rows)
            back((Integer) row[0], (Class<?>) row[1]);
        // MENU in the game opens the pause dialog; cancelling it resumes the game.
        show(1);
        assertTrue(key(KeyEvent.KEYCODE_MENU));
        assertTrue(optionsShowing());
        dialog().cancel();
        run(3);
        assertFalse(optionsShowing());
        // Level 1-1 is in play (no fish shop is open), so BACK pauses too.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals(GameHost.class, current().getClass());
        assertTrue(optionsShowing());

        // The wave editor (it edits the level just played) goes back to the game.
        back(2, GameHost.class);
        // Step 3 has no screen, so the transition stays up and swallows BACK.
        show(3);
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals(LoadingScreen.class, current().getClass());
    }

    /** The shown buttons and shop bubbles under the group, each listener swapped for one that records it. */
    private static List<Actor> controls(Group group, List<Object> fired) {
        List<Actor> found = new ArrayList<Actor>();
        for (Actor a : group.getActors()) {
            // An invisible actor is skipped together with its children, since groups are entered
            // only when visible.
            if (!a.visible) continue;
            // Disabled buttons are left out, because touchUp never clicks them.
            if (a instanceof ButtonActor && ((ButtonActor) a).enabled) {
                ((ButtonActor) a).listener = b -> fired.add(b);
                found.add(a);
            } else if (a instanceof ItemBubble) {
                ((ItemBubble) a).selectListener = b -> fired.add(b);
                found.add(a);
            } else if (a instanceof Group)
                found.addAll(controls((Group) a, fired));
        }
        return found;
    }

    /** Taps the middle of each control of the current screen: it reaches its own listener alone. */
    private List<Actor> tapEachControl() {
        // The same list backs every swapped listener, so clearing it before each tap isolates the
        // calls of that tap.
        List<Object> fired = new ArrayList<Object>();
        List<Actor> controls = controls(current().getView().getRoot(), fired);
        for (Actor control : controls) {
            fired.clear();
            tap(control);
            // Exactly one entry, the control itself: a tap that also reached a neighbour, or
            // reached the control twice, fails.
            assertEquals(Collections.singletonList(control), fired);
        }
        return controls;
    }

    /** Menu, a level with six shop bubbles and the wave editor's attacker buttons. */
    @Test
    public void aTapAtTheMiddleOfEachControlReachesItAlone() {
        tapEachControl();
        open(1, 2);
        if (game.getIntro() != null)
            tap(game.getWidth() / 2, game.getHeight() / 2);
        // Controls are collected only after this change and one run step, so the screen is checked
        // as it looks with 1000 pearls.
        data().settings.getProfile().pearls = 1000;
        run(1);
        tapEachControl();
        // Debug mode is on only while the menu key opens the options dialog and its editor button
        // is clicked. It is turned off again before the editor's controls are tapped.
        GameConfig.debugMode = true;
        menuKey();
        dialog().findViewById(R.id.editor_button).performClick();
        run(3);
        GameConfig.debugMode = false;
        tapEachControl();
    }

    /** The level grid's title stands on the screen above its pickers, in play and in quick play (pack 0). */
    @Test
    public void theLevelGridsTitleStandsAboveItsPickers() {
        for (int pack = 1; pack >= 0; pack--) {
            // As the Quick Play button does before the packs open.
            GameEngine.controller.setQuickPlay(pack == 0);
            AppUtils.initCategoryNames();
            data().settings.selectPack(pack);
            show(0);
            Actor title = null, grid = null;
            // Only direct children of the root are searched; if several match, the last LabelActor
            // and the last picker group win.
            for (Actor a : current().getView().getRoot().getActors())
                if (a instanceof LabelActor)
                    title = a;
                else if (a instanceof Group && ((Group) a).getActors().get(0) instanceof LevelPicker)
                    grid = a;
            // y grows upward here: the title's bottom must lie above the grid's top, and the
            // title's top below the view's height.
            assertTrue("pack " + pack, title.y > grid.y + grid.height);
            assertTrue("pack " + pack, title.y + title.height < current().getView().height);
        }
    }
}
