package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.TimeLabel;
import com.welrovan.sidebar.holder.ColorItemViewHolder;
import com.welrovan.sidebar.utils.AppLauncherUtils;

import java.util.List;

/**
 * The news rows: headline, source, time and thumbnail; a tap opens the article.
 */
public final class NewsAdapter extends RecyclerView.Adapter<ColorItemViewHolder> {
    final Context context;
    private List<TimeLabel> items;

    /**
     * The items are those parsed for the country's feed.
     */
    public NewsAdapter(Context context, List<TimeLabel> items, String country) {
        this.context = context;
        this.items = items;
    }

    public final void setNewsItems(List<TimeLabel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final ColorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public final void onBindViewHolder(ColorItemViewHolder holder, int position) {
        final TimeLabel item = items.get(position);
        holder.title.setText(item.getLabel());
        holder.subtitle.setText(item.getSummary());
        holder.summary.setText(item.getDetail());
        if (!TextUtils.isEmpty(item.getFormat())) {
            Picasso.with(context).load(HostSetting.resolve(item.getFormat())).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.container.setOnClickListener(v -> AppLauncherUtils.openUrl(context, item.getValue()));
    }
}
