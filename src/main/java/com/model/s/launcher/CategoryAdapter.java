/*
 * Groups drawer items under category headers for a pinned-header indexed list, where each list row
 * holds up to four icons. The addCategory calls append items to mData, one inner list per row, and
 * record the row where each new category begins. makeSections must run after the items are added,
 * because it copies the names and start rows into the arrays that the section lookups read.
 * setCellDimensions must run before getView, which sizes each slot from the device profile.
 * getView then fills a row's four slots with app icons, folder icons or blank placeholders and
 * binds the header.
 */
package com.model.s.launcher;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.list.IndexedPinnedHeaderListViewAdapter;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryAdapter extends IndexedPinnedHeaderListViewAdapter {
    /**
     * Each element is one displayed row of at most defaultNumColumn items; a category spans one or
     * more consecutive rows.
     */
    private ArrayList<ArrayList<ItemInfo>> mData;
    /**
     * Category names in first-seen order, parallel to indexList.
     */
    private List<String> categories;
    /**
     * Row index in mData where each category starts; ascending, because rows are only ever
     * appended.
     */
    private List<Integer> indexList;
    /**
     * Array copies of categories and indexList made by makeSections; they stay null until it runs.
     */
    private String[] mSections;
    private Integer[] indexs;
    private Map<String, Object> mMap;
    private Launcher mLauncher;
    private AppsCustomizePagedView mParent;
    private ViewGroup mShortcutsAndWidgets;
    private int mChildheight;
    private int mChildWidth;
    private boolean isTowLine;

    int mWidthGap;
    int mHeightGap;
    DeviceProfile grid;
    private int rightMargin;
    /**
     * Items per row and icon slots per row view; set to 4 and not changed in this class.
     */
    private int defaultNumColumn;

    public CategoryAdapter(final Launcher launcher, ViewGroup shortcutsAndWidgets) {
        this.categories = new ArrayList<String>();
        this.indexList = new ArrayList<Integer>();
        this.mMap = new HashMap<String, Object>();
        this.mData = new ArrayList<ArrayList<ItemInfo>>();
        this.isTowLine = false;
        this.rightMargin = 0;
        this.defaultNumColumn = 4;
        this.mLauncher = launcher;
        mShortcutsAndWidgets = shortcutsAndWidgets;
        mParent = mLauncher.mAppsCustomizeContent;
        this.isTowLine = SettingData.getDrawerDisplayLabelAsTwoLines(launcher);
    }

    /**
     * A new category, or the very first item, opens a new row and records it as that category's
     * start. Otherwise the item joins the final row, or opens a new row once that row holds four,
     * whichever category the final row belongs to, so items must arrive grouped by category.
     */
    public void addCategory(final String category, final ItemInfo info) {
        if (this.mData.size() == 0 || !this.categories.contains(category)) {
            this.categories.add(category);
            final ArrayList<ItemInfo> col = new ArrayList<ItemInfo>();
            col.add(info);
            this.mData.add(col);
            this.indexList.add(this.mData.size() - 1);
        }
        else {
            final ArrayList<ItemInfo> col = this.mData.get(this.mData.size() - 1);
            if (col.size() < this.defaultNumColumn) {
                col.add(info);
            }
            else {
                final ArrayList<ItemInfo> data = new ArrayList<ItemInfo>();
                data.add(info);
                this.mData.add(data);
            }
        }
    }

    /**
     * Bulk form of the single-item method with the same grouping rule; an empty list adds nothing,
     * not even the category name.
     */
    public void addCategory(final String category, final ArrayList<ItemInfo> info) {
        if (info.size() <= 0) {
            return;
        }
        if (this.mData.size() != 0 && this.categories.contains(category)) {
            for (int i = 0; i < info.size(); ++i) {
                final ItemInfo itemInfo = info.get(i);
                final ArrayList<ItemInfo> col = this.mData.get(this.mData.size() - 1);
                if (col.size() < this.defaultNumColumn) {
                    col.add(itemInfo);
                }
                else {
                    final ArrayList<ItemInfo> data = new ArrayList<ItemInfo>();
                    data.add(itemInfo);
                    this.mData.add(data);
                }
            }
        }
        else {
            this.categories.add(category);
            this.indexList.add(this.mData.size());
            // Runs size / 4 + 1 times. For example, 9 items give rows of 4, 4 and 1, while 8 items
            // give a third, empty pass that the size check below drops.
            for (int s = 0; s < info.size() / this.defaultNumColumn + 1; ++s) {
                final ArrayList<ItemInfo> col = new ArrayList<ItemInfo>();
                for (int i = 0; i < this.defaultNumColumn; ++i) {
                    if (this.defaultNumColumn * s + i < info.size()) {
                        col.add(info.get(this.defaultNumColumn * s + i));
                    }
                }
                if (col.size() > 0) {
                    this.mData.add(col);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Titles are compared with the localized install-age category strings; only those four get a
     * dedicated drawable, and every other title goes to the superclass.
     */
    @Override
    protected Drawable getIconByTitle(CharSequence title) {
        Resources resources = mLauncher.getResources();
        int resId = 0;
        if (TextUtils.equals(title, resources.getString(R.string.category_installed_today))) {
            resId = R.drawable.sort_today;
        } else if (TextUtils.equals(title, resources.getString(R.string.category_installed_one_week))) {
            resId = R.drawable.sort_one_week;
        } else if (TextUtils.equals(title, resources.getString(R.string.category_installed_one_month))) {
            resId = R.drawable.sort_one_month;
        } else if (TextUtils.equals(title, resources.getString(R.string.category_installed_long_ago))) {
            resId = R.drawable.sort_a_month_later;
        } else {
            return super.getIconByTitle(title);
        }
        return resources.getDrawable(resId);
    }

    @Override
    public Object getItem(final int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getPositionForSection(final int section) {
        // Out-of-range sections map to row 1; indexs must already exist, so makeSections has to
        // have run.
        if (section < 0 || section >= this.indexs.length) {
            return 1;
        }
        return this.indexs[section];
    }

    /**
     * Treats position as a flat item index counted across rows and returns the row that holds it.
     * For example, rows of 4 and 2 map position 5 to row 1. A position past the last item returns
     * the total item count, and empty data returns 0.
     */
    public int getSectionForChild(final int position) {
        if (this.mData.size() <= 0) {
            return 0;
        }
        int start = 0;
        for (int i = 0; i < this.mData.size(); ++i) {
            final ArrayList<ItemInfo> col = this.mData.get(i);
            for (int j = 0; j < col.size(); ++j) {
                if (position == start) {
                    return i;
                }
                ++start;
            }
        }
        return start;
    }

    @Override
    public int getSectionForPosition(final int position) {
        if (position < 0 || position >= this.mData.size()) {
            return -1;
        }
        // indexs holds ascending start rows, so a miss returns -(insertion point) - 1, and -index
        // - 2 is the section that started before this row. With starts {0, 3, 5}, row 4 gives -3
        // and then 1.
        final int index = Arrays.binarySearch(this.indexs, position);
        return (index >= 0) ? index : (-index - 2);
    }

    public int getSectionForString(final String section) {
        // Gives the starting row of the named category, or -1 when the name is unknown.
        int j = ((categories != null) ? this.categories.indexOf(section) : 0);
        if (j < 0 || j >= this.indexs.length) {
            return -1;
        }
        return this.indexs[j];
    }

    @Override
    public Object[] getSections() {
        return this.mSections;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup parent) {
        // A new row view gets four app-icon slots with ids 1000 to 1003, so each slot can be found
        // again by id when the view is reused.
        if (convertView == null) {
            convertView = this.mLauncher.getLayoutInflater().inflate(R.layout.category_list_item, null);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mChildWidth, mChildheight);
            lp.weight = 1.0f;
            lp.rightMargin = rightMargin;
            for (int j = 0; j < this.defaultNumColumn; ++j) {
                final PagedViewIcon icon = (PagedViewIcon) this.mLauncher.getLayoutInflater()
                        .inflate(R.layout.apps_customize_application, null);
                icon.setId(j + 1000);
                ((ViewGroup) convertView).addView(icon, lp);
            }
        }
        final ArrayList<ItemInfo> col = this.mData.get(i);
        for (int k = 0; k < this.defaultNumColumn; ++k) {
            final int resourceID = k + 1000;
            View view = convertView.findViewById(resourceID);
            if (k < col.size()) {
                final ItemInfo info = col.get(k);
                // An app slot reuses its view when it is already a PagedViewIcon. A slot left as a
                // folder by an earlier bind is replaced with an app icon, re-inserted at k + 1
                // with the same id.
                if (info instanceof AppInfo) {
                    if (!(view instanceof PagedViewIcon)) {
                        ((ViewGroup)convertView).removeView(view);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mChildWidth, mChildheight);
                        lp.weight = 1.0f;
                        lp.rightMargin = rightMargin;
                        view = mLauncher.getLayoutInflater().inflate(R.layout.apps_customize_application, null);
                        view.setId(resourceID);
                        ((ViewGroup)convertView).addView(view, k + 1, lp);
                    }
                    ((PagedViewIcon) view).applyFromApplicationInfo((AppInfo) info, true,
                            this.mParent);
                    view.setOnClickListener((View.OnClickListener)this.mParent);
                }
                else {
                    ((ViewGroup)convertView).removeView(view);
                    FolderIcon icon2 = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, null, (FolderInfo)info);
                    icon2.setTextVisible(true);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mChildWidth, mChildheight);
                    lp.weight = 1.0f;
                    lp.rightMargin = rightMargin;
                    view = icon2;
                    view.setId(resourceID);
                    // When the folder's preview style equals 6, a negative top padding shifts the
                    // icon up by folderBackgroundOffset.
                    if (6 == icon2.mPreViewStyle) {
                        view.setPadding(0, - grid.folderBackgroundOffset, 0, 0);
                    }
                    final FolderInfo fi = (FolderInfo) info;
                    icon2.setFolderIconNameColor(SettingData.getDrawerIconLabelColor(mLauncher));
                    ((ViewGroup)convertView).addView(view, k + 1, lp);
                    for (ShortcutInfo newInfo : fi.contents) {
                        icon2.addShortcutBadgeInfo(newInfo);
                    }
                }
                // The parent paged view receives all input, so it must implement each of these
                // listener interfaces or the casts throw.
                view.setOnLongClickListener((View.OnLongClickListener)this.mParent);
                view.setOnTouchListener((View.OnTouchListener)this.mParent);
                view.setOnKeyListener((View.OnKeyListener)this.mParent);
            }
            else {
                // Empty slots in a short last row still hold an app icon, bound to a blank
                // AppInfo. Their listeners are cleared so the placeholder does not react to input.
                if (!(view instanceof PagedViewIcon)) {
                    ((ViewGroup)convertView).removeView(view);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mChildWidth, mChildheight);
                    lp.weight = 1.0f;
                    lp.rightMargin = rightMargin;
                    view = mLauncher.getLayoutInflater().inflate(R.layout.apps_customize_application, null);
                    view.setId(resourceID);
                    ((ViewGroup)convertView).addView(view, k + 1, lp);
                }
                ((PagedViewIcon) view).applyFromApplicationInfo(new AppInfo(), true,
                        this.mParent);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setOnTouchListener(null);
                view.setOnKeyListener(null);
            }
        }
        // The header is three fifths of a cell wide, at least 150 px, and one cell tall. Its text
        // is black in drawer night mode and white unless the drawer style is "Light", which keeps
        // the layout's color.
        final TextView headerTextView = (TextView)convertView.findViewById(R.id.title);
        headerTextView.setWidth(this.grid.cellWidthPx * 3 / 5);
        headerTextView.setMinimumWidth(150);
        headerTextView.setHeight(this.grid.cellHeightPx);
        if (Launcher.DRAWER_NIGHT_MODE) {
            headerTextView.setTextColor(Color.BLACK);
        }
        else if (!TextUtils.equals("Light", SettingData.getDrawerBgColorStyle(parent.getContext()))) {
            headerTextView.setTextColor(Color.WHITE);
        }
        this.bindSectionHeader(headerTextView, i);
        return convertView;
    }

    public void makeSections() {
        // Snapshots both lists into arrays; call it again after adding categories, or the lookups
        // will not see them.
        this.mSections = new String[this.categories.size()];
        for (int i = 0; i < this.categories.size(); ++i) {
            this.mSections[i] = this.categories.get(i);
        }
        this.indexs = new Integer[this.indexList.size()];
        for (int i = 0; i < this.indexList.size(); ++i) {
            this.indexs[i] = this.indexList.get(i);
        }
        this.setSectionIndexer(this);
    }

    /**
     * Must run before getView, which reads grid, the slot size and the right margin.
     */
    public void setCellDimensions(final int widthGap, final int heightGap, DeviceProfile profile) {
        this.mWidthGap = widthGap;
        this.mHeightGap = heightGap;
        this.grid = profile;
        // For example, cells 100 px wide and 120 px tall give slots 120 px wide and 156 px plus
        // the padding resource tall.
        this.mChildWidth = Math.max(grid.cellHeightPx, grid.cellWidthPx);
        this.mChildheight = (int) (grid.cellHeightPx * 1.3 + this.mLauncher.getResources().getInteger(R.integer.drawer_vertical_cate_padding));
        // Right margin is the absolute difference between an icon drawable's right bound and the
        // slot width plus 50; it is halved when the desktop grid row config is 4.
        this.rightMargin = Math.abs(Utilities.createIconDrawable(mLauncher, null, 2).getBounds().right - this.mChildWidth - 50);
        if(this.mLauncher.getResources().getInteger(R.integer.config_desktop_grid_row) == 4) {
            this.rightMargin /= 2;
        }
    }
}
