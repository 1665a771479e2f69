/*
 * Shows a country's news list read from the locally saved News.txt. onCreate takes the country
 * bundle and current time from the launching intent, attaches load-more and scroll listeners, and
 * loads page 1. loadNews appends one page through the adapter. maxCount caps paging and shrinks to
 * the real page count once that is smaller.
 */
package com.example.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.adapter.LoadMoreAdapter;
import com.example.search.utils.AppUtils;
import com.example.search.utils.JsonParser;

public class MoreNewsActivity extends BaseActivity {
    private Bundle countryBundle;
    private boolean loadEnabled = true;
    private Intent launchIntent = new Intent();
    LoadMoreAdapter newsAdapter;
    int maxCount = 6;
    int page;
    private RecyclerView recyclerView;
    boolean hasMore = true;

    /**
     * Does nothing when the bundle or its "country" string is missing or empty.
     */
    final void loadNews(int startPage) {
        if (this.countryBundle != null && !TextUtils.isEmpty(this.countryBundle.getString("country"))) {
            String country = this.countryBundle.getString("country");
            String data = AppUtils.readFile("News.txt");
            int totalPage = JsonParser.countPages(data, country);
            int endPage = startPage;
            // Worked cases with maxCount 6: totalPage 4 and startPage 6 load page 4 and set
            // maxCount to 4. totalPage 4 and startPage 2 load page 2 and also set maxCount to 4.
            // totalPage 6 or more changes nothing.
            if (totalPage < this.maxCount) {
                if (startPage == this.maxCount) {
                    endPage = totalPage;
                }
                this.maxCount = totalPage;
            }
            // Empty file text appends nothing, even though countPages has already run on it.
            if (!TextUtils.isEmpty(data)) {
                this.newsAdapter.appendItems(JsonParser.parseNewsPage(data, country, endPage));
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String currentTime = getIntent().getStringExtra("current_time");
        this.recyclerView = (RecyclerView) findViewById(R.id.N);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The bundle key is the package name followed by ".country".
        this.countryBundle = getIntent().getBundleExtra(getPackageName() + ".country");
        this.newsAdapter = new LoadMoreAdapter(this, this.countryBundle, currentTime);
        this.newsAdapter.setOnLoadMoreListener(new NewsLoadListener(this));
        this.recyclerView.addOnScrollListener(new NewsScrollListener(this));
        this.recyclerView.setAdapter(this.newsAdapter);
        this.page = 1;
        loadNews(this.page);
    }
}
