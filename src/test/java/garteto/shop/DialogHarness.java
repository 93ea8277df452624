package garteto.shop;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import garteto.editor.GameScreen;
import garteto.game.EditorScreen;
import garteto.game.GameEngine;
import garteto.editor.BaseLevelScreen;
import garteto.ui.ButtonActor;

/** Starts the game; tests open dialogs from its screens' buttons and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class DialogHarness {
    protected FishGuardActivity activity;
    protected EditorScreen es;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(FishGuardActivity.class).setup().get();
        run(3);
        es = GameEngine.controller;
    }

    protected void run(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Plays the level of the pack. */
    protected GameScreen play(int pack, int level) {
        es.gameContext.settings.selectPack(pack);
        es.gameContext.settings.selectLevel(level);
        es.showScreen(1);
        run(3);
        return (GameScreen) es.getCurrentScreen().getView();
    }

    protected void menuKey() {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        run(1);
    }

    /** The value of the screen's named field (the game's buttons are private). */
    protected static Object field(BaseLevelScreen screen, String name) throws Exception {
        for (Class<?> c = screen.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(screen);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
    }

    /** Clicks the screen's named button as a tap on it does, then lets the UI thread show what it posts. */
    protected Dialog press(BaseLevelScreen screen, String button) throws Exception {
        ButtonActor actor = (ButtonActor) field(screen, button);
        actor.listener.onClick(actor);
        run(1);
        return dialog();
    }

    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected void click(int id) {
        View v = dialog().findViewById(id);
        v.performClick();
        run(1);
    }
}
