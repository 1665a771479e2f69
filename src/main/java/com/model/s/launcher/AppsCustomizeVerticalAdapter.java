package com.model.s.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * The items of the "Vertical" drawer grid: first the suggested apps (the recently used ones, when
 * the drawer's recent history is on), then the folders and apps of the page. Apps are
 * PagedViewIcons and folders FolderIcons, both wired to the paged view for taps, long presses and
 * keys.
 */
public class AppsCustomizeVerticalAdapter extends BaseAdapter {
    private final ArrayList<Object> mItems;
    private final Launcher mLauncher;
    private final AppsCustomizePagedView mPagedView;
    private final LayoutInflater mInflater;
    private final ArrayList<AppInfo> mSuggestApps = new ArrayList<AppInfo>();
    private GridView mGridView;

    public AppsCustomizeVerticalAdapter(ArrayList<Object> items, Launcher launcher, AppsCustomizePagedView pagedView, GridView gridView) {
        mItems = items;
        mLauncher = launcher;
        mPagedView = pagedView;
        mGridView = gridView;
        mInflater = LayoutInflater.from(launcher);
    }

    public void setGridView(GridView gridView) {
        mGridView = gridView;
    }

    /** Replaces the suggested apps; with notify the grid shows them at once. */
    public void updateSuggestInfos(ArrayList<AppInfo> suggestApps, boolean notify) {
        mSuggestApps.clear();
        if (suggestApps != null) {
            mSuggestApps.addAll(suggestApps);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mSuggestApps.size() + mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < mSuggestApps.size()) {
            return mSuggestApps.get(position);
        }
        return mItems.get(position - mSuggestApps.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof FolderInfo ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        int labelColor = SettingData.getDrawerIconLabelColor(mLauncher);
        View view;
        if (item instanceof FolderInfo) {
            FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, parent, (FolderInfo) item);
            folderIcon.setTextVisible(true);
            folderIcon.setFolderIconNameColor(labelColor);
            view = folderIcon;
        } else {
            PagedViewIcon icon = convertView instanceof PagedViewIcon ? (PagedViewIcon) convertView
                    : (PagedViewIcon) mInflater.inflate(R.layout.apps_customize_application, parent, false);
            icon.applyFromApplicationInfo((AppInfo) item, true, mPagedView);
            icon.setTextColor(labelColor);
            view = icon;
        }
        if (mGridView != null) {
            // Each cell is as tall as a cell of the home screen
            view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                    LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().cellHeightPx));
        }
        view.setOnClickListener(mPagedView);
        view.setOnLongClickListener(mPagedView);
        view.setOnTouchListener(mPagedView);
        view.setOnKeyListener(mPagedView);
        return view;
    }
}
