package com.model.s.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.midelor.prefs.PrefsManager;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * The prime offer PopupAdDialog opens after some of the ad popups it showed: upgrade leads to the
 * prime purchase through PrimeRateManager; from the second time on the user may turn these offers
 * off ("no_show_popup_prime"). A prime user never sees it.
 */
public class UpgradePrimeDialogActivity extends Activity {

    /** Set for the first offer: that one has no way to turn the offers off. */
    public static boolean isFirstShow;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradePrimeDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtil.isPrimeUser(this)) {
            finish();
            return;
        }
        setContentView(R.layout.upgrade_prime_dialog);
        final CheckBox noMore = (CheckBox) findViewById(R.id.upgrade_prime_no_more);
        noMore.setVisibility(isFirstShow ? View.GONE : View.VISIBLE);
        isFirstShow = false;
        findViewById(R.id.upgrade_prime_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimeRateManager.showPrimeOrRate(UpgradePrimeDialogActivity.this);
            }
        });
        findViewById(R.id.upgrade_prime_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noMore.isChecked()) {
                    PrefsManager.getInstance(UpgradePrimeDialogActivity.this).putBoolean("launcher_extra_pre_name",
                            "no_show_popup_prime", true);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase made from here closes the offer on return.
        if (AppUtil.isPrimeUser(this)) {
            finish();
        }
    }
}
