/*
 * Shows the settings of one mode in a dialog and lets the user apply or cancel them. setMode
 * stores the name, settings and id in static fields shared by every instance. onResume copies
 * those fields into the text views, and ApplyClickListener later reads the same fields. Applying
 * writes the settings, saves the id and sends a local apply_mode_broadcast carrying the name.
 * getInstance hands out one cached instance.
 */
package com.calvetec.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvetec.battery.R;
import com.calvetec.prefs.ModeStore;

public final class ModeApplyDialogFragment extends DialogFragment {
    /**
     * Static, so setMode must run before the dialog is shown; otherwise the last mode set is shown
     * and applied.
     */
    static String modeName;
    static com.calvetec.data.ModeSettings modeSettings;
    static int modeId;
    private static ModeApplyDialogFragment instance;
    TextView nameText;
    TextView brightnessText;
    TextView timeoutText;
    TextView wifiText;
    TextView dataText;
    TextView bluetoothText;
    TextView syncText;
    TextView vibrateText;
    TextView cancelText;
    TextView applyText;

    /**
     * Reads the mode name that sendApplyBroadcast puts on the intent.
     */
    public static String getModeName(Intent intent) {
        return intent.getStringExtra("extra_mode_name");
    }

    private String stateText(boolean enabled) {
        FragmentActivity activity = getActivity();
        // Picks one of two strings for an option's on or off state.
        return activity.getString(enabled ? R.string.U : R.string.T);
    }

    static void sendApplyBroadcast(ModeApplyDialogFragment fragment) {
        Intent intent = new Intent("apply_mode_broadcast");
        intent.putExtra("extra_mode_name", modeName);
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
    }

    static void saveModeId(ModeApplyDialogFragment fragment, int id) {
        // Stores the id through ModeStore in battery_pref, the same preferences ModeListFragment
        // reads the selected id from.
        ModeStore.saveSelectedMode(fragment.getActivity().getSharedPreferences("battery_pref", 0).edit(), id);
    }

    public static void setMode(String name, com.calvetec.data.ModeSettings settings, int id) {
        modeName = name;
        modeSettings = settings;
        modeId = id;
    }

    static ModeApplyDialogFragment getInstance() {
        // Created once and reused, so every later show uses the same fragment object.
        if (instance == null) {
            instance = new ModeApplyDialogFragment();
        }
        return instance;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.A, null);
        this.nameText = (TextView) inflate.findViewById(R.id.aO);
        this.brightnessText = (TextView) inflate.findViewById(R.id.bo);
        this.timeoutText = (TextView) inflate.findViewById(R.id.bx);
        this.wifiText = (TextView) inflate.findViewById(R.id.bz);
        this.dataText = (TextView) inflate.findViewById(R.id.bA);
        this.bluetoothText = (TextView) inflate.findViewById(R.id.bm);
        this.syncText = (TextView) inflate.findViewById(R.id.bw);
        this.vibrateText = (TextView) inflate.findViewById(R.id.bu);
        this.cancelText = (TextView) inflate.findViewById(R.id.bq);
        this.applyText = (TextView) inflate.findViewById(R.id.bl);
        this.cancelText.setOnClickListener(new CancelClickListener(this));
        this.applyText.setOnClickListener(new ApplyClickListener(this));
        builder.setView(inflate).setCancelable(true);
        return builder.create();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Labels are filled only when both name and settings are set; otherwise the layout's own
        // texts remain.
        if (modeSettings != null && modeName != null) {
            this.nameText.setText(modeName);
            this.brightnessText.setText(modeSettings.getCoolMode().getLabel(activity));
            this.timeoutText.setText(modeSettings.getTimeOption().getLabel(activity));
            // The five option flags map in order onto the wifi, data, bluetooth, sync and vibrate
            // rows.
            this.wifiText.setText(stateText(modeSettings.isFirstOptionOn()));
            this.dataText.setText(stateText(modeSettings.isSecondOptionOn()));
            this.bluetoothText.setText(stateText(modeSettings.isThirdOptionOn()));
            this.syncText.setText(stateText(modeSettings.isFourthOptionOn()));
            this.vibrateText.setText(stateText(modeSettings.isFifthOptionOn()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped along with the view, so the reused instance holds none between shows.
        this.nameText = null;
        this.brightnessText = null;
        this.timeoutText = null;
        this.wifiText = null;
        this.dataText = null;
        this.bluetoothText = null;
        this.syncText = null;
        this.vibrateText = null;
        this.cancelText = null;
        this.applyText = null;
    }
}
