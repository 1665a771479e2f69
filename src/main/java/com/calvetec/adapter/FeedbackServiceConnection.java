package com.calvetec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.battery.R;
import com.calvetec.data.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost screen's grid of the icons of the apps being stopped. It shows the caller's list itself, so rows the
 * caller removes from it leave the grid.
 */
public final class FeedbackServiceConnection extends RecyclerView.Adapter<FeedbackServiceConnection.IconHolder> {
    private final Activity activity;
    private List<AppItem> items = new ArrayList<>();

    public FeedbackServiceConnection(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<AppItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(activity).inflate(R.layout.battery_app_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        holder.icon.setImageDrawable(items.get(position).icon);
    }

    static final class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        IconHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.battery_item_icon);
        }
    }
}
