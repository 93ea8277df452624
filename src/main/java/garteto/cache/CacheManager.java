/*
 * Builds and owns the game's data layer. The constructor wires one shared CipherHelper into the
 * level loader and the creature repository, and also creates the player settings, assets,
 * achievement store and XML loader. loadLevels must run before the level-selection methods: it
 * wipes the external cache after a version change, loads the creature config, hands the XML loader
 * to both parsers, and starts a background refresh when the device is online. selectLevel and
 * quickPlayLevel copy one level file into the cache, clamp the level to the pack maximum, parse
 * it, and refresh effect packs for the position reported by getCurrentLevelIndices. Static helpers
 * fetch files over HTTP into external storage and decode bitmaps from them.
 */
package garteto.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.taldetor.android.Logger;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import garteto.crashreport.CrashReporter;
import garteto.storage.AchievementStore;
import garteto.game.GameController;
import garteto.ads.CreatureRepository;
import garteto.ads.GameAssets;
import garteto.ads.LevelSaver;
import garteto.ads.PlayerData;
import garteto.xml.XmlLoader;
import garteto.utils.AppUtils;
import garteto.utils.NetworkUtils;
import garteto.storage.FileStorage;

import org.xml.sax.SAXException;

public class CacheManager
{
    GameController game;
    public PlayerData settings;
    /**
     * A single cipher shared by the level loader, the creature repository and the config copy
     * step; it keeps a back-reference to this manager so it can send crash reports.
     */
    private final CipherHelper cipherHelper;
    public LevelSaver levelParser;
    public CreatureRepository creatures;
    public XmlLoader xmlParser;
    public GameAssets assets;
    public AchievementStore imageCache;
    /**
     * Static, so it is resolved once per process and kept across manager instances; loadLevels
     * fills it only while it is still null.
     */
    private static File cacheDir = null;
    /**
     * Called from the background refresh thread, so the callback runs off the UI thread; when this
     * is null, no one is told.
     */
    public CompletionListener updateListener;
    /**
     * Set at the end of loadLevels only when every earlier step finished without an exception.
     */
    public boolean loaded = false;
    public boolean busy = false;

