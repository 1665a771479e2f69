package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public class SearchActivityTest extends SearchTestBase {

    private static List<String> labels(RecyclerView list, int labelId) {
        idle(100);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(labelId)).getText().toString());
        }
        return labels;
    }

    private static void pressEnter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void typingFindsTheInstalledAppsRankedWithPinyinAndEnterSearchesTheWebOnce() throws Exception {
        app.setAllApps(list(app("com.example.chrome", "Chrome"), app("com.example.calendar", "Google Calendar"),
                app("com.example.calculator", "Calculator"), app("com.example.wechat", "微信"),
                app("com.example.camera", "Camera")));
        SearchActivity activity = launch(false);
        EditText input = activity.findViewById(R.id.X);
        RecyclerView results = activity.findViewById(R.id.T);

        input.setText("ca");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.S).getVisibility());
        assertEquals(List.of("Calculator", "Camera", "Google Calendar"), labels(results, R.id.U));
        input.setText("wx"); // the initials of 微信's pinyin, wei xin
        assertEquals(List.of("微信"), labels(results, R.id.U));
        input.setText("xin");
        assertEquals(List.of("微信"), labels(results, R.id.U));

        results.getChildAt(0).findViewById(R.id.m).performClick();
        assertEquals("com.example.wechat", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        pressEnter(input);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.google.com/search?q=xin", web.getDataString());
        assertNull("one Enter searches once", shadowOf(activity).getNextStartedActivity());
        waitFor("the query to be posted", () -> requestsTo(queries, "/search/str.php") == 1);
        assertTrue(queries.requests.get(0).query.contains("search_key=xin"));
    }

    @Test
    public void anEngineButtonSearchesInTheChosenEngineAndTheChoiceIsKept() throws Exception {
        SearchActivity activity = launch(false);
        activity.findViewById(R.id.Z).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.P).getVisibility());
        activity.findViewById(R.id.C).performClick(); // Yandex
        assertEquals("yandex", activity.getSharedPreferences("engine_style", 0).getString("engine_style", null));

        ((EditText) activity.findViewById(R.id.X)).setText("weather");
        activity.findViewById(R.id.Y).performClick();
        assertEquals("https://yandex.com/search/?text=weather", shadowOf(activity).getNextStartedActivity().getDataString());

        SearchActivity again = launch(false);
        assertEquals(R.id.C, ((RadioGroup) again.findViewById(R.id.y)).getCheckedRadioButtonId());
        again.findViewById(R.id.D).performClick(); // DuckDuckGo
        ((EditText) again.findViewById(R.id.X)).setText("maps");
        again.findViewById(R.id.Y).performClick();
        assertEquals("https://i.duckduckgo.com/?q=maps", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRecentAppsGridOpensAnApp() throws Exception {
        app.setRecentApps(list(app("com.example.camera", "Camera"), app("com.example.clock", "Clock")));
        SearchActivity activity = launch(false);
        RecyclerView recent = activity.findViewById(R.id.I);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.H).getVisibility());
        assertEquals(List.of("Camera", "Clock"), labels(recent, R.id.G));

        recent.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.clock/com.example.clock.MainActivity", opened.getComponent().flattenToString());
    }

    @Test
    public void theContentComesFromTheServerAndIsCached() throws Exception {
        SearchActivity activity = launch(true);
        RecyclerView hotWords = activity.findViewById(R.id.h);
        RecyclerView sites = activity.findViewById(R.id.ab);
        TextView sentence = activity.findViewById(R.id.aj);
        waitFor("the content", () -> hotWords.getAdapter().getItemCount() == 6 && sites.getAdapter().getItemCount() == 10
                && activity.newsAdapter.getItemCount() == 10 && sentence.getText().length() > 0
                && activity.lastUpdateTime != null);

        assertEquals("The secret of getting ahead is getting started.", sentence.getText().toString());
        assertEquals(List.of("World Cup", "Weather today", "Stock market", "Olympic Games", "Movie premieres",
                "Election results"), labels(hotWords, R.id.U));
        assertEquals("Facebook", labels(sites, R.id.ad).get(0));
        // the server's current time, seven hours back
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.lastUpdateTime).getTime() + 7 * 3600 * 1000;
        assertTrue(activity.lastUpdateTime, Math.abs(System.currentTimeMillis() - shown) < 60 * 1000);
        for (String file : new String[]{"OneWord.txt", "HotWord.txt", "TopSites.txt", "News.txt"}) {
            assertTrue(file, AppUtils.readFile(file).length() > 100);
        }
        assertEquals(1, requestsTo(content, "/sentence/sentence.txt"));
        for (StandInServer.Request request : content.requests) {
            if (request.path.equals("/hotword/hotword.php") || request.path.equals("/news/news.php")) {
                assertEquals("country=us", request.query);
            }
        }

        hotWords.getChildAt(0).performClick();
        assertEquals("http://www.google.com/search?q=World+Cup", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("World Cup", ((TextView) activity.findViewById(R.id.ag)).getText().toString());
        sites.getChildAt(0).performClick();
        assertEquals("https://www.facebook.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void freshCachesAreShownWithoutAskingTheServerAgain() throws Exception {
        SearchActivity first = launch(true);
        RecyclerView hotWords = first.findViewById(R.id.h);
        waitFor("the first load", () -> hotWords.getAdapter().getItemCount() == 6
                && requestsTo(content, "/news/news.php") == 1 && requestsTo(content, "/hotsites/get_hotsites.php") == 1
                && AppUtils.readFile("News.txt").length() > 0 && AppUtils.readFile("TopSites.txt").length() > 0);

        SearchActivity second = launch(true);
        RecyclerView sites = second.findViewById(R.id.ab);
        waitFor("the cached content", () -> ((RecyclerView) second.findViewById(R.id.h)).getAdapter().getItemCount() == 6
                && sites.getAdapter().getItemCount() == 10
                && second.newsAdapter.getItemCount() == 10);
        assertEquals(1, requestsTo(content, "/hotword/hotword.php"));
        assertEquals(1, requestsTo(content, "/news/news.php"));
        assertEquals(1, requestsTo(content, "/hotsites/get_hotsites.php"));
    }

    @Test
    public void withTheServerDownTheCardsWithoutContentAreHidden() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server.203.0.113.10:8002", "http://127.0.0.1:" + closedPort);
        SearchActivity activity = launch(true);
        View hotWords = activity.findViewById(R.id.i);
        View sites = activity.findViewById(R.id.aa);
        View news = activity.newsSection; // the news card is off until the card menu shows it
        waitFor("the failed loads", () -> hotWords.getVisibility() == View.GONE && sites.getVisibility() == View.GONE
                && news.getVisibility() == View.GONE);
        assertEquals("", ((TextView) activity.findViewById(R.id.aj)).getText().toString());
        assertEquals("", AppUtils.readFile("HotWord.txt"));
    }

    @Test
    public void withoutTheStoragePermissionNothingIsLoaded() throws Exception {
        SearchActivity activity = launch(false);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle(300);
        assertEquals("Please allow permission for search!", ShadowToast.getTextOfLatestToast());
        assertTrue(content.requests.isEmpty());
    }

    @Test
    public void aSearchOpenedByTheGuideClosesItself() throws Exception {
        // as LaunchSearchRunnable starts it the second time
        SearchActivity activity = start(new Intent(app, SearchActivity.class).putExtra("GUIDE_TO_SHOW_SEARCH", true));
        idle(1000);
        assertTrue(!activity.isFinishing());
        idle(600);
        assertTrue(activity.isFinishing());
    }
}
