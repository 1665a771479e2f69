package com.model.s.launcher;

import android.content.Intent;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s.launcher.widget.PendingAddWidgetInfo;
import com.model.widget.clock.ClockSettingActivity;
import com.model.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.s.widget.rahmen.SelectRahmenActivity;
import com.model.core.widget.search.SearchWidgetView;

/**
 * Runnable that completes a drop according to its item type: 1 is a shortcut, 4 an app widget, 5 a
 * KK widget; any other type throws.
 */
final class WorkspaceExternalDropCompleteRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo pendingInfo;
    final ItemInfo item;
    final long container;
    final long screenId;

    WorkspaceExternalDropCompleteRunnable(Workspace workspace, PendingAddItemInfo pendingInfo, ItemInfo item, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingInfo;
        this.item = item;
        this.container = container;
        this.screenId = screenId;
    }

    @Override
    public void run() {
        switch(this.pendingInfo.itemType) {
            case 1:
                workspace.mLauncher.processShortcutFromDrop(this.pendingInfo.componentName, this.container, this.screenId, this.workspace.mTargetCell);
                break;
            case 2:
            case 3:
            default:
                throw new IllegalStateException("Unknown item type: " + this.pendingInfo.itemType);
            // Case 4 casts pendingInfo to PendingAddWidgetInfo, so it fails with
            // ClassCastException for any other class.
            case 4:
                int[] span = new int[]{this.item.spanX, this.item.spanY};
                workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo)this.pendingInfo, this.container, this.screenId, this.workspace.mTargetCell, span);
                break;
            // Case 5 builds a new KK info that copies the span and minimum span from the dropped
            // item.
            case 5:
                PendingAddKKWidgetInfo kkInfo = new PendingAddKKWidgetInfo(((PendingAddWidgetInfo)this.pendingInfo).widgetInfo);
                kkInfo.itemType = 5;
                kkInfo.spanX = this.item.spanX;
                kkInfo.spanY = this.item.spanY;
                kkInfo.minSpanX = this.item.minSpanX;
                kkInfo.minSpanY = this.item.minSpanY;

                // Any exception in the KK branch is printed and the method returns.
                try {
                    LauncherAppWidgetInfo info = ((PendingAddWidgetInfo)this.pendingInfo).widgetInfo;
                    // The negative ids -1000, -1001 and -1002 open a system widget picker, a
                    // system action picker or a KK action picker instead of placing anything.
                    if (info.appWidgetId == -1000) {
                        workspace.mLauncher.pickWidgetInLowSdk();
                        StatReporter.reportTypedStat(workspace.mLauncher, "EditModePageView", "Widget_SystemWidget");
                    } else if (info.appWidgetId == -1001) {
                        workspace.mLauncher.pickActionInLowSdk();
                        StatReporter.reportTypedStat(workspace.mLauncher, "EditModePageView", "Widget_SystemAction");
                    } else if (info.appWidgetId == -1002) {
                        GestureActionUtil.showKKAction(workspace.mLauncher, workspace.mLauncher.mWorkspace);
                        StatReporter.reportTypedStat(workspace.mLauncher, "EditModePageView", "Widget_KKShortcut");
                    } else {
                        long itemId;
                        // Frame, free style, clock and search widgets first store the pending
                        // info. They then open their setup activity or send their broadcast only
                        // if completeAddSpace finds room for the span. A receiver later reads the
                        // stored pending info back.
                        if (info.appWidgetId == 8087) {
                            workspace.mPendingAddKKWidgetInfo = kkInfo;
                            if (workspace.completeAddSpace(this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                                itemId = LauncherAppState.getLauncherProvider().getNextNewItemId();
                                SelectRahmenActivity.startRahmenSelect(workspace.mLauncher, (int)itemId, true, true);
                            }
                        } else if (info.appWidgetId == 8089) {
                            if (workspace.createCustomWidget(info, kkInfo, this.workspace.mTargetCell)) {
                                StatReporter.reportTypedStat(workspace.mLauncher, "EditModePageView", "Widget_KKSwitchWidget");
                            }
                        } else if (info.appWidgetId == 8091) {
                            workspace.mPendingAddKKWidgetInfo = kkInfo;
                            if (workspace.completeAddSpace(this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                                itemId = LauncherAppState.getLauncherProvider().getNextNewItemId();
                                FreeStyleSelectStyleActivity.startSelectStyle(workspace.mLauncher, (int)itemId, true, true);
                            }
                        } else if (info.appWidgetId == 8090) {
                            workspace.mPendingAddKKWidgetInfo = kkInfo;
                            if (workspace.completeAddSpace(this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                                ClockSettingActivity.start(workspace.mLauncher, 101, true, true);
                            }
                        } else if (info.appWidgetId == 8092) {
                            if (workspace.createCustomWidget(info, kkInfo, this.workspace.mTargetCell)) {
                                workspace.mLauncher.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
                                StatReporter.reportTypedStat(workspace.mLauncher, "EditModePageView", "Widget_KKBoost");
                            }
                        } else if (info.appWidgetId == 8081) {
                            workspace.mPendingAddKKWidgetInfo = kkInfo;
                            if (workspace.completeAddSpace(this.item.spanX, this.item.spanY, this.item.minSpanX, this.item.minSpanY)) {
                                Intent intent = new Intent("action_create_search_widget_view");
                                int widgetId = (int)LauncherAppState.getLauncherProvider().getNextNewItemId();
                                intent.putExtra("appWidgetId", widgetId);
                                intent.putExtra(SearchWidgetView.dropWidgetKey, true);
                                workspace.mLauncher.sendBroadcast(intent);
                            }
                        } else {
                            workspace.createCustomWidget(info, kkInfo, this.workspace.mTargetCell);
                        }
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }

    }
}
