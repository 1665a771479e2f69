package com.welrovan.theme.store;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The store's newer themes screen with the tag filter. Only what the config service needs is here
 * so far: the suffix of the broadcast that the tag config changed (the action is the package name
 * followed by it).
 */
public class NewThemeTabActivity extends AppCompatActivity {

    public static final String TAB_ACTION_SUFFIX = ".ACTION_THEME_TAG_CONFIG_CHANGED";
}
