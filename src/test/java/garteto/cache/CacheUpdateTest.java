package garteto.cache;

import static org.junit.Assert.assertEquals;

import com.example.server.GameServer;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import garteto.game.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class CacheUpdateTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private GameServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startRegistersChecksTheVersionAndReadsNewDataFromTheCache() throws Exception {
        // The server's data differs from the shipped data in one value.
        File xml = new File(served.getRoot(), "gfx/xml");
        xml.mkdirs();
        String config = new String(Files.readAllBytes(new File("src/main/assets/gfx/xml/config.xml").toPath()), "UTF-8");
        Files.write(new File(xml, "config.xml").toPath(),
                config.replace("name=\"rate_level\" value=\"5\"", "name=\"rate_level\" value=\"7\"").getBytes("UTF-8"));
        server = new GameServer(served.getRoot()).start(80);
        server.serverVersion = 2;

        Robolectric.buildActivity(FishGuardActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof CacheUpdateThread) {
                t.join(20000);
            }
        }

        CacheManager game = GameEngine.controller.gameContext;
        GameServer.Request register = find("register_user");
        assertEquals(String.valueOf(game.settings.getCoins()), register.params.get("coin"));
        assertEquals("2", register.params.get("config_version"));
        assertEquals("1", register.params.get("v"));
        assertEquals("1", find("version_check").params.get("app_version"));
        assertEquals(2, game.settings.preferences.getDataVersion());
        game.levelLoader.loadConfig();
        assertEquals("7", game.levelLoader.creatureData.itemsById.get("rate_level"));
    }

    private GameServer.Request find(String call) {
        for (GameServer.Request r : server.requests) {
            if (call.equals(r.params.get("t"))) {
                return r;
            }
        }
        return null;
    }
}
