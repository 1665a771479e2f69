/*
 * Long-pressing the eye-protection tile opens EyeProtectionActivity, limited to this app's
 * package, and reports a stat tagged "EyeProtect".
 */
package com.welrovan.sidebar.adapter;

import android.content.Intent;
import android.view.View;

import com.model.s.analytics.StatReporter;
import com.welrovan.sidebar.EyeProtectionActivity;

final class EyeProtectLongClickListener implements View.OnLongClickListener {
    final ToolsAdapter adapter;

    EyeProtectLongClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            Intent intent = new Intent(this.adapter.context, EyeProtectionActivity.class);
            intent.setPackage(this.adapter.context.getPackageName());
            this.adapter.context.startActivity(intent);
            StatReporter.reportTypedStat(this.adapter.context, "new_click_sidebar_tools_bar_para", "EyeProtect");
            // Both paths return true, so the long press is always consumed and no click follows,
            // even when the activity fails to start.
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }
}
