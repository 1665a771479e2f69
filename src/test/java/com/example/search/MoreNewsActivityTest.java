package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsActivityTest extends SearchTestBase {

    /** Scrolls to the end of the list and lets it come to rest, as a finger flicking up does. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        float x = list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, 200, 0));
        idle(1000);
    }

    @Test
    public void moreNewsPagesThroughTheCachedNews() throws Exception {
        app.getSharedPreferences("card", 0).edit().putString("v4", "3").commit(); // the news card, shown in the card menu
        SearchActivity search = launch(true);
        waitFor("the news", () -> search.newsAdapter.getItemCount() == 10 && search.lastUpdateTime != null);

        tapRipple(search.findViewById(R.id.L));
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(MoreNewsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.requestCode);
        assertEquals("us", started.intent.getBundleExtra(app.getPackageName() + ".country").getString("country"));

        MoreNewsActivity more = Robolectric.buildActivity(MoreNewsActivity.class, started.intent).setup().get();
        RecyclerView list = more.findViewById(R.id.N);
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // a page, then the loading row
        idle(100);
        assertEquals("US news story 1", ((TextView) list.getChildAt(0).findViewById(R.id.v)).getText().toString());

        scrollToEnd(list);
        assertEquals(20 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(23 + 1, list.getAdapter().getItemCount()); // the third and last page
        scrollToEnd(list);
        assertEquals(23 + 1, list.getAdapter().getItemCount());
        View end = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ai);
        assertEquals(View.VISIBLE, end.getVisibility());
    }

    /** The next page comes in as rows inserted after those shown, ahead of the loading row. */
    @Test
    public void theNextPageIsInsertedAheadOfTheLoadingRow() throws Exception {
        app.getSharedPreferences("card", 0).edit().putString("v4", "3").commit();
        SearchActivity search = launch(true);
        waitFor("the news", () -> search.newsAdapter.getItemCount() == 10 && search.lastUpdateTime != null);
        tapRipple(search.findViewById(R.id.L));
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        RecyclerView list = Robolectric.buildActivity(MoreNewsActivity.class, started.intent).setup().get().findViewById(R.id.N);
        idle(100);
        List<String> reported = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                reported.add("changed " + start + " " + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                reported.add("inserted " + start + " " + count);
            }
        });
        scrollToEnd(list);
        assertEquals(List.of("inserted 10 10"), reported);
    }
}
