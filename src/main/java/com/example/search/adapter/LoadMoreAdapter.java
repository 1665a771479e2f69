/*
 * Wraps a NewsAdapter and adds one footer row after its items, which shows a loading indicator or
 * an end message. The inner adapter holds the data and creates and binds the news rows. This
 * adapter maps positions so that index newsAdapter.getItemCount() is always the footer. Callers
 * append pages with appendItems and switch the footer state with showLoading, hideLoading,
 * showEndFooter and hideEndFooter. The footer view is inflated once, in the constructor.
 */
package com.example.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.R;
import com.example.search.model.NewsInfo;

import java.util.ArrayList;
import java.util.List;

public final class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean footerVisible = true;
    private Context context;
    private Bundle args;
    private String currentTime;
    private NewsAdapter newsAdapter;
    private View footerView;
    private ProgressBar progressBar;
    private TextView loadingText;
    private TextView endText;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreAdapter(Context context, Bundle bundle, String str) {
        this.context = context;
        args = bundle;
        currentTime = str;
        List<NewsInfo> arrayList = new ArrayList<>();
        if (args != null) {
            // The country comes from the bundle's "country" string. Without a bundle, an empty
            // string is passed instead.
            newsAdapter = new NewsAdapter(context, arrayList, args.getString("country"), currentTime);
        } else {
            newsAdapter = new NewsAdapter(context, arrayList, "", currentTime);
        }
        // Inflated without a parent, so full-width, wrap-height params are set explicitly (-1 is
        // MATCH_PARENT, -2 is WRAP_CONTENT).
        footerView = LayoutInflater.from(context).inflate(R.layout.k, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        progressBar = (ProgressBar) footerView.findViewById(R.id.x);
        loadingText = (TextView) footerView.findViewById(R.id.ah);
        endText = (TextView) footerView.findViewById(R.id.ai);
    }

    public final OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public final void appendItems(List<NewsInfo> list) {
        // The count is taken before adding, so the inserted range starts at the old end and the
        // footer moves down.
        int itemCount = newsAdapter.getItemCount();
        newsAdapter.addItems(list);
        // Example: 10 items plus 5 appended reports 5 rows inserted from position 10, ahead of
        // the footer.
        notifyItemRangeInserted(itemCount, newsAdapter.getItemCount() - itemCount);
    }

    public final void hideLoading() {
        // 8 is View.GONE and 0 is View.VISIBLE.
        progressBar.setVisibility(8);
        loadingText.setVisibility(8);
    }

    public final void showEndFooter() {
        endText.setVisibility(0);
    }

    public final void hideEndFooter() {
        endText.setVisibility(8);
    }

    public final void showLoading() {
        progressBar.setVisibility(0);
        loadingText.setVisibility(0);
    }

    @Override
    public final int getItemCount() {
        // One extra row for the footer
        return newsAdapter.getItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // 1111 is the footer view type
        if (i == newsAdapter.getItemCount()) {
            return 1111;
        }
        return newsAdapter.getItemViewType(i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
        // Only news positions reach bindItem. The footer index equals newsAdapter.getItemCount(),
        // so it is excluded.
        if (i >= 0 && i < newsAdapter.getItemCount()) {
            NewsAdapter newsAdapter = this.newsAdapter;
            newsAdapter.bindItem((NewsAdapter.NewsViewHolder) uVar, i);
        }
        if (uVar.getItemViewType() == 1111) {
            // A footer at position 0 means there are no news items, so the spinner and end text
            // are both hidden. Otherwise the spinner shows and the end text is hidden.
            if (i == 0) {
                hideLoading();
                hideEndFooter();
                return;
            }
            showLoading();
            hideEndFooter();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every type other than 1111 is a news row, and each gets a top margin from dimen h. The
        // cast holds because NewsAdapter inflates the row with this RecyclerView as its parent.
        if (i != 1111) {
            NewsAdapter newsAdapter = this.newsAdapter;
            RecyclerView.ViewHolder createViewHolder = newsAdapter.createViewHolder(viewGroup);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) createViewHolder.itemView.getLayoutParams();
            layoutParams.topMargin = (int) viewGroup.getContext().getResources().getDimension(R.dimen.h);
            createViewHolder.itemView.setLayoutParams(layoutParams);
            return createViewHolder;
        }
        return new FooterViewHolder(footerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the single footer view; binding only toggles that view's children.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
