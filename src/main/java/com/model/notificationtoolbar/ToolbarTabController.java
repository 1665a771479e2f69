/*
 * Builds a row of tabs over a ViewPager whose pages are list views that already exist. Each addTab
 * call appends a tab view, records its index, the page's view id and a saved list position, then
 * tells the adapter to refresh. The click, page-change and adapter helpers all read the shared
 * fields below.
 */
package com.model.notificationtoolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.model.s.launcher.AppInfo;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToolbarTabController {

    private Context context;

    // Нужны package-private, потому что слушатели (вложенные классы) к ним обращаются
    ViewGroup tabContainer;
    ViewPager viewPager;
    /**
     * viewToIndex maps each tab view to its index, and tabIndices holds each page's view id in tab
     * order.
     */
    Map<View, Integer> viewToIndex = new HashMap();
    List<Integer> tabIndices = new ArrayList();

    /**
     * The list position to restore for each tab, kept parallel to tabIndices.
     */
    private ArrayList<Integer> tabSelections = new ArrayList();

    private View.OnClickListener tabClickListener = new ToolbarTabClickListener(this);
    private PagerAdapter pagerAdapter = new ToolbarPagerAdapter(this);

    public ToolbarTabController(Context context, ViewGroup viewGroup, ViewPager viewPager) {
        this.context = context;
        this.tabContainer = viewGroup;
        this.viewPager = viewPager;
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ToolbarPageChangeListener(this));
    }


    /**
     * For each tab, scrolls that page's list to its saved position; every stored id must name a
     * ListView inside the pager, or the cast fails. For example, after addTab(app, idA, 5), the
     * list with id idA is set to row 5.
     */
    public final void restoreScrollPositions() {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            if (this.tabIndices != null && this.tabIndices.size() > 0) {
                for (int i = 0; i < this.tabIndices.size(); i++) {
                    ((ListView) this.viewPager.findViewById(this.tabIndices.get(i))).setSelection(this.tabSelections.get(i));
                }
            }
        }
    }


    public final void addTab(AppInfo appInfo, int i, int i2) {
        // Используем context, который пришёл через конструктор
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.tab_notification_toolbar_more, this.tabContainer, false);
        if (appInfo != null) {
            ((TextView) inflate.findViewById(R.id.tab_text)).setText(appInfo.title);
            ((ImageView) inflate.findViewById(R.id.tab_icon)).setImageBitmap(appInfo.iconBitmap);
        }
        inflate.setOnClickListener(this.tabClickListener);
        // The new tab's index is the count before adding, so the first tab gets 0 and is marked
        // selected while the pager is still on page 0.
        int size = this.tabIndices.size();
        inflate.setSelected(this.viewPager.getCurrentItem() == size);
        this.viewToIndex.put(inflate, size);
        this.tabContainer.addView(inflate);
        this.tabIndices.add(i);
        this.tabSelections.add(i2);
        // The adapter's count comes from tabIndices, so this notify has to come after the list
        // grows.
        this.pagerAdapter.notifyDataSetChanged();
    }
}
