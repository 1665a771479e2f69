/*
 * Quick-settings widget with Wi-Fi, vibrate, brightness and more icons over a blurred wallpaper
 * background. initViews inflates the switch layout into the inherited container, binds the vibrate
 * and brightness icons to SoundSwitch and BrightnessSwitch controllers, and gives each icon its
 * click handler. While attached, the view is registered with WifiObserved and swaps the Wi-Fi icon
 * between on and off drawables. Each layout keeps the blur drawable's position in step with the
 * view, and each measure fits the four icons into a square switch container.
 */
package com.model.clean.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.model.s.launcher.CellLayout;
import com.model.s.launcher.blur.BlurDrawable;
import com.model.s.launcher.util.WifiObserved;
import com.model.s.switchwidget.toggle.BrightnessSwitch;
import com.model.s.switchwidget.toggle.SoundSwitch;
import com.model.s10.launcher.R;

public final class SwitchWidgetView extends BasicWidgetView implements WifiObserved.WifiObserver {
    /**
     * Package-private, like vibrateController, so the click listeners can reach the controllers.
     */
    BrightnessSwitch brightnessController;
    private ImageView brightnessIcon;
    private BlurDrawable blurBackground;
    private ViewGroup switchContainer;
    SoundSwitch vibrateController;
    private ImageView vibrateIcon;
    private ImageView wifiIcon;
    private ImageView moreIcon;

    public SwitchWidgetView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        LayoutInflater.from(this.launcher).inflate(R.layout.switch_ios_widget, this.container, true);
        // These lookups search the whole view tree, so the ids must not also appear in the base
        // widget layout.
        this.switchContainer = (ViewGroup) findViewById(R.id.switch_container);
        this.wifiIcon = (ImageView) findViewById(R.id.switch_wifi);
        this.vibrateIcon = (ImageView) findViewById(R.id.switch_vibrate);
        this.brightnessIcon = (ImageView) findViewById(R.id.switch_brightness);
        this.moreIcon = (ImageView) findViewById(R.id.switch_more);
        // The blurred background uses the hotseat background's corner radius.
        this.blurBackground = this.launcher.mBlurWallpaperProvider.createDrawable(getResources().getDimensionPixelSize(R.dimen.hotseat_background_corner), 3);
        this.container.setBackgroundDrawable(this.blurBackground);
        this.moreIcon.setOnClickListener(new SwitchSettingsClickListener(this));
        this.wifiIcon.setOnClickListener(new WifiTapClickListener(this));
        this.vibrateController = new SoundSwitch(this.launcher);
        this.vibrateController.bindImage(this.vibrateIcon);
        this.vibrateIcon.setOnClickListener(new SwitchVibrateClickListener(this));
        this.brightnessController = new BrightnessSwitch(this.launcher);
        this.brightnessController.bindImage(this.brightnessIcon);
        this.brightnessIcon.setOnClickListener(new SwitchBrightnessClickListener(this));
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.switch_widget);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering and then reading the current status sets the icon at once instead of waiting
        // for the next change; status 3 selects the on drawable, any other the off one.
        WifiObserved.getWifiObserved(this.launcher).addListener(this);
        if (WifiObserved.getWifiObserved(this.launcher).getWifiStatus() == 3) {
            this.wifiIcon.setImageResource(R.drawable.switch_wifi_on);
        } else {
            this.wifiIcon.setImageResource(R.drawable.switch_wifi_off);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every attach adds this listener and every detach removes it, so the two calls must stay
        // paired.
        WifiObserved.getWifiObserved(this.launcher).removeListener(this);
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        new StringBuilder("onLayout: ").append(i).append(" ").append(i2);
        // The blur drawable gets the view's x and y after every layout, so the background follows
        // the widget when it moves.
        if (this.blurBackground != null) {
            this.blurBackground.setPositionX(getX());
            this.blurBackground.setPositionY(getY());
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        CellLayout.LayoutParams layoutParams2 = (CellLayout.LayoutParams) getLayoutParams();
        // The switch container becomes a square twice the smaller per-cell size of the inner
        // container: a 320 x 273 container on a 2 x 2 widget gives min(160 * 2, 136 * 2) = 272.
        int min = Math.min((layoutParams.height / layoutParams2.cellVSpan) * 2, (layoutParams.width / layoutParams2.cellHSpan) * 2);
        this.switchContainer.measure(MeasureSpec.makeMeasureSpec(min, 1073741824), MeasureSpec.makeMeasureSpec(min, 1073741824));
        // Each icon gets half that side, less the switch container's top padding, so two rows of
        // two fit: 272 / 2 - 16 = 120 with 16 px of padding.
        int max = (int) (((float) min) / 2.0f) - this.switchContainer.getPaddingTop();
        // 1073741824 is MeasureSpec.EXACTLY.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(max, 1073741824);
        this.wifiIcon.measure(makeMeasureSpec, makeMeasureSpec);
        this.vibrateIcon.measure(makeMeasureSpec, makeMeasureSpec);
        this.brightnessIcon.measure(makeMeasureSpec, makeMeasureSpec);
        this.moreIcon.measure(makeMeasureSpec, makeMeasureSpec);
        // The layout params get the same size, so the icons keep it when their parent lays them
        // out.
        ViewGroup.LayoutParams layoutParams3 = this.wifiIcon.getLayoutParams();
        layoutParams3.height = max;
        layoutParams3.width = max;
        ViewGroup.LayoutParams layoutParams4 = this.vibrateIcon.getLayoutParams();
        layoutParams4.height = max;
        layoutParams4.width = max;
        ViewGroup.LayoutParams layoutParams5 = this.brightnessIcon.getLayoutParams();
        layoutParams5.height = max;
        layoutParams5.width = max;
        ViewGroup.LayoutParams layoutParams6 = this.moreIcon.getLayoutParams();
        layoutParams6.height = max;
        layoutParams6.width = max;
    }

    @Override
    public final void onWifiChange(int i) {
        if (this.wifiIcon != null) {
            // Same rule as on attach: status 3 shows the on drawable, and anything else shows the
            // off one.
            if (i == 3) {
                this.wifiIcon.setImageResource(R.drawable.switch_wifi_on);
                return;
            }
            this.wifiIcon.setImageResource(R.drawable.switch_wifi_off);
        }
    }
}
