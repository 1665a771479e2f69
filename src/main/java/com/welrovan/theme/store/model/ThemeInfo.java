package com.welrovan.theme.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One store theme as the config lists it (theme_name, theme_like, theme_preview, category_name,
 * tag_category, zip_url, zip_size, ...) and as the screens pass it on under "theme_data".
 */
public class ThemeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String packageName;
    /** The folder the theme unpacks into (its name is the theme's folder). */
    public String directory;
    public int id;
    public int likeCount;
    public double zipSize;
    public String zipUrl;
    public ArrayList<String> previews = new ArrayList<>();
    public String previewUrl;
    public String previewPath;
    public ArrayList<String> categories = new ArrayList<>();
    public String category;
    public ArrayList<String> tags = new ArrayList<>();
    public int newHotTag;
    public boolean downloadable;
    public boolean installed;
    public boolean isFavorite;
    /** The store's config has no prices, so every theme is free (0). */
    public Double price = 0d;
    /** Set for themes of the store, which are voted under their name; others under their package. */
    public String storeInfo;
    public int position;
    /** Whether this is the theme in use (the installed lists mark it). */
    public boolean selected;
    /** When the theme's folder was last changed; the installed list is ordered by it. */
    public long lastModified;
    /** The built-in native theme, which has no package to draw a preview from. */
    public boolean isNative;
    /** Where a theme pack's wallpaper is copied for the wallpaper list. */
    public String wallpaperPath;

    /** Drops the lists this theme holds, once its adapter lets it go. */
    public void recycle() {
        previews.clear();
        categories.clear();
        tags.clear();
    }
}
