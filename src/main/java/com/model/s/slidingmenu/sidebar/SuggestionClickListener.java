/*
 * Handles a tap on one suggestion cell: it reports the tap, then launches the item's target. If
 * the item's component string is exactly the launcher package and its intent's text contains
 * launcher_setting or theme, the matching built-in screen opens directly. Otherwise the stored
 * intent is started. If that intent is null or its start throws, a restart-task intent built from
 * the component string is tried. Any failure is caught, so a broken item does nothing on tap.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.LauncherSetting;

final class SuggestionClickListener implements View.OnClickListener {
    final SuggestionsAdapter adapter;
    /**
     * Index into adapter.items set at bind time; the item is read from the list again on each
     * click.
     */
    final int position;

    SuggestionClickListener(SuggestionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        StatReporter.reportTypedStat(adapter.context, "202006_side_bar_click", "recent");
        new StringBuilder("Contacts: ").append(adapter.items);
        try {
            Intent intent = adapter.items.get(this.position).info.intent;
            String componentName = adapter.items.get(this.position).componentName;
            String str = SuggestionsWidget.TAG;
            new StringBuilder("onBindViewHolder ").append(intent).append(componentName);
            // TextUtils.equals tolerates a null componentName, which simply fails the match. The
            // launcher_setting and theme checks search the whole Intent.toString() text.
            if (TextUtils.equals(componentName, "com.model.s10.launcher") && intent != null) {
                final String extraStr = intent.toString();
                if (extraStr.contains("launcher_setting")) {
                    LauncherSetting.startLauncherSetting(adapter.context);
                    return;
                } else if (extraStr.contains("theme")) {
                    KKStoreTabHostActivity.startStore(adapter.context, null, 0, false);
                    return;
                }
            }
            // Reached by every ordinary app item and by launcher items that name neither screen.
            // If startActivity throws, for example because no activity matches, control falls
            // through to the component fallback.
            try {
                intent = adapter.items.get(this.position).info.intent;
                if (intent != null) {
                    adapter.context.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                // ignore
            }

            // unflattenFromString returns null when the string has no '/', and in that case
            // nothing is launched.
            ComponentName componentName2 = ComponentName.unflattenFromString(componentName);
            if (componentName2 != null) {
                // makeRestartActivityTask builds a main/launcher intent for the component with
                // new-task and clear-task flags. setPackage then limits it to the component's own
                // package.
                intent = Intent.makeRestartActivityTask(componentName2);
                if (intent != null) {
                    try {
                        intent.setPackage(intent.getComponent().getPackageName());
                        adapter.context.startActivity(intent);
                    } catch (Exception e2) {
                        // ignore
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
