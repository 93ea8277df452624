/*
 * Copies a quick-play level asset into the cache and checks that a non-empty file appears under
 * the app's external-storage cache folder, keeping the asset's nested folders. It then reads the
 * file back through the cache and expects text that starts with an XML '<'.
 */
package garteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.files.FileHandle;

import garteto.cache.CipherHelper;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsCacheTest {

    @Test
    public void quickPlayLevelIsCopiedIntoItsNestedCacheFolder() throws Exception {
        // No activity runs here, so the asset manager and Gdx.files that
        // AndroidApplication.initialize would fill are set by hand.
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        Gdx.files = new Files();
        CipherHelper cipher = new CipherHelper(null);
        AppUtils.copyAssetToCache("quickPlay/level_pack0/level1.xml", cipher);
        File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.taldetor.android.fishguard/.cache/quickPlay/level_pack0/level1.xml");
        assertTrue(cached.length() > 0);
        assertEquals('<', new Scanner(AppUtils.openCachedStream("quickPlay/level_pack0/level1.xml", cipher)).nextLine().charAt(0));
    }
}
