package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A press held for the long-press timeout performs the view's long click; a press that ends
 * sooner does not.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLongPressHelperTest {

    @Test
    public void aHeldPressIsALongPressAndAnEndedOneIsNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        View icon = new View(activity);
        activity.setContentView(icon);
        int[] longClicks = new int[1];
        icon.setOnLongClickListener(v -> ++longClicks[0] > 0);
        CheckLongPressHelper helper = new CheckLongPressHelper(icon);
        long timeout = ViewConfiguration.getLongPressTimeout();

        helper.postCheckForLongPress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout / 2));
        helper.cancelLongPress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout * 2));
        assertEquals(0, longClicks[0]);
        assertFalse(helper.hasPerformedLongPress());

        helper.postCheckForLongPress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout + 10));
        assertEquals(1, longClicks[0]);
        assertTrue(helper.hasPerformedLongPress());
    }
}
