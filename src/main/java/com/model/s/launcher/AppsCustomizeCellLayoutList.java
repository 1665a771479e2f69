/*
 * Shows an app-drawer page as one vertical ListView instead of a grid, with rows built from the
 * parent's app list plus the apps found inside drawer folders, all sorted together by title. The
 * constructor replaces the inherited children with the list and hooks a scroll listener that
 * lights the range of the side ruler covering the first and last visible rows. syncPageItems
 * collects and sorts the items through getAllApplication and hands them to a fresh AppAdapter. The
 * adapter inflates an application row or a folder icon by item type and wires clicks, long clicks,
 * touches and keys back to the parent paged view.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.util.WordLocaleUtils;
import com.model.s.launcher.widget.RulerView;
import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class AppsCustomizeCellLayoutList extends AppsCustomizeCellLayout {
    private Launcher mLauncher;
    private LayoutInflater mLayoutInflater;
    ListView mShortcutsAndWidgets;
    AppsCustomizePagedView mParent;
    AlphabeticIndexCompat mIndex;
    RulerView mRulerView;

    /**
     * mTabtag decides the content: only the "APPS" tab gets items in getAllApplication. The ruler
     * is read from the tab host once, here, so it stays null if the host has no tab host yet.
     */
    public AppsCustomizeCellLayoutList(Launcher mLauncher2, AppsCustomizePagedView mParent2, String mTabtag) {
        super(mLauncher2,mParent2,mTabtag);
        mLauncher = mLauncher2;
        mParent = mParent2;

        AppsCustomizeTabHost mTabHost = mParent.getTabHost();
        if (mTabHost != null) {
            mRulerView = mTabHost.mRulerView;
        }

        mLayoutInflater = mLauncher.getInflater();

        // Drops whatever the superclass constructor added, so the list added below is the page's
        // only child, which matches getPageChildCount returning 1.
        removeAllViews();
        mShortcutsAndWidgets = new MyListView(mLauncher2);
        mShortcutsAndWidgets.setDivider(getResources().getDrawable(R.drawable.all_apps_list_divider));
        mShortcutsAndWidgets.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // i is the first visible adapter position and i2 the number of visible rows, so
                // child i2 - 1 is the last visible row. With no visible rows getChildAt(-1) gives
                // null and lastStr stays empty.
                View first = mShortcutsAndWidgets.getChildAt(0);
                View last = mShortcutsAndWidgets.getChildAt(i2 - 1);

                String firstStr = "";
                String lastStr = "";

                // Only rows tagged with an ItemInfo yield a section name. mIndex is assigned at
                // the end of the constructor, so until then the WordLocaleUtils first letter is
                // used.
                if ((first != null) && (first.getTag() instanceof ItemInfo)) {
                    ItemInfo info = (ItemInfo) first.getTag();
                    if (mIndex != null) {
                        firstStr = mIndex.computeSectionName(info.title);
                    } else {
                        firstStr = WordLocaleUtils.getIntance().getFirstLetter((String) info.title);
                    }
                }

                if ((last != null) && (last.getTag() instanceof ItemInfo)) {
                    ItemInfo info = (ItemInfo) last.getTag();
                    if (mIndex != null) {
                        lastStr = mIndex.computeSectionName(info.title);
                    } else {
                        lastStr = WordLocaleUtils.getIntance().getFirstLetter((String) info.title);
                    }
                }
                if (mRulerView != null) {
                    mRulerView.lightRuler(firstStr, lastStr, false);
                }

                if (Utilities.IS_CREATIVE_LAUNCHER && mParent != null) {
                    //collapse search keyboard handler
                    final AppsCustomizeTabHost tab = mParent.getTabHost();

                    // Any scroll that leaves the top row off screen (i != 0) removes the search
                    // keyboard view.
                    if (null != tab && i != 0) {
                        tab.tryRemoveSearchKBView();
                    }
                }
            }
        });
        addView(mShortcutsAndWidgets);

        mIndex = mLauncher.getAlphabeticIndexCompat();
    }

    /**
     * Despite the name, returns AppInfo objects, not FolderInfos: for each shortcut in each drawer
     * folder, the first entry of the model's full app list with the same component is added. A
     * shortcut with no match adds nothing. Each match scans the whole app list, so cost grows with
     * folder items times apps.
     */
    private ArrayList<ItemInfo> getFolderItemList() {
        ArrayList<ItemInfo> out = new ArrayList<ItemInfo>();
        Iterator<FolderInfo> iterator = LauncherModel.sAppsFolders.values().iterator();
        while (iterator.hasNext()) {
            FolderInfo folderInfo = iterator.next();
            ArrayList<ShortcutInfo> contentes = folderInfo.contents;
            for (ShortcutInfo item : contentes) {
                ArrayList<AppInfo> allApps = mLauncher.getModel().mBgAllAppsList.data;
                for (AppInfo info : allApps) {
                    if (item.intent.getComponent().compareTo(info.componentName) == 0) {
                        out.add(info);
                        break;
                    }
                }
            }
        }
        return out;
    }

    /**
     * Returns the field as it is, null only if the list was never created.
     */
    public final ListView getAppsListView() {
        if (mShortcutsAndWidgets != null) {
            return mShortcutsAndWidgets;
        } else {
            return null;
        }
    }

    @Override
    public final int getPageChildCount() {
        return 1;
    }

    @Override
    public final void jumpToPosition(int currentSelectedPosition) {
        // The position is an adapter index into the sorted items built by syncPageItems.
        mShortcutsAndWidgets.setSelection(currentSelectedPosition);
    }

    @Override
    public final void removeAllViewsOnPage() {
        // Clears the list's children without requesting a layout, since syncPageItems sets a new
        // adapter right after. On API 16 and above the page's layer type is also reset to none.
        mShortcutsAndWidgets.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= 16) {
            this.setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void syncPageItems() {
        if (mShortcutsAndWidgets == null) return;
        removeAllViewsOnPage();
        ArrayList<Object> items = getAllApplication();
        AppAdapter adapter = new AppAdapter(items);
        this.mShortcutsAndWidgets.setAdapter(adapter);
        return;
    }

    private ArrayList<Object> getAllApplication() {
        final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        ArrayList<ItemInfo> folders = new ArrayList<ItemInfo>();
        // Tabs other than "APPS" get an empty list, so their page shows no rows.
        if (TextUtils.equals(mTabtag, "APPS")) {
            apps.addAll(mParent.mApps);
            folders = getFolderItemList();
        }
        final ArrayList<ItemInfo> allItem = new ArrayList<ItemInfo>();
        allItem.addAll(folders);
        allItem.addAll(apps);

        // sort folder apps and apps together by title

        final Collator collator = Collator.getInstance();
        Collections.sort(allItem, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo lhs, ItemInfo rhs) {
                String lhsTitle = lhs.title.toString().trim();
                String rhsTitle = rhs.title.toString().trim();
                String head1 = (lhsTitle.length() != 0) ? lhsTitle.substring(0, 1) : "";
                String head2 = (rhsTitle.length() != 0) ? rhsTitle.substring(0, 1) : "";

                String py1 = "";
                if (lhsTitle.length() != 0 && !head1.matches("[a-zA-Z]+")) {
                    py1 = WordLocaleUtils.getIntance().getFirstLetter(lhsTitle);
                } else {
                    py1 = lhsTitle;
                }

                String py2 = "";
                if (rhsTitle.length() != 0 && !head2.matches("[a-zA-Z]+")) {
                    py2 = WordLocaleUtils.getIntance().getFirstLetter(rhsTitle);
                } else {
                    py2 = rhsTitle;
                }
                int result = collator.compare(py1, py2);
                if (result == 0) {
                    // Equal keys fall back to the component name so the order is stable. Every
                    // item here comes from mParent.mApps or getFolderItemList, both AppInfo, which
                    // keeps these casts valid.
                    return ((AppInfo) lhs).componentName.compareTo(((AppInfo) rhs).componentName);
                }
                return result;
            }
        });

        // The clone is a shallow copy of the sorted list, cast to the element type AppAdapter's
        // constructor takes.
        return (ArrayList<Object>) allItem.clone();
    }

    /**
     * Each scroll-metric override returns the ListView's own value unchanged.
     */
    final class MyListView extends ListView {
        public MyListView(Context context) {
            super(context);
        }

        @Override
        public final int computeVerticalScrollExtent() {
            int verticalScrollExtent = super.computeVerticalScrollExtent();
            return verticalScrollExtent;
        }

        @Override
        public final int computeVerticalScrollOffset() {
            int verticalScrollOffset = super.computeVerticalScrollOffset();
            return verticalScrollOffset;
        }

        @Override
        public final int computeVerticalScrollRange() {
            int computeVerticalScrollRange = super.computeVerticalScrollRange();
            return computeVerticalScrollRange;
        }
    }

    /**
     * Holds one snapshot of the sorted items plus row padding, icon-to-text margin and text size
     * read once from resources, applied to every newly inflated application row.
     */
    private final class AppAdapter extends BaseAdapter {
        private ArrayList<ItemInfo> mData;
        int left;
        int top;
        int margin;
        float textSize = 0f;

        public AppAdapter(ArrayList<Object> data) {
            mData = new ArrayList<ItemInfo>();
            for (Object object : data) {
                mData.add((ItemInfo) object);
            }
            Resources resources = mLauncher.getResources();
            left = resources.getDimensionPixelOffset(R.dimen.drawer_list_padding_left_right);
            top = resources.getDimensionPixelOffset(R.dimen.drawer_list_padding_top_bottom);
            margin = resources.getDimensionPixelOffset(R.dimen.drawer_list_text_margin_left);
            textSize = resources.getInteger(R.integer.drawer_list_text_size);
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return getItem2(position);
        }

        /**
         * Stable ids come from ItemInfo.id, so two items sharing an id would look like the same
         * row to the list.
         */
        public long getItemId(int position) {
            return getItem2(position).id;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        private ItemInfo getItem2(int position) {
            return mData.get(position);
        }

        /**
         * Maps itemType 0 to view type 0 and 2 to 1. Every other type maps to 2, which getView
         * builds no view for.
         */
        public int getItemViewType(int position) {
            ItemInfo info = getItem2(position);
            if(info.itemType == 0){
                return 0;
            }else if(info.itemType == 2){
                return 1;
            }
            return 2;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * For type 0, a recycled view is reused only when it is a PagedViewIcon. Otherwise a row
         * is inflated and styled once, and either way it is rebound to the AppInfo. For type 2 a
         * new FolderIcon is inflated on every call, with its label hidden and no click listener
         * set. Any other type returns null.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ItemInfo info = getItem2(position);
            PagedViewIcon applciation = null;

            if (info.itemType == 0) {
                if ((null == convertView) || !(convertView instanceof PagedViewIcon)) {
                    view = mLayoutInflater.inflate(R.layout.apps_customize_application, mShortcutsAndWidgets, false);
                    applciation = (PagedViewIcon) view;
                    applciation.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    applciation.setPadding(left, top, left, top);
                    applciation.setCompoundDrawablePadding(margin);
                    applciation.setTextSize(textSize);
                    applciation.setOnClickListener(mParent);
                    applciation.setOnLongClickListener(mParent);
                    applciation.setOnTouchListener(mParent);
                    applciation.setOnKeyListener(mParent);
                } else {
                    applciation = (PagedViewIcon) convertView;
                    view = applciation;
                }
                // Binding happens on both the new and the recycled path, since a reused row still
                // shows its previous item.
                applciation.applyFromApplicationInfoByList((AppInfo) info, mParent);
            } else if (info.itemType == 2) {
                FolderIcon fi = FolderIcon.fromXml(R.layout.folder_icon_list, mLauncher, mShortcutsAndWidgets, (FolderInfo) info);
                // The label color comes from the drawer setting but the label is hidden on the
                // next line, so only the icon shows.
                fi.setFolderIconNameColor(SettingData.getDrawerIconLabelColor(mLauncher));
                fi.setTextVisible(false);
                fi.setOnLongClickListener(mParent);
                fi.setOnTouchListener(mParent);
                fi.setOnKeyListener(mParent);
                view = fi;
            }
            return view;
        }

    }
}
