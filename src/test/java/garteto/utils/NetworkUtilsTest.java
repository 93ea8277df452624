package garteto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.example.server.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private static final String CACHE = "/Android/data/com.taldetor.android.fishguard/.cache/";
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(new File("src/main/assets")).start(80);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void versionCheckReadsTheServerVersion() {
        server.serverVersion = 7;
        assertEquals(7, NetworkUtils.fetchServerVersion(RuntimeEnvironment.getApplication()));
        assertEquals("1", server.last("/api.php").params.get("app_version"));
    }

    @Test
    public void refusedConnectionGivesVersionZero() {
        server.stop();
        server = null;
        assertEquals(0, NetworkUtils.fetchServerVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void xmlZipIsUnzippedIntoTheCache() {
        NetworkUtils.downloadAndUnzip("http://downloads.example/fishguard/xml/xml.zip", CACHE);
        assertTrue(new File(Environment.getExternalStorageDirectory().getPath() + CACHE + "config.xml").length() > 0);
    }

    @Test
    public void levelUploadSendsTheCachedFile() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + CACHE + "level_pack1/level9.xml");
        f.getParentFile().mkdirs();
        byte[] bytes = { 1, 2, 3, 4 };
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(bytes); }
        NetworkUtils.uploadLevelFile("level_pack1/level9.xml", "http://levels.example/api.php", "9");
        GameServer.Request r = server.last("/api.php");
        assertEquals("9", r.params.get("level"));
        assertArrayEquals(bytes, r.upload);
    }
}
