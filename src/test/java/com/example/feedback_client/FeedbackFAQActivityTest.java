package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFAQActivityTest {

    @Test
    public void menuOpensTheFaqWhichFallsBackToTheCache() throws Exception {
        StandInServer server = StandInServer.start("203.0.113.10:8000");
        try {
            MainActivity form = Robolectric.buildActivity(MainActivity.class,
                    new Intent("feedback.intent.openactivity")).setup().get();
            shadowOf(form).clickMenuItem(R.id.a);
            Intent started = shadowOf(form).getNextStartedActivity();
            assertEquals(FeedbackFAQActivity.class.getName(), started.getComponent().getClassName());

            FeedbackFAQActivity faq = Robolectric.buildActivity(FeedbackFAQActivity.class, started).setup().get();
            WebView page = faq.findViewById(R.id.s);
            View progress = faq.findViewById(R.id.t);
            String url = shadowOf(page).getLastLoadedUrl();
            assertEquals(System.getProperty("server.203.0.113.10:8000")
                    + "/web_feedback_wallpaper/feedback/faq.html", url);
            assertEquals(WebSettings.LOAD_DEFAULT, page.getSettings().getCacheMode());

            WebViewClient client = shadowOf(page).getWebViewClient();
            client.onPageStarted(page, url, null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
            assertEquals("the page loads again from the cache", WebSettings.LOAD_CACHE_ELSE_NETWORK,
                    page.getSettings().getCacheMode());
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
            assertEquals(View.GONE, progress.getVisibility());
            client.onPageStarted(page, url, null);
            assertEquals(View.GONE, progress.getVisibility());
        } finally {
            server.stop();
        }
    }
}
