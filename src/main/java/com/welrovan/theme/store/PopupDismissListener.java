/*
 * Forwards each dismissal of the filter popup, whatever closed it, to
 * NewThemeTabActivity.onFilterPopupDismissed so the activity can react in one place.
 */
package com.welrovan.theme.store;

import android.widget.PopupWindow;

/** 筛选弹窗的消失监听器——弹窗关闭时交由 NewThemeTabActivity 处理。 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final NewThemeTabActivity activity;

    PopupDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.onFilterPopupDismissed();
    }
}
