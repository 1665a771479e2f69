/*
 * Serves a fixed list of ready-built views to a ViewPager: the page at each position is the list's
 * view there, added to the pager when the pager asks for it and removed when it is destroyed, and
 * the view itself serves as the page key.
 */
package com.model.s.launcher.config;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PagerViewAdapter extends PagerAdapter {

    List<View> list = new ArrayList<View>();

    public PagerViewAdapter(ArrayList<View> lists) {
        // The given list is kept by reference, so the page count follows its size.
        list = lists;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(View v, int position) {
        ((ViewPager) v).addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(list.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
