package com.calvetec.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvetec.battery.R;
import com.calvetec.data.ModeProfile;
import com.calvetec.home.ModeEditFragment;

/**
 * Edits the custom battery mode: hosts ModeEditFragment with the mode it is given.
 */
public final class ModeEditActivity extends AppCompatActivity {
    private static final String EXTRA_MODE = "com.calvetec.battery.extra_edit_mode";

    public static Intent createIntent(Activity activity, ModeProfile mode) {
        Intent intent = new Intent(activity, ModeEditActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_activity);
        ((TextView) findViewById(R.id.battery_title)).setText(R.string.battery_mode_edit);
        if (savedInstanceState == null) {
            ModeProfile mode = (ModeProfile) getIntent().getSerializableExtra(EXTRA_MODE);
            getSupportFragmentManager().beginTransaction().replace(R.id.aq, ModeEditFragment.newInstance(mode)).commit();
        }
    }
}
