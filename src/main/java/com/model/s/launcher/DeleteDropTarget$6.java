package com.model.s.launcher;

/**
 * Thread that frees the widget's id from the host first, then passes the same id to
 * LauncherKKWidgetHost.GARemoveKKAppWidget.
 */
final class DeleteDropTarget$6 extends Thread
{

    public final void run()
    {
        val$appWidgetHost.deleteAppWidgetId(val$launcherAppWidgetInfo.appWidgetId);
        LauncherKKWidgetHost.GARemoveKKAppWidget(val$launcherAppWidgetInfo.appWidgetId, this$0.mLauncher);
    }

    final LauncherAppWidgetHost val$appWidgetHost;
    final LauncherAppWidgetInfo val$launcherAppWidgetInfo;
    final DeleteDropTarget this$0;

    DeleteDropTarget$6(DeleteDropTarget target, String s, LauncherAppWidgetHost launcherappwidgethost, LauncherAppWidgetInfo launcherappwidgetinfo)
    {
        super(s);
        this$0 = target;
        val$appWidgetHost = launcherappwidgethost;
        val$launcherAppWidgetInfo = launcherappwidgetinfo;
    }
}
