/*
 * Checks the crash path under Robolectric. An exception thrown on a plain thread after the game
 * activity starts must launch ExceptionReportActivity. Confirming its dialog must then post the
 * stack trace to /exception.php on a server started from the app's assets on port 80.
 */
package com.taldetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.example.server.GameServer;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReportActivityTest {

    @Test
    public void uncaughtExceptionOpensTheReportWhichSendsIt() throws Exception {
        // Saved here and restored below, so the handler set up by the activity does not outlive
        // this test.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The game registers the report activity with the crash handler as it starts.
        Robolectric.setupActivity(FishGuardActivity.class);
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom in game");
        });
        game.start();
        // join returns only after the dying thread has run the uncaught-exception handler, so the
        // started activity can be checked at once.
        game.join();
        Thread.setDefaultUncaughtExceptionHandler(before);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExceptionReportActivity.class.getName(), started.getComponent().getClassName());

        // Started only after the crash check and stopped in finally, so the port is freed even
        // when an assertion fails.
        GameServer server = new GameServer(new File("src/main/assets")).start(80);
        try {
            Robolectric.buildActivity(ExceptionReportActivity.class, started).setup();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main-looper tasks queued by the click.
            shadowOf(Looper.getMainLooper()).idle();
            // The form is posted from its own thread: wait up to a minute.
            for (int i = 0; i < 600 && server.last("/exception.php") == null; i++)
                Thread.sleep(100);
            assertNotNull("no report posted in a minute", server.last("/exception.php"));
            assertTrue(server.last("/exception.php").params.get("APPLICATION_STACKTRACE").contains("boom in game"));
        } finally {
            server.stop();
        }
    }
}
