/*
 * Wallpaper-setting entry point with one shared instance, whose concrete type is chosen once based
 * on screen size.
 */
package com.welrovan.theme.store.wallpaper;

import android.content.Context;
import android.graphics.Rect;

import com.welrovan.theme.store.util.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;

public abstract class WallpaperSetter {
	private static final Object LOCK = new Object();
	
	private static WallpaperSetter instance;
	
	/**
	 * Creates the instance lazily under LOCK with the application context: large screens get
	 * ReflectiveWallpaperSetter, others DefaultWallpaperSetter. Later calls return that first
	 * choice.
	 */
	public static WallpaperSetter getInstance(Context context) {
		synchronized (LOCK) {
			if (instance == null) {
				if (DisplayUtils.isLargeScreen()) {
					instance = new ReflectiveWallpaperSetter(context.getApplicationContext());
				} else {
					instance = new DefaultWallpaperSetter(context.getApplicationContext());
				}
			}
			return instance;
		}
	}
	
	public abstract void setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException;
}
