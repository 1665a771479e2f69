/*
 * Shows a dismissible sidebar tip whose action button opens the workspace overview for tidying
 * screens. The constructor requires its context to be the Launcher, which it keeps for the sliding
 * menu, the workspace, stats and preferences. Tapping close hides the tip and stores a false
 * "show_tidy_tips" flag under "sidebar_pref_name", so the dismissal outlasts this view.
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

import com.midelor.prefs.PrefsManager;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s.slidingmenu.lib.SlidingMenu;
import com.model.s10.launcher.R;

public final class TidyTipView extends SidebarBaseView implements View.OnClickListener {

    private TextView tipText;
    private ImageView closeButton;
    private View goToSetView;
    private Launcher launcher;

    public TidyTipView(Context context) {
        super(context);
        // Throws ClassCastException if the view is built from any other context.
        launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_tips_tidy, this, true);
        tipText = (TextView) findViewById(R.id.sidebar_tidy_tip_tv);
        goToSetView = findViewById(R.id.go_to_set);
        closeButton = (ImageView) findViewById(R.id.close);
        Drawable drawable = getResources().getDrawable(R.drawable.sidebar_default_close);
        if (SettingData.getNightModeEnable(context)) {
            tipText.setTextColor(Color.WHITE);
            // SRC_IN keeps the icon's shape and paints its visible pixels in the given color:
            // white in night mode, black otherwise.
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }

        closeButton.setImageDrawable(drawable);
        closeButton.setOnClickListener(this);
        goToSetView.setOnClickListener(this);
        // 10 dp converted to pixels for the current density, applied as bottom padding only.
        int padding = Utilities.pxFromDp(10, getResources().getDisplayMetrics());
        setPadding(0, 0, 0, padding);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.go_to_set) {

            // 整理功能
            SlidingMenu slidingMenu = launcher.getSlidingMenu();
            // Toggles the sliding menu: if it is open, it returns to the content; otherwise it
            // opens.
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.showContent(true);
            } else {
                slidingMenu.showMenu(true);
            }

            // Without a workspace, the overview is skipped and no tap is reported.
            if (launcher.mWorkspace != null) {
                launcher.mWorkspace.enterOverviewMode(true);
                StatReporter.reportTypedStat(launcher, "202006_side_bar_click", "tidy_screen");
            }

        } else if (id == R.id.close) {
            setVisibility(View.GONE);
            PrefsManager.getInstance(launcher).putBoolean("sidebar_pref_name", "show_tidy_tips", false);
        }
    }

}