    public CacheManager(GameController game)
    {
        this.game = game;
        // Created first because the LevelSaver and CreatureRepository constructors below receive
        // it.
        cipherHelper = new CipherHelper(this);
        settings = new PlayerData(game.activity);
        levelParser = new LevelSaver(cipherHelper);
        creatures = new CreatureRepository(cipherHelper);
        // GameAssets takes the level loader, so it must be built after levelParser.
        assets = new GameAssets(levelParser);
        imageCache = new AchievementStore(game.activity.getApplicationContext());

        // A failure is sent to the crash reporter and printed, and construction continues with
        // xmlParser left null.
        try
        {
            xmlParser = new XmlLoader();
        }
        catch (ParserConfigurationException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        catch (SAXException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
    }

    /**
     * Every exception, from the cache wipe to the parser setup, is reported and swallowed here, so
     * callers learn of success through the loaded flag rather than a throw.
     */
    public void loadLevels()
    {
        try
        {
            // clear the cache if the saved version code differs
            if (settings.preferences.getVersionCode()!= FishGuardActivity.versionCode)
            {
                try
                {
                    // The path is built from the external storage root, so on a mismatch the whole
                    // cache directory and everything under it is deleted.
                    File cacheDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + "com.taldetor.android.fishguard" + "/.cache/");
                    CacheManager.deleteRecursive(cacheDirectory);
                    // Stored only after the delete returns, so an exception before this point
                    // leaves the old code saved and the wipe is tried again on the next call.
                    settings.preferences.setVersionCode(FishGuardActivity.versionCode);
                }
                catch (Exception e)
                {
                    CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
                }
            }
            if (CacheManager.cacheDir == null)
                CacheManager.cacheDir = AppUtils.getCacheDirectory(game.activity, ("/Android/data/" + "com.taldetor.android.fishguard" + "/.cache/"));
            int currentLevel = settings.getCurrentLevel();
            settings.getCurrentPack();

            // The shared cipher is handed to the copy step, which runs before the repository reads
            // its config.
            AppUtils.copyConfigFiles(cipherHelper);

            // The repository needs the XML reader set before loadConfig and loadCreatures, and the
            // config must be loaded because getCurrentLevelIndices later reads creatures.config.
            creatures.setXmlReader(xmlParser);
            creatures.loadConfig();
            creatures.loadCreatures();
            // The level loader gets the same XML loader and the populated repository, which
            // selectLevel and quickPlayLevel rely on when they parse a level.
            levelParser.setParser(xmlParser);
            levelParser.setCreatures(creatures);
            Log.d("parseLevel", "" + currentLevel);
            // The refresh thread starts before loaded is set, so it can run alongside the rest of
            // startup; when offline, no refresh happens during this call.
            if (NetworkUtils.isNetworkAvailable(game.activity))
            {
	            Log.d("Network", "Network is available!");
	            new CacheUpdateThread(this).start();
            } else
            {
                Log.d("Network", "Network is not available!");
            }

            loaded = true;
        }
        catch (SAXException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        catch (Exception e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
    }

    /**
     * The pack comes from the game context settings, and the level is clamped to that pack's
     * maxLevel before it is stored; for example, asking for level 12 in a pack whose maxLevel is
     * 10 loads and saves level 10.
     */
    public void selectLevel(int pack, int level)
    {
        int currentPack = game.gameContext.settings.getCurrentPack();
        // The asset path mirrors the numbers: pack 2, level 5 copies level_pack2/level5.xml, with
        // the shared cipher passed along.
        AppUtils.copyAssetToCache("level_pack"+currentPack+"/level"+level+".xml", cipherHelper);
        if (level>((garteto.model.Tag)game.gameContext.creatures.config.packsById.get(currentPack)).maxLevel)
            level = ((garteto.model.Tag)game.gameContext.creatures.config.packsById.get(currentPack)).maxLevel;
        // The game and the saved settings both receive the clamped level, so they agree on what is
        // loaded.
        game.level = level;
        settings.selectLevel(level);
        // A parse failure is reported, and the method still goes on to refresh assets for the
        // position that getCurrentLevelIndices returns.
        try
        {
            levelParser.loadLevel(currentPack, level);
        }
        catch (SAXException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        // Assets follow getCurrentLevelIndices, which returns the further of saved progress and
        // the current selection; effect packs are refreshed for that position, then packs outside
        // the defenders unlocked by then are released.
        int[] currentLevel = getCurrentLevelIndices();
        assets.refreshEffectPacks(currentLevel[0], currentLevel[1]);
        assets.releaseUnusedPacks(creatures.getUnlockedDefenders(currentLevel[0], currentLevel[1]));
    }

    /**
     * Follows the same sequence as selectLevel, but reads the quickPlay asset folder and the
     * quick-play pack table, and leaves game.level and the saved level untouched.
     */
    public void quickPlayLevel(int pack, int level)
    {
        int currentPack = game.gameContext.settings.getCurrentPack();
        AppUtils.copyAssetToCache("quickPlay/level_pack"+currentPack+"/level"+level+".xml", cipherHelper);
        if (level>((garteto.model.Tag)game.gameContext.creatures.config.quickPlayPacksById.get(currentPack)).maxLevel)
            level = ((garteto.model.Tag)game.gameContext.creatures.config.quickPlayPacksById.get(currentPack)).maxLevel;
        try
        {
            levelParser.loadQuickPlayLevel(currentPack, level);
        }
        catch (SAXException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            CrashReporter.sendStackTrace(AppUtils.getStackTraceString(e), game.activity);
            e.printStackTrace();
        }
        int[] currentLevel = getCurrentLevelIndices();
        assets.refreshEffectPacks(currentLevel[0], currentLevel[1]);
        assets.releaseUnusedPacks(creatures.getUnlockedDefenders(currentLevel[0], currentLevel[1]));

    }

    /**
     * Works depth-first, because a non-empty directory cannot be deleted; the result reflects only
     * the final delete, so a child that stays behind makes this return false.
     */
    public static boolean deleteRecursive(File file) {
        if (file.isDirectory())
            for (String str : file.list())
                deleteRecursive(new File(file, str));
        return file.delete();
    }

    /**
     * Returns {pack, level}. Pack 1 levels 1 and 2 outside quick play are returned as they are;
     * otherwise the highest pack with saved progress is found, and the current selection wins only
     * if it lies beyond that.
     */
    public int[] getCurrentLevelIndices()
    {
        int[] loadedLevel;
        if (settings.getCurrentPack()==1&&(settings.getCurrentLevel()==1||settings.getCurrentLevel()==2)&&!game.isQuickPlay())
        {
            loadedLevel = new int[] {settings.getCurrentPack(),settings.getCurrentLevel()};
        } else
        {
            int latestPack = 0;
            int lastLevelInLastPack = 0;
            // search from the highest pack down for one with an unlocked level
            for (int i = creatures.config.packsById.keySet().size();i>=1;i--)
            {
                lastLevelInLastPack = settings.preferences.getProgress(i);
                if (lastLevelInLastPack>0)
                {
                    latestPack = i;
                    break;
                }
            }
            // Example: progress reaches pack 2 level 4 and the player selects pack 2 level 6, so
            // {2,6} is returned; selecting pack 1 level 8 instead returns {2,4}.
            if (settings.getCurrentPack()>latestPack||
                    (settings.getCurrentPack()==latestPack&&settings.getCurrentLevel()>lastLevelInLastPack))
            {
                latestPack = settings.getCurrentPack();
                lastLevelInLastPack = settings.getCurrentLevel();
            }
            loadedLevel = new int[] {latestPack,lastLevelInLastPack};
        }
        return loadedLevel;
    }

    /**
     * Uses the external-storage copy when it exists and downloads it otherwise; any failure,
     * including a decode that yields no bitmap, returns null.
     */
    public static Bitmap loadBitmap(String srcUrl, String dir)
	{
        Bitmap bitmap = null;
        try
        {
            File file = getOrDownloadFile(srcUrl, dir + AppUtils.getFileName(srcUrl), null);
            FileInputStream in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

	/**
	 * dirRelativeToRoot includes the file name: the part after the last slash becomes the name and
	 * the part before it the folder, so "/cache/img/a.png" saves a.png in /cache/img. With no
	 * slash at all, substring(0, -1) throws.
	 */
	public static File downloadImage(String src, String dirRelativeToRoot) throws IOException
	{
        Logger.debug("NetUtils.downloadImage()-", src + "?t=" + Math.random(), " dirRelativeToRoot:", dirRelativeToRoot);
        long startTime = System.currentTimeMillis();
        InputStream is = openStream(src);
        String fileName = dirRelativeToRoot.substring(dirRelativeToRoot.lastIndexOf("/") + 1, dirRelativeToRoot.length());
        File file = FileStorage.saveStream(dirRelativeToRoot.substring(0, dirRelativeToRoot.lastIndexOf("/")), fileName, is);
        Logger.debug("~NetUtils.downloadImage()-", src, " downloadTime:", Long.valueOf(System.currentTimeMillis() - startTime));
        return file;
    }

	/**
	 * Only the file's existence is checked, so a file already present is returned without
	 * contacting the server; the callback, when given, is told before the download starts.
	 */
	public static File getOrDownloadFile(String src, String dirRelativeToRoot, StatusListener callback) throws IOException
	{
        // The relative path is appended directly to the storage root, so it must begin with a
        // slash.
        File file = new File(Environment.getExternalStorageDirectory() + dirRelativeToRoot);
        if (file.exists()) return file;
        String fileName = dirRelativeToRoot.substring(dirRelativeToRoot.lastIndexOf("/") + 1, dirRelativeToRoot.length());
        if (callback!=null) callback.showMessage("Downloading " + fileName + " file...");
        file = downloadImage(src, dirRelativeToRoot);
        return file;
    }

	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static InputStream openStream(String srcUrl)
			throws IOException
			{
		        HttpURLConnection connection = (HttpURLConnection)new URL(srcUrl).openConnection();
		        configureConnection(connection);
		        return new BufferedInputStream(connection.getInputStream());
		    }

	/**
	 * Turns off caching on this connection and, through setDefaultUseCaches, as the default for
	 * URLConnections opened later, and sends no-cache headers so that a fresh copy is requested.
	 */
	public static void configureConnection(HttpURLConnection connection) throws ProtocolException
	{
		connection.setDefaultUseCaches(false);
		connection.setAllowUserInteraction(true);
		connection.setUseCaches(false);

		connection.setRequestMethod("GET");
		connection.setRequestProperty("Pragma", "no-cache");
		connection.setRequestProperty("Cache-Control", "no-cache");
		connection.setRequestProperty("Expires", "-1");
	}
}
