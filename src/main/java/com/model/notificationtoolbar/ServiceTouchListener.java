/*
 * Handles touches on the service's touch strip with the same zones as the overlay listener: the
 * left two fifths drive the notification center, the middle fifth arms search, and the rest drive
 * the control center. Here, the control center follows the finger only while its launcher setting
 * is on. The deepest point is tracked in raw screen coordinates, starting from the down event.
 */
package com.model.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

import com.example.search.SearchActivity;
import com.model.s.launcher.setting.data.SettingData;

final class ServiceTouchListener implements View.OnTouchListener {

    final OverlayService service;

    ServiceTouchListener(OverlayService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (service.touchStrip == null) {
            // If the strip has been cleared, the event is not consumed.
            return false;
        }
        new StringBuilder("onTouch: ").append(event.getAction());

        int action = event.getAction();
        if (action != 0) {
            if (action == 2) {
                // ACTION_MOVE
                float rawY = event.getRawY();
                // The panel's translationY becomes minus its height plus this delta; with height
                // 1200 and delta 400, it sits at -800, one third visible.
                float deltaY = rawY - service.downY;

                // slop holds the largest raw Y seen so far in this gesture.
                if (service.slop < rawY) {
                    service.slop = rawY;
                }

                // For a strip 720 px wide, the zones split at 288 px and 432 px.
                if (service.downX <= service.touchStrip.getWidth() / 5.0f * 2.0f) {
                    // --- Левая часть: открытие Notification Center
                    if (service.notificationCenter == null) {
                        return true;
                    }
                    service.notificationCenter.autoCollapse = false;
                    if (service.notificationCenter.getVisibility() != View.VISIBLE) {
                        service.notificationCenter.setVisibility(View.VISIBLE);
                    }
                    service.notificationCenter.setTranslationY(-service.notificationCenter.getHeight() + deltaY);
                    return true;
                } else if (service.downX <= service.touchStrip.getWidth() / 5.0f * 3.0f) {
                    // --- Средняя часть: активируем поиск (в ACTION_UP)
                    service.touchActive = true;
                    return true;
                } else if (!SettingData.getLauncherControlCenterEnable(service)) {
                    // Панель управления отключена
                    return true;
                } else if (service.controlCenter == null) {
                    // --- Правая часть: Control Center
                    return true;
                } else {
                    if (service.controlCenter.getVisibility() != View.VISIBLE) {
                        service.controlCenter.setVisibility(View.VISIBLE);
                    }
                    service.controlCenter.setTranslationY(-service.controlCenter.getHeight() + deltaY);
                }
            } else if (action == 1) {
                // ACTION_UP

                if (service.controlCenter != null) {
                    // The panel opens when translationY is above minus two fifths of its height
                    // and the gap from the deepest point to the release Y is under an eighth of
                    // its height; for height 800, that is above -320 and under 100 px.
                    if (service.controlCenter.getTranslationY() > -service.controlCenter.getHeight() * 1.0f / 5.0f * 2.0f
                            && (service.slop - event.getY()) < service.controlCenter.getHeight() / 8.0f) {
                        service.controlCenter.animatePanel(true);
                    } else {
                        service.controlCenter.animatePanel(false);
                    }
                }

                // Search takes priority over the notification center: after launching, the flag is
                // cleared and the notification panel is left where it is.
                if (service.touchActive && service.downX <= service.touchStrip.getWidth() / 5.0f * 3.0f) {
                    // Запускаем поиск
                    SearchActivity.launch(service, false, false);
                    service.touchActive = false;
                    return true;
                } else if (service.notificationCenter == null) {
                    return true;
                } else {
                    // For height 1000, the notification center expands when translationY is above
                    // -600 and the retreat is under 125 px.
                    if (service.notificationCenter.getTranslationY() > -service.notificationCenter.getHeight() / 5.0f * 3.0f
                            && (service.slop - event.getY()) < service.notificationCenter.getHeight() / 8.0f) {
                        service.notificationCenter.setExpanded(true);
                        return true;
                    } else {
                        service.notificationCenter.setExpanded(false);
                    }
                }
            }
        } else {
            // ACTION_DOWN
            service.downX = event.getX();
            service.downY = event.getY();
            service.slop = event.getRawY();
        }
        return true;

    }
}
