/*
 * Binds each wallpaper in the shared list to a preview cell a third of the list's width. It loads
 * the thumbnail with Picasso from the address HostSetting.resolve returns, and sets a listener
 * that opens that wallpaper. It mirrors the theme adapter, except that once a cell size is known
 * the image is decoded at that size.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.lib.http.HostSetting;
import com.model.s10.launcher.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class WallpaperSuggestionAdapter extends RecyclerView.Adapter {

    private RecyclerView recyclerView;

    private int itemWidth;
    private int itemHeight;

    private ArrayList<WallpaperDataBeans> items;

    Context context;

    public WallpaperSuggestionAdapter(Context context, RecyclerView recyclerView, ArrayList<WallpaperDataBeans> list) {
        this.items = list;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // A null list means zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WallpaperDataBeans item = items.get(position);
        final PreviewHolder previewHolder = (PreviewHolder) holder;

        // Three previews fit across the list width
        if (itemWidth == 0) {
            itemWidth = recyclerView.getMeasuredWidth() / 3;
            itemHeight = (int) (1.78f * itemWidth);
        }

        ViewGroup.LayoutParams params = previewHolder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;

        // Once the size is known, decoded at the cell size and center-cropped, so the preview
        // fills the cell without stretching.
        RequestCreator request = Picasso.with(context)
                .load(HostSetting.resolve(item.WallpaperThumbUri));
        // Before a size is known, the thumbnail loads at its own size, without cropping.
        if (itemWidth > 0 && itemHeight > 0) {
            request.resize(itemWidth, itemHeight)
                    .centerCrop();
        }
        request.placeholder(R.drawable.theme_default_background)
                .into(((PreviewHolder) holder).preview);

        // A fresh listener is made on each bind, as recycled holders must open the wallpaper now
        // at this position.
        holder.itemView.setOnClickListener(new WallpaperItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sidebar_suggestions_item_theme_wallpaper, parent, false);
        return new PreviewHolder(view);
    }

    final class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageView preview;

        private PreviewHolder(View itemView) {
            super(itemView);
            preview = (ImageView) itemView.findViewById(R.id.theme_wallpaper_preview);
        }
    }

}
