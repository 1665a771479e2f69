package com.model.s.launcher;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.allapps.AllAppsRecyclerView;
import com.model.s.launcher.allapps.HeaderElevationController;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AlphabeticIndexCompat;
import com.model.s.launcher.widget.RulerView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * The page of the "N Style" drawer: one grid of the drawer's folders and apps that scrolls down,
 * with a fast scroller, a header that rises as the grid scrolls under it, and the A-Z ruler lit
 * for the letters on screen.
 */
public final class AppsCustomizeCellLayoutNVertical extends AppsCustomizeCellLayout {
    private final Launcher mLauncher;
    private final AllAppsRecyclerView mRecyclerView;
    private final GridLayoutManager mLayoutManager;
    private final ItemsAdapter mAdapter = new ItemsAdapter();
    HeaderElevationController mElevationController;
    AlphabeticIndexCompat mIndex;
    RulerView rulerView;

    public AppsCustomizeCellLayoutNVertical(Launcher launcher, AppsCustomizePagedView pagedView, String tabTag) {
        super(launcher, pagedView, tabTag);
        mLauncher = launcher;
        // The grid is the page's only child
        removeAllViews();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mRecyclerView = new AllAppsRecyclerView(launcher);
        mLayoutManager = new GridLayoutManager(launcher, Math.max(1, grid.allAppsNumCols));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setClipToPadding(false);
        mElevationController = pagedView.getElevationController();
        AppsCustomizeTabHost host = pagedView.getTabHost();
        if (host != null) {
            rulerView = host.mRulerView;
        }
        mIndex = launcher.getAlphabeticIndexCompat();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mElevationController.onScrolled(mRecyclerView.computeVerticalScrollOffset());
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                if (rulerView != null && first >= 0 && last >= first) {
                    rulerView.lightRuler(sectionOf(first), sectionOf(last), false);
                }
                if (Utilities.IS_CREATIVE_LAUNCHER && first != 0) {
                    AppsCustomizeTabHost tabHost = ((AppsCustomizePagedView) mParent).getTabHost();
                    if (tabHost != null) {
                        tabHost.tryRemoveSearchKBView();
                    }
                }
            }
        });
        // The tab host sets the grid's margins and padding for the insets through FrameLayout
        // layout params
        addView(mRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private String sectionOf(int position) {
        ItemInfo info = mAdapter.mItems.get(position);
        if (!(info instanceof AppInfo) || mIndex == null) {
            return "";
        }
        return mIndex.computeSectionName(info.title);
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return mRecyclerView;
    }

    @Override
    public int getPageChildCount() {
        return 1;
    }

    /** The position counts in the grid, where the folders come before the apps. */
    @Override
    public void jumpToPosition(int position) {
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void removeAllViewsOnPage() {
        mAdapter.setItems(new ArrayList<ItemInfo>());
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /** Only the "APPS" tab lists the folders and apps; any other tab stays empty. */
    @Override
    public void syncPageItems() {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        if (TextUtils.equals(mTabtag, "APPS")) {
            items.addAll(((AppsCustomizePagedView) mParent).getPageItems());
        }
        mAdapter.setItems(items);
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /** The grid's items: FolderIcons for the folders, PagedViewIcons for the apps. */
    private final class ItemsAdapter extends RecyclerView.Adapter<ItemHolder> {
        private static final int TYPE_APP = 0;
        private static final int TYPE_FOLDER = 1;
        ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();

        void setItems(ArrayList<ItemInfo> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position) instanceof FolderInfo ? TYPE_FOLDER : TYPE_APP;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_FOLDER) {
                view = new FrameLayout(parent.getContext());
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_customize_application, parent, false);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().cellHeightPx));
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            AppsCustomizePagedView pagedView = (AppsCustomizePagedView) mParent;
            ItemInfo info = mItems.get(position);
            int labelColor = SettingData.getDrawerIconLabelColor(getContext());
            View view;
            if (info instanceof FolderInfo) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                frame.removeAllViews();
                FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon, mLauncher, frame, (FolderInfo) info);
                folderIcon.setTextVisible(true);
                folderIcon.setFolderIconNameColor(labelColor);
                frame.addView(folderIcon);
                view = folderIcon;
            } else {
                PagedViewIcon icon = (PagedViewIcon) holder.itemView;
                icon.applyFromApplicationInfo((AppInfo) info, true, pagedView);
                icon.setTextColor(labelColor);
                view = icon;
            }
            view.setOnClickListener(pagedView);
            view.setOnLongClickListener(pagedView);
            view.setOnTouchListener(pagedView);
            view.setOnKeyListener(pagedView);
        }
    }
}
