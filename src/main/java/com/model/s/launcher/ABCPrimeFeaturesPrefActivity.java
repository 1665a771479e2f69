package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * The Prime features list (the settings' Prime entry and the badge at the top right). A free user
 * gets the premium dialog from its "get Prime" row; a Prime user sees that Prime is on.
 */
public class ABCPrimeFeaturesPrefActivity extends BaseSettingActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ABCPrimeFeaturesPrefActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_prime_features);
        Preference getPrime = findPreference("pref_prime_get");
        if (getPrime != null) {
            getPrime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    LauncherSetting.GAOnPreferenceClick(preference);
                    PrimeRateManager.showPrimeOrRate(ABCPrimeFeaturesPrefActivity.this);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Preference getPrime = findPreference("pref_prime_get");
        if (getPrime != null && AppUtil.isPrimeUser(this)) {
            getPrime.setTitle(R.string.prime_user);
            getPrime.setEnabled(false);
        }
    }
}
