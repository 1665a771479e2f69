package com.model.s.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * The launcher's help, privacy policy and terms of service pages. The extra
 * "switch_webview_select" picks the page (201 help, 205 privacy policy, 206 terms of service) and
 * "show_or_hide_title" 101 shows the title bar above it. The pages ship with the app, so they
 * open without a network.
 */
public class HelpActivity extends Activity {
    public static final String EXTRA_SHOW_OR_HIDE_TITLE = "show_or_hide_title";
    public static final String EXTRA_WEBVIEW_SELECT = "switch_webview_select";
    public static final int SHOW_TITLE = 101;
    public static final int PAGE_HELP = 201;
    public static final int PAGE_PRIVACY_POLICY = 205;
    public static final int PAGE_TERMS_OF_SERVICE = 206;
    static final String PAGES_URL = "file:///android_asset/help/";

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        int page = getIntent().getIntExtra(EXTRA_WEBVIEW_SELECT, PAGE_HELP);
        String file;
        int title;
        switch (page) {
            case PAGE_PRIVACY_POLICY:
                file = "privacy_policy.html";
                title = R.string.help_privacy_policy;
                break;
            case PAGE_TERMS_OF_SERVICE:
                file = "terms_of_service.html";
                title = R.string.help_terms_of_service;
                break;
            default:
                file = "help.html";
                title = R.string.help_title;
                break;
        }
        View titleBar = findViewById(R.id.help_title_bar);
        if (getIntent().getIntExtra(EXTRA_SHOW_OR_HIDE_TITLE, 0) == SHOW_TITLE) {
            ((TextView) findViewById(R.id.help_title)).setText(title);
            findViewById(R.id.help_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            titleBar.setVisibility(View.GONE);
        }
        setTitle(title);
        mWebView = (WebView) findViewById(R.id.help_webview);
        mWebView.loadUrl(PAGES_URL + file);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
