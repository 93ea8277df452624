/*
 * Holds a promoted game's name, description, market package name and the paths of its icon and
 * screenshot, plus drawable fields for those images. The strings are fixed at construction; the
 * drawable fields start out null.
 */
package com.taldetor.android.promo;

import android.graphics.drawable.Drawable;

/**
 * One promoted game: its texts, its market package and its images (decoded drawables, or files).
 */
public class PromoItem {
    private final String name;
    private final String description;
    private final String packageName;
    private final String iconPath;
    private final String screenshotPath;
    private Drawable iconDrawable;
    private Drawable screenshotDrawable;

    public PromoItem(String name, String description, String packageName, String iconPath, String screenshotPath) {
        this.name = name;
        this.description = description;
        this.packageName = packageName;
        this.iconPath = iconPath;
        this.screenshotPath = screenshotPath;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public Drawable getScreenshotDrawable() {
        return screenshotDrawable;
    }
}
