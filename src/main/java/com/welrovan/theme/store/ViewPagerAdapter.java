/*
 * Pager adapter whose pages are prebuilt views. Each view is its own key object: it is added to
 * the pager when its page is created and removed when the page is destroyed.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器——将一组普通 View 作为页面填充到 ViewPager。
 */
public final class ViewPagerAdapter extends PagerAdapter {
    List<View> views = new ArrayList<>();

    /**
     * 构造函数
     * @param views  各页面的 View 列表
     */
    public ViewPagerAdapter(ArrayList<View> views) {
        // The passed list replaces the initial empty one and is kept by reference.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        // The same view returned here is what destroyItem later removes by position.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
