package com.model.s.launcher;

/**
 * Thread that frees the widget's id from the host first, then passes the same id to
 * LauncherKKWidgetHost.GARemoveKKAppWidget.
 */
final class DeleteDropTargetWidgetIdDeleteThread extends Thread
{

    public final void run()
    {
        appWidgetHost.deleteAppWidgetId(launcherAppWidgetInfo.appWidgetId);
        LauncherKKWidgetHost.GARemoveKKAppWidget(launcherAppWidgetInfo.appWidgetId, target.mLauncher);
    }

    final LauncherAppWidgetHost appWidgetHost;
    final LauncherAppWidgetInfo launcherAppWidgetInfo;
    final DeleteDropTarget target;

    DeleteDropTargetWidgetIdDeleteThread(DeleteDropTarget target, String s, LauncherAppWidgetHost launcherappwidgethost, LauncherAppWidgetInfo launcherappwidgetinfo)
    {
        super(s);
        this.target = target;
        appWidgetHost = launcherappwidgethost;
        launcherAppWidgetInfo = launcherappwidgetinfo;
    }
}
