package com.welrovan.sidebar.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.ChooseAppsActivity;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.StorageViewHolder;
import com.welrovan.sidebar.TimeLabel;
import com.welrovan.sidebar.ToolViewHolder;
import com.welrovan.sidebar.holder.CleanupViewHolder;
import com.welrovan.sidebar.holder.IconViewHolder;
import com.welrovan.sidebar.holder.MenuViewHolder;
import com.welrovan.sidebar.holder.SeparatorViewHolder;
import com.welrovan.sidebar.holder.SubListViewHolder;

import java.util.List;

/**
 * The sidebar list: the tools header (its icon opens ChooseAppsActivity), the tools, the memory,
 * battery and storage cards at positions 2 to 4, then, while news is switched on, the news header
 * followed by the news list, or by a loading row while no news has arrived.
 */
public final class SidebarAdapter extends RecyclerView.Adapter {
    static final int TYPE_MENU = 0;
    static final int TYPE_TOOLS = 1;
    static final int TYPE_CLEANUP = 2;
    static final int TYPE_BATTERY = 3;
    static final int TYPE_STORAGE = 4;
    static final int TYPE_NEWS_HEADER = 5;
    static final int TYPE_NEWS = 6;
    static final int TYPE_LOADING = 7;

    Context context;
    private final ToolsAdapter toolsAdapter;
    private final NewsAdapter newsAdapter;
    private List<TimeLabel> newsItems;
    /**
     * True while news is being fetched: the loading row shows until news arrives.
     */
    private boolean loadNews;
    /**
     * The news switch of the sidebar settings (SettingsAdapter row 3), as last read.
     */
    private boolean newsShown;
    private View headerView;
    private ValueAnimator loadingAnimator;

    public SidebarAdapter(Context context, ToolsAdapter toolsAdapter, NewsAdapter newsAdapter,
                          List<TimeLabel> newsItems, List<BubbleTextView> toolViews, String country,
                          boolean loadNews) {
        this.context = context;
        this.toolsAdapter = toolsAdapter;
        this.newsAdapter = newsAdapter;
        this.newsItems = newsItems;
        this.loadNews = loadNews;
        readNewsSwitch();
    }

    /**
     * Also reads the news switch again: SidebarUpdateReceiver calls this before each refresh.
     */
    public final void setLoadNews(boolean loadNews) {
        this.loadNews = loadNews;
        readNewsSwitch();
    }

    public final void setNewsItems(List<TimeLabel> newsItems) {
        this.newsItems = newsItems;
        newsAdapter.setNewsItems(newsItems);
    }

    /**
     * The view the list is shown in (SidebarContainerView's root).
     */
    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private void readNewsSwitch() {
        newsShown = context.getSharedPreferences("LoadNews", 0)
                .getBoolean("load_news", SidebarContainerView.newsLoadedDefault);
    }

    private boolean hasNews() {
        return newsItems != null && !newsItems.isEmpty();
    }

    @Override
    public final int getItemCount() {
        // The header, the tools and the three cards always; then the news header and one row.
        int count = 5;
        if (newsShown) {
            count++;
            if (hasNews() || loadNews) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position <= TYPE_NEWS_HEADER) {
            return position;
        }
        return hasNews() ? TYPE_NEWS : TYPE_LOADING;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The rows take the list's context, the activity, even when SidebarUpdateReceiver built
        // this adapter with the context it received.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_MENU:
                return new MenuViewHolder(context, inflater.inflate(R.layout.row_menu, parent, false));
            case TYPE_CLEANUP:
                return new CleanupViewHolder(context, inflater.inflate(R.layout.row_cleanup, parent, false));
            case TYPE_BATTERY:
                return new ToolViewHolder(context, inflater.inflate(R.layout.row_battery, parent, false));
            case TYPE_STORAGE:
                return new StorageViewHolder(context, inflater.inflate(R.layout.row_storage, parent, false));
            case TYPE_NEWS_HEADER:
                return new SeparatorViewHolder(context, inflater.inflate(R.layout.row_news_header, parent, false));
            case TYPE_LOADING:
                return new IconViewHolder(context, inflater.inflate(R.layout.row_loading, parent, false));
            default:
                SubListViewHolder holder = new SubListViewHolder(context, inflater.inflate(R.layout.row_list, parent, false));
                if (viewType == TYPE_TOOLS) {
                    holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                } else {
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                }
                holder.recyclerView.setNestedScrollingEnabled(false);
                return holder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_MENU:
                ((MenuViewHolder) holder).ripple.setOnClickListener(
                        v -> v.getContext().startActivity(new Intent(v.getContext(), ChooseAppsActivity.class)));
                break;
            case TYPE_TOOLS:
                ((SubListViewHolder) holder).recyclerView.setAdapter(toolsAdapter);
                break;
            case TYPE_CLEANUP:
                ((CleanupViewHolder) holder).setExpanded(context.getSharedPreferences("ShowMemoryClean", 0)
                        .getBoolean("showMemoryClean", true));
                break;
            case TYPE_BATTERY:
                ((ToolViewHolder) holder).setExpanded(context.getSharedPreferences("ShowBatteryManage", 0)
                        .getBoolean("showBatteryManage", true));
                break;
            case TYPE_STORAGE:
                ((StorageViewHolder) holder).setExpanded(context.getSharedPreferences("ShowStorageManage", 0)
                        .getBoolean("showStorageManage", true));
                break;
            case TYPE_NEWS:
                ((SubListViewHolder) holder).recyclerView.setAdapter(newsAdapter);
                break;
            case TYPE_LOADING:
                IconViewHolder loadingHolder = (IconViewHolder) holder;
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
                loadingAnimator = ObjectAnimator.ofFloat(loadingHolder.icon, "rotation", 0f, 360f);
                loadingAnimator.setDuration(1000);
                loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                loadingAnimator.addListener(new VisibilityAnimatorListener(this, loadingHolder));
                loadingAnimator.start();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The loading row spins until it leaves the list.
        if (holder instanceof IconViewHolder && loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }
}
