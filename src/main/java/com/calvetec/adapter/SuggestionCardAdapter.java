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
 * The result card's suggestions: 0 deep saver, 1 junk clean, 2 power usage, 3 battery modes.
 */
public final class SuggestionCardAdapter extends RecyclerView.Adapter<SuggestionCardAdapter.CardHolder> {
    public interface CardListener {
        void onCardSelected(int position);
    }

    private static final int[] ICONS = {R.drawable.battery_home_saver, R.drawable.battery_card_junk,
            R.drawable.battery_home_ranking, R.drawable.battery_home_modes};
    private static final int[] TITLES = {R.string.p, R.string.battery_card_junk, R.string.battery_home_ranking, R.string.J};
    private static final int[] SUMMARIES = {R.string.battery_card_saver_summary, R.string.battery_card_junk_summary,
            R.string.battery_card_ranking_summary, R.string.battery_card_modes_summary};

    private final Activity activity;
    private CardListener cardListener;

    public SuggestionCardAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCardListener(CardListener listener) {
        cardListener = listener;
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.battery_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.icon.setImageResource(ICONS[position]);
        holder.title.setText(TITLES[position]);
        holder.summary.setText(SUMMARIES[position]);
    }

    final class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView title;
        final TextView summary;

        CardHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.battery_item_icon);
            title = (TextView) view.findViewById(R.id.battery_item_title);
            summary = (TextView) view.findViewById(R.id.battery_item_summary);
            view.findViewById(R.id.battery_item_action).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (cardListener != null) {
                cardListener.onCardSelected(getAdapterPosition());
            }
        }
    }
}
