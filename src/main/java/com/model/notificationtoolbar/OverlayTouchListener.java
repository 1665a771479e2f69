/*
 * Turns touches on the overlay strip into panel gestures. The down position picks a zone by fifths
 * of the strip's width: the left two fifths pull down the notification center, the middle fifth
 * arms search, and the right two fifths pull down the control center. Move events drag the chosen
 * panel with the finger, and the release decides whether each panel opens or closes.
 */
package com.model.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

import com.example.search.SearchActivity;

final class OverlayTouchListener implements View.OnTouchListener {

    final NotificationOverlayManager overlay;

    OverlayTouchListener(NotificationOverlayManager overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Once the strip is gone, returning false leaves the event unhandled.
        if (overlay.touchArea == null) {
            return false;
        }

        new StringBuilder("onTouch: ").append(event.getAction());

        int action = event.getAction();

        if (action != 0) {
            if (action == 2) {
                // === ACTION_MOVE ======
                float currentY = event.getRawY();
                // Each panel is placed at minus its height plus this delta. A delta of 0 keeps it
                // fully above the top, and a delta equal to its height shows all of it; for
                // example, height 900 and delta 300 give translationY -600.
                float delta = currentY - overlay.touchDownY;

                // touchMaxY keeps the largest Y seen in the gesture, which the release uses to
                // measure how far the finger came back up.
                if (overlay.touchMaxY < currentY) {
                    overlay.touchMaxY = currentY;
                }

                // On a strip 1080 px wide, the left zone ends at 432 px and the middle zone at 648
                // px.
                if (overlay.touchDownX <= overlay.touchArea.getWidth() / 5.0f * 2.0f) {
                    // --- Левая часть: Notification Center ---
                    if (overlay.notificationCenter == null) return true;

                    overlay.notificationCenter.autoCollapse = false;
                    if (overlay.notificationCenter.getVisibility() != View.VISIBLE) {
                        overlay.notificationCenter.setVisibility(View.VISIBLE);
                    }
                    overlay.notificationCenter.setTranslationY(-overlay.notificationCenter.getHeight() + delta);

                } else if (overlay.touchDownX <= overlay.touchArea.getWidth() / 5.0f * 3.0f) {
                    // --- Средняя часть: Поиск (отложенный) ---
                    overlay.searchPending = true;

                } else {
                    // --- Правая часть: Control Center ---
                    if (overlay.controlCenter == null) return true;

                    if (overlay.controlCenter.getVisibility() != View.VISIBLE) {
                        overlay.controlCenter.setVisibility(View.VISIBLE);
                    }
                    overlay.controlCenter.setTranslationY(-overlay.controlCenter.getHeight() + delta);
                }
            } else if (action == 1) {
                // === ACTION_UP ========
                if (overlay.controlCenter != null) {
                    float translationY = overlay.controlCenter.getTranslationY();
                    // This runs on every release, whatever zone the gesture began in. The control
                    // center opens only if more than three fifths of it is showing and the finger
                    // ended within an eighth of its height of the deepest point; for height 800,
                    // that means translationY above -320 and less than 100 px of retreat.
                    float heightFraction = -overlay.controlCenter.getHeight() * 1.0f / 5.0f * 2.0f;

                    if (translationY > heightFraction &&
                            (overlay.touchMaxY - event.getY()) < overlay.controlCenter.getHeight() / 8.0f) {
                        overlay.controlCenter.animatePanel(true);  // открыть
                    } else {
                        overlay.controlCenter.animatePanel(false); // закрыть
                    }
                }

                // A search release returns early, so the notification center is not settled on
                // that gesture, and the flag is cleared only when search launches.
                if (overlay.searchPending &&
                        overlay.touchDownX <= overlay.touchArea.getWidth() / 5.0f * 3.0f) {
                    // Запускаем поиск
                    SearchActivity.launch(overlay.context, false, false);
                    overlay.searchPending = false;
                    return true;
                }

                if (overlay.notificationCenter == null) return true;

                float notifTranslationY = overlay.notificationCenter.getTranslationY();
                // The notification center needs more than two fifths showing; for height 1000,
                // translationY must be above -600.
                float notifHeightFraction = -overlay.notificationCenter.getHeight() / 5.0f * 3.0f;

                if (notifTranslationY > notifHeightFraction &&
                        (overlay.touchMaxY - event.getY()) < overlay.notificationCenter.getHeight() / 8.0f) {
                    overlay.notificationCenter.setExpanded(true);
                } else {
                    overlay.notificationCenter.setExpanded(false);
                }
            }
        } else {
            // === ACTION_DOWN ======
            overlay.touchDownX = event.getX();
            overlay.touchDownY = event.getY();
            overlay.touchMaxY = event.getY();
        }

        return true;
    }
}
