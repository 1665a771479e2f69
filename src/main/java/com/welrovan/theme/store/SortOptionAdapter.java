package com.welrovan.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The sort options of the latest themes, the one in use checked.
 */
final class SortOptionAdapter extends BaseAdapter {

    private final Context context;
    private final int[] options;
    private final int current;
    private final String[] labels;

    SortOptionAdapter(Context context, int[] options, int current, String[] labels) {
        this.context = context;
        this.options = options;
        this.current = current;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return options[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(labels[position]);
        view.setChecked(options[position] == current);
        return view;
    }
}
