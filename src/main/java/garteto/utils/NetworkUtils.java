/*
 * Wraps the game's network traffic: a connectivity check, Apache HttpClient GET and form-POST
 * helpers, a body reader, and a no-cache HttpURLConnection stream opener. fetchServerVersion and
 * registerUser send requests through httpGet or httpPost, read the reply with readBody and parse
 * it as JSON. registerUser also writes the returned config into the shared CacheManager config
 * object, so code that reads those fields sees server values only after it has run.
 * downloadAndUnzip streams a zip through openStream and extracts its entries under a folder on
 * external storage, skipping entries that resolve outside that folder. uploadLevelFile sends a
 * cached file as a hand-built multipart POST and returns the reply text.
 */
package garteto.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.game.GameController;
import garteto.model.Tag;
import garteto.ads.AdImageLoader;
import garteto.cache.CacheManager;

public class NetworkUtils {
	/**
	 * Returns true only when the mobile or the Wi-Fi network reports CONNECTED. A missing
	 * ConnectivityManager gives false, as does any other state or a null info for both types. Each
	 * getNetworkInfo call is made twice: once for the null check and once for the state.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm==null)
			return false;
		return ((cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE )!=null && cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE ).getState() == NetworkInfo.State.CONNECTED) || 
			    (cm.getNetworkInfo( ConnectivityManager.TYPE_WIFI )!=null && cm.getNetworkInfo( ConnectivityManager.TYPE_WIFI ).getState() == NetworkInfo.State.CONNECTED) );
	}

	/**
	 * Each call builds a fresh DefaultHttpClient, so no connection or cookie state is shared
	 * between requests. The connect timeout is 10 s and the socket read timeout is 60 s. Failures
	 * from execute propagate as IOException, and the caller must consume the entity, for example
	 * through readBody.
	 */
	public static HttpResponse httpGet(String url) throws IOException {
		HttpClient client  = new DefaultHttpClient();
		final HttpParams httpParams = client.getParams();
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		
		HttpGet get = new HttpGet(url);
		HttpResponse res = client.execute(get);
		return res;
	}

