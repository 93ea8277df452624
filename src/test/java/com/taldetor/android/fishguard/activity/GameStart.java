/*
 * Prints a text trace of a scripted session and asserts nothing. The activity starts once the
 * server and the mounted-storage state are in place. Each script line is then split into words and
 * turned into touch, key or click events for the activity or the open dialog. Every step is
 * followed by 100 ms of main-looper time and a print of the state.
 */
package com.taldetor.android.fishguard.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.example.server.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import garteto.game.GameEngine;

/**
 * Start runner, not part of the test run: launches FishGuardActivity under Robolectric and replays
 * the script named by -Dscript, one step a line: "tap x y", "drag x1 y1 x2 y2", "key BACK|MENU",
 * "wait ms", "click view_id_name" (a view of the open dialog). After each step it prints the current
 * screen, what the renderer stand-in drew in the last frame and the open dialog's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    private FishGuardActivity activity;

    @Test
    public void run() throws Exception {
        // The start registers the user and checks the data version on the game's servers (left running
        // for the network thread).
        new GameServer(new File("src/main/assets")).start(80);
        // Makes Environment report external storage as mounted for everything the activity does
        // from its start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(FishGuardActivity.class).setup().get();
        // Gives the start half a second of main-looper time before the first print.
        idle(500);
        print("start");
        // The whole file is read up front, so a missing script throws before any step runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "src/test/resources/start.txt")))) {
            String[] w = line.trim().split("\\s+");
            // trim and split turn a blank line into a single empty word, so blank lines and lines
            // starting with # are skipped.
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            switch (w[0]) {
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
                    touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
                    break;
                case "drag":
                    touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
                    for (int i = 1; i <= 5; i++) {
                        // Five moves at fifths of the way: a drag from 0 0 to 100 50 passes 20 10,
                        // 40 20 and so on up to 100 50, 20 ms apart, before the up at the end
                        // point.
                        touch(MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 5, f(w[2]) + (f(w[4]) - f(w[2])) * i / 5);
                        idle(20);
                    }
                    touch(MotionEvent.ACTION_UP, f(w[3]), f(w[4]));
                    break;
                case "key":
                    // Any name other than BACK is sent as MENU.
                    int code = w[1].equals("BACK") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU;
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                case "wait":
                    idle(Integer.parseInt(w[1]));
                    break;
                case "click":
                    // The view id is looked up by name in the app's own package and found within
                    // the showing dialog.
                    dialog().findViewById(activity.getResources().getIdentifier(w[1], "id", activity.getPackageName())).performClick();
                    break;
                default:
                    // An unknown verb stops the whole run and reports the offending line.
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            idle(100);
            print(line.trim());
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with no modifier state; the event is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(int ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing; a dismissed one gives null.
        return d != null && d.isShowing() ? d : null;
    }

    private void print(String step) {
        Object screen = GameEngine.controller.getCurrentScreen();
        StringBuilder out = new StringBuilder("== ").append(step).append("\nscreen: ")
                .append(screen == null ? "none" : screen.getClass().getSimpleName()).append('\n');
        for (String draw : SpriteBatch.lastFrame) out.append("  draw ").append(draw).append('\n');
        Dialog d = dialog();
        if (d != null) texts(d.getWindow().getDecorView(), out.append("dialog:\n"));
        System.out.print(out);
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are printed; empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append("  text ").append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
