/*
 * On a row click, opens the URL of the news item at the position fixed at bind time, then passes
 * the event name "search_homepage_news" to c_2.b.
 */
package com.example.search.adapter;

import android.view.View;

import com.b.a.c_2;
import com.example.search.utils.AppUtils;

final class NewsClickListener implements View.OnClickListener {

    final NewsAdapter adapter;
    final int position;

    NewsClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String url = adapter.items.get(position).getUrl();
        AppUtils.openUrl(adapter.context, url);
        c_2.b(adapter.context, "search_homepage_news");
    }
}