	/**
	 * Uses the same client setup as httpGet. Every map value is cast to String, so a value of any
	 * other type throws ClassCastException. Pairs are form-encoded in the map's iteration order,
	 * which for a HashMap has no defined order.
	 */
	public static HttpResponse httpPost(String url, Map params) throws IOException {
		HttpClient client  = new DefaultHttpClient();
		final HttpParams httpParams = client.getParams();
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		
		HttpPost post = new HttpPost(url);
		// A null or empty map sends a POST with no entity at all.
		if (params != null) if (!params.isEmpty()) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(params.size());
			Set<String> keys = params.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = (String) params.get(key);
				nameValuePairs.add(new BasicNameValuePair(key, value));
			}
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		}
		
		HttpResponse res = client.execute(post);
		return res;
	}

	/**
	 * Reads the entity line by line with the platform default charset and appends "\n" after every
	 * line, so "a\r\nb" comes back as "a\nb\n". A null entity yields "". On a read error the trace
	 * is printed and whatever text was read so far is returned.
	 */
	public static String readBody(HttpResponse response) {
		StringBuilder sb = new StringBuilder();
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			try {
				InputStream instream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
				String line = "";
	          	try {
			        while ((line = reader.readLine()) != null) {
	    					sb.append(line + "\n");
	    				}
	          } catch (IOException e) {
  	          e.printStackTrace();
  	        } finally {
  	        	try {
  						instream.close();
  					} catch (IOException e) {
  						e.printStackTrace();
  					}
  	        }
  	        instream.close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
		return sb.toString();
	}
	
	
	// Open Stream
	public static InputStream openStream(String url) throws IOException 
	{ 
		// Configuration happens before getInputStream, which is the call that sends the request;
		// properties set after that would throw. The caller owns the returned buffered stream and
		// must close it.
		URL u = new URL(url); 
	
		HttpURLConnection con = (HttpURLConnection)u.openConnection();


		applyNoCacheHeaders(con); 
		return new BufferedInputStream(con.getInputStream());
	}

	/**
	 * Must run before the connection is opened, because setRequestMethod throws ProtocolException
	 * on a connection that is already connected. The three headers ask servers and proxies for a
	 * fresh response, as the disabled local caching does on this side.
	 */
	public static void applyNoCacheHeaders(HttpURLConnection con) throws ProtocolException 
	{ 
	
		// For all future URLConnection instances 
		con.setDefaultUseCaches(false); 
		// For the current URLConnection instance 
		con.setAllowUserInteraction(true); 
		con.setUseCaches(false); 

		con.setRequestMethod("GET"); 
		con.setRequestProperty("Pragma", "no-cache"); 
		con.setRequestProperty("Cache-Control", "no-cache"); 
		con.setRequestProperty("Expires", "-1"); 
	
	} 	
	
	/**
	 * Sends the installed versionCode as a query parameter and returns the "server_version"
	 * integer from the JSON reply. A failed package lookup, a network error, malformed JSON or a
	 * missing key is printed and yields 0, so callers cannot tell a real 0 from a failure.
	 */
	public static int fetchServerVersion(Context context){
  	String body =null;
  	int server_version = 0;

    try {
    	String url = "http://game-api.example/fishguard/api.php?t=version_check&app_version="+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    	Log.d("test",url);

		HttpResponse response = NetworkUtils.httpGet(url);
    	body = NetworkUtils.readBody(response);
  		Log.d("test",body);
  		
      JSONObject jObject = new JSONObject(body);
      server_version = jObject.getInt("server_version");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return server_version;
	}

	
	/**
	 * Gathers the device id, model, per-level progress, a cumulative level number and the coin
	 * count, posts them, then copies the reply's "config" object into
	 * cacheManager.creatures.config. Unlike fetchServerVersion, JSON and IO errors propagate to
	 * the caller. A failure partway through parsing leaves the fields assigned before it already
	 * overwritten.
	 */
	public static void registerUser(GameController owner, CacheManager cacheManager) throws JSONException, IOException{
	  String body;
		// Reads ANDROID_ID through Settings.System.getString, passing the key name declared in
		// Settings.Secure.
		String device_id = android.provider.Settings.System.getString(owner.activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    String phone_model = android.os.Build.MODEL;
    
    // Builds a JSON-like string such as {1:3,2:2,5:1} with unquoted numeric keys, listing only
    // levels whose progress is nonzero.
    StringBuffer stageBuffer = new StringBuffer();
    stageBuffer.append("{");
    // stars keeps the count of the last level that has any stars
    int stars = 0;
    // Levels 1 through totalLevels are probed, and totalLevels is the number of entries in
    // packsById.
    int totalLevels = cacheManager.creatures.config.packsById.keySet().size();
    int level = 1;
    int level_star = 0;
    while (level<=totalLevels) {
    	int levelStars = cacheManager.settings.preferences.getProgress(level);
    	if (levelStars!=0) {
    		// The buffer still equals "{" only before the first entry, so a comma goes in front of
    		// every later entry.
    		if (!stageBuffer.toString().equals("{")){
    			stageBuffer.append(",");
    		}
    		stageBuffer.append(level).append(":").append(levelStars);
    		stars = levelStars;
    		// level_star is the number of the last level with nonzero progress; it stays 0 when no
    		// level has any.
    		level_star = level;
    	}
    	level++;
    }
		
    stageBuffer.append("}");
    
  	// Sums maxLevel over every pack before level_star, then adds that level's progress. For
  	// example, packs 1 and 2 with maxLevel 10 and 12 and last progress 4 at level 3 give
  	// 10+12+4=26. The loop breaks at level_star, so later packs never count, and with no progress
  	// anywhere the label stays 0.
  	int level_label = 0;
  	if(level_star == 0 || stars == 0){
  		level_label = 0;
  	}else{
  		for (int i = 1; i <= totalLevels; i++) {
				if(i == level_star){
					level_label += stars;
					break;
				}
				int total_coin_level = ((Tag) cacheManager.creatures.config.packsById.get(i)).maxLevel;
				level_label += total_coin_level;
				
			}
  	}
  	
    // Every value is put in as a String because httpPost casts each value to String.
    Map params = new HashMap();
  	params.put("device_id", device_id);
  	params.put("phone_model", phone_model);
    params.put("stage_level", stageBuffer.toString());
    params.put("level", String.valueOf(level_label));
    params.put("coin", cacheManager.settings.getCoins()+"");
    // config_version carries the activity's static billingMode, and v carries its versionCode.
    params.put("config_version", FishGuardActivity.billingMode);
    params.put("v", FishGuardActivity.versionCode+"");
    
			HttpResponse response = NetworkUtils.httpPost("http://game-api.example/fishguard/api.php?t=register_user", params);
			body = NetworkUtils.readBody(response);
			JSONObject jObject = new JSONObject(body);
			JSONObject config = jObject.getJSONObject("config");
			 
			// adsOn is read with getInt, so a missing key throws JSONException. The other flags
			// use optInt and default to 0, which means off, except paypal_api_key, which defaults
			// to 1. The optString fields default to "".
			boolean adsEnabled = (config.getInt("adsOn") == 1);
			cacheManager.creatures.config.adsEnabled = adsEnabled;
			boolean abTestEnabled = (config.optInt("abTestOn") == 1);
			cacheManager.creatures.config.abTestEnabled = abTestEnabled;
			// The A/B-test flag is persisted to preferences as well as held in the in-memory
			// config.
			cacheManager.settings.preferences.setAbTestSwitch(abTestEnabled);
			 
			boolean shopEnabled = (config.optInt("shopOn") == 1);
			cacheManager.creatures.config.shopEnabled = shopEnabled;
			int paypalApiKey = config.optInt("paypal_api_key", 1);
			cacheManager.creatures.config.paypalApiKey = paypalApiKey;
			
			boolean newGameButtonShown = (config.optInt("show_newgame_playbutton") == 1);
			cacheManager.creatures.config.newGameButtonShown = newGameButtonShown;
			String newGameButtonAction = config.optString("newgame_playbutton_action");
			cacheManager.creatures.config.newGameButtonAction = newGameButtonAction;
			String newGamePackage = config.optString("newgame_package");
			cacheManager.creatures.config.newGamePackage = newGamePackage;
			String newGameTitle = config.optString("newgame_title");
			cacheManager.creatures.config.newGameTitle = newGameTitle;
			String newGameIcon = config.optString("newgame_icon");
			cacheManager.creatures.config.newGameIcon = newGameIcon;
			String newGamePack = config.optString("newgame_pack");
			cacheManager.creatures.config.newGamePack = newGamePack;
			
			if(newGameButtonShown){
				// The icon is fetched only when the button will be shown; its file name from the
				// reply is appended to the server's icon folder.
				new AdImageLoader(owner).loadImage("http://game-api.example/fishguard/images/ad_icon/" + newGameIcon);
			}
			
			
			// payment_package is required, because getJSONObject throws when it is absent. Its
			// "coin" and "skus" keys are optional, and a missing key leaves the earlier arrays
			// untouched.
			JSONObject payment_package = config.getJSONObject("payment_package");
			if(payment_package.has("coin")){
				// Each coin entry is a two-element array of [price, amount]. For example, [0.99,
				// 100] sets coinPrices[i]=0.99 and coinAmounts[i]=100. Both arrays are replaced
				// with ones sized to the reply.
				JSONArray coinPrices = payment_package.getJSONArray("coin");
				cacheManager.creatures.config.coinAmounts = new int[coinPrices.length()];
				cacheManager.creatures.config.coinPrices = new float[coinPrices.length()];
				for (int i = 0; i < coinPrices.length(); i++) {
					int coinAmount = coinPrices.getJSONArray(i).getInt(1);
					cacheManager.creatures.config.coinAmounts[i] = coinAmount;
					float coinPrice = (float) coinPrices.getJSONArray(i).getDouble(0);
					cacheManager.creatures.config.coinPrices[i] = coinPrice;
					
				}
			}
				
			if(payment_package.has("skus")){
				JSONArray skusArray = payment_package.getJSONArray("skus");
				// The skus array is always allocated with 4 slots; entries from the reply fill it
				// from index 0, and slots the reply does not reach stay null.
				cacheManager.creatures.config.skus = new String[4];
				String[] skus = cacheManager.creatures.config.skus;
				for (int i = 0; i < skusArray.length(); i++) {
					String sku = skusArray.getString(i);
					skus[i] = sku;
				}
			}
	}

	
  /**
   * Resolves both paths canonically, which removes ".." and follows symlinks, then accepts the
   * folder itself or anything below it. The trailing separator stops a sibling such as "/sd/gX"
   * from passing as inside "/sd/g". For example, folder "/sd/g" with name "../x" resolves to
   * "/sd/x" and is rejected.
   */
  private static boolean isInsideFolder(String folder, String name) throws IOException {
  	String base = new File(folder).getCanonicalPath();
  	String target = new File(folder, name).getCanonicalPath();
  	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
  	return target.equals(base) || target.startsWith(prefix);
  }

  /**
   * Every IO error is printed rather than thrown, so the caller cannot tell whether extraction
   * succeeded or stopped partway.
   */
  public static void downloadAndUnzip(String url, String folderPath)  {
  	InputStream  in  = null;
  	ZipInputStream zin = null;
  	File sdCard = Environment.getExternalStorageDirectory();
  	// folderPath is appended directly to the storage root, with no separator added, so it needs
  	// its own leading separator.
  	String fullPath = Environment.getExternalStorageDirectory().getPath()+folderPath;
      try {
	  
      	in = openStream(url);
      	zin = new ZipInputStream(in);
      	ZipEntry ze = null;
      	while ((ze = zin.getNextEntry()) != null) {
            String fileName = ze.getName();
            Log.d("NetworkUtils",fileName);

            // The check runs before anything is created on disk, so a rejected entry is closed and
            // the loop moves on to the next one.
            if (!isInsideFolder(fullPath, fileName)) {
            	Log.e("NetworkUtils", "skipping entry outside target folder: " + fileName);
            	zin.closeEntry();
            	continue;
            }

            
            if(ze.isDirectory()) {
            	File fmd = new File(fullPath+fileName);
            	// mkdirs creates any missing parents and does nothing harmful when the directory
            	// already exists.
            	fmd.mkdirs();
            	zin.closeEntry();
            	continue;
            }

        	Log.d("NetworkUtils",fullPath+fileName);
        	
            // write the entry only if external storage is writable
    		if (sdCard.exists() && sdCard.canWrite()) {
      		Log.d("NetworkUtils", Environment.getExternalStorageState());
      		Log.d("NetworkUtils", fullPath+"");
    				File mFile = new File(fullPath, fileName);
    				try {
    					// Parent directories are created first because a zip need not list
    					// directory entries before, or at all, for the files inside them.
    					// createNewFile leaves an existing file in place, and FileOutputStream
    					// then truncates it.
    					mFile.getParentFile().mkdirs();
    					mFile.createNewFile();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    				
            //check if the file exist and can write
		    				if (mFile.exists() && mFile.canWrite()) {
		    					FileOutputStream fos = null;
		    					try {
		    						fos = new FileOutputStream(mFile);
		    						byte[] bytes = new byte[1024];
				                int length;
				                // zin.read returns only the current entry's bytes and -1 at its
				                // end, so this loop copies exactly one entry.
				                while((length = zin.read(bytes))>0)
				                {
				                    fos.write(bytes,0,length);
				                }
		    					} catch (FileNotFoundException e) {
		    						e.printStackTrace();
		    					}catch (IOException e) {
										e.printStackTrace();
								}  finally {
		    					// The stream is flushed and closed in finally, so the file handle
		    					// is released even when the copy fails midway; the partly written
		    					// file stays on disk.
		    					if (fos != null) {
		                try {
		                    fos.flush();
		                    fos.close();
		                } catch (IOException e) {
		                    e.printStackTrace();
		                }
		              }
		    				}
		    				
		    		} else{ 
		    			Log.e("NetworkUtils", "error writing to file");
		    		}
                  	
    			} else {
    				Log.e("NetworkUtils", "ERROR, /sdcard path not available");
    			}
    		// The current entry is closed before getNextEntry advances to the next one.
    		zin.closeEntry();
    	}
      } catch(IOException e) {
         e.printStackTrace();
      } finally {
      	try {
				// Both streams are closed in finally; any error while closing is printed and
				// ignored.
				if(in != null){
				    in.close();
				}
				if(zin != null){
					zin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    } 
  }
  
	/**
	 * path is relative to the app's .cache folder on external storage and is sent both as the
	 * fileName query parameter and in the part header. The multipart body is written by hand:
	 * boundary line, Content-Disposition, blank line, file bytes, CRLF, then the closing boundary
	 * ending in "--". Returns the reply lines joined without separators, or null when the request
	 * fails.
	 */
	public static String uploadLevelFile(String path, String server, String level_id) {
		String BOUNDARY = "*****";
		String body = null;

		String existingFileName = Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.taldetor.android.fishguard/.cache/"+path;

		FileInputStream fileInputStream = null;
		HttpURLConnection con = null;
		try {
			fileInputStream = new FileInputStream(existingFileName);
			URL url = new URL(server+"?t=upload_data"+"&fileName="+path+"&level="+level_id); 
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			con.setRequestProperty("Content-Language", "en-US");

			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			dos.writeBytes("--" + BOUNDARY + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";"
							+ "fileName=\"" + path + "\"\r\n");
			dos.writeBytes("\r\n");

			// Chunk size comes from available(), capped at 1024, and the loop ends when read
			// returns 0. For example, a 2500-byte file is sent as 1024, 1024 and 452 bytes; the
			// size then becomes 0 and read returns 0. An empty file sends no bytes.
			int bytesAvailable = fileInputStream.available();
			int maxBufferSize = 1024;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);

			byte[] buffer = new byte[bufferSize];
			int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

			while (bytesRead > 0) {
				dos.write(buffer, 0, bufferSize);
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			}
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			fileInputStream.close();
			dos.flush();
			// Closing the output stream completes the request body; the reply is read only after
			// that.
			dos.close();

		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		try {

			// An HTTP error status makes getInputStream throw; the exception is caught below and
			// body stays null.
			InputStream is = con.getInputStream();

			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line;

			// Lines are concatenated with no newline between them, unlike readBody.
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
			rd.close();

			body = sb.toString();
			Log.d("test",body);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			// disconnect releases the connection whether or not reading the reply succeeded.
			if (con != null) {
				con.disconnect();
			}
		}
		return body;
	}

}
