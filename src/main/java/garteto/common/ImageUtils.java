/*
 * Decodes an image file into a BitmapDrawable with bitmap filtering turned on or off. It returns
 * null both for a null path and for a file that BitmapFactory cannot decode, so callers must check
 * for null.
 */
package garteto.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Image files to drawables; null when the path is missing or not an image.
 */
public class ImageUtils {
    public static Drawable decodeDrawable(String path, boolean filter) {
        if (path == null) {
            return null;
        }
        // decodeFile returns null rather than throwing when the file is missing or undecodable.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // With filtering on, the bitmap is smoothed when it is drawn scaled.
        drawable.setFilterBitmap(filter);
        return drawable;
    }
}
