/*
 * Binds news items to rows that show a title, a source, an optional thumbnail and a relative age
 * label. It is used on its own and also as the data holder behind LoadMoreAdapter, which calls
 * createViewHolder, addItems and bindItem directly. The age comes from splitting the reference
 * time and each item's time on '-', ':' or whitespace and reading fields 2, 3 and 4 as day, hour
 * and minute. Each bound row gets a NewsClickListener that opens the item's URL.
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
import com.example.search.model.NewsInfo;

import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter {

    private String imageUrl;
    private String[] currentTimeParts;
    Context context;
    List<NewsInfo> items;
    private String country;
    public String currentTime;

    public NewsAdapter(Context context, List<NewsInfo> list, String str, String str2) {
        this.context = context;
        this.items = list;
        country = str;
        currentTime = str2;
    }

    public final NewsViewHolder createViewHolder(ViewGroup viewGroup) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.e, viewGroup, false));
    }

    /**
     * Clears the current list object before adopting the new one, so a list the caller passed
     * earlier is emptied as well.
     */
    public final void setItems(List<NewsInfo> list) {
        items.clear();
        items = list;
    }

    /**
     * Mutates the list passed to the constructor or to setItems. Callers notify RecyclerView
     * themselves.
     */
    public final void addItems(List<NewsInfo> list) {
        items.addAll(list);
    }

    public final void bindItem(NewsViewHolder newsViewHolder, int i) {
        newsViewHolder.titleView.setText(this.items.get(i).getTitle());
        String replace = items.get(i).getSource().replace("WWW.", "");
        newsViewHolder.sourceView.setText(replace);
        // Rows are recycled, so visibility is set in both branches. A null thumbnail hides the
        // image.
        imageUrl = items.get(i).getThumbImage();
        if (imageUrl != null) {
            newsViewHolder.imageView.setVisibility(0);
            // Drawable d serves as both the placeholder and the error image. fit() scales the
            // image to the ImageView's measured size.
            Picasso.with(context).load(HostSetting.resolve(items.get(i).getThumbImage())).placeholder(R.drawable.d).fit().error(R.drawable.d).into(newsViewHolder.imageView);
        } else {
            newsViewHolder.imageView.setVisibility(8);
        }
        newsViewHolder.itemView.setOnClickListener(new NewsClickListener(this, i));
        // With no reference time, the age label is not set.
        if (currentTime == null) {
            return;
        }
        // Shows how long ago the item was published, from the day, hour and minute fields
        currentTimeParts = currentTime.split("-|:|\\s");
        String[] split = items.get(i).getTime().split("-|:|\\s");
        // Both strings need at least five fields with numbers in positions 2 to 4, or indexing or
        // parseInt throws.
        int parseInt = Integer.parseInt(currentTimeParts[3]);
        int parseInt2 = Integer.parseInt(currentTimeParts[4]);
        int parseInt3 = Integer.parseInt(split[3]);
        int parseInt4 = Integer.parseInt(split[4]);
        int parseInt5 = (Integer.parseInt(currentTimeParts[2]) - Integer.parseInt(split[2])) * 24;
        int parseInt6 = (Integer.parseInt(currentTimeParts[3]) - Integer.parseInt(split[3])) * 60;
        // When the days differ, the hour gap is the current hour plus 24 per day of difference,
        // minus the item hour. Example: now day 12 hour 8 and item day 11 hour 20 give 8+24-20=12,
        // shown as 12 plus string c. Gaps of 24 to 47 use string f, and 48 or more use string n.
        if (parseInt5 != 0) {
            int parseInt7 = (parseInt + parseInt5) - parseInt3;
            if (parseInt7 >= 48) {
                newsViewHolder.timeView.setText(context.getResources().getString(R.string.n));
            } else if (parseInt7 < 24) {
                newsViewHolder.timeView.setText(parseInt7 + context.getResources().getString(R.string.c));
            } else {
                newsViewHolder.timeView.setText(context.getResources().getString(R.string.f));
            }
        } else {
            TextView textView = newsViewHolder.timeView;
            // Same day: the gap in minutes is the current minute plus 60 per hour of difference,
            // minus the item minute. Example: 14:05 against 13:50 gives 5+60-50=15, which is under
            // 60, so it shows 15 plus string d. A 125-minute gap would show 2 plus string c.
            int parseInt8 = (parseInt2 + parseInt6) - parseInt4;
            int i2 = parseInt8 / 60;
            if (i2 != 0) {
                textView.setText(i2 + context.getResources().getString(R.string.c));
            } else {
                int i3 = parseInt8 % 60;
                textView.setText(i3 + context.getResources().getString(R.string.d));
            }
        }
    }

    /**
     * The layout needs TextViews v, t and s and ImageView u. The fields are private but reachable
     * from bindItem because the class is nested.
     */
    final class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.v);
            sourceView = (TextView) view.findViewById(R.id.t);
            imageView = (ImageView) view.findViewById(R.id.u);
            timeView = (TextView) view.findViewById(R.id.s);
        }

        private TextView titleView;
        private TextView sourceView;
        private ImageView imageView;
        private TextView timeView;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) uVar;
        bindItem(newsViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }
}
