/*
 * Base launcher widget view that shows a home-screen icon plus an inner container that subclasses
 * fill with their own content. The constructor casts the context to Launcher and calls initViews,
 * which inflates the shared layout, treats its first child as the icon and binds it to a
 * placeholder ShortcutInfo whose intent opens ClearAdDialogActivity. Subclasses override
 * initViews, calling super first, to inflate into container, and override getTitle to label the
 * icon. onMeasure places the icon in the widget's last cell row and sizes the container above it,
 * and each attach re-reads the night-mode setting.
 */
package com.model.clean.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.model.s.launcher.BubbleTextView;
import com.model.s.launcher.CellLayout;
import com.model.s.launcher.DeviceProfile;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

public class BasicWidgetView extends LauncherKKWidgetHostView {
    private BubbleTextView iconView;
    public Launcher launcher;
    protected boolean nightMode;
    protected OSWidgetContainer container;

    public BasicWidgetView(Context context) {
        super(context);
        // The context must be the Launcher activity; any other context makes this cast throw
        // ClassCastException.
        this.launcher = (Launcher) context;
        // initViews runs inside the constructor, before subclass field initializers, so a subclass
        // field set in initViews must not also have an initializer or it will be overwritten.
        initViews();
    }

    protected void initViews() {
        ShortcutInfo info;
        LayoutInflater.from(getContext()).inflate(R.layout.os_widget_layout, this);
        this.iconView = (BubbleTextView) getChildAt(0);
        this.iconView.setVisibility(0);
        this.container = (OSWidgetContainer) findViewById(R.id.widget_container);
        ShortcutInfo info2 = new ShortcutInfo();
        info2.title = getTitle();
        // Once the launcher's icon texture size is known the blank bitmap matches it; while the
        // width is still 0 a 1x1 bitmap is used so setIcon always gets one.
        if (Utilities.sIconTextureWidth > 0) {
            info = info2;
            info.setIcon(Bitmap.createBitmap(Utilities.sIconTextureWidth, Utilities.sIconTextureHeight, Bitmap.Config.ARGB_4444));
        } else {
            info = info2;
            info.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        }
        info.intent = new Intent("android.intent.action.MAIN");
        info.intent.addCategory("android.intent.category.LAUNCHER");
        // Tapping the icon launches ClearAdDialogActivity through this explicit component in the
        // launcher's own package.
        info.intent.setComponent(new ComponentName(this.launcher, ClearAdDialogActivity.class.getName()));
        info.container = -100L;
        this.iconView.setTag(info);
        this.iconView.applyFromShortcutInfo(info, null, 1);
    }

    /**
     * Label shown under the icon; subclasses override it. It is read from initViews during
     * construction, so overrides must not depend on subclass fields.
     */
    public String getTitle() {
        return "Basic Widget";
    }

    /**
     * Runs on every attach, so a setting changed while the widget was detached is picked up.
     */
    public void refreshNightMode() {
        this.nightMode = SettingData.getNightModeEnable(this.launcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshNightMode();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
        LauncherAppState instance = LauncherAppState.getInstance();
        DeviceProfile deviceProfile = instance.getDynamicGrid().getDeviceProfile();
        DeviceProfile marginProfile = instance.getDynamicGrid().getDeviceProfile();
        // Caps the icon area at one launcher cell; e.g. a measured height of 400 px with
        // cellHeightPx 180 gives 180.
        int cellSize = Math.min(getMeasuredHeight(), deviceProfile.cellHeightPx);
        FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
        iconLp.width = measureWidth;
        // The icon gets one row's share of the height: 400 px over 2 rows gives 200.
        iconLp.height = measureHeight / lp.cellVSpan;
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL.
        iconLp.gravity = 49;
        // Centres a cell-sized icon in its row: (200 - 180) / 2 = 10 px of top padding.
        int topPadding = Math.max(0, (iconLp.height - cellSize) / 2);
        int sidePadding = (int) (marginProfile.edgeMarginPx / 2.0f);
        // Offsets the icon by the height above the last row (400 - 200 = 200), less this view's
        // top padding, which puts the icon in the bottom row.
        iconLp.topMargin = Math.max(0, measureHeight - iconLp.height) - getPaddingTop();
        this.iconView.setPadding(sidePadding, topPadding, sidePadding, 0);
        // 1073741824 is MeasureSpec.EXACTLY, which forces the computed sizes on the child.
        this.iconView.measure(MeasureSpec.makeMeasureSpec(iconLp.width, 1073741824), MeasureSpec.makeMeasureSpec(iconLp.height, 1073741824));
        if (this.container != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
            // Holds the width of the icon drawable's bounds, which is used as the icon size below.
            int textHeight = this.iconView.getIcon().getBounds().width();
            // The container covers the whole widget except the part of the last row below the icon
            // drawable: 400 - (200 - 120) = 320.
            params.height = measureHeight - (iconLp.height - textHeight);
            // The width shrinks by 90% of the gap between one column and the icon size: 300 px
            // over 2 columns with a 120 px icon gives 300 - (150 - 120) * 0.9 = 273.
            params.width = (int) (((float) measureWidth) - (((float) ((iconLp.width / lp.cellHSpan) - textHeight)) * 0.9f));
            params.gravity = 49;
            // The container starts at the same top padding the icon has within its row, less this
            // view's top padding.
            params.topMargin = topPadding - getPaddingTop();
            this.container.measure(MeasureSpec.makeMeasureSpec(params.width, 1073741824), MeasureSpec.makeMeasureSpec(params.height, 1073741824));
        }
    }
}
