/*
 * Toggles one settings row when its switch icon is tapped. For rows 0 to 2 it flips the stored
 * flag in that row's preferences file. For row 3, turning news on from API 23 up needs both
 * storage permissions; without them an alert offers the request and the flag stays off. It then
 * styles the tapped row and rebinds the whole list, which rereads every flag.
 */
package com.welrovan.sidebar.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SidebarContainerView;

final class SettingsItemClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final int position;
    final SettingsAdapter.SettingsViewHolder holder;

    SettingsItemClickListener(SettingsAdapter settingsAdapter, int i, SettingsAdapter.SettingsViewHolder settingsViewHolder) {
        this.adapter = settingsAdapter;
        this.position = i;
        this.holder = settingsViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // For rows 0 to 2 this keeps the value read before the write. The notifyDataSetChanged at
        // the end restyles each row from its stored value.
        boolean enabled = true;
        if (this.position == 0) {
            // Points the adapter's shared prefs field at this row's file before reading and
            // writing it.
            this.adapter.prefs = this.adapter.context.getSharedPreferences("ShowMemoryClean", 0);
            enabled = this.adapter.prefs.getBoolean("showMemoryClean", true);
            if (!enabled) {
                this.adapter.prefs.edit().putBoolean("showMemoryClean", true).commit();
            } else {
                this.adapter.prefs.edit().putBoolean("showMemoryClean", false).commit();
            }
        } else if (this.position == 1) {
            this.adapter.prefs = this.adapter.context.getSharedPreferences("ShowBatteryManage", 0);
            enabled = this.adapter.prefs.getBoolean("showBatteryManage", true);
            if (!enabled) {
                this.adapter.prefs.edit().putBoolean("showBatteryManage", true).commit();
            } else {
                this.adapter.prefs.edit().putBoolean("showBatteryManage", false).commit();
            }
        } else if (this.position == 2) {
            this.adapter.prefs = this.adapter.context.getSharedPreferences("ShowStorageManage", 0);
            enabled = this.adapter.prefs.getBoolean("showStorageManage", true);
            if (!enabled) {
                this.adapter.prefs.edit().putBoolean("showStorageManage", true).commit();
            } else {
                this.adapter.prefs.edit().putBoolean("showStorageManage", false).commit();
            }
        } else if (this.position == 3) {
            this.adapter.prefs = this.adapter.context.getSharedPreferences("LoadNews", 0);
            enabled = this.adapter.prefs.getBoolean("load_news", SidebarContainerView.newsLoadedDefault);
            if (!enabled) {
                // Below API 23 the flag is written directly. From 23 up it is written only when
                // hasStoragePermission reports both permissions already held.
                if (!(Build.VERSION.SDK_INT < 23) && !SettingsAdapter.hasStoragePermission(this.adapter)) {
                    Activity activity = (Activity) this.adapter.context;
                    if (!activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") || activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        new AlertDialog.Builder(activity).setMessage("Please allow permission to read sdcard to obtain news!").setCancelable(false).setPositiveButton(R.string.ok, new PermissionRequestListener(this, activity)).show();
                    }
                    // Nothing is written here, so the row is styled off. A later tap, once
                    // permission is granted, runs the same check again.
                    enabled = false;
                } else {
                    this.adapter.prefs.edit().putBoolean("load_news", true).commit();
                }
            } else {
                this.adapter.prefs.edit().putBoolean("load_news", false).commit();
            }
        } else {
            // Rows beyond 3 write nothing and are styled off.
            enabled = false;
        }
        this.adapter.updateItemStyle(enabled, this.holder.title, this.holder.icon);
        this.adapter.notifyDataSetChanged();
    }
}
