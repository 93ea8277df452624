/*
 * Lazily loads four typefaces from the app's assets and caches each in a static field, so later
 * calls return the same Typeface without rereading the file.
 */
package garteto.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    /**
     * Each cache stays null until its getter is first called; from then on the Context argument is
     * not used.
     */
    private static Typeface boldFont;
    private static Typeface normalFont;
    private static Typeface luckiestFont;
    private static Typeface jandaFont;

    public static final Typeface getBoldFont(Context context) {
        // Only the Context's assets are read, and each getter always loads its own fixed file
        // name.
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(context.getAssets(), "doctor_bold.ttf");
        }
        return boldFont;
    }

    public static final Typeface getNormalFont(Context context) {
        if (normalFont == null) {
            normalFont = Typeface.createFromAsset(context.getAssets(), "doctor_normal.ttf");
        }
        return normalFont;
    }

    public static final Typeface getLuckiestFont(Context context) {
        if (luckiestFont == null) {
            luckiestFont = Typeface.createFromAsset(context.getAssets(), "luckiest_guy.ttf");
        }
        return luckiestFont;
    }

    public static final Typeface getJandaFont(Context context) {
        if (jandaFont == null) {
            jandaFont = Typeface.createFromAsset(context.getAssets(), "janda_manatee.ttf");
        }
        return jandaFont;
    }
}
