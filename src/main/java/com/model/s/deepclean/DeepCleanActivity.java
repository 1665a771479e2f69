package com.model.s.deepclean;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep clean: lists the apps that can be stopped and, once the user confirms, stops them one after
 * the other while the fan turns, then tells how many were stopped.
 */
public class DeepCleanActivity extends Activity implements View.OnClickListener {
    final ArrayList<String> packages = new ArrayList<String>();
    FanView animatedView;
    TextView statusView;
    ListView appList;
    int cleaned;
    boolean cleaning;
    final Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            if (cleaned < packages.size()) {
                showNext();
            } else {
                finishClean();
            }
        }
    };

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DeepCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_clean_activity);
        animatedView = new FanView(this);
        ((android.view.ViewGroup) findViewById(R.id.deep_clean_fan_container)).addView(animatedView);
        statusView = (TextView) findViewById(R.id.deep_clean_status);
        appList = (ListView) findViewById(R.id.deep_clean_list);
        findViewById(R.id.deep_clean_button).setOnClickListener(this);
        loadApps();
    }

    /** The launchable apps of the device that aren't this one nor system apps. */
    void loadApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        packages.clear();
        for (ResolveInfo info : infos) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            String pkg = info.activityInfo.packageName;
            if (pkg.equals(getPackageName()) || packages.contains(pkg)
                    || (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                continue;
            }
            packages.add(pkg);
            labels.add(info.loadLabel(pm));
        }
        appList.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        statusView.setText(getResources().getQuantityString(R.plurals.deep_clean_apps_found, packages.size(), packages.size()));
    }

    @Override
    public void onClick(View v) {
        if (cleaning || packages.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.deep_clean_confirm);
        dialog.findViewById(R.id.deep_clean_confirm_ok).setOnClickListener(new DialogConfirmListener(this, dialog));
        dialog.findViewById(R.id.deep_clean_confirm_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /** The user confirmed: the apps are stopped one by one. */
    void startClean() {
        cleaning = true;
        cleaned = 0;
        showNext();
    }

    void showNext() {
        animatedView.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(animatedView, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.addListener(new AnimationEndListener(this));
        fadeIn.start();
    }

    /** Stops the next app of the list. */
    void cleanNextApp() {
        if (cleaned >= packages.size()) {
            return;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packages.get(cleaned));
        cleaned++;
        statusView.setText(getString(R.string.deep_clean_progress, cleaned, packages.size()));
    }

    void finishClean() {
        cleaning = false;
        animatedView.stop();
        statusView.setText(getResources().getQuantityString(R.plurals.deep_clean_done, cleaned, cleaned));
    }

    @Override
    protected void onDestroy() {
        animatedView.removeCallbacks(delayedRunnable);
        animatedView.stop();
        super.onDestroy();
    }

    /** The fan that turns while apps are stopped. */
    static final class FanView extends ImageView {
        ObjectAnimator spin;

        FanView(Context context) {
            super(context);
            setImageResource(R.drawable.clear_fan);
        }

        void start() {
            if (spin == null) {
                spin = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
                spin.setDuration(1000);
                spin.setRepeatCount(ObjectAnimator.INFINITE);
                spin.setInterpolator(new LinearInterpolator());
            }
            if (!spin.isStarted()) {
                spin.start();
            }
        }

        void stop() {
            if (spin != null) {
                spin.cancel();
            }
        }
    }
}
