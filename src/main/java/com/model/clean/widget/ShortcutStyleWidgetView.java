package com.model.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.s.launcher.DeviceProfile;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherKKWidgetHostView;

/**
 * A launcher widget that looks like a desktop shortcut: an icon-sized view (iconView, set by the
 * subclass in initViews) at the top of its cell with the widget's label under it.
 */
public class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
    protected Context launcherContext;
    public View iconView;
    TextView labelView;

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcherContext = context;
        initViews();
    }

    protected void initViews() {
        labelView = new TextView(launcherContext);
        labelView.setText(getLabel());
        labelView.setSingleLine(true);
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView.setTextColor(0xFFFFFFFF);
        addView(labelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public String getLabel() {
        return "";
    }

    /** Gives the icon view the size of a desktop icon, centred at the top of the cell. */
    public void layoutFan(Context context) {
        if (iconView == null) {
            return;
        }
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        lp.width = grid.iconSizePx;
        lp.height = grid.iconSizePx;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(lp);
    }

    /** The widget leaves the screen; true when it stopped what it was showing. */
    protected boolean onStop() {
        return iconView != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutFan(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onStop();
    }
}
