package android.app.wallpaper;

/**
 * For the tests only: Robolectric 4.18's WallpaperManager shadow names this Android 16 class in its
 * methods, and the SDK 35 framework the tests run on has none, so WallpaperManager could not load.
 * The shadow's methods that use it are not called.
 */
public final class WallpaperDescription {
}
