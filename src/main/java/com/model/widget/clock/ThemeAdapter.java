/*
 * Adapter for the theme grid: each row is the shared list-item layout, with the item's theme view
 * placed in its container and an apply icon shown on the selected item.
 */
package com.model.widget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.model.s10.launcher.R;

import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    private List<ThemeItem> items;
    private LayoutInflater themeInflater;
    private LayoutInflater localInflater;

    public ThemeAdapter(LayoutInflater localInflater, List<ThemeItem> items, LayoutInflater themeInflater) {
        this.items = items;
        this.localInflater = localInflater;
        this.themeInflater = themeInflater;
    }

    /**
     * Clears every field of each item and empties the list, which is the same list the activity
     * holds; afterwards getCount returns 0 and both inflaters are gone.
     */
    public final void release() {
        localInflater = null;
        themeInflater = null;
        if (items != null) {
            for (ThemeItem item : items) {
                item.themeKey = null;
                item.layoutId = 0;
                item.selected = false;
                item.view = null;
                item.fromThemeInflater = false;
            }
            items.clear();
            items = null;
        }
    }

    @Override
    public final int getCount() {
        // Returns 0 once release has nulled the list.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A recycled row is reused when given; its container is emptied below, so the previous
        // theme view is dropped.
        if (convertView == null) {
            view = localInflater.inflate(R.layout.clock_theme_list_item, parent, false);
        }
        
        FrameLayout clockInfo = (FrameLayout) view.findViewById(R.id.kk_clock_info);
        clockInfo.removeAllViews();

        ThemeItem item = items.get(position);
        
        View themeView = null;
        if (item.view != null) {
            // A view can have only one parent, so the cached theme view is first removed from the
            // row that showed it before; an item without a cached view is inflated with the
            // matching inflater.
            ViewGroup oldParent = (ViewGroup) item.view.getParent();    
            if (oldParent != null) {
                oldParent.removeView(item.view);
            }
            themeView = item.view;
        } else if (item.fromThemeInflater) {
            themeView = themeInflater.inflate(item.layoutId, null);    
        }else {
            themeView = localInflater.inflate(item.layoutId, null);    
        }
        
        clockInfo.addView(themeView);
        
        // The store-link item gets its own background selector.
        if (TextUtils.equals(item.themeKey, "kk_clock_theme_key_default_more")) {
            View gradientView = view.findViewById(R.id.kk_clock_info_view);
            gradientView.setBackgroundResource(R.drawable.switcher_clock_more_selector);
        }
        
        view.setTag(item.themeKey);

        ImageView applyIcon = (ImageView) view.findViewById(R.id.kk_clock_apply_icon);
        if (item.selected) {
            applyIcon.setVisibility(View.VISIBLE);
            applyIcon.setImageResource(R.drawable.theme_apply_icon);
        } else {
            applyIcon.setVisibility(View.GONE);
        }

        return view;
    }
}
