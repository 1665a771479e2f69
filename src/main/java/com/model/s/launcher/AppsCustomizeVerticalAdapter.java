// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class AppsCustomizeVerticalAdapter extends BaseAdapter {
    public AppsCustomizeVerticalAdapter(ArrayList<Object> items, Launcher launcher, AppsCustomizePagedView pagedView, AppsCustomizeCellLayoutVertical.AppsCustomizeVerticalContainer gridView) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public int getCount() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public Object getItem(int position) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public long getItemId(int position) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setGridView(AppsCustomizeCellLayoutVertical.AppsCustomizeVerticalContainer gridView) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateSuggestInfos(ArrayList<AppInfo> suggestApps, boolean b) {
        throw new UnsupportedOperationException("scaffold");
    }
}
