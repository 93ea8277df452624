/*
 * Static helpers for an Android libGDX app: category names in a shared SparseArray, screen-size
 * matching, cache folders, encrypted asset caching, int-array edits, toasts, and id and path
 * strings. getCategoryName needs initCategoryNames to have filled type 0 first. copyAssetToCache
 * writes an encrypted copy of a bundled asset to external storage. openCachedStream reads that
 * copy back through cipher.decryptStream, or opens the bundled asset instead if that read throws
 * GdxRuntimeException. showToast hands a ToastShower to the activity's UI thread.
 */
package garteto.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import com.badlogic.gdx.utils.GdxRuntimeException;

import garteto.cache.CipherHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;

public class AppUtils {

	/**
	 * Raw SparseArray keyed by type id, holding one ArrayList<String> per key. It stays empty
	 * until initCategoryNames runs, and a second call overwrites key 0.
	 */
	private static SparseArray categoryNames = new SparseArray();
	
	
	/**
	 * Fills only type id 0, the shipped quick-play pack, so flag ids 0 to 3 pick its four names in
	 * insertion order.
	 */
	public static void initCategoryNames()
	{
		final ArrayList<String> names = new ArrayList<String>();
		names.add("Pirates Return");
		names.add("Machine Attack");
		names.add("Shark Attack");
		names.add("All Bosses");
		categoryNames.put(0, names);
	}
	
	/**
	 * Throws NullPointerException for a typeId with no list, and IndexOutOfBoundsException for a
	 * flagId outside 0 to size−1. The call (0, 2) gives "Shark Attack".
	 */
	public static String getCategoryName(int typeId, int flagId)
	{
		return ((ArrayList<String>) categoryNames.get(typeId)).get(flagId);
	}
	
	public final static int[] findClosestResolution(Context context )
	{
		final int w = context.getResources().getDisplayMetrics().widthPixels;
		final int h = context.getResources().getDisplayMetrics().heightPixels;
		
		int[] res = null;
		// The first pass wants an exact match, comparing entry[0] to the height and entry[1] to
		// the width.
		for (int k = 0; k < GameConfig.screenSizes.length; ++k)
		{
			res = GameConfig.screenSizes[k];
			if (res[1] == w && res[0] == h)
				return res;
		}
		
		
		// The fallback ignores width and keeps the last entry whose height is below h, stopping at
		// the first taller one. If heights were 480, 800 and 1280 with h 1000, it returns the 800
		// entry; with h 300 it returns entry 0. This holds only if screenSizes rises by entry[0],
		// and an empty array throws here.
		res = GameConfig.screenSizes[0];
		for (int k = 0; k < GameConfig.screenSizes.length; ++k)
		{
			final int[] size = GameConfig.screenSizes[k];
			
			if (size[0] == h)
				return size;
			else if (size[0] < h )
				res = size;
			else if (size[0] > h)
				return res;
		}
		
		return res;
	}

	public static String getStackTraceString( final Throwable tr ) {
	    final StringWriter sw  = new StringWriter();
	    final PrintWriter  pw  = new PrintWriter(sw);
	    
	    tr.printStackTrace(pw);
	    return sw.toString();
	}
	
