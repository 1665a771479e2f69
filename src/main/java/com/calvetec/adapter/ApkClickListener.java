/*
 * Handles a tap on an "apk" row. It forwards the row's label, file path, app name and package name
 * to FileActions.openApkFile, together with its CleanItem, the owning adapter, the group position
 * and the adapter's child lists.
 */
package com.calvetec.adapter;

import android.view.View;

import com.calvetec.util.FileActions;

final class ApkClickListener implements View.OnClickListener
{
    final int groupPosition;
    final CleanItem item;
    final CleanupListAdapter adapter;
    
    ApkClickListener(final CleanupListAdapter adapter, final CleanItem item, final int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(final View view) {
        FileActions.openApkFile(this.adapter.context, this.item.getApkInfo().getLabel(), this.item.getApkInfo().getApkPath(), this.item.getApkInfo().getAppName(), this.item.getApkInfo().getPackageName(), this.item, this.adapter, this.groupPosition, this.adapter.children);
    }
}
