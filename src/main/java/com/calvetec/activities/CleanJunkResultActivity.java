package com.calvetec.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvetec.battery.R;

/**
 * Tells how much the junk cleaner freed (extra "Cleaned", a formatted size).
 */
public final class CleanJunkResultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_junk_result);
        ((TextView) findViewById(R.id.battery_title)).setText(R.string.battery_card_junk);
        TextView result = (TextView) findViewById(R.id.battery_result_text);
        result.setText(getString(R.string.battery_junk_cleaned, getIntent().getStringExtra("Cleaned")));
    }
}
