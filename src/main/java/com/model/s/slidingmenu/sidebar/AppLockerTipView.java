/*
 * Shows a sidebar tip for the app-lock feature that the user can act on or dismiss. The
 * constructor inflates the tip layout into this view, sets the colors for night mode, and sends
 * clicks on both buttons to onClick. The set button opens a settings screen; which screen depends
 * on the IS_IOS_LAUNCHER flag and on whether a stored unlock-pattern value exists. The close
 * button hides the tip and stores a false flag for it in preferences.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelor.prefs.PrefsManager;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s10.launcher.R;

public final class AppLockerTipView extends SidebarBaseView implements View.OnClickListener {
    private Launcher launcher;
    private TextView tipText;
    private View goToSetButton;
    private ImageView closeButton;

    public AppLockerTipView(Context context) {
        super(context);
        // The context must be a Launcher, or this cast throws ClassCastException. The launcher is
        // kept because onClick uses it to start screens, report stats and write preferences.
        this.launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_tips_applocker, this, true);
        tipText = (TextView) findViewById(R.id.sidebar_locker_tip_tv);
        goToSetButton = findViewById(R.id.go_to_set);
        closeButton = (ImageView) findViewById(R.id.close);
        // SRC_IN keeps the icon's shape and replaces its color with the tint. The icon is white in
        // night mode and black otherwise, while the text changes only in night mode.
        final Drawable closeIcon = getResources().getDrawable(R.drawable.sidebar_default_close);
        if (SettingData.getNightModeEnable(context)) {
            tipText.setTextColor(Color.WHITE);
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            closeIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }
        closeButton.setImageDrawable(closeIcon);

        closeButton.setOnClickListener(this);
        goToSetButton.setOnClickListener(this);
        // Adds 10dp of bottom padding, converted to pixels through Utilities.pxFromDp with the
        // current display metrics.
        this.setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.go_to_set) {
            // Only this branch reports the click; the pattern and dialog paths below send no stat.
            if (Utilities.IS_IOS_LAUNCHER) {
                ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcher);
                StatReporter.reportTypedStat(launcher, "202006_side_bar_click", "applock");
            } else {
                // TextUtils.isEmpty treats both null and "" as empty. A non-empty stored value
                // opens the unlock pattern screen with 1102. An empty one opens the notices
                // preference dialog with 101.
                final String no_change = SettingData.getCommonChangeUnlockPattern(launcher);
                if (!TextUtils.isEmpty(no_change)) {
                    UnlockPatternActivity.startUnlockActivity(launcher, 1102, null, null);
                } else {
                    LauncherSetting.showNoticesPrefDialog(launcher, 101);
                }
            }
        } else if (id == R.id.close) {
            // The dismissal is recorded as false under applocker_tips in the sidebar_pref_name
            // store. The view itself is then hidden.
            PrefsManager.getInstance(launcher).putBoolean("sidebar_pref_name",
                    "applocker_tips", false);
            setVisibility(GONE);
        }
    }
}
