/*
 * Keeps a checkbox's state in step with two shared collections: the activity's selectedPackages
 * list of package names and the adapter's checkedNames map, which is keyed by the holder's
 * position. Selection is capped at five packages.
 */
package com.welrovan.sidebar;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

final class AppCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseAppsActivity.AppListAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final String name;

    AppCheckedChangeListener(ChooseAppsActivity.AppListAdapter appListAdapter, RecyclerView.ViewHolder viewHolder, String str) {
        this.adapter = appListAdapter;
        this.holder = viewHolder;
        this.name = str;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each branch acts only when the map and the checkbox state disagree, so a repeated event
        // or a programmatic change to a matching state does nothing.
        if (!isChecked && adapter.checkedNames.containsKey(((ChooseAppsActivity.AppListAdapter.AppViewHolder) holder).position)) {
            adapter.activity.selectedPackages.remove(name);
            adapter.checkedNames.remove(((ChooseAppsActivity.AppListAdapter.AppViewHolder) holder).position);
        } else if (isChecked && !adapter.checkedNames.containsKey(((ChooseAppsActivity.AppListAdapter.AppViewHolder) holder).position)) {
            if (adapter.activity.selectedPackages.size() >= 5) {
                ((ChooseAppsActivity.AppListAdapter.AppViewHolder) holder).checkBox.setChecked(false);
                Toast.makeText(adapter.context, "You can select up to 5", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.activity.selectedPackages.add(name);
            adapter.checkedNames.put(((ChooseAppsActivity.AppListAdapter.AppViewHolder) holder).position, name);
        }

    }
}
