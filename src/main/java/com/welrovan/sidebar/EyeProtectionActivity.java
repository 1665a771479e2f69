/*
 * Runs the eye protection settings screen, where four switches and two seek bars report to a
 * single toggle callback, onToggled, or a single seek bar callback, onProgressChanged. Those
 * callbacks store values through ProtectionSettings, PrefsManager or the default shared
 * preferences and push them to an overlay controller. onCreate picks one of two overlay
 * controllers by device, wires the listeners and restores the controls from stored settings; every
 * overlay call afterwards branches on useLegacyOverlay. Turning a switch on or opening a time
 * picker first checks overlay permission and shows a permission dialog instead when it is missing.
 * A schedule, stored as "hour:minute" strings, is tested by isInProtectionTime.
 */
package com.welrovan.sidebar;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import Utils.DeviceUtils;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.sidebar.utils.ProtectionSettings;
import com.welrovan.sidebar.view.DimOverlayManager;
import com.welrovan.sidebar.view.PermissionDialog;
import com.welrovan.sidebar.view.SwitchView;
import com.welrovan.sidebar.view.ToastOverlayManager;
import com.midelor.prefs.PrefsManager;

import java.util.Calendar;

public class EyeProtectionActivity extends Activity implements SeekBar.OnSeekBarChangeListener, SwitchView.SwitchListener {
    SwitchView mainSwitch;
    SwitchView timingSwitch;
    SwitchView startTimeSwitch;
    SwitchView endTimeSwitch;
    SeekBar colorSeekBar;

    private SeekBar brightnessSeekBar;
    private DimOverlayManager overlayController;
    private ToastOverlayManager legacyOverlayController;
    private boolean useLegacyOverlay;

    boolean eyeProtectionEnabled = false;

    // Asks the user to grant the MIUI permission needed by the overlay.
    private void showXiaomiPermissionDialog() {
        // Both the positive-button listener and the dismiss listener receive this same one-element
        // array, so a value written by one is visible to the other.
        final boolean[] useSettingsPermission = new boolean[]{false};
        final PermissionDialog pd = new PermissionDialog(this);
        pd.setTitle(R.string.v).setMessage(R.string.I);
        pd.setPositiveButton(R.string.s, new OverlayPermissionClickListener(this, useSettingsPermission, pd));
        pd.setOnDismissListener(new OverlayDismissListener(this, useSettingsPermission));
        pd.show();
    }

    /**
     * True only when hour2:min2 is strictly later than hour1:min1 within one day; equal times give
     * false. Examples: (7,0,23,0) gives true, (23,0,7,0) gives false and (7,30,7,30) gives false.
     */
    private static boolean isTimeAfter(int hour1, int min1, int hour2, int min2) {
        if (hour2 > hour1) {
            return true;
        } else if (hour1 == hour2) {
            return min2 > min1;
        } else {
            return false;
        }
    }

    /**
     * Used when isApi25OrAbove is set and hasOverlayPermission fails; unlike the Xiaomi dialog, it
     * gets no dismiss listener.
     */
    private void showOverlayPermissionDialog() {
        final PermissionDialog pd = new PermissionDialog(this);
        pd.setTitle(R.string.v).setMessage(R.string.F);
        pd.setPositiveButton(R.string.s, new OverlayPermissionListener(this, pd)).show();
    }

    // Enables or disables the schedule switches and the color seek bar together
    static void setScheduleControlsEnabled(EyeProtectionActivity activity, boolean enabled) {
        // mainSwitch and brightnessSeekBar are not touched here.
        activity.timingSwitch.setSwitchEnabled(enabled);
        activity.startTimeSwitch.setSwitchEnabled(enabled);
        activity.endTimeSwitch.setSwitchEnabled(enabled);
        activity.colorSeekBar.setEnabled(enabled);
    }

