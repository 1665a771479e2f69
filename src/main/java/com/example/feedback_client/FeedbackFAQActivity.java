package com.example.feedback_client;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lib.http.HostSetting;

// 常见问题页：WebView 打开 FAQ 网页；加载出错时 FaqWebViewClient 改用缓存重新加载
public class FeedbackFAQActivity extends AppCompatActivity {
    private final String faqUrl = "http://203.0.113.10:8000/web_feedback_wallpaper/feedback/faq.html";
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.e);
        Toolbar toolbar = this.findViewById(R.id.p);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.k);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.progressBar = this.findViewById(R.id.t);
        WebView webView = this.findViewById(R.id.s);
        // A network load first; FaqWebViewClient falls back to the cached page when it fails.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.loadUrl(HostSetting.resolve(this.faqUrl));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }
}
