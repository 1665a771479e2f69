/*
 * Handles taps on the torch tile. It copies the stored torch flag into BubbleTextView.torchOn and
 * then checks for a camera flash. Without a flash it shows a short "not supported" toast. With one
 * it reports a stat tagged "torch" and either launches TorchActivity or, when
 * TorchActivity.shouldShowRedirect says so, hands off to a separate flashlight app or its guide
 * screen. Exceptions are printed and swallowed.
 */
package com.welrovan.sidebar.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.analytics.StatReporter;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.FlashlightGuideActivity;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.torch.TorchActivity;

final class FlashlightClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    /**
     * This is the "SharedPreTools" file passed in by ToolsAdapter, the same file
     * CameraClickListener uses for the "light_on_off" flag.
     */
    final SharedPreferences prefs;

    FlashlightClickListener(ToolsAdapter toolsAdapter, SharedPreferences sharedPreferences) {
        this.adapter = toolsAdapter;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.logEvent(this.adapter.context, "sidebar_click_tools");
        try {
            this.prefs.edit();
            BubbleTextView.torchOn = this.prefs.getBoolean("light_on_off", false);
            PackageManager packageManager = this.adapter.context.getPackageManager();
            packageManager.getSystemAvailableFeatures();
            if (this.adapter.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                StatReporter.reportTypedStat(this.adapter.context, "new_click_sidebar_tools_bar_para", "torch");
                if (TorchActivity.shouldShowRedirect(this.adapter.context)) {
                    // A null launch intent means that package is not installed or has no launcher
                    // entry, so FlashlightGuideActivity is shown instead.
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.torch.flashlight.flashlight");
                    if (launchIntentForPackage != null) {
                        this.adapter.context.startActivity(launchIntentForPackage);
                    } else {
                        FlashlightGuideActivity.start(this.adapter.context);
                    }
                } else {
                    TorchActivity.launch(this.adapter.context);
                }
            } else {
                Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.flashlight_not_supported), 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
