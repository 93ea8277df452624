package com.taldetor.android.fishguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import garteto.au.BaseScreen;
import garteto.au.BounceScreen;
import garteto.au.FadeScreen;
import garteto.au.LoadingScreen;
import garteto.au.MenuScreen;
import garteto.au.MusicScreen;
import garteto.au.PulseScreen;
import garteto.au.SlideScreen;
import garteto.au.ZoomScreen;
import garteto.editor.LevelPlay;
import garteto.game.GameEngine;
import garteto.shop.OptionsDialog;

public class FlowTest extends LevelPlay {

    @Before
    public void start() {
        // Step 1 plays the selected level, as a level picker leaves it.
        GameEngine.controller.gameContext.settings.selectLevel(1);
    }

    private BaseScreen current() {
        return GameEngine.controller.getCurrentScreen();
    }

    private void show(int step) {
        GameEngine.controller.showScreen(step);
        run(3);
    }

    private boolean key(int code) {
        boolean handled = activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(3);
        return handled;
    }

    private boolean optionsShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof OptionsDialog && dialog.isShowing();
    }

    private void back(int step, Class<?> expected) {
        show(step);
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals("back from step " + step, expected, current().getClass());
    }

    @Test
    public void startLoadsTheDataAndShowsTheMainMenu() {
        assertTrue(GameEngine.controller.gameContext.loaded);
        assertEquals(MenuScreen.class, current().getClass());
        assertEquals(1f, current().getView().getRoot().color.alpha, 0f);
    }

    @Test
    public void tapOnThePlayButtonReachesTheMenuAndOpensThePacks() {
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 512, 290, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
        }
        run(3);
        assertEquals(ZoomScreen.class, current().getClass());
    }

    @Test
    public void comingBackToALevelOpensThePauseDialog() {
        show(1);
        controller.pause().resume();
        run(1);
        assertTrue(optionsShowing());
    }

    @Test
    public void everyStepShowsItsScreen() {
        Object[][] steps = { { 4, ZoomScreen.class }, { 0, SlideScreen.class }, { 6, BounceScreen.class },
                { 1, MusicScreen.class }, { 2, FadeScreen.class }, { 7, PulseScreen.class }, { 5, MenuScreen.class } };
        for (Object[] step : steps) {
            show((Integer) step[0]);
            assertEquals("step " + step[0], step[1], current().getClass());
        }
    }

    @Test
    public void backAndMenuKeysFollowTheTable() {
        Object[][] rows = { { 4, MenuScreen.class }, { 0, ZoomScreen.class }, { 6, ZoomScreen.class } };
        for (Object[] row : rows)
            back((Integer) row[0], (Class<?>) row[1]);
        // MENU in the game opens the pause dialog; cancelling it resumes the game.
        show(1);
        assertTrue(key(KeyEvent.KEYCODE_MENU));
        assertTrue(optionsShowing());
        ShadowDialog.getLatestDialog().cancel();
        run(3);
        assertFalse(optionsShowing());
        // Level 1-1 is in play (no fish shop is open), so BACK pauses too.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals(MusicScreen.class, current().getClass());
        assertTrue(optionsShowing());

        // The wave editor (it edits the level just played) goes back to the game.
        back(2, MusicScreen.class);
        // Step 3 has no screen, so the transition stays up and swallows BACK.
        show(3);
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        assertEquals(LoadingScreen.class, current().getClass());
    }
}
