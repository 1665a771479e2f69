/*
 * Edit screen for one free-style widget: a live preview of the shape layout, plus controls for app
 * count, overall size, preview width and height, and app-name display. onCreate loads the stored
 * settings for the widget id and picks the shape adapter. It maps the stored values onto seek bar
 * positions, and only then attaches listeners. The listener and receiver classes read and write
 * this activity's package-private fields. OK persists the settings through saveSettings. A new
 * widget then reports RESULT_OK to the style picker, while an existing one broadcasts a change.
 */
package com.model.widget.freestyle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.analytics.tracker.AnalyticsTracker;
import com.model.widget.freestyle.util.FreeStyleAppInfo;
import com.model.widget.freestyle.util.FreeStyleSettings;
import com.model.widget.freestyle.util.GridShapeAdapter;
import com.model.widget.freestyle.util.ShapeStyleFactory;
import com.model.widget.freestyle.util.ShapeView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {
    /**
     * The adapter's row count and column count serve as the minimum and maximum app count; they
     * are shown as the bar's min and max labels.
     */
    ShapeView.ShapeAdapter shapeStyle;
    private View widgetView;
    private ToggleButton showAppNameToggle;
    private SeekBar appCountBar;
    private SeekBar widgetSizeBar;
    private SeekBar columnSizeBar;
    private SeekBar rowSizeBar;
    boolean isNewWidget;
    int widgetId;

    boolean showAppName;
    /**
     * Preview scale, equal to the stored layout size divided by 100, so 75 gives 0.75.
     */
    float widgetScale;

    /**
     * 65% of the screen width and height, set in onCreate; both must be set before setWidthStep or
     * setHeightStep runs.
     */
    private int maxWidth;
    private int maxHeight;

    ArrayList<FreeStyleAppInfo> appInfos;
    ShapeView shapeView;
    private CompoundButton.OnCheckedChangeListener checkedListener = new ShowNameCheckListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SettingSeekBarListener(this);
    private View.OnClickListener clickListener = new SettingClickListener(this);
    private BroadcastReceiver settingReceiver = new SettingChangeReceiver(this);

    /**
     * Width is a quarter of maxWidth times the step, with the integer division done first. With
     * maxWidth 702, step 3 gives 175 * 3 = 525 pixels. The column bar supplies steps 2 to 4.
     */
    final void setWidthStep(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.widgetView.getLayoutParams();
        layoutParams.width = this.maxWidth / 4 * i;
        this.widgetView.setLayoutParams(layoutParams);
        refreshShape();
        this.widgetView.invalidate();
    }

    public static void startSetting(Context context, int appWidgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra(FreeStyleSettings.EXTRA_IS_CREATE_SETTING, false);
        context.startActivity(intent);
    }

    /**
     * The clicked view id picks the style: heart is 1, ring is 0. For any other id no extras are
     * added, so onCreate reads widget id -1 and sets nothing up. The widget id doubles as the
     * request code, and the context must be an Activity.
     */
    public static void startSettingForStyle(Context context, int i, int i2) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        switch (i2) {
            case R.id.heart_style:
                intent.putExtra("appWidgetId", i);
                intent.putExtra("widget_style", 1);
                intent.putExtra(FreeStyleSettings.EXTRA_IS_CREATE_SETTING, true);
                break;
            case R.id.ring_style:
                intent.putExtra("appWidgetId", i);
                intent.putExtra("widget_style", 0);
                intent.putExtra(FreeStyleSettings.EXTRA_IS_CREATE_SETTING, true);
                break;
        }
        ((Activity) context).startActivityForResult(intent, i);
    }

    /**
     * Pushes widgetScale to the preview; callers invalidate afterwards.
     */
    final void refreshShape() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.shapeView.getLayoutParams();
        this.shapeView.setScale(this.widgetScale);
        this.shapeView.setLayoutParams(layoutParams);
    }

    /**
     * Height uses fifths of maxHeight. With maxHeight 1248, step 4 gives 249 * 4 = 996 pixels. The
     * row bar supplies steps 2 to 4.
     */
    final void setHeightStep(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.widgetView.getLayoutParams();
        layoutParams.height = this.maxHeight / 5 * i;
        this.widgetView.setLayoutParams(layoutParams);
        refreshShape();
        this.widgetView.invalidate();
    }

    /**
     * The adapter type is stored as the switch pattern, which onCreate and FreeStyleWidgetView map
     * back to a style. The layout size stored is the bar progress plus 30, so progress 45 is saved
     * as 75.
     */
    public final void saveSettings() {
        FreeStyleSettings.setSwitchPattern(this, this.widgetId, this.shapeStyle.getType());
        FreeStyleSettings.saveSelectedApps(this, this.widgetId, this.appInfos, false);
        FreeStyleSettings.setAppsCount(this, this.widgetId, this.shapeStyle.getCount());
        FreeStyleSettings.setLayoutSize(this, this.widgetId, this.widgetSizeBar.getProgress() + 30);
        FreeStyleSettings.setEnableAppTitle(this, this.widgetId, this.showAppName);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.freestyle_widget_setting);
        this.widgetId = getIntent().getIntExtra("appWidgetId", -1);
        // Without a valid id nothing is registered or bound; onDestroy repeats the same test.
        if (this.widgetId >= 0) {
            this.isNewWidget = getIntent().getBooleanExtra(FreeStyleSettings.EXTRA_IS_CREATE_SETTING, false);
            registerReceiver(this.settingReceiver, new IntentFilter("com.model.s..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE"));
            // A stored pattern of 101 or 102 takes priority over the style extra. When neither is
            // stored, the extra from startSettingForStyle decides, defaulting to -1 if absent.
            switch (FreeStyleSettings.getSwitchPattern(this, this.widgetId)) {
                case 101:
                    this.shapeStyle = ShapeStyleFactory.createFreeStyleView(this, 0);
                    break;
                case 102:
                    this.shapeStyle = ShapeStyleFactory.createFreeStyleView(this, 1);
                    break;
            }
            if (this.shapeStyle == null) {
                this.shapeStyle = ShapeStyleFactory.createFreeStyleView(this, getIntent().getIntExtra("widget_style", -1));
            }
            // If no adapter could be created, the layout is shown with no values or listeners
            // wired.
            if (this.shapeStyle != null) {
                this.shapeStyle.setLayoutMode(this.widgetId);
                this.appInfos = FreeStyleSettings.getSelectedApps(this, this.widgetId, false);
                if (this.appInfos == null) {
                    this.appInfos = new ArrayList();
                }

                ((ImageView) findViewById(R.id.bg)).setImageDrawable(getWallpaper());
                this.shapeView = (ShapeView) findViewById(R.id.shape);
                this.showAppNameToggle = (ToggleButton) findViewById(R.id.show_applicationname);
                this.appCountBar = (SeekBar) findViewById(R.id.application_count);
                this.widgetSizeBar = (SeekBar) findViewById(R.id.widget_size);
                this.columnSizeBar = (SeekBar) findViewById(R.id.column_size);
                this.rowSizeBar = (SeekBar) findViewById(R.id.row_size);
                this.widgetView = findViewById(R.id.widget);
                Button button = (Button) findViewById(R.id.ok);
                Button button2 = (Button) findViewById(R.id.cancel);
                button.setOnClickListener(this.clickListener);
                button2.setOnClickListener(this.clickListener);
                // The bar has one position per group, so its range is 0 to getGroupCount().
                this.appCountBar.setMax(this.shapeStyle.getGroupCount());
                this.widgetSizeBar.setMax(70);
                this.columnSizeBar.setMax(2);
                this.rowSizeBar.setMax(2);
                TextView textView = (TextView) findViewById(R.id.count_min);
                TextView textView2 = (TextView) findViewById(R.id.count_max);
                textView.setText("" + this.shapeStyle.getRowCount());
                textView2.setText("" + this.shapeStyle.getColumnCount());
                int appsCount = FreeStyleSettings.getAppsCount(this, this.widgetId);
                // A stored count outside the min..max range is replaced. A new grid widget starts
                // at the maximum with the bar at its end; every other case starts at the minimum
                // with the bar at 0.
                if (this.shapeStyle.getRowCount() > appsCount || appsCount > this.shapeStyle.getColumnCount()) {
                    int columnCount;
                    if (!this.isNewWidget || !(this.shapeStyle instanceof GridShapeAdapter)) {
                        this.appCountBar.setProgress(0);
                        columnCount = this.shapeStyle.getRowCount();
                    } else {
                        this.appCountBar.setProgress(this.shapeStyle.getGroupCount());
                        columnCount = this.shapeStyle.getColumnCount();
                    }
                    this.shapeStyle.setCount(columnCount);
                } else {
                    // This inverts the mapping in SettingSeekBarListener: step = (max - min) /
                    // groups, and progress = (count - min) / step. With min 4, max 12 and 4
                    // groups, the step is 2, so a count of 8 gives progress 2.
                    this.appCountBar.setProgress((appsCount - this.shapeStyle.getRowCount()) / ((this.shapeStyle.getColumnCount() - this.shapeStyle.getRowCount()) / this.shapeStyle.getGroupCount()));
                    this.shapeStyle.setCount(appsCount);
                }
                // Layout size is a percentage. The size bar runs 0 to 70, covering 30 to 100
                // percent, so a stored 75 sets progress 45.
                appsCount = FreeStyleSettings.getLayoutSize(this, this.widgetId);
                this.widgetSizeBar.setProgress(appsCount - 30);
                this.widgetScale = ((float) appsCount) / 100.0f;
                this.maxWidth = (int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.65d);
                this.maxHeight = (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.65d);
                // Order matters: maxWidth, maxHeight and widgetScale must already be set, since
                // these calls use them and call refreshShape.
                setWidthStep(FreeStyleSettings.getGridColumnSize(this, this.widgetId));
                setHeightStep(FreeStyleSettings.getGridRowSize(this, this.widgetId));
                this.showAppName = FreeStyleSettings.isEnableAppTitle(this, this.widgetId);
                this.showAppNameToggle.setChecked(this.showAppName);
                this.shapeStyle.setShowTitle(this.showAppName);
                this.shapeStyle.setApps(this.appInfos);
                // Listeners are attached after the initial setProgress and setChecked calls, so
                // the setup values do not trigger the change callbacks.
                this.showAppNameToggle.setOnCheckedChangeListener(this.checkedListener);
                this.appCountBar.setOnSeekBarChangeListener(this.seekBarListener);
                this.widgetSizeBar.setOnSeekBarChangeListener(this.seekBarListener);
                this.columnSizeBar.setOnSeekBarChangeListener(this.seekBarListener);
                this.rowSizeBar.setOnSeekBarChangeListener(this.seekBarListener);
                this.shapeView.setAdapter(this.shapeStyle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is only registered when onCreate had a widget id.
        if (this.widgetId >= 0) {
            unregisterReceiver(this.settingReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPause((Context) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume((Context) this);
    }
}
