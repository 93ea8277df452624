/*
 * Base class for dialog tests that starts from the running game. Before each test it takes the
 * game controller; field reads a screen's private member by reflection, press runs a named
 * button's listener as a tap would, and click performs a click on a view of the showing dialog.
 * Both press and click then run the game for one step so posted dialogs and changes show up.
 */
package garteto.shop;

import android.app.Dialog;

import java.lang.reflect.Field;

import org.junit.Before;

import garteto.game.GameController;
import garteto.game.GameEngine;
import garteto.editor.BaseLevelScreen;
import garteto.editor.LevelPlay;
import garteto.ui.ButtonActor;

/** Starts the game; tests open dialogs from its screens' buttons and keys. */
public abstract class DialogHarness extends LevelPlay {
    protected GameController es;

    @Before
    public void controller() {
        // The controller of the game that LevelPlay has started.
        es = GameEngine.controller;
    }

    /** The value of the screen's named field (the game's buttons are private). */
    protected static Object field(BaseLevelScreen screen, String name) throws Exception {
        // Starts at the screen's runtime class and moves to each superclass in turn until one
        // declares the name.
        for (Class<?> c = screen.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                // Needed because the screens keep their buttons private.
                f.setAccessible(true);
                return f.get(screen);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
    }

    /** Clicks the screen's named button as a tap on it does, then lets the UI thread show what it posts. */
    protected Dialog press(BaseLevelScreen screen, String button) throws Exception {
        ButtonActor actor = (ButtonActor) field(screen, button);
        // Runs the listener directly, as a tap would, without going through touch events.
        actor.listener.onClick(actor);
        // Lets the UI thread show what the listener posted before the dialog is read.
        run(1);
        return dialog();
    }

    protected void click(int id) {
        dialog().findViewById(id).performClick();
        run(1);
    }
}
