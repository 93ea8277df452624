/*
 * Downloads the XML archive into the cache, then reloads the creature config and creatures so the
 * repository reads the files again.
 */
package garteto.cache;

import java.io.IOException;

import garteto.utils.NetworkUtils;

import org.xml.sax.SAXException;

class ZipDownloadThread extends Thread
{
    final ConfirmClickListener owner;

    ZipDownloadThread(ConfirmClickListener listener)
    {
        this.owner = listener;
    }

    public void run()
    {
        NetworkUtils.downloadAndUnzip("http://downloads.example/fishguard/xml/xml.zip", "/Android/data/" + "com.taldetor.android.fishguard" + "/.cache/");
        try
        {
            // The owner chain runs through ConfirmClickListener, ShowUpdateDialog and
            // CacheUpdateThread to CacheManager; config loads before creatures, as in loadLevels.
            this.owner.owner.owner.owner.creatures.loadConfig();
            this.owner.owner.owner.owner.creatures.loadCreatures();
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