	public static File getCacheDirectory(Context context, final String subPath) {
		File appCacheDir = null;
		// A read-only mount is not MEDIA_MOUNTED, so it takes the phone-storage branch.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// subPath is appended with no separator, so it must start with "/".
			appCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + subPath);
			Log.d("Utils", "Cache dir initialized at SD card " + appCacheDir.getAbsolutePath());
		}
		else
		{
			appCacheDir = context.getCacheDir();
			Log.d("Utils", "Cache dir initialized at phone storage " + appCacheDir.getAbsolutePath());
		}
		
		if (!appCacheDir.exists()) {
			Log.d("Utils", "Cache dir not existed, creating");
			appCacheDir.mkdirs();
		}
		return appCacheDir;
	}
	
	public static void copyConfigFiles(CipherHelper cipher){
		copyAssetToCache("creatures.xml", cipher);
		copyAssetToCache("config.xml", cipher);
	}
	
	public static void copyAssetToCache(String fileName, CipherHelper cipher){
		
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		
		// A name without "/" needs no folder. With one, its folders are created.
		String folderName = (fileName.lastIndexOf("/") == -1)? "" : fileName.substring(0, fileName.lastIndexOf("/"));
		
		if(!folderName.equals("")){
			File folder = new File(sdPath +"/Android/data/com.taldetor.android.fishguard/.cache/" + folderName);
			if (!folder.exists()) {
				folder.mkdirs();
			}
		}
		
		InputStream in = null;
		String realPath = GameConfig.assetDir+fileName;
		OutputStream out = null;
		String exPath = sdPath +"/Android/data/com.taldetor.android.fishguard/.cache/"+fileName;

		try {
			File assetFile = new File(exPath);
			// An existing file at exPath is kept unchanged, so a changed asset is not recopied
			// until that file is removed.
			if (!assetFile.exists()) {
				assetFile.createNewFile();
				
				in = Gdx.files.getFileHandle(realPath, FileType.Internal).read();
				
				out = cipher.encryptStream(new FileOutputStream(assetFile));
				// Copies in 1 KB chunks until read returns -1; a 2500-byte asset is written as
				// 1024, 1024 and 452 bytes.
				byte[] buffer = new byte[1024];
				while (true) {
					int bytesRead = -1;
					bytesRead = in.read(buffer);
					if(bytesRead != -1 ){
						out.write(buffer, 0, bytesRead);
					}
					else{
						break;
					}
				}
	
				in.close();
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public static InputStream openCachedStream(String fileName, CipherHelper cipher){
		InputStream input = null;
		try {
			// The caller owns the returned stream and must close it.
			input = cipher.decryptStream(Gdx.files.getFileHandle("/Android/data/com.taldetor.android.fishguard/.cache/" + fileName, FileType.External).read());
		} catch (GdxRuntimeException e) {
			// no cached copy on external storage, fall back to the bundled asset
			input = Gdx.files.getFileHandle(GameConfig.assetDir+fileName, FileType.Internal).read();
		}
		return input;
	}
	
	public static int[] appendElement(int[] array, int element)
	{
		int[] result = new int[array.length + 1];
		for(int i = 0; i < array.length; i++) result[i] = array[i];
		result[array.length] = element;
		return result; 
	}
	
	/**
	 * index is a position, not a value, so {5, 6, 7} with 1 gives {5, 7}. An index outside the
	 * array throws ArrayIndexOutOfBoundsException, and an empty array throws
	 * NegativeArraySizeException.
	 */
	public static int[] removeElement(int[] array, int index)
	{
		int[] result = new int[array.length - 1];
		int next = 0;
		// next counts output slots: it rises every pass, and the else undoes that for the skipped
		// index. For {5, 6, 7} with index 1, i=0 fills slot 0, i=1 fills none and i=2 fills slot
		// 1.
		for(int i = 0; i < array.length; next++)
		{
			if(i != index)
			{
				result[next] = array[i];
			}
			else next--;
			i++;
		}
		return result; 
	}
	
	/**
	 * context must be an Activity or the cast throws ClassCastException. The toast is built later
	 * on the UI thread, so this method returns before it appears.
	 */
	public static void showToast(Context context, final String string, final int length) {

		((Activity) context).runOnUiThread(new ToastShower(context,string, length));
		
	}
	
	/**
	 * Returns getString's result directly, which is null when the setting has no value.
	 */
	public static String getAndroidId(Context context) {
		String uniqueID = "";
		uniqueID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		
		return uniqueID;
	}
	
	/**
	 * Keeps the text after the last "/", so "a/b/c.xml" gives "c.xml". A name with no "/" comes
	 * back whole because lastIndexOf gives -1.
	 */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}
}