    // is the current time in the scheduled protection time range
    final boolean isInProtectionTime() {
        // Precondition: both stored times are "hour:minute" with numeric parts; a value without a
        // colon throws on the array index, and non-digits throw from Integer.valueOf. The start
        // minute counts as inside the window and the end minute does not.
        String from = ProtectionSettings.getProtectionStartTime(this);
        String to   = ProtectionSettings.getProtectionEndTime(this);
        Calendar c = Calendar.getInstance();
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMin  = c.get(Calendar.MINUTE);
        String[] f = from.split(":");
        int fromHour = Integer.valueOf(f[0]);
        int fromMin  = Integer.valueOf(f[1]);
        String[] t = to.split(":");
        int toHour = Integer.valueOf(t[0]);
        int toMin  = Integer.valueOf(t[1]);
        if (isTimeAfter(fromHour, fromMin, toHour, toMin)) {
            // normal time. eg. 7:00 to 23:00
            if (isTimeAfter(nowHour, nowMin, fromHour, fromMin)) {
                // Now is before the start, e.g. 6:30 in a 7:00 to 23:00 window.
                return false;
            } else if (!isTimeAfter(nowHour, nowMin, toHour, toMin)) {
                // Now is at or past the end, e.g. exactly 23:00, so the end minute is excluded;
                // 12:00 passes both tests and reaches the final true.
                return false;
            }
        } else {
            // reverse time. eg. 23:00 to 7:00
            if (fromHour == toHour && fromMin == toMin) {
                // Equal start and end is treated as an empty window, not a full day.
                return false;
            } else if (isTimeAfter(nowHour, nowMin, fromHour, fromMin) &&
                    !isTimeAfter(nowHour, nowMin, toHour, toMin)) {
                // Now lies in the daytime gap between end and start, e.g. 12:00 for 23:00 to 7:00
                // gives false; 2:00 fails the second test and 23:30 fails the first, so both
                // return true.
                return false;
            }
        }
        return true;
    }

    final void startOverlay() {
        if (useLegacyOverlay) {
            legacyOverlayController.checkSchedule();
        } else {
            // manualOverride is set before checkSchedule so the check already sees it; the legacy
            // path calls checkSchedule alone.
            overlayController.manualOverride = true;
            overlayController.checkSchedule();
        }
    }

    /**
     * Only hides the overlay; stored settings stay as they are.
     */
    final void stopOverlay() {
        if (useLegacyOverlay) {
            legacyOverlayController.hideOverlay();
        } else {
            overlayController.hideOverlay();
        }
    }

