/*
 * Shows a grid of site shortcuts, each with a display name and an icon that Picasso loads from a
 * resolved URL. Taps reach the registered OnItemClickListener through SiteClickListener, which
 * passes the tapped position.
 */
package com.example.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;
import com.example.search.R;
import com.example.search.model.SiteInfo;

import java.util.List;

public final class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SiteInfo> sites;
    private Context context;
    OnItemClickListener listener;

    public SiteAdapter(Context context, List<SiteInfo> sites) {
        this.context = context;
        this.sites = sites;
    }

    /**
     * Upper-cases only the first character, so "google" becomes "Google". An empty string throws
     * inside the try and comes back unchanged, and so does null.
     */
    private static String capitalize(String str) {
        try {
            return str.substring(0, 1).toUpperCase() + str.substring(1);
        } catch (Exception e) {
            return str;
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so callers must refresh it for the
     * change to show.
     */
    public final void setSites(List<SiteInfo> sites) {
        this.sites = sites;
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteViewHolder viewHolder = (SiteViewHolder) holder;

        String title = sites.get(position).getName();
        // "cnn" is shown fully upper-cased as "CNN"; every other name gets only its first letter
        // capitalized.
        if ("cnn".equals(title)) {
            title = title.toUpperCase();
        } else {
            title = capitalize(title);
        }

        viewHolder.title.setText(title);

        // Drawable q is shown while the icon loads and also when loading fails.
        Picasso.with(context)
                .load(HostSetting.resolve(sites.get(position).getIconUrl()))
                .placeholder(R.drawable.q)
                .error(R.drawable.q)
                .into(viewHolder.image);

        // A listener set after this row was bound is attached only when the row is bound again.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new SiteClickListener(this, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.l, parent, false));
    }

    public static abstract interface OnItemClickListener {
        public abstract void onItemClick(int pos);
    }

    final class SiteViewHolder
            extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;

        public SiteViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.ac);
            this.title = (TextView) itemView.findViewById(R.id.ad);
        }
    }
}
