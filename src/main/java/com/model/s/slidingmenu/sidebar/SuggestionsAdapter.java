/*
 * Binds suggestion items to grid cells, each showing the item's icon bitmap and title and carrying
 * a click listener for its position. SuggestionsWidget creates two of these adapters, one per
 * grid. It replaces their lists through setItems and forwards theme changes through setNightMode.
 * Both setters call notifyDataSetChanged, so every visible cell is rebound with the new data or
 * title color.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder>{
    Context context;
    /**
     * Starts as an empty list. setItems may replace it with the widget's own list object, which
     * the background loader later clears and refills in place.
     */
    List<SuggestionsWidget.SuggestionItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Animation fadeInAnimation;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private boolean nightMode;

    public SuggestionsAdapter(Context context, boolean nightMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.nightMode = nightMode;
    }

    public final void setItems(List<SuggestionsWidget.SuggestionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list passed to setItems counts as empty instead of throwing here.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(SuggestionViewHolder holder, int position) {
        holder.iconView.setImageBitmap(items.get(position).icon);
        holder.nameView.setText(items.get(position).title);
        // Night mode sets a white text color here. Otherwise the color from the item layout
        // is restored.
        if (nightMode) {
            // Recycled holders can move between modes, so each bind sets the color explicitly in
            // both branches.
            holder.nameView.setTextColor(Color.WHITE);
        } else {
            holder.nameView.setTextColor(holder.defaultTextColors);
        }
        // A new listener on every bind ties the cell to its current position, so a recycled cell
        // does not keep its previous item's index.
        holder.itemView.setOnClickListener(new SuggestionClickListener(this, position));
    }

    @Override
    public final SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionViewHolder(inflater.inflate(R.layout.sidebar_suggestions_item, parent, false));
    }

    final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        ColorStateList defaultTextColors;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            iconView =  itemView.findViewById(R.id.icon_suggestion);
            nameView =  itemView.findViewById(R.id.name_suggestion);
            // These colors are read once right after inflation, before any bind changes them.
            // Day-mode binds can then restore the layout's colors on a holder that was last bound
            // in night mode.
            defaultTextColors = nameView.getTextColors();
        }


    }
}
