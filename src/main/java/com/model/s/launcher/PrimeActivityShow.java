package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * The prime screen the settings open now and then for a free user: the pages of the prime
 * features (PremiumPreview) with an upgrade button, which leads to the prime purchase through the
 * prime dialog. A prime user is never sent here; one who gets here anyway sees the screen close.
 */
public class PrimeActivityShow extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivityShow.class);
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
        setContentView(R.layout.activity_prime_show);
        findViewById(R.id.prime_show_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.onEvent(PrimeActivityShow.this, "prime_show_upgrade");
                // The gate: it shows the purchase dialog to a free user, and lets a prime user through.
                if (!PrimeRateManager.showPrimeOrRate(PrimeActivityShow.this)) {
                    finish();
                }
            }
        });
        findViewById(R.id.prime_show_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase made while the dialog was up closes the screen on return.
        if (AppUtil.isPrimeUser(this)) {
            finish();
        }
    }
}
