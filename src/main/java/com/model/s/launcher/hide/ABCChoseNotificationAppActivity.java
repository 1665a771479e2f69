package com.model.s.launcher.hide;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.BaseThemeActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.WordLocaleUtils;
import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ABCChoseNotificationAppActivity extends BaseThemeActivity {
    
    private static String SWITCH_CHOSE_NOTIFICATION_APP = null;
    private static int switchTap = -1;
    private static int STRING_DATA_LENGTH = 3;
    LauncherModel mModel;
    ArrayList<AppInfo> mApps;
    Drawable mDefaultDrawable;
    private ListView mListView;
    private String mOldPkgs;
    private SelectorAdapter mAppAdapter;

    ArrayList<String> mSelectPkgs = new ArrayList<String>();
    private String isCheckTitle = null;
    private LinearLayout mButtonLayout;
    private Toast toast;

    /**
     * Builds the "package;class;" key that is compared against mSelectPkgs; the trailing ";" is
     * part of the key.
     */
    static String getSelectPkgs(AppInfo item) {
        return item.componentName.getPackageName() + ";" + item.componentName.getClassName() + ";";
    }

    final boolean isDefault(CharSequence title) {
        return title.equals(getString(R.string.set_default));
    }

    public static void startActivity(Context context, String pkgs, String function) {
        Intent intent = new Intent(context, ABCChoseNotificationAppActivity.class);
        // The extra key is kept in a static field because onCreate reads the extra back with it
        // and saveToPref stores under it; a later call to startActivity replaces it for every
        // instance.
        SWITCH_CHOSE_NOTIFICATION_APP = function;
        switchTap = -1;
        intent.putExtra(SWITCH_CHOSE_NOTIFICATION_APP, pkgs);
        // Starting from a non-activity context can throw; the retry adds FLAG_ACTIVITY_NEW_TASK so
        // the activity can start in a new task.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Single choice: the selection is cleared on every tap, and tapping the "set default" row
     * leaves it empty.
     */
    public void ItemClick(View v) {
        AppInfo lai = (AppInfo) v.getTag();
        mSelectPkgs.clear();
        if (!isDefault(lai.title)) {
            mSelectPkgs.add(getSelectPkgs(lai));
        }
        if (mAppAdapter != null) {
            mAppAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The "set default" row counts as checked exactly when nothing is selected. Other rows are
     * only checked when an old value was passed in at start.
     */
    final boolean isChecked(AppInfo ai) {
        if (isDefault(ai.title)) {
            return mSelectPkgs == null || mSelectPkgs.isEmpty() || mSelectPkgs.size() == 0;
        } else if (mOldPkgs != null) {
            return mSelectPkgs.contains(getSelectPkgs(ai));
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.getModel();
        mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();
        final Intent intent = getIntent();
        mOldPkgs = intent.getStringExtra(SWITCH_CHOSE_NOTIFICATION_APP);

        mListView = (ListView) findViewById(R.id.appList);
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);

        mSelectPkgs.clear();
        // The stored value is a flat ";" list read in groups of STRING_DATA_LENGTH (3) fields, the
        // same shape saveToPref writes: package;class;title;. For example, "a.b;a.b.Main;Mail;"
        // gives the key "a.b;a.b.Main;".
        if (mOldPkgs != null && !mOldPkgs.isEmpty()) {
            String[] oldPkgs = mOldPkgs.split(";");
            for (int i = 0; i < oldPkgs.length; i += STRING_DATA_LENGTH) {
                String key = oldPkgs[0] + ";" + oldPkgs[1] + ";";
                mSelectPkgs.add(key);
            }
        }

        mButtonLayout.setVisibility(View.VISIBLE);
        Button done = (Button) findViewById(R.id.done);
        if (!isNightMode) {
            if (TextUtils.equals(launcherModel, "launcher_model_normal")) {
                // modify done button color as theme style
                done.setBackgroundColor(0xffd6d7d7);
                // modify done button text color as theme style
                done.setTextColor(0xff1c1c1c);
            }
        }
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveToPref();
                finish();
            }
        });

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Works on a clone so that sorting and hiding apps below do not reorder or shrink the
        // model's shared list; only the list object is copied, the AppInfo items are shared.
        mApps = (ArrayList<AppInfo>) mModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, mApps);
        // Order is: the "set default" entry first, then apps already in mSelectPkgs, then by title
        // through the collator, with the component name as a tiebreak so distinct apps never
        // compare equal.
        Collections.sort(mApps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                if (a == null || b == null)
                    return 0;
                if (isDefault(a.title)) {
                    return -1;
                } else if (isDefault(b.title)) {
                    return 1;
                }
                final Collator collator = Collator.getInstance();
                boolean hasA = false;
                boolean hasB = false;
                if (mSelectPkgs != null && !mSelectPkgs.isEmpty()) {
                    hasA = mSelectPkgs.indexOf(getSelectPkgs(a)) >= 0;
                    hasB = mSelectPkgs.indexOf(getSelectPkgs(b)) >= 0;
                }
                if (hasA && !hasB) {
                    return -1;
                } else if (hasB && !hasA) {
                    return 1;
                }
                String strA = a.title.toString().trim();
                String strB = b.title.toString().trim();
                // An empty title stays empty and so sorts before every other title.
                if (strA.length() == 0) {
                    strA = "";
                } else if (!strA.substring(0, 1).matches("[a-zA-Z]+")) {
                    strA = WordLocaleUtils.getIntance().getFirstLetter(strA);
                }
                if (strB.length() == 0) {
                    strB = "";
                } else if (!strB.substring(0, 1).matches("[a-zA-Z]+")) {
                    strB = WordLocaleUtils.getIntance().getFirstLetter(strB);
                }
                int result = collator.compare(strA, strB);
                if (result == 0) {
                    result = a.componentName.compareTo(b.componentName);
                }
                return result;
            }
        });

        mAppAdapter = new SelectorAdapter();
        mListView.setAdapter(mAppAdapter);
    }

    final class SelectorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps != null ? mApps.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mApps != null ? mApps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.notification_app_list_item,
                        parent, false);
            }
            if (mApps == null)
                return convertView;
            AppInfo ai = mApps.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iconNotification);
            RadioButton mark = (RadioButton) convertView.findViewById(R.id.markNotification);
            TextView name = (TextView) convertView.findViewById(R.id.appNameNotification);
            name.setText(ai.title);
            if (ai.iconBitmap != null && !ai.iconBitmap.isRecycled()) {
                icon.setImageBitmap(ai.iconBitmap);
            } else {
                // The "set default" row has no icon, while any other app without a usable bitmap
                // gets the default activity icon.
                icon.setImageDrawable(isDefault(ai.title) ? null : mDefaultDrawable);
            }
            mark.setChecked(isChecked(ai));
            // The title of the checked row is captured while it is drawn; saveToPref uses it as
            // the third field of the saved value.
            if (mark.isChecked()) {
                isCheckTitle = (String) ai.title;
            }
            convertView.setTag(ai);
            return convertView;
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOldPkgs = null;
        // onDestroy empties and drops mApps; getCount and getView return an empty result when
        // mApps is null.
        mApps.clear();
        mApps = null;
        mDefaultDrawable = null;
        isCheckTitle = null;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        /**
         * Tracker
         */
        AnalyticsTracker.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * Tracker
         */
        AnalyticsTracker.trackResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("ShowToast")
    protected final void saveToPref() {
        String KEY = SWITCH_CHOSE_NOTIFICATION_APP;
        final Context context = this;

        try {
            String s = null;

            // Nothing is saved when the checked title is missing, empty or the "set default"
            // entry. In that case s stays null and the "unsave" toast is only created, not shown.
            if (isCheckTitle != null && !isCheckTitle.isEmpty()
                    && !isDefault(isCheckTitle)) {
                if (mSelectPkgs != null && !mSelectPkgs.isEmpty()
                        && mSelectPkgs.size() != 0) {
                    // Only the first selection is written, since ItemClick keeps at most one
                    // entry.
                    String strData = mSelectPkgs.get(0);
                    String[] isInfo = strData.split(";");
                    String appTile = isCheckTitle;
                    // Saved format is package;class;title;, which is the three-field group that
                    // onCreate splits on ";".
                    String setInfoContact = isInfo[0] + ";" + isInfo[1] + ";" + appTile + ";";
                    s = setInfoContact;
                }
            }
            if (s != null && !s.equals("") && !s.isEmpty()) {
                SettingData.setNotificationAppsPkg(context, s, KEY);
                // The launcher takes the chosen dock app for its unread count.
                sendBroadcast(new Intent("com.model.s10.launcher.ACTION_UPDATE_UNREAD"));

                toast = Toast
                        .makeText(this, R.string.pre_more_notification_save, Toast.LENGTH_SHORT);
                toast.show();
            } else {

                toast = Toast
                        .makeText(this, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
