/*
 * Lists recent apps as icon-and-label rows. A click launches the app's intent, and when enabled a
 * long click opens an action popup. The adapter holds the state its listeners share: context,
 * items, a vibrator, a reusable Rect for a row's screen bounds, and the current popup. Long press
 * is wired when enableLongPress is set or when the context's package name contains "model".
 */
package com.example.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.R;
import com.example.search.model.SearchAppInfo;
import com.example.search.view.ActionPopupWindow;

import java.util.List;

public final class RecentAdapter extends RecyclerView.Adapter {

    /**
     * Also decides the popup's first entry: code 103 when true, code 100 when false.
     */
    boolean enableLongPress = false;
    /**
     * Reused on every long click. getGlobalVisibleRect overwrites it before each popup is built.
     */
    final Rect visibleRect = new Rect();
    Context context;
    List<SearchAppInfo> items;
    Vibrator vibrator;
    /**
     * Refers only to the most recently opened popup.
     */
    ActionPopupWindow popupMenu;

    private RecentAdapter(Context context, List<SearchAppInfo> list) {
        this.context = context;
        items = list;
        this.vibrator = (Vibrator) this.context.getSystemService("vibrator");
    }

    public RecentAdapter(Context context, List<SearchAppInfo> list, boolean enableLongPress) {
        this(context, list);
        this.enableLongPress = enableLongPress;
    }

    @Override
    public final int getItemCount() {
        // A null list is treated as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
        RecentViewHolder recentViewHolder = (RecentViewHolder) uVar;
        SearchAppInfo appInfo = this.items.get(i);
        recentViewHolder.iconView.setImageDrawable(appInfo.icon);
        recentViewHolder.titleView.setText(appInfo.label);
        recentViewHolder.itemView.setOnClickListener(new RecentClickListener(this, appInfo));
        // The condition does not depend on the row, so either every row gets a long-click listener
        // or none does.
        if (context.getPackageName().contains("model") || enableLongPress) {
            recentViewHolder.itemView.setOnLongClickListener(new RecentLongClickListener(this, i, recentViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecentViewHolder(LayoutInflater.from(context).inflate(R.layout.h, viewGroup, false));
    }

    final class RecentViewHolder extends RecyclerView.ViewHolder {

        public RecentViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.F);
            titleView = (TextView) view.findViewById(R.id.G);
        }

        private ImageView iconView;
        private TextView titleView;

    }
}
