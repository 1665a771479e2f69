/*
 * Shows a sidebar tip that prompts the user to make this app the default launcher. The constructor
 * inflates the layout, sets night-mode colors on the text and close icon, and sends clicks on both
 * buttons to onClick. Both buttons hide the tip. Only the set button also starts the
 * default-launcher flow and reports the click, and neither button writes a dismissal preference.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s10.launcher.R;

public final class DefaultLauncherTipView extends SidebarBaseView implements View.OnClickListener {
    private Launcher launcher;
    private TextView tipText;
    private View goToSetButton;
    private ImageView closeButton;

    public DefaultLauncherTipView(Context context) {
        super(context);
        // The cast throws unless the context is a Launcher. The launcher is then used as the
        // context for the default-launcher flow and the stat report.
        this.launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_default_launcher, this, true);
        tipText = (TextView) findViewById(R.id.set_default_launcher_msg);
        goToSetButton = findViewById(R.id.go_to_set);
        closeButton = (ImageView) findViewById(R.id.close);
        final Drawable closeIcon = getResources().getDrawable(R.drawable.sidebar_default_close);
        // In night mode both the text and the icon turn white. Otherwise only the icon is tinted
        // black and the text keeps its color from the layout.
        if (SettingData.getNightModeEnable(context)) {
            tipText.setTextColor(Color.WHITE);
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            closeIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }
        closeButton.setImageDrawable(closeIcon);
        closeButton.setOnClickListener(this);
        goToSetButton.setOnClickListener(this);
        this.setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.go_to_set) {
            // The tip hides right after the flow starts, unlike the app-lock and icon-pack tips,
            // whose set button leaves them on screen.
            LauncherSetting.makeDefaultLauncherPre(launcher);
            StatReporter.reportTypedStat(launcher, "202006_side_bar_click", "set_default");
            setVisibility(GONE);
        } else if (id == R.id.close) {
            setVisibility(GONE);
        }
    }
}
