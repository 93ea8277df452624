package garteto.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.badlogic.gdx.files.FileHandle;

import garteto.cache.CipherHelper;
import garteto.files.FileLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsCacheTest {

    @Test
    public void cachedCopyIsReadFromExternalStorageElseTheAsset() throws Exception {
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        FileLocator.GdxFiles = new FileLocator.Files();
        CipherHelper cipher = new CipherHelper(null);
        assertEquals('<', new Scanner(AppUtils.openCachedStream("config.xml", cipher)).nextLine().charAt(0));
        File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.taldetor.android.fishguard/.cache/config.xml");
        cached.getParentFile().mkdirs();
        OutputStream out = cipher.encryptStream(new FileOutputStream(cached));
        out.write("cached".getBytes());
        out.close();
        assertEquals("cached", new Scanner(AppUtils.openCachedStream("config.xml", cipher)).nextLine());
    }
}
