package com.model.s.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s10.launcher.R;

/**
 * A single settings page opened from outside the settings: the Gmail unread count, which the
 * badge app list opens in place of a plain on/off (the count needs a Gmail account to read).
 */
public class SettingsActivity extends BaseSettingActivity {

    static final String EXTRA_PAGE = "extra_settings_page";
    static final String PAGE_GMAIL_UNREAD = "gmail_unread";

    public static void startGmailUnreadActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_PAGE, PAGE_GMAIL_UNREAD);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PAGE_GMAIL_UNREAD.equals(getIntent().getStringExtra(EXTRA_PAGE))) {
            addPreferencesFromResource(R.xml.pref_gmail_unread);
        } else {
            finish();
        }
    }
}
