/*
 * Handles a tap on an IconListPreference dialog row. A row marked "isPrime" may be diverted;
 * otherwise the tapped index is recorded on the preference, reported as a positive-button click,
 * and the dialog is dismissed.
 */
package com.model.s.launcher.setting.sub;

import android.app.Activity;
import android.content.DialogInterface;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.LauncherSetting;

final class IconListPreferenceEntryClickListener implements DialogInterface.OnClickListener {
    final IconListPreference preference;

    IconListPreferenceEntryClickListener(IconListPreference preference) {
        this.preference = preference;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (this.preference.isShowPrime) {
            if (this.preference.mEntryPrimes != null && this.preference.mEntryPrimes[which] != null && this.preference.mEntryPrimes[which].equals("isPrime")) {
                new StringBuilder().append(this.preference.getKey()).append((Object) this.preference.mEntryValues[which]);
                // The preference's context must be an Activity for this cast. When the call
                // returns true the tap ends here: no index is recorded and the dialog stays open.
                if (PrimeRateManager.showPrimeOrRate((Activity) this.preference.getContext())) {
                    return;
                }
            }
        } else if (!(this.preference.mEntryPrimes == null || !"isPrime".equals(this.preference.mEntryPrimes[which]) || this.preference.mEntries == null || this.preference.mEntries[which].toString().isEmpty())) {
            LauncherSetting.GAOnPrimeFeatureEnable(this.preference.getKey(), this.preference.mEntries[which].toString(), this.preference.getContext());
        }
        // The index is stored before onClick(dialog, -1), so it is already set when the preference
        // handles the positive-button code -1.
        this.preference.mClickedDialogEntryIndex = which;
        this.preference.onClick(dialog, -1);
        dialog.dismiss();
    }
}
