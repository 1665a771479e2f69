/*
 * Battery widget card that shows the charge as a percentage label and a ring gauge on a blurred
 * wallpaper background. The constructor inflates the layout into the inherited container and seeds
 * both views from the shared BatteryObserved. The widget listens for changes only while attached
 * to a window. onMeasure sizes the ring to half the container's shorter side and sets its stroke
 * width from that size.
 */
package com.model.s.widget.battery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.s.launcher.blur.BlurDrawable;
import com.model.s.launcher.util.BatteryObserved;
import com.model.clean.widget.BasicWidgetView;
import com.model.s10.launcher.R;

public final class BatteryWidget extends BasicWidgetView implements BatteryObserved.BatteryObserver {
    private BatteryCircleView circleView;
    private TextView percentView;
    private BlurDrawable blurBackground;

    public BatteryWidget(Context context) {
        super(context);
        // Lets this group run its own draw pass, which ViewGroups skip by default.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(
                R.layout.battery_widget_layout,
                container
        );
        circleView = findViewById(R.id.battery_widget_iv);
        percentView = findViewById(R.id.battery_widget_tv);
        BatteryObserved batteryObserved = BatteryObserved.getBatteryObserved(getContext());
        // Seeds the views with the current level so the card is not blank before the first change
        // callback.
        percentView.setText(batteryObserved.getBatteryLevel() + "%");
        // Maps percent to degrees: 75 becomes 270.
        circleView.setSweepAngle(batteryObserved.getBatteryLevel() / 100f * 360f);
        blurBackground = launcher.mBlurWallpaperProvider.createDrawable(getResources().getDimensionPixelSize(R.dimen.hotseat_background_corner), 3);
        container.setBackgroundDrawable(blurBackground);
    }

    @Override
    public final String getTitle() {
        return this.getResources().getString(R.string.battery);
    }

    @Override
    public final void refreshNightMode() {
        super.refreshNightMode();
        if (nightMode) {
            percentView.setTextColor(Color.WHITE);
        } else {
            percentView.setTextColor(Color.BLACK);
        }
        if (circleView != null) {
            // Takes effect at the ring's next redraw, for example the invalidate in
            // onAttachedToWindow.
            circleView.highlighted = nightMode;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener in onDetachedFromWindow, so a detached widget is not held by
        // the shared observer.
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
        circleView.invalidate();
    }

    @Override
    public final void onBatteryChange(int batteryLevel) {
        // Uses the same percent-to-degree mapping as the constructor; setSweepAngle redraws the
        // ring.
        circleView.setSweepAngle(batteryLevel / 100f * 360f);
        percentView.setText(String.valueOf(batteryLevel) + "%");
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (blurBackground != null) {
            // Passes the widget's offset within its parent to the blur drawable on every layout,
            // so the blurred area follows the card.
            blurBackground.setPositionX(getX());
            blurBackground.setPositionY(getY());
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final ViewGroup.LayoutParams lp = circleView.getLayoutParams();
        getLayoutParams();

        // Reads the container sizes after super.onMeasure so they are current for this pass.
        final int minSize = Math.min(container.getMeasuredWidth(), container.getMeasuredHeight());
        // Measures the ring at once so this pass sees the new size; the layout params written
        // below keep that size for later layouts.
        circleView.measure(MeasureSpec.makeMeasureSpec(minSize / 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(minSize / 2, MeasureSpec.EXACTLY)
        );
        lp.height = minSize / 2;
        lp.width = minSize / 2;
        // The stroke is 10% of the ring's inner width; a 300 px container gives a 150 px ring and,
        // with no padding, a 15 px stroke.
        this.circleView.setStrokeWidth((int) ((float) (lp.width - (circleView.getPaddingLeft() + circleView.getPaddingRight())) * 0.1F));
    }
}
