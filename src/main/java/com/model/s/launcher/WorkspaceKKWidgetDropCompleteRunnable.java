package com.model.s.launcher;

import android.content.Intent;

import com.model.widget.clock.ClockSettingActivity;
import com.model.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.s.widget.rahmen.SelectRahmenActivity;
import com.model.core.widget.search.SearchWidgetView;

/**
 * Runnable that completes the drop of a KK widget whose item type must be 5.
 */
final class WorkspaceKKWidgetDropCompleteRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddKKWidgetInfo pendingInfo;
    final ItemInfo item;
    final long container;
    final long screenId;

    WorkspaceKKWidgetDropCompleteRunnable(Workspace workspace, PendingAddKKWidgetInfo pendingInfo, ItemInfo item, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingInfo;
        this.item = item;
        this.container = container;
        this.screenId = screenId;
    }

    @Override
    public void run() {
        if (this.pendingInfo.itemType != 5) {
            throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
        } else {
            int[] span = new int[]{this.item.spanX, this.item.spanY};
            // For frame (8087) and free style (8091) widgets, the next provider item id is passed
            // as an int to the setup activity. The pending info is kept on the edit mode view
            // until that activity's result broadcast arrives.
            long itemId;
            if (this.pendingInfo.info.appWidgetId == 8087) {
                this.workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.pendingInfo;
                itemId = LauncherAppState.getLauncherProvider().getNextNewItemId();
                SelectRahmenActivity.startRahmenSelect(this.workspace.mLauncher, (int)itemId, true, false);
            } else if (this.pendingInfo.info.appWidgetId == 8091) {
                this.workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.pendingInfo;
                itemId = LauncherAppState.getLauncherProvider().getNextNewItemId();
                FreeStyleSelectStyleActivity.startSelectStyle(this.workspace.mLauncher, (int)itemId, true, false);
            } else if (this.pendingInfo.info.appWidgetId == 8090) {
                this.workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.pendingInfo;
                ClockSettingActivity.start(this.workspace.mLauncher, 101, true, false);
            } else {
                Intent intent;
                // Boost (8092) sends its update broadcast first, then adds the widget right away
                // at mTargetCell.
                if (this.pendingInfo.info.appWidgetId == 8092) {
                    intent = new Intent("com.model.s10.launcher.ACTION_KK_BOOST_CLEAR_UPDATA");
                    this.workspace.mLauncher.sendBroadcast(intent);
                    this.workspace.mLauncher.addKKWidgetFromDrop(this.pendingInfo, this.container, this.screenId, this.workspace.mTargetCell, span);
                } else if (this.pendingInfo.info.appWidgetId == 8081) {
                    if (this.workspace.mLauncher.mEditModePagedView != null) {
                        this.workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = this.pendingInfo;
                        intent = new Intent("action_create_search_widget_view");
                        int widgetId = (int)LauncherAppState.getLauncherProvider().getNextNewItemId();
                        intent.putExtra("appWidgetId", widgetId);
                        intent.putExtra(SearchWidgetView.dropWidgetKey, true);
                        this.workspace.mLauncher.sendBroadcast(intent);
                    }
                } else {
                    this.workspace.mLauncher.addKKWidgetFromDrop(this.pendingInfo, this.container, this.screenId, this.workspace.mTargetCell, span);
                }
            }

        }
    }
}
