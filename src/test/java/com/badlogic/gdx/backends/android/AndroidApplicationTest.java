package com.badlogic.gdx.backends.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.GdxRuntimeException;

import garteto.engine.GameLifecycle;
import garteto.files.FileLocator;
import garteto.files.FileType;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {

    static final List<String> calls = new ArrayList<String>();

    public static class Game extends AndroidApplication implements GameLifecycle {
        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            a(this, new a());
        }

        public void create() { calls.add("create"); }
        public void resize(int width, int height) { calls.add("resize"); }
        public void update() { calls.add("update"); }
        public void pause() { calls.add("pause"); }
        public void resume() { calls.add("resume"); }
        public void dispose() { calls.add("dispose"); }
    }

    private ActivityController<Game> start() {
        calls.clear();
        return Robolectric.buildActivity(Game.class).setup();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void framesCreateThenUpdateWithPostedRunnablesFirst() {
        start();
        idle(40);
        assertEquals("create", calls.get(0));
        assertEquals("resize", calls.get(1));
        assertEquals("update", calls.get(2));
        assertEquals("update", calls.get(3));
        FileLocator.GdxApp.postRunnable(new Runnable() {
            public void run() { calls.add("posted"); }
        });
        int n = calls.size();
        idle(16);
        assertEquals("posted", calls.get(n));
        assertEquals("update", calls.get(n + 1));
    }

    @Test
    public void androidPauseAndResumeReachTheGamesResumeAndPause() {
        ActivityController<Game> controller = start();
        idle(20);
        calls.clear();
        controller.pause();
        idle(50);
        assertEquals("[resume]", calls.toString());
        controller.resume();
        assertEquals("[resume, pause]", calls.toString());
    }

    @Test
    public void touchesReachTheRegisteredProcessorInScreenCoordinates() {
        Game game = start().get();
        final List<String> touches = new ArrayList<String>();
        FileLocator.input.setInputProcessor(new InputProcessor() {
            public boolean touchDown(int x, int y, int pointer, int button) { return touches.add("down " + x + " " + y); }
            public boolean touchUp(int x, int y, int pointer, int button) { return touches.add("up " + x + " " + y); }
            public boolean touchDragged(int x, int y, int pointer) { return touches.add("drag " + x + " " + y); }
        });
        long now = SystemClock.uptimeMillis();
        game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 200, 0));
        game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 200, 0));
        idle(20);
        assertEquals("[down 120 200, up 120 200]", touches.toString());
    }

    @Test
    public void internalAssetAndExternalCacheFileAreRead() throws Exception {
        start();
        Scanner internal = new Scanner(FileLocator.GdxFiles.getFileHandle("gfx/xml/config.xml", FileType.Internal).read());
        assertTrue(internal.nextLine().startsWith("<"));
        String path = "/Android/data/com.taldetor.android.fishguard/.cache/test.xml";
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write("cached");
        writer.close();
        assertEquals("cached", new Scanner(FileLocator.GdxFiles.getFileHandle(path, FileType.External).read()).nextLine());
        try {
            FileLocator.GdxFiles.getFileHandle(path + ".missing", FileType.External).read();
            throw new AssertionError("no exception for a missing file");
        } catch (GdxRuntimeException expected) {
        }
    }
}
