/*
 * Runs the background refresh that loadLevels starts. It registers the user, fires the manager's
 * updateListener on success, then compares the server's data version with the saved one. A newer
 * version is saved first; then either a confirmation dialog is posted to the UI thread or the XML
 * archive is downloaded into the cache right away.
 */
package garteto.cache;

import java.io.IOException;

import garteto.au.GameHost;
import garteto.utils.GameConfig;
import garteto.utils.NetworkUtils;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class CacheUpdateThread extends Thread
{
    final CacheManager owner;

    CacheUpdateThread(CacheManager cacheManager)
    {
        this.owner = cacheManager;
    }

    public void run()
    {
        try
        {
            NetworkUtils.registerUser(this.owner.game, this.owner);
            // Reached only when registration throws nothing; a failure skips the listener, but the
            // version check below still runs.
            if (this.owner.updateListener != null)
                this.owner.updateListener.onComplete();
        }
        catch (ClientProtocolException e)
        {
            this.owner.game.notifyError(e);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            this.owner.game.notifyError(e);
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        int version = NetworkUtils.fetchServerVersion(this.owner.game.activity);
        if (version > this.owner.settings.preferences.getDataVersion())
        {
            // Saved before any download starts, so the next run compares against this version
            // whatever the download's outcome.
            this.owner.settings.preferences.setDataVersion(version);
            // The dialog appears only in debug mode when the current screen is not a GameHost;
            // otherwise the download runs on this thread.
            if ((GameConfig.debugMode)&&!((this.owner.game.currentScreen instanceof GameHost)))
            {
                Runnable run = new ShowUpdateDialog(this);
                this.owner.game.activity.runOnUiThread(run);
            } else
            {
                NetworkUtils.downloadAndUnzip("http://downloads.example/fishguard/xml/xml.zip", "/Android/data/" + "com.taldetor.android.fishguard" + "/.cache/");
            }
        }
    }
}
