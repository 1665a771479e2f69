package com.calvetec.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvetec.battery.R;
import com.calvetec.home.JunkScanFragment;

/**
 * The junk cleaner: hosts the scan and clean screen.
 */
public final class CleanJunkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_activity);
        ((TextView) findViewById(R.id.battery_title)).setText(R.string.battery_card_junk);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.aq, new JunkScanFragment()).commit();
        }
    }
}
