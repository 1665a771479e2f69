/*
 * Plain holder for one app's package name and icon, both public and mutable.
 */
package com.welrovan.sidebar;

import android.graphics.drawable.Drawable;

final class AppItem{
	public String packageName;
	public Drawable icon;
}
