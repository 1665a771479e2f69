/*
 * Builds the sidebar card that suggests wallpapers in a horizontal list, reusing the theme card's
 * layout with its own header text. The wallpapers list is shared with the adapter by reference.
 * WallpaperLoadTask refills that same list on the handler before notifying, so the field must not
 * be swapped for a new list. refresh() hands the load task and a callback to HttpRequests, and the
 * callback posts a further notify a second later.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.lib.http.HttpRequests;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class WallpaperSuggestView extends SidebarBaseView implements View.OnClickListener {

    RecyclerView list;
    Handler handler;
    Context context;
    ArrayList<WallpaperDataBeans> wallpapers = new ArrayList<>();
    WallpaperSuggestionAdapter adapter;
    TextView header;

    public WallpaperSuggestView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_suggestions_theme_wallpaper, this, true);
        list = (RecyclerView) findViewById(R.id.sidebar_suggest_list);
        // Tied to the looper of the constructing thread; list changes and delayed notifies both
        // arrive through it.
        handler = new Handler();

        findViewById(R.id.more_icon).setOnClickListener(this);
        findViewById(R.id.header_widget_layout).setOnClickListener(this);
        header = (TextView) findViewById(R.id.header_text);
        if (SettingData.getNightModeEnable(context)) {
            header.setTextColor(Color.WHITE);
        }
        adapter = new WallpaperSuggestionAdapter(context, list, wallpapers);
        ((TextView) findViewById(R.id.header_text)).setText(R.string.suggest_wallpaper);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    public void refresh() {
        HttpRequests.runWithCallback(new WallpaperLoadTask(this), new WallpaperRefreshCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either header control opens the store with "WALLPAPER" as the first argument, where the
        // theme card passes null.
        if (id == R.id.more_icon || id == R.id.header_widget_layout) {
            KKStoreTabHostActivity.startStore(context, "WALLPAPER", 0, false);
        }
    }
}
