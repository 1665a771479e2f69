package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to five apps for the sidebar's tools row. Apps go by their label, which is what
 * SidebarContainerView matches the saved tools against.
 */
public class ChooseAppsActivity extends AppCompatActivity {
    /**
     * The chosen labels, in the order they were chosen.
     */
    ArrayList<String> selectedPackages;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_apps);
        Toolbar toolbar = (Toolbar) findViewById(R.id.choose_apps_toolbar);
        toolbar.setTitle(R.string.choose_apps_title);
        toolbar.setNavigationIcon(R.drawable.m);
        toolbar.setNavigationOnClickListener(new ChooseAppsBackListener(this));
        findViewById(R.id.choose_apps_save).setOnClickListener(new ChooseAppsSaveListener(this));

        prefsEditor = getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).edit();
        selectedPackages = SidebarContainerView.loadSavedTools(this);

        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
            AppItem item = new AppItem();
            item.packageName = info.loadLabel(pm).toString();
            item.icon = info.loadIcon(pm);
            apps.add(item);
        }
        Collections.sort(apps, new SelectedFirstComparator(this));

        RecyclerView list = (RecyclerView) findViewById(R.id.choose_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppListAdapter(this, this, apps));
    }

    final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
        final ChooseAppsActivity activity;
        final Context context;
        /**
         * The checked rows by position.
         */
        final Map<Integer, String> checkedNames = new HashMap<>();
        private final List<AppItem> apps;

        AppListAdapter(ChooseAppsActivity activity, Context context, List<AppItem> apps) {
            this.activity = activity;
            this.context = context;
            this.apps = apps;
        }

        final class AppViewHolder extends RecyclerView.ViewHolder {
            int position;
            final CheckBox checkBox;
            final ImageView icon;
            final TextView label;

            AppViewHolder(View view) {
                super(view);
                checkBox = (CheckBox) view.findViewById(R.id.choose_apps_item_check);
                icon = (ImageView) view.findViewById(R.id.choose_apps_item_icon);
                label = (TextView) view.findViewById(R.id.choose_apps_item_label);
            }
        }

        @Override
        public final int getItemCount() {
            return apps.size();
        }

        @Override
        public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.choose_apps_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(AppViewHolder holder, int position) {
            AppItem app = apps.get(position);
            holder.position = position;
            holder.icon.setImageDrawable(app.icon);
            holder.label.setText(app.packageName);
            // The listener is attached after the state is set, so binding itself selects nothing.
            holder.checkBox.setOnCheckedChangeListener(null);
            boolean checked = activity.selectedPackages.contains(app.packageName);
            if (checked) {
                checkedNames.put(position, app.packageName);
            } else {
                checkedNames.remove(position);
            }
            holder.checkBox.setChecked(checked);
            holder.checkBox.setOnCheckedChangeListener(new AppCheckedChangeListener(this, holder, app.packageName));
        }
    }
}
