package garteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.files.FileHandle;

import garteto.cache.CipherHelper;
import garteto.files.FileLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsCacheTest {
    private final CipherHelper cipher = new CipherHelper(null);

    @Before
    public void files() {
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        FileLocator.GdxFiles = new FileLocator.Files();
    }

    @Test
    public void cachedCopyIsReadFromExternalStorageElseTheAsset() throws Exception {
        assertEquals('<', new Scanner(AppUtils.openCachedStream("config.xml", cipher)).nextLine().charAt(0));
        File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.taldetor.android.fishguard/.cache/config.xml");
        cached.getParentFile().mkdirs();
        OutputStream out = cipher.encryptStream(new FileOutputStream(cached));
        out.write("cached".getBytes());
        out.close();
        assertEquals("cached", new Scanner(AppUtils.openCachedStream("config.xml", cipher)).nextLine());
    }

    @Test
    public void quickPlayLevelIsCopiedIntoItsNestedCacheFolder() throws Exception {
        AppUtils.copyAssetToCache("quickPlay/level_pack1/level1.xml", cipher);
        File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.taldetor.android.fishguard/.cache/quickPlay/level_pack1/level1.xml");
        assertTrue(cached.length() > 0);
        assertEquals('<', new Scanner(AppUtils.openCachedStream("quickPlay/level_pack1/level1.xml", cipher)).nextLine().charAt(0));
    }
}
