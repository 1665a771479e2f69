/*
 * Lets the user pick a ring or heart layout for a free-style widget, then opens
 * FreeStyleSettingActivity and waits for a result keyed by the widget id. On an OK result it
 * broadcasts a create action for the widget and finishes. The launcher that started it is held in
 * a static field. When the screen closes without a choice, that launcher's widgets view can then
 * be reopened.
 */
package com.model.widget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.Launcher;
import com.model.widget.freestyle.util.FreeStyleSettings;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;

public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * Set by startSelectStyle and cleared in onDestroy; a weak reference, so this static field
     * does not keep the launcher alive.
     */
    private static WeakReference<Launcher> launcherRef;
    private static boolean showWidgetsOnClose;
    int appWidgetId = -1;
    private View.OnClickListener styleClickListener = new StyleClickListener(this);
    private boolean styleChosen = false;
    private boolean fromCreate;

    public static void startSelectStyle(Context context, int i, boolean z, boolean z2) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", i);
        intent.putExtra(FreeStyleSettings.EXTRA_IS_DROP_WIDGET, z);
        context.startActivity(intent);

        // The context passed in must be the Launcher itself, because it is cast here.
        launcherRef = new WeakReference<>((Launcher) context);
        showWidgetsOnClose = z2;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // The request code is the widget id, because startSettingForStyle uses the id as its
        // request code. -1 is RESULT_OK, which the settings screen sets only when OK is pressed
        // for a new widget.
        if (i == this.appWidgetId && i2 == -1) {
            Intent intent2 = new Intent("com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent2.putExtra("appWidgetId", this.appWidgetId);
            intent2.putExtra(FreeStyleSettings.EXTRA_IS_DROP_WIDGET, this.fromCreate);
            // Records that a style was completed, so onDestroy does not reopen the widgets view.
            this.styleChosen = true;
            sendBroadcast(intent2);
            finish();
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        this.fromCreate = getIntent().getBooleanExtra(FreeStyleSettings.EXTRA_IS_DROP_WIDGET, false);
        setContentView(R.layout.freestyle_widget_select_style);
        View findViewById = findViewById(R.id.ring_style);
        View findViewById2 = findViewById(R.id.heart_style);
        findViewById.setOnClickListener(this.styleClickListener);
        findViewById2.setOnClickListener(this.styleClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!(launcherRef == null || launcherRef.get() == null)) {
            // The widgets view reopens only when the user left without choosing a style and the
            // caller asked for it.
            if (!this.styleChosen && showWidgetsOnClose) {
                launcherRef.get().showWidgetsView(true);
            }
            launcherRef.clear();
        }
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
