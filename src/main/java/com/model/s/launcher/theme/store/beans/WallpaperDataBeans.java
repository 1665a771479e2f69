/*
 * Serializable holder for one online wallpaper entry; isFress starts true and stat starts 0.
 */
package com.model.s.launcher.theme.store.beans;

import java.io.Serializable;

public final class WallpaperDataBeans implements Serializable {

	public boolean isFress;
	public String WallpaperUri;
	public String WallpaperThumbUri;
	public String WallpaperThumbPath;
	public int stat = 0;
	public String WallpaperName;

	public WallpaperDataBeans() {
		super();
		isFress = true;
	}

}
