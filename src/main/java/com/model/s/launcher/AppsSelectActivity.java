package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.model.widget.freestyle.util.FreeStyleAppInfo;
import com.model.widget.freestyle.util.FreeStyleSettings;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Picks the apps of a free-style widget, up to its number of slots, starting from the slot the
 * user tapped. "Done" keeps each app that stays in its slot, puts each new one in the free slots
 * from the tapped one on, saves them for the widget and broadcasts the action the caller named
 * with the widget's id ("intent_widget_id"): the settings screen edits a copy of the apps (its
 * action ACTION_FREE_STYLE_SETTING_CHANGE), the widget on the home screen its own apps.
 */
public class AppsSelectActivity extends BaseThemeActivity {
    public static final String ACTION_SETTING_CHANGE = "com.model.s..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
    public static final String EXTRA_WIDGET_ID = "intent_widget_id";
    static final String EXTRA_POSITION = "extra_position";
    static final String EXTRA_ACTION = "extra_action";
    static final String EXTRA_COUNT = "extra_count";
    static final String EXTRA_APP_POSITIONS = "extra_app_positions";
    static final String EXTRA_APP_COMPONENTS = "extra_app_components";

    SimpleAllAppsView mAppsView;
    int mWidgetId;
    int mPosition;
    int mCount;
    String mAction;
    final Map<ComponentName, Integer> mOldPositions = new HashMap<>();

    /** layoutMode is the widget's id; id is the slot tapped; count the widget's number of slots. */
    public static void startAppsSelectActivityByFreeStyleWidget(Context context, int layoutMode, int id, String action, ArrayList apps, int count) {
        Intent intent = new Intent(context, AppsSelectActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, layoutMode);
        intent.putExtra(EXTRA_POSITION, id);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_COUNT, count);
        ArrayList<ComponentName> components = new ArrayList<>();
        int[] positions = new int[apps == null ? 0 : apps.size()];
        for (int i = 0; i < positions.length; i++) {
            FreeStyleAppInfo app = (FreeStyleAppInfo) apps.get(i);
            positions[i] = app.position;
            components.add(app.componentName);
        }
        intent.putExtra(EXTRA_APP_POSITIONS, positions);
        intent.putParcelableArrayListExtra(EXTRA_APP_COMPONENTS, components);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_select);
        Intent intent = getIntent();
        mWidgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
        mPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        mCount = intent.getIntExtra(EXTRA_COUNT, 0);
        mAction = intent.getStringExtra(EXTRA_ACTION);
        int[] positions = intent.getIntArrayExtra(EXTRA_APP_POSITIONS);
        ArrayList<ComponentName> components = intent.getParcelableArrayListExtra(EXTRA_APP_COMPONENTS);
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        if (positions != null && components != null) {
            for (int i = 0; i < positions.length && i < components.size(); i++) {
                if (components.get(i) != null) {
                    apps.add(new FreeStyleAppInfo(positions[i], components.get(i)));
                    mOldPositions.put(components.get(i), positions[i]);
                }
            }
        }
        setTitle(R.string.apps_select_widget_title);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
        }
        mAppsView = (SimpleAllAppsView) findViewById(R.id.apps_select_view);
        if (isFinishing()) {
            return;
        }
        if (mCount > 0) {
            mAppsView.mHighLimit = mCount;
        }
        mAppsView.setSelectedWidgetApps(apps);
        mAppsView.init(-100);
        findViewById(R.id.apps_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(mAppsView.getSelectedApps());
                finish();
            }
        });
        findViewById(R.id.apps_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The chosen apps in their slots: the kept ones where they were, the new ones in the free slots from the tapped one on. */
    ArrayList<FreeStyleAppInfo> arrange(ArrayList<ComponentName> chosen) {
        int slots = mCount > 0 ? mCount : chosen.size();
        ArrayList<FreeStyleAppInfo> arranged = new ArrayList<>();
        Set<Integer> taken = new HashSet<>();
        ArrayList<ComponentName> added = new ArrayList<>();
        for (ComponentName component : chosen) {
            Integer old = mOldPositions.get(component);
            if (old != null && old >= 0 && old < slots && taken.add(old)) {
                arranged.add(new FreeStyleAppInfo(old, component));
            } else {
                added.add(component);
            }
        }
        int next = Math.max(0, Math.min(mPosition, slots - 1));
        for (ComponentName component : added) {
            for (int tries = 0; tries < slots && taken.contains(next); tries++) {
                next = (next + 1) % slots;
            }
            if (taken.contains(next)) {
                break;
            }
            taken.add(next);
            arranged.add(new FreeStyleAppInfo(next, component));
        }
        return arranged;
    }

    void save(ArrayList<ComponentName> chosen) {
        ArrayList<FreeStyleAppInfo> arranged = arrange(chosen);
        boolean isClone = TextUtils.equals(ACTION_SETTING_CHANGE, mAction);
        FreeStyleSettings.saveSelectedApps(this, mWidgetId, arranged, isClone);
        if (mAction != null) {
            Intent changed = new Intent(mAction);
            changed.putExtra(EXTRA_WIDGET_ID, mWidgetId);
            changed.setPackage(getPackageName());
            sendBroadcast(changed);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
