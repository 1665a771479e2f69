/*
 * Backs the sidebar settings list, where each row shows a title and a switch icon. Rows 0 to 3 map
 * to four boolean flags, each kept in its own preferences file: memory clean, battery manage,
 * storage manage and news loading. Binding rereads the flag every time, so the switches follow
 * whatever SettingsItemClickListener has written. That listener also reuses the prefs field and
 * hasStoragePermission to gate turning news on.
 */
package com.welrovan.sidebar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SidebarContainerView;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Reassigned on every read to the file just used, so its value depends on the last row bound
     * or clicked. Code needing a particular file reopens it first rather than relying on this
     * field.
     */
    SharedPreferences prefs;
    /**
     * Read once from the default preferences. It picks between the night and day text colours in
     * updateItemStyle.
     */
    private boolean nightMode = false;
    private RecyclerView recyclerView;
    /**
     * Same request code that PermissionRequestListener passes to requestPermissions.
     */
    private final int requestCode = 123;
    private boolean loadNews;
    private boolean showMemoryClean;
    private boolean showBatteryManage;
    private boolean showStorageManage;

    /**
     * Holds one row's title and switch icon. The row's own click handler is empty, so only the
     * icon, wired in onBindViewHolder, toggles a setting.
     */
    public static final class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        @Override
        public final void onClick(View view) {
        }

        public SettingsViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.title = (TextView) view.findViewById(R.id.settings_item_title);
            this.icon = (ImageView) view.findViewById(R.id.settings_item_switch);
        }
    }

    public SettingsAdapter(Context context, ArrayList<String> arrayList, RecyclerView recyclerView) {
        // The flags are loaded here and reloaded on every bind. News loading defaults to
        // SidebarContainerView.newsLoadedDefault, and the other three default to true.
        this.nightMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sidebar_night_key", false);
        this.items = arrayList;
        this.prefs = context.getSharedPreferences("LoadNews", 0);
        this.loadNews = this.prefs.getBoolean("load_news", SidebarContainerView.newsLoadedDefault);
        this.prefs = context.getSharedPreferences("ShowMemoryClean", 0);
        this.showMemoryClean = this.prefs.getBoolean("showMemoryClean", true);
        this.prefs = context.getSharedPreferences("ShowBatteryManage", 0);
        this.showBatteryManage = this.prefs.getBoolean("showBatteryManage", true);
        this.prefs = context.getSharedPreferences("ShowStorageManage", 0);
        this.showStorageManage = this.prefs.getBoolean("showStorageManage", true);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    // True only when the context is an Activity holding both storage permissions.
    static boolean hasStoragePermission(SettingsAdapter adapter) {
        Context context = adapter.context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int readPermission = activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            int writePermission = activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            // 0 is PackageManager.PERMISSION_GRANTED, and both permissions must be granted.
            if (readPermission == 0 && writePermission == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row view itself.
        return new SettingsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sidebar_settings_item, viewGroup, false));
    }

    /**
     * Enabled rows get darker text (white in night mode) and the on switch; disabled rows get
     * greyer text and the off switch. The click listener also calls this directly, before the list
     * rebinds.
     */
    public final void updateItemStyle(boolean enabled, TextView textView, ImageView imageView) {
        if (enabled) {
            textView.setTextColor(Color.parseColor(this.nightMode ? "#ffffff" : "#ff666666"));
            imageView.setImageResource(R.drawable.sidebar_switch_on);
            return;
        }
        textView.setTextColor(Color.parseColor(this.nightMode ? "#999999" : "#ffcccccc"));
        imageView.setImageResource(R.drawable.sidebar_switch_off);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingsViewHolder settingsViewHolder = (SettingsViewHolder) viewHolder;
        settingsViewHolder.title.setText(this.items.get(position));
        // A new listener is created on each bind, capturing the current position and holder, so a
        // recycled holder acts on the row it now shows.
        settingsViewHolder.icon.setOnClickListener(new SettingsItemClickListener(this, position, settingsViewHolder));
        boolean enabled = true;
        if (position == 0) {
            this.prefs = this.context.getSharedPreferences("ShowMemoryClean", 0);
            this.showMemoryClean = this.prefs.getBoolean("showMemoryClean", true);
            enabled = this.showMemoryClean;
        } else if (position == 1) {
            this.prefs = this.context.getSharedPreferences("ShowBatteryManage", 0);
            this.showBatteryManage = this.prefs.getBoolean("showBatteryManage", true);
            enabled = this.showBatteryManage;
        } else if (position == 2) {
            this.prefs = this.context.getSharedPreferences("ShowStorageManage", 0);
            this.showStorageManage = this.prefs.getBoolean("showStorageManage", true);
            enabled = this.showStorageManage;
        } else if (position == 3) {
            this.prefs = this.context.getSharedPreferences("LoadNews", 0);
            this.loadNews = this.prefs.getBoolean("load_news", SidebarContainerView.newsLoadedDefault);
            enabled = this.loadNews;
        } else {
            // Positions past 3 keep their title but are never styled, so their text colour and
            // icon stay as inflated or as a recycled holder left them.
            return;
        }
        updateItemStyle(enabled, settingsViewHolder.title, settingsViewHolder.icon);
    }
}