    /**
     * One callback for all four SwitchViews, told apart by the id each passed to setListener in
     * onCreate; any other id does nothing.
     */
    @Override
    public final void onToggled(int id) {
        if (id == R.id.H) {
            eyeProtectionEnabled = mainSwitch.isChecked();
            // On Xiaomi devices with MIUI above 8, or with isApi25OrAbove, the compat permission
            // is required; without it the dialog opens and the switch is set back to off,
            // returning before anything is saved or shown.
            if (eyeProtectionEnabled && TextUtils.equals("Xiaomi", Build.BRAND) &&
                    (DeviceUtils.getMiuiVersion() > 8 || DeviceUtils.isApi25OrAbove) && !DeviceUtils.hasOverlayPermissionCompat(this)) {
                showXiaomiPermissionDialog();
                mainSwitch.setChecked(false);
                return;
            }
            // Second gate, for every device that passed the first: the standard overlay
            // permission.
            if (eyeProtectionEnabled && DeviceUtils.isApi25OrAbove && !DeviceUtils.hasOverlayPermission(this)) {
                showOverlayPermissionDialog();
                mainSwitch.setChecked(false);
                return;
            }

            // Stored only after both permission gates pass, and before the overlay is changed.
            ProtectionSettings.setEyeProtectionEnabled(this, eyeProtectionEnabled);
            ProtectionSettings.clearDesktopColorLayer(this);

            if (eyeProtectionEnabled) {
                // In legacy mode, turning on goes through checkSchedule rather than showOverlay.
                if (useLegacyOverlay) {
                    legacyOverlayController.checkSchedule();
                } else {
                    overlayController.showOverlay();
                }
            } else {
                stopOverlay();

                // When switched off while timing is on and now is inside the window, today's day
                // of month (1 to 31) is stored through setEyeProtectionColorMode and a toast tells
                // the user.
                if (ProtectionSettings.isProtectionTimingEnabled(this) && isInProtectionTime()) {
                    Calendar calendar = Calendar.getInstance();
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    ProtectionSettings.setEyeProtectionColorMode(this, day);
                    Toast.makeText(this, "Eye protection mode will turn on at the next available time.", Toast.LENGTH_LONG).show();
                }
            }
            // Sent for both on and off once the gates pass; setPackage limits delivery to
            // receivers in this app.
            Intent intent = new Intent();
            intent.setAction("action_update_tools_view_eye_protection");
            intent.putExtra("eyeProtection", eyeProtectionEnabled);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } else if (id == R.id.I) {
            // Same two permission gates as the main switch, resetting timingSwitch instead.
            boolean enabled = timingSwitch.isChecked();
            if (enabled && TextUtils.equals("Xiaomi", Build.BRAND) &&
                    (DeviceUtils.getMiuiVersion() > 8 || DeviceUtils.isApi25OrAbove) && !DeviceUtils.hasOverlayPermissionCompat(this)) {
                showXiaomiPermissionDialog();
                timingSwitch.setChecked(false);
                return;
            }
            if (enabled && DeviceUtils.isApi25OrAbove && !DeviceUtils.hasOverlayPermission(this)) {
                showOverlayPermissionDialog();
                timingSwitch.setChecked(false);
                return;
            }

            // commit() writes synchronously, so the stored flag is updated before startOverlay
            // runs. Turning timing off only stores the flag; no overlay call is made.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "pref_protection_timing", enabled).commit();

            if (enabled) {
                startOverlay();
            }

            if (enabled && isInProtectionTime()) {
                // If the window is already active, the main switch is checked as well.
                mainSwitch.setChecked(true);
            }

        } else if (id == R.id.M) {
            // The time rows use the same permission gates but reset nothing before returning.
            if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                    (DeviceUtils.getMiuiVersion() > 8 || DeviceUtils.isApi25OrAbove) && !DeviceUtils.hasOverlayPermissionCompat(this)) {
                showXiaomiPermissionDialog();
                return;
            }
            if (DeviceUtils.isApi25OrAbove && !DeviceUtils.hasOverlayPermission(this)) {
                showOverlayPermissionDialog();
                return;
            }
            // Same "hour:minute" precondition as isInProtectionTime. The picker opens at the
            // stored start time in 24-hour mode (last argument true), and StartTimeSetListener
            // receives the chosen time.
            String from = ProtectionSettings.getProtectionStartTime(this);
            String[] t = from.split(":");
            int hour = Integer.valueOf(t[0]);
            int minute = Integer.valueOf(t[1]);
            TimePickerDialog dialog = new TimePickerDialog(
                    this, new StartTimeSetListener(this), hour, minute, true);
            dialog.show();
        } else if(id == R.id.D) {
            if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                    (DeviceUtils.getMiuiVersion() > 8 || DeviceUtils.isApi25OrAbove) && !DeviceUtils.hasOverlayPermissionCompat(this)) {
                showXiaomiPermissionDialog();
                return;
            }
            if (DeviceUtils.isApi25OrAbove && !DeviceUtils.hasOverlayPermission(this)) {
                showOverlayPermissionDialog();
                return;
            }
            // Mirror of the start-time branch for the end time, handing the result to
            // EndTimeSetListener.
            String to = ProtectionSettings.getProtectionEndTime(this);
            String[] t = to.split(":");
            int hour   = Integer.valueOf(t[0]);
            int minute = Integer.valueOf(t[1]);
            TimePickerDialog dialog = new TimePickerDialog(
                    this, new EndTimeSetListener(this), hour, minute, true);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        // Each switch passes its own id to setListener; onToggled compares that id to choose a
        // branch.
        mainSwitch = (SwitchView) findViewById(R.id.H);
        mainSwitch.setListener(this, mainSwitch.getId());
        timingSwitch = (SwitchView) findViewById(R.id.I);
        timingSwitch.setListener(this, timingSwitch.getId());
        startTimeSwitch = (SwitchView) findViewById(R.id.M);
        startTimeSwitch.setListener(this, startTimeSwitch.getId());
        endTimeSwitch = (SwitchView) findViewById(R.id.D);
        endTimeSwitch.setListener(this, endTimeSwitch.getId());

