/*
 * Shows suggestion titles in a swipe-menu list, with a parallel list of state strings that marks
 * each title as shown or hidden. Both lists are indexed by position and must stay the same length,
 * because getItemCount counts titles while binding reads states. A hidden title is drawn light
 * grey with icon c and a shown one darker with icon b. Tapping the icon flips the state through
 * SuggestionToggleListener, which edits the same states list in place.
 */
package com.example.search.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public final class SuggestionAdapter extends SwipeMenuAdapter {

    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Package-private and mutated by SuggestionToggleListener. A hidden entry is its plain value
     * with "|GONE" appended, so a shown value must be at most one character long.
     */
    ArrayList<String> itemStates;

    public SuggestionAdapter(ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        titles = arrayList;
        this.itemStates = arrayList2;
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) uVar;
        suggestionViewHolder.textView.setText(this.titles.get(i));
        // A state longer than one character marks the item as hidden
        if (itemStates.get(i).length() > 1) {
            suggestionViewHolder.textView.setTextColor(Color.parseColor("#ffcccccc"));
            suggestionViewHolder.iconView.setImageResource(R.drawable.c);
        } else {
            suggestionViewHolder.textView.setTextColor(Color.parseColor("#ff666666"));
            suggestionViewHolder.iconView.setImageResource(R.drawable.b);
        }
        // A new listener is created on each bind, holding this position and holder, so a tap
        // toggles the row as it was bound.
        suggestionViewHolder.iconView.setOnClickListener(new SuggestionToggleListener(this, i, suggestionViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new SuggestionViewHolder(view);
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        // Layout c must contain TextView af and ImageView Q.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c, viewGroup, false);
    }

    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView textView;

        public SuggestionViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            textView = (TextView) view.findViewById(R.id.af);
            iconView = (ImageView) view.findViewById(R.id.Q);
        }

        @Override
        public final void onClick(View view) {
        }
    }
}
