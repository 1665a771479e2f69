package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class CardManagerTest extends SearchTestBase {

    private static List<String> names(RecyclerView cards) {
        idle(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.af)).getText().toString());
        }
        return names;
    }

    /** A long press on a row, then a drag down by the given number of rows. */
    private static void dragDown(RecyclerView cards, int row, float rows) {
        View view = cards.getChildAt(row);
        float x = view.getLeft() + 20;
        float y = view.getTop() + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(700);
        for (int step = 1; step <= 10; step++) {
            float to = y + view.getHeight() * rows * step / 10f;
            cards.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, to, 0));
            idle(20);
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                y + view.getHeight() * rows, 0));
        idle(500);
    }

    @Test
    public void theCardMenuReordersAndHidesTheCardsAndTheSearchScreenFollows() throws Exception {
        SearchActivity search = launch(false);
        tapRipple(search.findViewById(R.id.M));
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(CardManager.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(List.of("0", "1", "2", "3|GONE", "4"), started.intent.getStringArrayListExtra("list"));

        CardManager manager = Robolectric.buildActivity(CardManager.class, started.intent).setup().get();
        RecyclerView cards = manager.findViewById(R.id.K);
        assertEquals(List.of("Recent apps", "Hot words", "Top sites", "News", "Daily sentence"), names(cards));
        cards.getChildAt(3).findViewById(R.id.Q).performClick(); // show the news
        ViewGroup hotWordsRow = (ViewGroup) cards.getChildAt(1);
        ((ViewGroup) hotWordsRow.getChildAt(2)).getChildAt(0).performClick(); // its swipe menu's button: hide
        dragDown(cards, 0, 1.5f); // recent apps dragged halfway past the hot words
        assertEquals(List.of("Hot words", "Recent apps", "Top sites", "News", "Daily sentence"), names(cards));

        // its up arrow is a back press, which the system answers so for an activity over another
        manager.finishAfterTransition();
        SharedPreferences saved = manager.getSharedPreferences("card", 0);
        assertEquals(List.of("1|GONE", "0", "2", "3", "4"), List.of(saved.getString("v1", null),
                saved.getString("v2", null), saved.getString("v3", null), saved.getString("v4", null),
                saved.getString("v5", null)));
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());

        shadowOf(search).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        LinearLayout shown = search.findViewById(R.id.o);
        List<View> order = new ArrayList<>();
        for (int i = 1; i < shown.getChildCount(); i++) {
            order.add(shown.getChildAt(i));
        }
        assertEquals(List.of(search.findViewById(R.id.H), search.findViewById(R.id.aa), search.newsSection,
                search.findViewById(R.id.J), search.findViewById(R.id.a)), order);
        assertNull("hot words are hidden", search.findViewById(R.id.i));

        SearchActivity again = launch(false);
        assertSame(again.newsSection.getParent(), again.findViewById(R.id.o));
        assertNull(again.findViewById(R.id.i));
    }
}
