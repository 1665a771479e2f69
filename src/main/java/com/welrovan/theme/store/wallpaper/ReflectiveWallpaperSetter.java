/*
 * Sets the wallpaper through WallpaperManager's four-argument setStream, found by reflection at
 * runtime. It falls back to the inherited DefaultWallpaperSetter behaviour when that method cannot
 * be found or called.
 */
package com.welrovan.theme.store.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveWallpaperSetter extends DefaultWallpaperSetter {
	public ReflectiveWallpaperSetter(Context context) {
		super(context);
	}
	
	/**
	 * Errors raised inside the reflected call are unwrapped and rethrown as their own type, with
	 * other checked causes wrapped in IOException. Only a missing or inaccessible method leads to
	 * super.setStream.
	 */
	@Override
	public final void setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
		try {
			Method setStream = WallpaperManager.class.getMethod("setStream", InputStream.class, Rect.class, boolean.class, int.class);
			setStream.invoke(wallpaperManager, data, visibleCropHint, allowBackup, which);
			return;
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof IOException) throw (IOException) cause;
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new IOException(cause);
		} catch (NoSuchMethodException | IllegalAccessException e) {
			// fall back to the default implementation below
		}
		super.setStream(data, visibleCropHint, allowBackup, which);
	}
}
