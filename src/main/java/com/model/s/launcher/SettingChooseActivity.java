package com.model.s.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.model.s10.launcher.R;

/**
 * The iOS-style "Settings" icon's choice between the launcher's settings and the phone's. It is
 * started for a result, so the launcher can take its blur away when it closes.
 */
public class SettingChooseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_choose);
        setFinishOnTouchOutside(true);
        findViewById(R.id.setting_choose_launcher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherSetting.startLauncherSetting(SettingChooseActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.setting_choose_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } catch (ActivityNotFoundException e) {
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
