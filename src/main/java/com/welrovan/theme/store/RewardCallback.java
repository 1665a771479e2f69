/*
 * Reacts to RewardPanel visibility changes: hiding does nothing, and showing the panel opens the
 * loading dialog only while the download images are still loading.
 */
package com.welrovan.theme.store;

import com.jalriza.RewardPanel;

/**
 * 奖励面板可见性回调——面板变为可见且图片尚未加载完成时显示加载对话框。
 */
final class RewardCallback implements RewardPanel.VisibilityListener {
    final ThemeDownloadActivity activity;

    RewardCallback(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            return;
        }
        if (!activity.imagesLoaded) {
            activity.showLoadingDialog();
        }
    }
}
