package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.s.analytics.StatReporter;
import com.model.widget.freestyle.util.FreeStyleSettings;
import com.model.s.widget.rahmen.RahmenWidgetExtras;
import com.model.core.widget.search.SearchWidgetView;

/**
 * Receiver that finishes placing a pending KK widget once its setup activity or view reports back.
 */
final class WorkspaceWidgetCreateReceiver extends BroadcastReceiver {
    final Workspace workspace;

    WorkspaceWidgetCreateReceiver(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            int widgetId;
            boolean isDropWidget;
            // A frame result counts only if its id equals the provider's next new item id, the
            // same id the drop handed to the setup activity.
            if (TextUtils.equals(action, RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO)) {
                widgetId = intent.getIntExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, RahmenWidgetExtras.INVALID_ID);
                isDropWidget = intent.getBooleanExtra(RahmenWidgetExtras.EXTRA_IS_DROP_WIDGET, false);
                if (widgetId == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                    if (this.workspace.mPendingAddKKWidgetInfo != null) {
                        int[] targetCell = null;
                        // The drop target cell is used only for dropped widgets; otherwise a null
                        // target cell is passed.
                        if (isDropWidget) {
                            targetCell = this.workspace.mLauncher.mWorkspace.mTargetCell;
                        }

                        if (this.workspace.createCustomWidget(this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell)) {
                            RahmenWidgetExtras.launchSelect(this.workspace.mLauncher, widgetId);
                        }

                        this.workspace.mPendingAddKKWidgetInfo = null;
                        StatReporter.reportTypedStat(workspace.mLauncher, "Widget", "Add frame widget");
                    }
                }
            } else {
                int[] targetCell;
                // A free style result follows the same id check as the frame result; a missing id
                // reads as -1.
                if (TextUtils.equals(action, "com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    widgetId = intent.getIntExtra("appWidgetId", -1);
                    isDropWidget = intent.getBooleanExtra(FreeStyleSettings.EXTRA_IS_DROP_WIDGET, false);
                    if (widgetId == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                        if (this.workspace.mPendingAddKKWidgetInfo != null) {
                            targetCell = null;
                            if (isDropWidget) {
                                targetCell = this.workspace.mLauncher.mWorkspace.mTargetCell;
                            }

                            this.workspace.createCustomWidget(this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell);
                            this.workspace.mPendingAddKKWidgetInfo = null;
                            StatReporter.reportTypedStat(workspace.mLauncher, "Widget", "Add free style widget");
                        }
                    }
                } else if (TextUtils.equals(action, "action_clock_view_update")) {
                    isDropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
                    if (this.workspace.mPendingAddKKWidgetInfo != null) {
                        targetCell = null;
                        if (isDropWidget) {
                            targetCell = this.workspace.mLauncher.mWorkspace.mTargetCell;
                        }

                        this.workspace.createCustomWidget(this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell);
                        this.workspace.mPendingAddKKWidgetInfo = null;
                        StatReporter.reportTypedStat(workspace.mLauncher, "Widget", "Add kk clock widget");
                    }
                } else if (TextUtils.equals(action, "action_create_search_widget_view")) {
                    widgetId = intent.getIntExtra("appWidgetId", -1);
                    isDropWidget = intent.getBooleanExtra(SearchWidgetView.dropWidgetKey, false);
                    if (widgetId == (int)LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                        targetCell = null;
                        if (isDropWidget) {
                            targetCell = this.workspace.mLauncher.mWorkspace.mTargetCell;
                        }

                        if (this.workspace.mPendingAddKKWidgetInfo != null) {
                            this.workspace.createCustomWidget(this.workspace.mPendingAddKKWidgetInfo.info, this.workspace.mPendingAddKKWidgetInfo, targetCell);
                            this.workspace.mPendingAddKKWidgetInfo = null;
                        }
                    }
                }
            }
        }

    }
}
