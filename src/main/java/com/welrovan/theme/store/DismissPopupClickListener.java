/*
 * Click listener that only dismisses the PopupWindow it was given, so the chip choices made in the
 * popup are not committed, unlike FilterApplyClickListener.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选弹窗的「关闭」点击事件——仅关闭弹窗。
 */
final class DismissPopupClickListener implements View.OnClickListener {
    final NewThemeTabActivity activity;
    final PopupWindow popupWindow;

    DismissPopupClickListener(NewThemeTabActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
