/*
 * Handler that reacts to message what=7 by showing either the theme list or the empty view,
 * depending on whether themeList has items, and notifies themeAdapter when it does.
 */
package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 主页列表更新 Handler——收到 what=7 的消息后按列表是否为空切换列表与空视图，并刷新适配器。
 */
final class ListUpdateHandler extends Handler {
    final NewThemeTabActivity activity;

    ListUpdateHandler(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 7) {
            if (activity.themeList.size() == 0) {
                activity.themeListView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.themeListView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                // The adapter may still be null if the message arrives before it is created.
                if (activity.themeAdapter != null) {
                    activity.themeAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
