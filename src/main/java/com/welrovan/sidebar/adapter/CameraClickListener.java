/*
 * Handles taps on the camera tile. Before the still camera is launched, it turns the torch flag
 * off in the "SharedPreTools" preferences and frees any Camera the adapter still holds. It then
 * reports a stat tagged "camera". Any exception along the way is printed, and the rest of the tap
 * is skipped.
 */
package com.welrovan.sidebar.adapter;

import android.content.SharedPreferences;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.analytics.StatReporter;
import com.welrovan.sidebar.BubbleTextView;

final class CameraClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    CameraClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.logEvent(this.adapter.context, "sidebar_click_tools");
        try {
            SharedPreferences sharedPreferences = this.adapter.context.getSharedPreferences("SharedPreTools", 0);
            // Reloads the static torch flag from preferences, defaulting to off, so the check
            // below uses the stored state rather than whatever was last held in memory.
            BubbleTextView.torchOn = sharedPreferences.getBoolean("light_on_off", false);
            if (BubbleTextView.torchOn) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                BubbleTextView.torchOn = false;
                edit.putBoolean("light_on_off", BubbleTextView.torchOn);
                edit.commit();
                // Rebinding the tools list lets the torch tile redraw with the flag now off.
                this.adapter.notifyDataSetChanged();
            }
            if (this.adapter.camera != null) {
                this.adapter.camera.setPreviewCallback(null);
                this.adapter.camera.stopPreview();
                this.adapter.camera.release();
                this.adapter.camera = null;
            }
            BubbleTextView.launchStillCamera(this.adapter.context);
            StatReporter.reportTypedStat(this.adapter.context, "new_click_sidebar_tools_bar_para", "camera");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
