package com.model.s.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * Picks one of the launcher's own actions to put on the home screen as a shortcut (the launcher
 * opens it with the request code of a new shortcut after preparing the cell). The result is a
 * standard shortcut: its intent is the action's "package://action" address, which the launcher
 * runs when the shortcut is tapped, with its name and icon.
 */
public class ShortcutActivity extends BaseThemeActivity {
    /** The actions offered: the address (authority) of each, its icon and its name. */
    static final String[] ACTIONS = {"launcher_setting", "launcher_edit_mode", "hide_app", "apps_manager",
            "battery", "usage_data", "t9_search", "gestures", "setting_switch", "desktop_lock_switch",
            "desktop_eye_protection", "classify_folder", "feedback", "mirror"};
    static final int[] ICONS = {R.drawable.kk_action_settings, R.drawable.kk_action_edit_mode, R.drawable.kk_action_hide_app,
            R.drawable.kk_action_apps_manager, R.drawable.kk_action_battery, R.drawable.kk_action_data_usage,
            R.drawable.kk_action_t9_search, R.drawable.kk_action_gestures, R.drawable.kk_action_launcher_switch,
            R.drawable.kk_action_desktop_lock, R.drawable.kk_action_eye_protection, R.drawable.kk_action_classify_folder,
            R.drawable.kk_action_feedback, R.drawable.kk_action_mirror};
    static final int[] TITLES = {R.string.kk_action_settings, R.string.kk_action_edit_mode, R.string.kk_action_hide_app,
            R.string.kk_action_apps_manager, R.string.kk_action_battery, R.string.kk_action_data_usage,
            R.string.kk_action_t9_search, R.string.kk_action_gestures, R.string.kk_action_launcher_switch,
            R.string.kk_action_desktop_lock, R.string.kk_action_eye_protection, R.string.kk_action_classify_folder,
            R.string.kk_action_feedback, R.string.kk_action_mirror};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.kk_action_picker_title);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
        }
        ListView list = new ListView(this);
        list.setId(R.id.kk_action_list);
        list.setAdapter(new ActionAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, shortcutData(position));
                finish();
            }
        });
        setContentView(list);
    }

    /** The shortcut of the action at that position, as a shortcut-creating activity returns it. */
    Intent shortcutData(int position) {
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, AppUtil.getIntentURI(getPackageName(), ACTIONS[position]));
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(TITLES[position]));
        Drawable icon = getResources().getDrawable(ICONS[position]);
        data.putExtra(Intent.EXTRA_SHORTCUT_ICON, Utilities.createIconBitmap(icon, this));
        data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, ICONS[position]));
        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ACTIONS.length;
        }

        @Override
        public Object getItem(int position) {
            return ACTIONS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ShortcutActivity.this).inflate(R.layout.kk_action_item, parent, false);
            }
            ((ImageView) convertView.findViewById(android.R.id.icon)).setImageResource(ICONS[position]);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(TITLES[position]);
            return convertView;
        }
    }
}
