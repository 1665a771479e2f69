package com.model.s.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * The hidden apps: the drawer and the home screen leave them out, so they are opened from here.
 * Each can be un-hidden, which takes its package off SettingData's hidden-apps list and sends
 * ACTION_HIDE_APPS_CHANGE; the result is then RESULT_OK, so the launcher shows the app again.
 */
public class HideAppsShowActivity extends Activity {

    /** True while the screen is in front; the drawer keeps its content hidden meanwhile. */
    public static boolean isHideAppsShow;

    private final ArrayList<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
    private HideAppsAdapter mAdapter;
    private TextView mEmptyText;

    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show_activity);
        findViewById(R.id.hide_apps_show_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEmptyText = (TextView) findViewById(R.id.hide_apps_show_empty);
        GridView grid = (GridView) findViewById(R.id.hide_apps_show_grid);
        mAdapter = new HideAppsAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResolveInfo info = mApps.get(position);
                AppUtil.openPackageAndClassname(HideAppsShowActivity.this, info.activityInfo.packageName,
                        info.activityInfo.name);
            }
        });
        loadApps();
    }

    /** The launchable activities of the hidden packages, which are stored as "a;b;". */
    private void loadApps() {
        mApps.clear();
        PackageManager pm = getPackageManager();
        for (String pkg : SettingData.getHideAppsPkg(this).split(";")) {
            if (pkg.isEmpty()) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            mApps.addAll(pm.queryIntentActivities(intent, 0));
        }
        mAdapter.notifyDataSetChanged();
        mEmptyText.setVisibility(mApps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void unhideApp(String packageName) {
        StringBuilder rest = new StringBuilder();
        for (String pkg : SettingData.getHideAppsPkg(this).split(";")) {
            if (!pkg.isEmpty() && !pkg.equals(packageName)) {
                rest.append(pkg).append(";");
            }
        }
        SettingData.setHideAppsPkg(this, rest.toString(), false);
        setResult(RESULT_OK);
        loadApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHideAppsShow = true;
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHideAppsShow = false;
        AnalyticsTracker.onPause(this);
    }

    private final class HideAppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.hide_apps_show_item, parent, false);
            }
            final ResolveInfo info = mApps.get(position);
            PackageManager pm = getPackageManager();
            ((ImageView) convertView.findViewById(R.id.hide_app_icon)).setImageDrawable(info.loadIcon(pm));
            ((TextView) convertView.findViewById(R.id.hide_app_label)).setText(info.loadLabel(pm));
            convertView.findViewById(R.id.hide_app_unhide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unhideApp(info.activityInfo.packageName);
                }
            });
            return convertView;
        }
    }
}
