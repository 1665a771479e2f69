/*
 * Drives the FAQ page's progress indicator from WebView load events. When a network load fails, it
 * retries once from the cache.
 */
package com.example.feedback_client;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// FAQ 页面的 WebViewClient：页面加载完成或出错时通知 FeedbackFAQActivity；
// 默认缓存模式下加载出错时切换为 LOAD_CACHE_ELSE_NETWORK 重新加载该页面
final class FaqWebViewClient extends WebViewClient {
    private final FeedbackFAQActivity activity;

    FaqWebViewClient(FeedbackFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // -1 is WebSettings.LOAD_DEFAULT, so the progress indicator shows only for normal loads,
        // not for the cache retry.
        if (view.getSettings().getCacheMode() == -1) {
            this.activity.showProgress();
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.hideProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Changing the mode before reloading makes the retry happen at most once. A second error
        // sees the cache mode and only hides the progress.
        if (view.getSettings().getCacheMode() == -1) {
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        this.activity.hideProgress();
    }
}
