package com.calvetec.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Row tap on an app's cache: opens the app's system details, where its cache can be looked at and cleared.
 */
final class ChildClickListener implements View.OnClickListener
{
    final int groupPosition;
    final int childPosition;
    final CleanupListAdapter adapter;

    ChildClickListener(final CleanupListAdapter adapter, final int groupPosition, final int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(final View view) {
        final AppEntry entry = this.adapter.children.get(this.groupPosition).get(this.childPosition).get("cache").getAppEntry();
        if (entry == null) {
            return;
        }
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + entry.packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
    }
}
