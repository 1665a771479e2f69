/*
 * Shows app search results as icon-and-label rows. Its list, context, vibrator, popup and anchor
 * rectangle are package fields that the listener classes read and write. Each bind attaches a
 * fresh tap listener that opens the app, and in some modes a long-press listener that opens the
 * action menu.
 */
package com.example.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.R;
import com.example.search.model.SearchAppInfo;
import com.example.search.view.ActionPopupWindow;

import java.util.ArrayList;

public final class SearchAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Rect anchorRect = new Rect();
    Context context;
    ArrayList<SearchAppInfo> items;
    ActionPopupWindow popup;
    Vibrator vibrator;
    /**
     * Puts entry 103 instead of 100 first in the popup and turns long-press menus on. Set only
     * through the public constructor.
     */
    boolean fromSearchActivity = false;

    private SearchAdapter(ArrayList<SearchAppInfo> items, Context context) {
        super();
        this.items = items;
        this.context = context;
        vibrator = ((Vibrator) context.getSystemService("vibrator"));
    }

    public SearchAdapter(ArrayList<SearchAppInfo> items, Context context, boolean fromSearchActivity) {
        this(items, context);
        this.fromSearchActivity = fromSearchActivity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        SearchAppInfo item = items.get(pos);
        appHolder.icon.setImageDrawable(item.icon);
        appHolder.title.setText(item.label);
        appHolder.icon.setOnClickListener(new OpenItemListener(this, appHolder));
        String pkgName = context.getPackageName();
        // Long press is wired only when this app's package name contains "model" or the adapter
        // serves the search activity; otherwise icons react to taps alone.
        if (pkgName.contains("model") || fromSearchActivity) {
            // The bound position is fixed here, while taps look their position up at tap time.
            appHolder.icon.setOnLongClickListener(new ItemLongClickListener(this, appHolder, pos));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.j, parent, false));
    }

    public final class AppViewHolder
            extends RecyclerView.ViewHolder {
        ImageButton icon;
        TextView title;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.m);
            title = itemView.findViewById(R.id.U);
        }
    }
}
