/*
 * Base for one toggle shown by SwitchViewImageView: a subclass draws its icon into an ImageView,
 * reacts to taps, gives a title and frees its resources in release. It keeps the Context it was
 * made with and offers a check for permission to write system settings.
 */
package com.model.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.model.s10.launcher.R;

public abstract class SwitchItem {

	Context activity;
	public SwitchItem(Context activity) {
		this.activity = activity;
	}
	
	public abstract void bindImage(final ImageView imageView);
	
	public abstract void onTap();
	public abstract String getTitle();
	public abstract void release();
	
	/**
	 * Stays 0 until setId is called.
	 */
	private int id = 0;
	public void setId(final int id) {
		this.id = id;
	}
	public int getId() {
		return this.id;
	}
	
	/**
	 * Does nothing by default; a subclass may override it.
	 */
	public void onSwap(final int from, final int to) {
	}
	
	public final Context getContext() {
		return this.activity;
	}

	protected String title;
	
	/**
	 * On API 23 and above this returns Settings.System.canWrite, and when that is false it also
	 * prepares a dialog whose callback is WriteSettingsPrompt, so callers can skip the write.
	 * Below API 23, or with a null context, it returns true without checking.
	 */
	protected final boolean ensureWriteSettingsPermission() {
		boolean hasPermission = true;
		if (Build.VERSION.SDK_INT >= 23) {
			if(this.activity == null) return hasPermission;
			hasPermission = Settings.System.canWrite(this.activity);
            if (hasPermission) {
            	//Got permission
            } else {
            	//Permission required
	            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity);
	            builder.a(R.string.notice).theme(Theme.LIGHT).c(R.string.request_write_setting_permission)
	            .e(R.string.go_to_set).callback(new WriteSettingsPrompt(this));
	            builder.g();
            }}
		return hasPermission;
	}
	
}