        /* color filter seek bar listener */
        colorSeekBar = (SeekBar) findViewById(R.id.G);
        // The activity listens to both seek bars, and onProgressChanged compares the SeekBar
        // reference to pick the setting.
        colorSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar = (SeekBar) findViewById(R.id.E);
        brightnessSeekBar.setOnSeekBarChangeListener(this);

        // The legacy controller is used only on Xiaomi with MIUI exactly 8 below SDK 25.
        // Afterwards exactly one controller is non-null, and useLegacyOverlay says which.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && DeviceUtils.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
            // only apply to Xiaomi & MIUI 8
            legacyOverlayController = ToastOverlayManager.getInstance(this);
            overlayController = null;
            useLegacyOverlay = true;
        } else {
            overlayController = DimOverlayManager.getInstance(this);
            legacyOverlayController = null;
            useLegacyOverlay = false;
        }

        timingSwitch.hideDivider();
        startTimeSwitch.hideDivider();

        // Must follow the controller choice, because setProgress can call onProgressChanged, which
        // uses that controller. Stored alpha 0 to 255 maps to a percent, e.g. 128 gives
        // round(50.2) = 50, and onProgressChanged then stores (int)(0.5 × 255) = 127.
        int alpha = ProtectionSettings.getEyeProtectionColor(this);
        colorSeekBar.setProgress(Math.round(alpha * 100 / 255f));

        Float dimAmount = ProtectionSettings.getEyeProtectionBrightness(this);
        // Inverse of onProgressChanged's progress × 0.009. For example, a dim of 0.45 gives
        // progress 50.
        brightnessSeekBar.setProgress(Math.round(dimAmount / 0.009f));


        // set switch's value
        boolean enabled = ProtectionSettings.isEyeProtectionEnabled(this);
        // The field is set from the stored value so it matches the switch before any toggle.
        mainSwitch.setChecked(enabled);
        eyeProtectionEnabled = enabled;

        boolean timing = ProtectionSettings.isProtectionTimingEnabled(this);
        timingSwitch.setChecked(timing);

        String startTime = ProtectionSettings.getProtectionStartTime(this);
        startTimeSwitch.setValue(startTime);

        String endTime = ProtectionSettings.getProtectionEndTime(this);
        endTimeSwitch.setValue(endTime);
        initActionBar();
        ActionBar actionBar = getActionBar();
        // The status bar color is applied only when the window has an action bar.
        if (actionBar != null) {
            AppLauncherUtils.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.e));
        }
    }

    /**
     * Replaces the platform up/home icon with drawable a and pads it. System view ids are looked
     * up by name, and getIdentifier returns 0 when none exists, hence the > 0 checks.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.n));
            actionBar.setHomeButtonEnabled(true); // back button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            // Below API 19 the icon is found by walking the action bar's view tree: the first
            // child's first child if it is an ImageView, else the first child of a LinearLayout at
            // index 1. Padding is 17dp left and 15dp right.
            if (Build.VERSION.SDK_INT < 19) {
                int ID_ACTION_BAR = Resources.getSystem().getIdentifier("action_bar", "id", "android");
                if (ID_ACTION_BAR > 0) {
                    ViewGroup actionBarLayout = (ViewGroup) getWindow().findViewById(ID_ACTION_BAR);
                    if (actionBarLayout != null && actionBarLayout.getChildCount() != 0 && actionBarLayout.getChildAt(0) != null) {
                        ViewGroup mActionBarLayout = (ViewGroup) actionBarLayout.getChildAt(0);
                        if (mActionBarLayout != null && mActionBarLayout.getChildAt(0) != null && mActionBarLayout.getChildAt(0) instanceof ImageView) {
                            ImageView appIcon = (ImageView) mActionBarLayout.getChildAt(0);
                            appIcon.setImageResource(com.welrovan.sidebar.R.drawable.a);
                            appIcon.setPadding(DeviceUtils.dpToPx(17f, getResources().getDisplayMetrics()), 0,
                                    DeviceUtils.dpToPx(15f, this.getResources().getDisplayMetrics()), 0);
                        } else if (mActionBarLayout != null && mActionBarLayout.getChildAt(1) != null && mActionBarLayout.getChildAt(1) instanceof LinearLayout) {
                            mActionBarLayout = (ViewGroup) mActionBarLayout.getChildAt(1);
                            if (mActionBarLayout.getChildAt(0) != null && mActionBarLayout.getChildAt(0) instanceof ImageView) {
                                ImageView appIcon = (ImageView) mActionBarLayout.getChildAt(0);
                                appIcon.setImageResource(com.welrovan.sidebar.R.drawable.a);
                                appIcon.setPadding(DeviceUtils.dpToPx(17f, getResources().getDisplayMetrics()), 0,
                                        DeviceUtils.dpToPx(15f, getResources().getDisplayMetrics()), 0);
                            }
                        }
                    }
                }
            } else {
                int ID_ACTION_BAR = Resources.getSystem().getIdentifier("up", "id", "android");
                if (ID_ACTION_BAR > 0) {
                    try {
                        // From API 19 the view with id "up" is cast directly; a missing view or
                        // another view type throws, and the empty catch swallows it so the screen
                        // still opens.
                        ImageView appIcon = (ImageView) getWindow().findViewById(ID_ACTION_BAR);
                        appIcon.setImageResource(com.welrovan.sidebar.R.drawable.a);
                        appIcon.setPadding(DeviceUtils.dpToPx(17f, getResources().getDisplayMetrics()), 0,
                                DeviceUtils.dpToPx(17f, getResources().getDisplayMetrics()), 0);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        int id = mi.getItemId();
        // The up arrow closes the screen; the item is still passed to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(mi);
    }

    /************************* seek bars listeners **********************/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        // Color: progress is a percent of 255, truncated, e.g. 50 gives 127 and 100 gives 255.
        // Each change, including those from setProgress in onCreate, is stored and applied at
        // once.
        if (seekBar == colorSeekBar) {
            int alpha = (int) ((progress / 100f) * 255);
            PrefsManager.getInstance(this).putInt(
                    PrefsManager.getDefaultName(this), "pref_eye_protection_color", alpha);
            if (useLegacyOverlay) {
                legacyOverlayController.setOverlayAlpha(alpha);
            } else {
                overlayController.setOverlayAlpha(alpha);
            }
        } else if (seekBar == brightnessSeekBar) {
            // Brightness: progress × 0.009, so 50 gives 0.45 and 100 gives 0.9.
            float dimAmount = progress * 0.009f;
            PrefsManager.getInstance(this).putFloat(
                    PrefsManager.getDefaultName(this), "pref_eye_protection_brightness", dimAmount);
            if (useLegacyOverlay) {
                legacyOverlayController.setDimAmount(dimAmount);
            } else {
                overlayController.setDimAmount(dimAmount);
            }
        }
    }

    /**
     * Nothing happens at drag start or end, because onProgressChanged already saves and applies
     * each step.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
