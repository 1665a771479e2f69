package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s10.launcher.R;

/**
 * The swipe gestures of one dock icon: what a swipe up (event 3) and a swipe down (event 4) on it
 * run. The dialog shows both; picking one opens AppChooserActivity, which writes the chosen action
 * (and app or shortcut) back here, and each change is saved at once in
 * SettingData.getDockAppUpAndDown as "id::event::action::app::shortcut::" records, which the dock
 * (Hotseat) reads when a gesture ends.
 */
public class DockGesturesInfo {

    /** Stored for an empty app or shortcut slot. */
    private static final String EMPTY = "null_string";

    public int upSpinnerSwitch;
    public String upLauncherApp = EMPTY;
    public String upShortcutIntent = EMPTY;
    public int downSpinnerSwitch;
    public String downLauncherApp = EMPTY;
    public String downShortcutIntent = EMPTY;

    private final Launcher mLauncher;
    private final ItemInfo mInfo;
    private CharSequence mUpName;
    private CharSequence mDownName;
    private MaterialDialog mDialog;

    public DockGesturesInfo(Launcher launcher, ItemInfo info) {
        mLauncher = launcher;
        mInfo = info;
        String[] records = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(launcher));
        if (records != null) {
            for (int i = 0; i + 4 < records.length; i += 5) {
                if (!records[i].equals(String.valueOf(info.id))) {
                    continue;
                }
                int action = GestureActionUtil.switchGuestureStringToInt(records[i + 2]);
                if (records[i + 1].equals("3")) {
                    upSpinnerSwitch = Math.max(0, action);
                    upLauncherApp = records[i + 3];
                    upShortcutIntent = records[i + 4];
                } else if (records[i + 1].equals("4")) {
                    downSpinnerSwitch = Math.max(0, action);
                    downLauncherApp = records[i + 3];
                    downShortcutIntent = records[i + 4];
                }
            }
        }
        mUpName = nameOf(upSpinnerSwitch, upLauncherApp, upShortcutIntent);
        mDownName = nameOf(downSpinnerSwitch, downLauncherApp, downShortcutIntent);
    }

    /** The app of the dock icon (whose cover widget action 14 opens). */
    public ComponentName getComponentName() {
        Intent intent = mInfo.getIntent();
        return intent == null ? null : intent.getComponent();
    }

    /** Shows the dialog: a row for the swipe up and one for the swipe down, each with its action. */
    public void showDockGesturesDialog() {
        String[] rows = new String[]{
                mLauncher.getString(R.string.dock_gesture_swipe_up, mUpName),
                mLauncher.getString(R.string.dock_gesture_swipe_down, mDownName)};
        mDialog = new MaterialDialog(mLauncher);
        mDialog.setTitle(R.string.dock_gesture_title);
        mDialog.setItems(rows, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppChooserActivity.showAppChooserAcivity(mLauncher, position == 0 ? 3 : 4);
            }
        });
        mDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /** Closes the dialog if it shows, so that reShow builds it anew (e.g. after a rotation). */
    public void setRestartDockUporDonw() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** Shows the dialog again, with the actions as they are now. */
    public void reShow() {
        setRestartDockUporDonw();
        showDockGesturesDialog();
    }

    /** The swipe up now runs the action, named by its action code; saved. */
    public void setDockSwipeUpSpinner(int action) {
        upSpinnerSwitch = action;
        setDockSwipeUpSpinnerName(nameOf(action, upLauncherApp, upShortcutIntent));
    }

    /** The swipe up's action is shown under the name (an app's or a shortcut's); saved. */
    public void setDockSwipeUpSpinnerName(CharSequence name) {
        mUpName = name;
        save();
    }

    /** The swipe down now runs the action, named by its action code; saved. */
    public void setDockSwipeDownSpinner(int action) {
        downSpinnerSwitch = action;
        setDockSwipeDownSpinnerName(nameOf(action, downLauncherApp, downShortcutIntent));
    }

    /** The swipe down's action is shown under the name (an app's or a shortcut's); saved. */
    public void setDockSwipeDownSpinnerName(CharSequence name) {
        mDownName = name;
        save();
    }

    /**
     * Writes this icon's two records in place of its old ones, keeping the other icons' records,
     * and turns the dock's gestures on while any are stored; a dialog that shows is updated.
     */
    private void save() {
        StringBuilder records = new StringBuilder();
        String[] old = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(mLauncher));
        if (old != null) {
            for (int i = 0; i + 4 < old.length; i += 5) {
                if (!old[i].equals(String.valueOf(mInfo.id))) {
                    for (int j = i; j < i + 5; j++) {
                        records.append(old[j]).append("::");
                    }
                }
            }
        }
        append(records, 3, upSpinnerSwitch, upLauncherApp, upShortcutIntent);
        append(records, 4, downSpinnerSwitch, downLauncherApp, downShortcutIntent);
        SettingData.setDockAppUpAndDown(mLauncher, records.toString());
        Launcher.isGuesturesDock = records.length() > 0;
        if (mDialog != null && mDialog.isShowing()) {
            reShow();
        }
    }

    private void append(StringBuilder records, int event, int action, String app, String shortcut) {
        if (action == 0) {
            return;
        }
        records.append(mInfo.id).append("::").append(event).append("::").append(action).append("::")
                .append(TextUtils.isEmpty(app) ? EMPTY : app).append("::")
                .append(TextUtils.isEmpty(shortcut) ? EMPTY : shortcut).append("::");
    }

    /** What the action is called: the app's title for an app, the shortcut's name for a shortcut. */
    private CharSequence nameOf(int action, String app, String shortcut) {
        switch (action) {
            case 6: {
                String[] parts = GestureActionUtil.initStringData(app);
                if (parts != null && parts.length > 2) {
                    return parts[2];
                }
                break;
            }
            case 7:
                try {
                    String name = Intent.parseUri(shortcut, 0).getStringExtra("shortcut_extra_name");
                    if (name != null) {
                        return name;
                    }
                } catch (Exception e) {
                    // no name kept with the shortcut
                }
                break;
            default:
                break;
        }
        return mLauncher.getString(actionName(action));
    }

    /** The string naming the gesture action (AppChooserActivity's list). */
    private static int actionName(int action) {
        switch (action) {
            case 1: return R.string.shortcut_expand_notificationbar;
            case 2: return R.string.shortcut_system_settings;
            case 3: return R.string.shortcut_settings;
            case 4: return R.string.shortcut_appdrawer;
            case 5: return R.string.shortcut_default_page;
            case 6: return R.string.group_applications;
            case 7: return R.string.group_shortcuts;
            case 8: return R.string.shortcut_edit_mode;
            case 9: return R.string.shortcut_recent_apps;
            case 10: return R.string.shortcut_toggle_notificationbar;
            case 11: return R.string.shortcut_search;
            case 12: return R.string.shortcut_voice;
            case 13: return R.string.gesture_open_hide_app;
            case 15: return R.string.shortcut_open_app_search;
            case 16: return R.string.shortcut_control_center;
            case 17: return R.string.shortcut_app_library;
            default: return R.string.pref_guesture_action_default;
        }
    }
}
