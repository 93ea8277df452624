package garteto.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.example.server.GameServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(new File("src/main/assets")).start(80);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's last request to the path, waited for up to five seconds. */
    public static GameServer.Request await(GameServer server, String path) throws InterruptedException {
        for (int i = 0; i < 100 && server.last(path) == null; i++) {
            Thread.sleep(50);
        }
        return server.last(path);
    }

    @Test
    public void stackTracePostsTheCrashForm() throws Exception {
        CrashReporter.sendStackTrace("trace line", RuntimeEnvironment.getApplication());
        GameServer.Request form = await(server, "/exception.php");
        assertNotNull(form);
        assertEquals("trace line", form.params.get("APPLICATION_STACKTRACE"));
        assertEquals("1", form.params.get("handled"));
        assertEquals("1.0_handledexceptions", form.params.get("APPLICATION_VERSION"));
        assertEquals("com.taldetor.android.fishguard", form.params.get("APPLICATION_PACKAGE"));
    }
}
