/*
 * Runs the launcher's app drawer settings screen. onCreate picks one of four preference XML files
 * by launcher model and night mode, styles the list and the up arrow, then finds each drawer
 * preference and attaches listener objects to it, most of which get this activity. The static
 * helpers build the grid size, icon scale and text size dialogs and convert between stored scale
 * values and seek bar positions. They read package-visible fields such as mProfile and
 * pref_drawer_icon_scale, which onCreate fills, so they assume onCreate has finished.
 * onActivityResult handles the return from the hidden apps picker, the folder picker and a restart
 * request.
 */
package com.model.s.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * Uses mModel and isNightMode, which this class does not declare, so they are inherited from
 * BaseSettingActivity or above it.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity {
    /**
     * Prime status from AppUtil.isPrimeUser. onCreate reads it once to decide whether the folders
     * preference gets prime click handling, and onResume refreshes it so later reads see the
     * current status.
     */
    private boolean isCharge = false;
    /**
     * Device profile taken from the dynamic grid in onCreate. The grid dialogs read its portrait
     * and landscape row and column counts as the pickers' starting values, so it is null until
     * onCreate gets past the dynamic grid check.
     */
    DeviceProfile mProfile = null;
    Preference pref_drawer_text_size = null;
    Preference pref_drawer_icon_scale = null;
    Preference pref_drawer_grid_size = null;
    private Preference pref_drawer_swipe = null;
    Preference pref_drawer_landscape_grid_size = null;
    /**
     * onCreate calls setEnabled on this without a null check, so the loaded preference XML must
     * define the key.
     */
    IconListPreference pref_drawer_transition_effect = null;
    private CheckBoxPreference pref_drawer_enable_quick_A_Z_bar = null;
    private Preference pref_drawer_folders = null;
    private IconListPreference pref_drawer_transition_animation = null;
    ColorPickerPreference pref_drawer_icon_label_color = null;
    private Preference pref_drawer_icon_layout = null;
    /**
     * Its preview color is set from the stored drawer background color when the screen is built.
     */
    IconListPreference pref_drawer_bg_color_style = null;
    int mDrawerIconSize = 0;
    int mDrawerTitleSize = 0;
    private int mIconPart = 8;
    int mTitlePart = 8;

    // Shows the portrait row/column picker dialog.
    static void showPortraitGridSizeDialog(ABCDrawerPrefActivity prefActivity, Activity activity) {
        // Both pickers share one two-picker layout. Each allows 2 to 10 and starts from the
        // profile's current portrait rows or columns. In night mode the picker text is recolored.
        // The confirm listener gets both pickers and the dialog, while cancel has no listener and
        // only closes.
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        if (prefActivity.isNightMode) {
            Utilities.setNumberPickerTextColor(rowPicker);
        }
        // The range is set before setValue, so the stored count is applied against 2..10 rather
        // than the picker's default range.
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(prefActivity.mProfile.allAppsPortraitGridNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        if (prefActivity.isNightMode) {
            Utilities.setNumberPickerTextColor(columnPicker);
        }
        columnPicker.setMaxValue(10);
        columnPicker.setMinValue(2);
        columnPicker.setValue(prefActivity.mProfile.allAppsPortraitGridNumCols);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(prefActivity);
        dialog.setTitle(R.string.pref_drawer_portrait_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new ABCDrawerPrefActivityGridSizeConfirmListener(prefActivity, rowPicker, columnPicker, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the landscape row/column picker dialog.
    static void showLandscapeGridSizeDialog(ABCDrawerPrefActivity prefActivity, Activity activity) {
        // Mirrors the portrait dialog but starts from the landscape row and column counts and uses
        // the landscape confirm listener.
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        if (prefActivity.isNightMode) {
            Utilities.setNumberPickerTextColor(rowPicker);
        }
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(prefActivity.mProfile.allAppsLandscapeGridNumRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        if (prefActivity.isNightMode) {
            Utilities.setNumberPickerTextColor(columnPicker);
        }
        columnPicker.setMaxValue(10);
        columnPicker.setMinValue(2);
        columnPicker.setValue(prefActivity.mProfile.allAppsLandscapeGridNumCols);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        MaterialDialog dialog = new MaterialDialog(prefActivity);
        dialog.setTitle(R.string.pref_drawer_landscape_grid_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new ABCDrawerPrefActivityLandscapeGridSizeConfirmListener(prefActivity, rowPicker, columnPicker, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Stores the portrait icon scale, capped at 100%.
    static void savePortraitIconScale(ABCDrawerPrefActivity prefActivity, Float factor) {
        // The incoming factor is scaled by 1.4 before it is stored, and the result is capped at
        // 1.0. For example, 0.5 stores 0.7 with summary "70%", while 0.8 gives 1.12, so 1.0 and
        // "100%" are stored. The factor is unboxed, so a null argument throws
        // NullPointerException.
        Preference iconScalePref;
        String summary;
        if (factor * 1.4F < 1.0F) {
            SettingData.setDrawerIconScalePort(prefActivity.getApplicationContext(), factor * 1.4F);
            iconScalePref = prefActivity.pref_drawer_icon_scale;
            // The summary uses the truncated factor*140, so 0.61 gives 85 (85.4 truncated) rather
            // than rounding up.
            summary = (int) (factor * 140.0F) + "%";
        } else {
            SettingData.setDrawerIconScalePort(prefActivity.getApplicationContext(), 1.0F);
            iconScalePref = prefActivity.pref_drawer_icon_scale;
            summary = "100%";
        }
        iconScalePref.setSummary(summary);
    }

    // Stores the landscape icon scale, capped at 100%.
    static void saveLandscapeIconScale(ABCDrawerPrefActivity prefActivity, Float factor) {
        // Same cap-at-1.0 logic as the portrait version, but stored with the landscape setter. The
        // summary still goes to the single pref_drawer_icon_scale preference.
        Preference iconScalePref;
        String summary;
        if (factor * 1.4F < 1.0F) {
            SettingData.setDrawerIconScaleLand(prefActivity.getApplicationContext(), factor * 1.4F);
            iconScalePref = prefActivity.pref_drawer_icon_scale;
            summary = (int) (factor * 140.0F) + "%";
        } else {
            SettingData.setDrawerIconScaleLand(prefActivity.getApplicationContext(), 1.0F);
            iconScalePref = prefActivity.pref_drawer_icon_scale;
            summary = "100%";
        }
        iconScalePref.setSummary(summary);
    }

    // Snaps the seek bar progress to the nearest of the given number of steps.
    static int snapSeekBarProgress(SeekBar bar, int steps) {
        // Snaps the progress to the nearest of steps+1 evenly spaced positions. With max 100 and
        // steps 8: stepSize is 12, progress 30 gives index 2 and remainder 6, which reaches
        // halfStep 6, so the index becomes 3 and the result is 100*3/8 = 37. Max must be at least
        // steps, otherwise stepSize is 0 and the division throws ArithmeticException.
        int stepSize = bar.getMax() / steps;
        int progress = bar.getProgress();
        int index = progress / stepSize;
        int remainder = progress % stepSize;
        int halfStep = stepSize / 2;
        int snappedIndex = remainder >= halfStep ? index + 1 : index;
        // The position is derived from max*index/steps rather than index*stepSize, so the last
        // index lands exactly on max (100*8/8 = 100) despite the truncated stepSize (12*8 = 96).
        int snapped = bar.getMax() * snappedIndex / steps;
        // Results within half a step of either end are forced to 0 or max. With max 100, a snapped
        // 3 becomes 0 and anything above 94 becomes 100.
        if (snapped <= halfStep) {
            snapped = 0;
        } else if (snapped > bar.getMax() - halfStep) {
            snapped = bar.getMax();
        }
        return snapped;
    }

    // Maps the seek bar progress to a text size percentage between 60 and 140.
    static int getTextSizePercent(SeekBar bar) {
        // Splits the bar into nine bands centred on multiples of max/8 and maps them to 60, 70, …
        // 140 percent. With max 80 the step is 10, so progress 14 (between 5 and 15) gives 70 and
        // progress 76 (above 75) gives 140. Progress outside 0..max matches no band and is
        // returned unchanged.
        int step = bar.getMax() / 8;
        int progress = bar.getProgress();
        if (progress >= 0 && progress <= step / 2) {
            progress = 60;
        } else if (progress > step / 2 && progress <= step * 3 / 2) {
            progress = 70;
        } else if (progress > step * 3 / 2 && progress <= step * 5 / 2) {
            progress = 80;
        } else if (progress > step * 5 / 2 && progress <= step * 7 / 2) {
            progress = 90;
        } else if (progress > step * 7 / 2 && progress <= step * 9 / 2) {
            progress = 100;
        } else if (progress > step * 9 / 2 && progress <= step * 11 / 2) {
            progress = 110;
        } else if (progress > step * 11 / 2 && progress <= step * 13 / 2) {
            progress = 120;
        } else if (progress > step * 13 / 2 && progress <= step * 15 / 2) {
            progress = 130;
        } else if (progress > step * 15 / 2 && progress <= bar.getMax()) {
            progress = 140;
        }
        return progress;
    }

    // Opens the hidden apps screen, asking for the unlock pattern first when one is set.
    static void openHiddenApps(ABCDrawerPrefActivity prefActivity, Context context) {
        // The unlock pattern screen is used only when hidden-app locking is on and a non-empty
        // pattern is stored. It is started with request code 1101, and otherwise the hidden apps
        // list is opened directly with 1001.
        if (SettingData.getCommonLockHiddenApp(context)
                && !TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(context))) {
            UnlockPatternActivity.startUnlockActivity(context, 1101, null, null);
        } else {
            HideAppsShowActivity.startActivity(prefActivity, 1001);
        }
        try {
            // The stat is reported on both branches, after the screen has already been requested.
            StatReporter.reportTypedStat(prefActivity, "DrawerMenu", "hideApp");
        } catch (Exception e) {
            // analytics failures are ignored
        }
    }

    // Shows the icon scale seek bar dialog.
    static void showIconScaleDialog(ABCDrawerPrefActivity prefActivity, Activity activity, Preference preference) {
        // A dialog is built only when the passed preference is pref_drawer_icon_scale. For any
        // other preference the layout is inflated and nothing is shown.
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize_percent, null);
        IconScaleSeekBar bar = (IconScaleSeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_ten_background));
        bar.setOffsetXY();
        TextView percentView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        if (preference == prefActivity.pref_drawer_icon_scale) {
            int percent;
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the landscape scale is
            // shown while the device is landscape and the portrait scale otherwise.
            if (LauncherApplication.getContext().getResources().getConfiguration().orientation == 2) {
                percent = (int) (SettingData.getDrawerIconScaleLand(activity) * 100.0F);
                SettingData.getDrawerItemScaleSizeLand(LauncherApplication.getContext());
            } else {
                percent = (int) (SettingData.getDrawerIconScalePort(activity) * 100.0F);
                SettingData.getDrawerItemScaleSize(LauncherApplication.getContext());
            }
            bar.setMax(100);
            percentView.setText(percent + "%");
            // The bar runs 0..100 while the label shows the stored percent, offset by 40. A stored
            // 0.8 shows "80%" at progress 40, and 1.0 shows "100%" at progress 60. Percents under
            // 40 give a negative progress, which setProgress clamps to 0.
            percent -= 40;
            bar.setProgress(percent);
            // The change listener receives the percent label. The confirm listener gets the
            // preference, the bar and the dialog.
            bar.setOnSeekBarChangeListener(new ABCDrawerPrefActivityIconScaleSeekBarListener(prefActivity, percentView));
            MaterialDialog dialog = new MaterialDialog(activity);
            dialog.setTitle(R.string.pref_icon_scale_title).setContentView(view)
                    .setPositiveButton(R.string.confirm,
                            new ABCDrawerPrefActivityIconScaleConfirmListener(prefActivity, preference, activity, bar, dialog))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    // Shows the drawer text size seek bar dialog.
    static void showTextSizeDialog(ABCDrawerPrefActivity prefActivity, Activity activity) {
        // Converts the stored text size into one of nine bar positions spaced max/8 apart, the
        // inverse of getTextSizePercent. A stored 0.95 gives 95, which falls in the ≤100 band and
        // moves the bar to max*4/8. Percents above 140 match no band and are passed to setProgress
        // as the raw value.
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        int progress = (int) (SettingData.getDrawerTextSize(activity) * 100.0F);
        if (progress <= 60) {
            progress = 0;
        } else if (progress <= 70) {
            progress = bar.getMax() / 8;
        } else if (progress <= 80) {
            progress = bar.getMax() * 2 / 8;
        } else if (progress <= 90) {
            progress = bar.getMax() * 3 / 8;
        } else if (progress <= 100) {
            progress = bar.getMax() * 4 / 8;
        } else if (progress <= 110) {
            progress = bar.getMax() * 5 / 8;
        } else if (progress <= 120) {
            progress = bar.getMax() * 6 / 8;
        } else if (progress <= 130) {
            progress = bar.getMax() * 7 / 8;
        } else if (progress <= 140) {
            progress = bar.getMax();
        }
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new ABCDrawerPrefActivityTextSizeSeekBarListener(prefActivity));
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm,
                        new ABCDrawerPrefActivityTextSizeConfirmListener(prefActivity, activity, bar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1112 restarts this screen with no transition. The check runs before the result
        // code is examined, so it happens whether or not the result was OK.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1112) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
        // -1 is Activity.RESULT_OK. Any other result, or a missing intent, ends processing after
        // the restart check.
        if (resultCode != -1) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (requestCode == 33) {
            // Each returned app string is written followed by ";", so ["a","b"] is stored as
            // "a;b;" and an empty list stores "". Storage exceptions are printed and otherwise
            // ignored.
            StringBuffer arraybuffer = new StringBuffer();
            if (intent != null) {
                for (String value : intent.getStringArrayListExtra("intent_key_apps")) {
                    arraybuffer.append(value).append(";");
                }
            }
            String hideApps = arraybuffer.toString();
            try {
                SettingData.setHideAppsPkg(this, hideApps, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 34 && intent != null) {
            // When the folder picker returned at least one app, the same intent, extras included,
            // is rebroadcast under the drawer add-folder action. The folder change flag is set
            // even when the list is empty.
            if (intent.getParcelableArrayListExtra("intent_key_apps").size() > 0) {
                intent.setAction("com.model.s10.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                sendBroadcast(intent);
            }
            SettingData.setDrawerFolderChange(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isNightMode = SettingData.getNightModeEnable(this);
        // The "launcher_model_s10" model gets the _s layouts, and every other model gets the
        // default ones. The night variant is used only when both night mode and night-mode drawer
        // are enabled.
        switch (mModel) {
            case "launcher_model_s10":
                addPreferencesFromResource( isNightMode && SettingData.getNightModeDrawer(this) ? R.xml.launcher_setting_night_drawer_s : R.xml.launcher_setting_drawer_s);
                break;
            default:
                addPreferencesFromResource(isNightMode && SettingData.getNightModeDrawer(this) ? R.xml.launcher_setting_night_drawer : R.xml.launcher_setting_drawer);
        }
        ActionBar actionBar = getActionBar();
        // The framework's "up" view id is looked up by name at runtime. When that view exists as
        // an ImageView, it gets the black back icon only for the normal model in day mode, and the
        // standard back icon otherwise.
        int resId = Resources.getSystem().getIdentifier("up", "id", "android");
        String contentString = getString(resId);
        if (contentString != null) {
            ImageView view = (ImageView) findViewById(resId);
            // Action bars built on a toolbar (the Material ones) have no "up" view.
            if (view != null) {
                view.setImageResource( !isNightMode && this.mModel.equals("launcher_model_normal") ? R.drawable.icon_back_setting_black : R.drawable.icon_back_setting);
            }
        }
        if (actionBar != null) {
            actionBar.setTitle(R.string.pref_drawer_title);
        }
        // Without a dynamic grid the screen closes before mProfile and any listener is set, which
        // the grid dialogs and the summaries below depend on.
        DynamicGrid dynamicGrid = LauncherAppState.getInstance().getDynamicGrid();
        if (dynamicGrid == null) {
            finish();
            return;
        }
        ListView lv = getListView();
        if (lv != null) {
            // Horizontal padding is removed from the list and its parent, while top and bottom
            // padding are kept.
            lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            View parent = (View) lv.getParent();
            if (parent != null) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
            // The iOS-style flavor always sets its own divider and background for both day and
            // night. Other flavors restyle only in night mode and keep the theme's look in day
            // mode.
            if (Utilities.IS_IOS_LAUNCHER) {
                if (SettingData.getNightModeEnable(this)) {
                    lv.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                    lv.setBackgroundColor(0xFF222222);
                } else {
                    lv.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                    lv.setBackgroundColor(0xFFffffff);
                }
                lv.setDividerHeight(1);
            } else if(isNightMode) {
                lv.setDivider(new ColorDrawable(ContextCompat.getColor(ABCDrawerPrefActivity.this, R.color.setting_line_color)));
                lv.setDividerHeight(1);
                lv.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ABCDrawerPrefActivity.this, R.color.setting_item_color)));
            }
        }
        isCharge = AppUtil.isPrimeUser(this);
        mProfile = dynamicGrid.getDeviceProfile();
        pref_drawer_swipe = findPreference("pref_drawer_swipe");
        // The swipe preference stays only in the iOS-style flavor that is not OS14, and is removed
        // from the screen everywhere else. Toggling it stores "4" for checked and "11" for
        // unchecked under the swipe-up gesture key.
        if (pref_drawer_swipe != null) {
            if (Utilities.IS_IOS_LAUNCHER) {
                if (Utilities.IS_OS14_LAUNCHER) {
                    getPreferenceScreen().removePreference(pref_drawer_swipe);
                } else {
                    pref_drawer_swipe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object obj) {
                            SettingData.setGuestureAction(ABCDrawerPrefActivity.this, "pref_guesture_swipe_up", ((Boolean) obj).booleanValue() ? "4" : "11");
                            return true;
                        }
                    });
                }
            } else {
                getPreferenceScreen().removePreference(pref_drawer_swipe);
            }
        }
        pref_drawer_grid_size = findPreference("pref_drawer_grid_size");
        if (pref_drawer_grid_size != null) {
            pref_drawer_grid_size.setOnPreferenceClickListener(new ABCDrawerPrefActivityGridSizeClickListener(this));
        }
        pref_drawer_landscape_grid_size = findPreference("pref_drawer_landscape_grid_size");
        if (pref_drawer_landscape_grid_size != null) {
            pref_drawer_landscape_grid_size.setOnPreferenceClickListener(new ABCDrawerPrefActivityLandscapeGridSizeClickListener(this));
        }
        pref_drawer_transition_effect = (IconListPreference) findPreference("pref_drawer_transition_effect");
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (pref_drawer_enable_quick_A_Z_bar != null) {
            pref_drawer_enable_quick_A_Z_bar.setOnPreferenceChangeListener(new ABCDrawerPrefActivityQuickAZBarChangeListener(this));
        }
        Preference enable_app_suggestions = findPreference("pref_drawer_enable_app_suggestions");
        if (enable_app_suggestions != null) {
            enable_app_suggestions.setOnPreferenceChangeListener(new ABCDrawerPrefActivityAppSuggestionsChangeListener(this));
        }
        Preference sort_new_second = findPreference("pref_apps_sort_new_second");
        if (sort_new_second != null) {
            sort_new_second.setOnPreferenceChangeListener(new ABCDrawerPrefActivitySortingChangeListener(this));
        }
        pref_drawer_folders = findPreference("pref_drawer_folders");
        if (pref_drawer_folders != null) {
            // In the iOS-style flavor the folders entry is removed from the
            // "pref_drawer_operation" group. The field still references the removed preference, so
            // the prime setup and summary below still act on it.
            if (Utilities.IS_IOS_LAUNCHER) {
                PreferenceGroup operation = (PreferenceGroup) findPreference("pref_drawer_operation");
                if (operation != null) {
                    operation.removePreference(pref_drawer_folders);
                }
            } else {
                pref_drawer_folders.setOnPreferenceClickListener(new ABCDrawerPrefActivityFoldersClickListener(this));
            }
        }
        Preference hideApps = findPreference("pref_hide_apps");
        if (hideApps != null) {
            hideApps.setOnPreferenceClickListener(new ABCDrawerPrefActivityHideAppsClickListener(this));
        }
        IconListPreference slide_orientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (slide_orientation != null) {
            slide_orientation.setOnPreferenceChangeListener(new ABCDrawerPrefActivitySlideOrientationChangeListener(this));
        }
        pref_drawer_transition_animation = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (pref_drawer_transition_animation != null) {
            pref_drawer_transition_animation.setOnPreferenceChangeListener(new ABCDrawerPrefActivityTransitionAnimationChangeListener(this));
        }
        pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");
        if (pref_drawer_icon_scale != null) {
            // The summary shows the scale for the current orientation as a truncated percent, so
            // 0.857 is shown as 85%.
            final int scale = (int) (100.0f * ( LauncherApplication.getContext().getResources().getConfiguration().orientation == 2 ?
                            SettingData.getDrawerIconScaleLand(LauncherApplication.getContext()) :  SettingData.getDrawerIconScalePort( LauncherApplication.getContext())));
            pref_drawer_icon_scale.setSummary(scale + "%");
            pref_drawer_icon_scale.setOnPreferenceClickListener(new ABCDrawerPrefActivityIconScaleClickListener(this));
        }
        pref_drawer_text_size = findPreference("pref_drawer_text_size");
        if (pref_drawer_text_size != null) {
            int scale = (int) (SettingData.getDrawerTextSize(this) * 100.0f);
            // Stored sizes from 1.01 to 1.05 are shown as 100%. For example, 1.03 becomes 103 and
            // is then displayed as "100%".
            if (scale > 100 && scale <= 105) {
                scale = 100;
            }
            pref_drawer_text_size.setSummary(scale + "%");
            pref_drawer_text_size.setOnPreferenceClickListener(new ABCDrawerPrefActivityTextSizeClickListener(this));
        }
        pref_drawer_bg_color_style = (IconListPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null) {
            int color = SettingData.getDrawerBgColor(this);

            pref_drawer_bg_color_style.setmPreviewColor(color);
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new ABCDrawerPrefActivityBgColorStyleChangeListener(this));
        }
        // Only non-prime users get the prime click handling on the folders entry. The prime layout
        // is applied for every user.
        if (!isCharge) {
            LauncherSetting.setupPrimePreferenceClick(this, pref_drawer_folders);
        }
        LauncherSetting.setupPrimePreferenceLayout(pref_drawer_folders);
        // The transition effect choice is disabled while the drawer uses vertical orientation.
        pref_drawer_transition_effect.setEnabled(!SettingData.getIsVerticalOrientation(this));
        if (pref_drawer_enable_quick_A_Z_bar != null) {
            pref_drawer_enable_quick_A_Z_bar.setEnabled(true);
        }
        // Both grid summaries read "rows x cols", for example "5 x 4". These two calls have no
        // null check, so both keys must be present in the loaded XML.
        pref_drawer_grid_size.setSummary(mProfile.allAppsPortraitGridNumRows + " x " + mProfile.allAppsPortraitGridNumCols);
        pref_drawer_landscape_grid_size.setSummary(mProfile.allAppsLandscapeGridNumRows + " x " + mProfile.allAppsLandscapeGridNumCols);
        if (pref_drawer_folders != null) {
            pref_drawer_folders.setSummary(R.string.pref_drawer_folder_summary);
        }
        ActionBar phoneActionBar = getActionBar();
        // The home button is shown as an up arrow without the app icon. onOptionsItemSelected
        // handles its press.
        if (phoneActionBar != null) {
            phoneActionBar.setHomeButtonEnabled(true);
            phoneActionBar.setDisplayHomeAsUpEnabled(true);
            phoneActionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this screen rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads prime status on every resume. The folders click setup in onCreate does not
        // re-run here.
        isCharge = AppUtil.isPrimeUser(this);
    }

    public static void startSettingDrawer(Context paramContext)
    {
        Intent localIntent = new Intent(paramContext, ABCDrawerPrefActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the given context is
        // not an Activity, such as an application context.
        localIntent.setFlags(268435456);
        paramContext.startActivity(localIntent);
    }
}
