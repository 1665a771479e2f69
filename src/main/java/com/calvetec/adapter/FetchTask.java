package com.calvetec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.battery.R;

/**
 * The battery home's grid: 0 CPU cooler, 1 deep saver, 2 power ranking, 3 battery modes.
 */
public final class FetchTask extends RecyclerView.Adapter<FetchTask.ItemHolder> {
    public interface ItemListener {
        void onItemClick(int position);
    }

    private static final int[] ICONS = {R.drawable.battery_home_cooler, R.drawable.battery_home_saver,
            R.drawable.battery_home_ranking, R.drawable.battery_home_modes};
    private static final int[] TITLES = {R.string.V, R.string.p, R.string.battery_home_ranking, R.string.J};

    private final Activity activity;
    private ItemListener itemListener;

    public FetchTask(Activity activity) {
        this.activity = activity;
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.battery_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.icon.setImageResource(ICONS[position]);
        holder.title.setText(TITLES[position]);
    }

    final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView title;

        ItemHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.battery_item_icon);
            title = (TextView) view.findViewById(R.id.battery_item_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemListener != null) {
                itemListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
