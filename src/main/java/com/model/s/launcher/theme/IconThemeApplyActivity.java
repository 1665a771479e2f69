/*
 * Shows a confirmation dialog for applying something another app asks for, based on the package,
 * name and style extras of the launching intent. If there is no style, confirming stores the
 * package and its name as the icon theme and sets the wallpaper that package declares. If the
 * style is one of the launcher-model values and not already active, confirming switches the
 * launcher model and persists it. A confirm sets mApply, and onDestroy then calls c_2.c and kills
 * the app process; any other style just finishes the activity.
 */
package com.model.s.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.b.a.c_2;
import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.Arrays;
import java.util.List;

public class IconThemeApplyActivity extends Activity {

    /**
     * mApply stays false unless a positive button is pressed, so only a confirmed apply reaches
     * the process kill in onDestroy.
     */
    public IconThemeApplyActivity() {
        mApply = false;
    }

    /**
     * Prefers the name extra, then the installed label of mPackageName, then "", so the dialog
     * text never gets null; mPackageName must be read first, as onCreate does.
     */
    private String getAppName(Intent intent) {
        String app_Name = intent.getStringExtra("com.model.s10.launcher.theme.EXTRA_NAME");
        if (app_Name == null && mPackageName != null) {
            PackageManager pm = getPackageManager();
            try {
                app_Name = pm.getApplicationLabel(
                        pm.getApplicationInfo(mPackageName, PackageManager.GET_META_DATA))
                        .toString();
            } catch (PackageManager.NameNotFoundException e) {
               // An uninstalled package leaves the name null here, and it becomes "" below.
               e.printStackTrace();
            }
        }
        if (app_Name == null) {
            app_Name = "";
        }
        return app_Name;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            mPackageName = intent.getStringExtra("com.model.s10.launcher.theme.EXTRA_PKG");
            mAppName = getAppName(intent);
            mStype = intent.getStringExtra("com.model.s10.launcher.theme.EXTRA_STYLE");
        }
        // A missing or empty style selects the icon-theme dialog; any non-empty style goes to the
        // launcher-model check.
        if (TextUtils.isEmpty(mStype)) {
            final MaterialDialog dialog = new MaterialDialog(IconThemeApplyActivity.this);
            dialog.setTitle(R.string.icon_theme_apply_dialog_title)
                    .setMessage(getString(R.string.icon_theme_apply_dialog_msg, mAppName))
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dialog.dismiss();
                            IconThemeApplyActivity.this.finish();
                        }
                    })
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            IconThemeApplyActivity.this.setTheme();
                            // -1 is Activity.RESULT_OK.
                            IconThemeApplyActivity.this.setResult(-1);
                            dialog.dismiss();
                            IconThemeApplyActivity.this.finish();
                            // finish() only schedules destruction, so setting the flag after it
                            // still takes effect before onDestroy runs.
                            mApply = true;
                        }
                    })
                    .show();
        } else {
            // The style must match an entry of the pref_launcher_model_values array; anything else
            // ends at the silent finish below.
            List<String> items = Arrays.asList(getResources().getStringArray(R.array.pref_launcher_model_values));
            if (items.contains(mStype)) {
                // Re-applying the active model just shows a toast and finishes; mApply stays
                // false, so the process is not killed.
                if (TextUtils.equals(SettingData.getLauncherModel(IconThemeApplyActivity.this), mStype)) {
                    Toast.makeText(this, "You had applied " + mAppName, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                MaterialDialog dialog = new MaterialDialog(IconThemeApplyActivity.this);
                dialog.setTitle(R.string.apply_launcher_model_title)
                .setMessage(getString(R.string.apply_launcher_model, mAppName))
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        IconThemeApplyActivity.this.finish();
                    }
                })
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApply = true;
                        SettingData.switchLauncherModel(IconThemeApplyActivity.this, mStype);
                        IconThemeApplyActivity.this.setResult(-1);
                        dialog.dismiss();
                        // commit() writes synchronously, so the new model is stored before
                        // onDestroy kills the process.
                        PreferenceManager.getDefaultSharedPreferences(IconThemeApplyActivity.this)
                                .edit()
                                .putString("pref_launcher_model", mStype)
                                .commit();
                        IconThemeApplyActivity.this.finish();
                    }
                }).show();
                return;
            } else {
                finish();
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only after a confirmed apply; the kill ends every component of this app's process, not
        // just this activity.
        if (mApply) {
            c_2.c(this);
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
    }

    /**
     * Does nothing without a package; the posted work runs on this thread's looper after the click
     * handler returns.
     */
    protected final void setTheme() {
        if (mPackageName != null)
        {
           new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    SettingData.setThemeAppName(IconThemeApplyActivity.this, mAppName);
                    SettingData.setThemePackageName(IconThemeApplyActivity.this, mPackageName);
                    // Apply the wallpaper bundled with the theme package, if it declares one
                    try
                    {
                        String thePackageName = mPackageName;
                        // CONTEXT_IGNORE_SECURITY lets the launcher load the theme package's
                        // resources through its own context.
                        Context themeContext = createPackageContext(thePackageName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources TR = themeContext.getResources();
                        // Two-step lookup: a string resource named theme_wallpaper holds the name
                        // of a drawable in the same package; getIdentifier returns 0 when either
                        // is absent, so no wallpaper is set.
                        int wallpaperResId= TR.getIdentifier("theme_wallpaper", "string", thePackageName);
                        if(wallpaperResId > 0)
                        {
                            String wallpaperName = TR.getString(wallpaperResId);
                            int wallpaperRawResId = TR.getIdentifier(wallpaperName, "drawable", thePackageName);
                            if(wallpaperRawResId > 0)
                            {
                                AppUtil.setWallpaperByResId(LauncherApplication.getContext(), TR, wallpaperRawResId);
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        // A failure here leaves the theme name and package already stored above.
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Set in onCreate from the intent and read later by the dialog handlers and setTheme.
     */
    String mAppName;
    boolean mApply;
    String mPackageName;
    String mStype;
}
