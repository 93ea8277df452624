/*
 * Copies an input stream into a file below external storage in 4096-byte chunks, replacing any
 * file of that name, and returns the file.
 */
package garteto.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.os.Environment;

/**
 * Saves downloaded files under the external storage root.
 */
public class FileStorage {

	/**
	 * Copies the stream into dir/name, dir being relative to the external storage root, making
	 * the directories first. The stream is closed afterwards.
	 */
	public static File saveStream(String dir, String name, InputStream is) throws IOException {
		// The parts are joined as plain strings, so dir needs a leading separator: "/maps" gives
		// the storage root followed by /maps.
		File folder = new File(Environment.getExternalStorageDirectory() + dir);
		// The result of mkdirs is not checked; if the folder still does not exist, opening the
		// output stream throws.
		folder.mkdirs();
		File file = new File(folder, name);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1)
				out.write(buffer, 0, count);
		} finally {
			out.close();
			is.close();
		}
		return file;
	}
}
