/*
 * Launcher-hosted view that draws a free-style widget from its stored settings. The constructor
 * inflates the layout and maps the stored switch pattern to a shape adapter. It then loads the app
 * count, the selected apps, the title flag and the size into that adapter. A change broadcast
 * carrying this widget's id reaches WidgetChangeReceiver, which refreshes or rebuilds the view.
 * The receiver is registered in the constructor and on attach, and unregistered on detach.
 */
package com.model.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.widget.freestyle.util.FreeStyleAppInfo;
import com.model.widget.freestyle.util.FreeStyleSettings;
import com.model.widget.freestyle.util.ShapeStyleFactory;
import com.model.widget.freestyle.util.ShapeView;
import com.model.s10.launcher.R;

import java.util.List;

public final class FreeStyleWidgetView extends LauncherKKWidgetHostView {
    ShapeView.ShapeAdapter shapeStyle;
    ShapeView shapeView;
    int widgetId;
    private int appCount;
    private boolean showAppName;
    private List<FreeStyleAppInfo> appInfos;
    private int widgetSize;
    private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);

    public FreeStyleWidgetView(Context context, int i) {
        super(context);
        context.registerReceiver(this.changeReceiver, new IntentFilter("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        initView(i);
    }

    final void initView(int i) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        this.shapeView = (ShapeView) findViewById(R.id.shape);
        bindStyle(i);
    }

    /**
     * Only patterns 101 and 102 yield an adapter. For any other value shapeStyle stays null and
     * nothing is bound, and a later change broadcast retries through initView.
     */
    private void bindStyle(int i) {
        this.widgetId = i;
        switch (FreeStyleSettings.getSwitchPattern(getContext(), i)) {
            case 101:
                this.shapeStyle = ShapeStyleFactory.createFreeStyleView(getContext(), 0);
                break;
            case 102:
                this.shapeStyle = ShapeStyleFactory.createFreeStyleView(getContext(), 1);
                break;
        }
        if (this.shapeStyle != null) {
            this.shapeStyle.setLayoutMode(i);
            this.shapeStyle.enterShowMode();
            this.shapeView.setAdapter(this.shapeStyle);
            refreshWidget();
        }
    }

    public final void refreshWidget() {
        // Needs an adapter, a shape view and a positive widget id; without all three it does
        // nothing.
        if (this.shapeStyle != null && this.shapeView != null && this.widgetId > 0) {
            this.appCount = FreeStyleSettings.getAppsCount(getContext(), this.widgetId);
            this.showAppName = FreeStyleSettings.isEnableAppTitle(getContext(), this.widgetId);
            this.appInfos = FreeStyleSettings.getSelectedApps(getContext(), this.widgetId, false);
            this.widgetSize = FreeStyleSettings.getLayoutSize(getContext(), this.widgetId);
            this.shapeStyle.setCount(this.appCount);
            this.shapeStyle.setApps(this.appInfos);
            this.shapeStyle.setShowTitle(this.showAppName);
            // The stored size is a percentage, so 60 becomes a scale of 0.6.
            this.shapeView.setScale(((float) this.widgetSize) / 100.0f);
            this.shapeView.refresh();
            this.shapeView.invalidate();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exceptions from registering or unregistering are swallowed, so attach and detach always
        // complete.
        try {
            getContext().registerReceiver(this.changeReceiver, new IntentFilter("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(this.changeReceiver);
        } catch (Exception e) {
        }
    }
}
