/*
 * Shows a sidebar tip that points the user to icon packs in the theme store. The constructor
 * inflates the tip layout, sets night-mode colors on the text and close icon, and sends clicks on
 * both buttons to onClick. The set button opens the store and reports the click but keeps the tip
 * visible. The close button hides the tip and stores a false flag under iconpack_tips.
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

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.midelor.prefs.PrefsManager;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.slidingmenu.lib.SidebarBaseView;
import com.model.s10.launcher.R;

public final class IconPackTipView extends SidebarBaseView implements View.OnClickListener {
    private Launcher launcher;
    private TextView tipText;
    private View goToSetButton;
    private ImageView closeButton;

    public IconPackTipView(Context context) {
        super(context);
        // The context must be a Launcher, or this cast throws; onClick uses the launcher to open
        // the store and write the preference.
        this.launcher = (Launcher) context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_tips_iconpack, this, true);
        tipText = (TextView) findViewById(R.id.sidebar_iconpack_tip_tv);
        goToSetButton = findViewById(R.id.go_to_set);
        closeButton = (ImageView) findViewById(R.id.close);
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
        this.setPadding(0, 0, 0, Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.go_to_set) {
            // Opens the store on its MINE tab with the arguments 1 and false. The tip is not
            // hidden on this path.
            KKStoreTabHostActivity.startStore(launcher, "MINE", 1, false);
            StatReporter.reportTypedStat(launcher, "202006_side_bar_click", "iconpack");
        } else if (id == R.id.close) {
            // The view is hidden before the flag is written, the reverse of the app-lock tip. Both
            // tips use the same sidebar_pref_name store with different keys.
            setVisibility(GONE);
            PrefsManager.getInstance(launcher).putBoolean("sidebar_pref_name",
                    "iconpack_tips", false);
        }
    }
}
