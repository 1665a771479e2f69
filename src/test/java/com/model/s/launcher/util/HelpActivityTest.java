package com.model.s.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings' help, privacy policy and terms entries open their page. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private static HelpActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class);
        intent.putExtra("show_or_hide_title", 0x65);
        intent.putExtra("switch_webview_select", page);
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    @Test
    public void eachEntryOpensItsPageUnderItsTitle() throws Exception {
        HelpActivity privacy = open(205);
        WebView web = privacy.findViewById(R.id.help_webview);
        assertEquals("file:///android_asset/help/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.help_privacy_policy), ((TextView) privacy.findViewById(R.id.help_title)).getText().toString());
        // The page ships with the app.
        privacy.getAssets().open("help/privacy_policy.html").close();

        assertEquals("file:///android_asset/help/terms_of_service.html",
                shadowOf((WebView) open(206).findViewById(R.id.help_webview)).getLastLoadedUrl());
        assertEquals("file:///android_asset/help/help.html",
                shadowOf((WebView) open(201).findViewById(R.id.help_webview)).getLastLoadedUrl());

        // Without 101 the title bar stays hidden.
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("switch_webview_select", 206);
        HelpActivity untitled = Robolectric.buildActivity(HelpActivity.class, bare).setup().get();
        assertEquals(View.GONE, untitled.findViewById(R.id.help_title_bar).getVisibility());
    }
}
