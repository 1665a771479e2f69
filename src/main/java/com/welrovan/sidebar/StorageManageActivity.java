/*
 * Shows how much internal data storage is free, how full it is as a ring sweep, and how many
 * launcher apps are installed, and links to two cleaning screens. onCreate sets up the toolbar and
 * views, then starts a StorageLoadTask. The task measures the data partition and counts apps off
 * the main thread, then writes the results into the views in onPostExecute. Both cleaning screens
 * are started with request code 1, and onActivityResult reruns the task on that code so the
 * figures reflect any cleaning. Screen visits and clicks are reported to AnalyticsTracker.
 */
package com.welrovan.sidebar;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.analytics.tracker.AnalyticsTracker;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.sidebar.view.CircleProgressDrawable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class StorageManageActivity extends AppCompatActivity implements View.OnClickListener {

  private CircleProgressDrawable ringDrawable;
  private ImageView ringView;
  private LinearLayout cleanerEntry;
  private LinearLayout junkCleanEntry;
  private Toolbar toolbar;

  private TextView storageSizeText;
  private TextView appCountText;

  private StorageLoadTask storageTask;

  /**
   * Counts the activities that resolve MAIN with the LAUNCHER category, so an app with two
   * launcher activities counts twice. A null result or any exception yields 0. This runs on the
   * task's background thread.
   */
  private int countLauncherApps() {
    try {
      PackageManager pm = getPackageManager();
      Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
      mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent,
          PackageManager.GET_ACTIVITIES);
      if (apps == null)
        return 0;
      return apps.size();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Requests daily usage stats covering the last 60 seconds and treats a non-empty list as access
   * granted; a missing service or an empty list both count as no access.
   */
  public static boolean hasUsageAccess(Context context) {
    UsageStatsManager usageStatsManager =
        (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    if (usageStatsManager == null) {
      return false;
    }

    long endTime = System.currentTimeMillis();
    long beginTime = endTime - 60 * 1000L;
    List<UsageStats> stats = usageStatsManager.queryUsageStats(
        UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
    return stats.size() != 0;
  }

  /**
   * NEW_TASK allows this to start from a non-activity context. If no settings screen handles the
   * action, the error is logged and nothing opens.
   */
  public static void openUsageAccessSettings(Context activity) {
    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Runs on every return under code 1 whatever the resultCode, so backing out of a cleaner still
    // reloads the figures.
    switch (requestCode) {
      case 1:
        storageTask = new StorageLoadTask();
        storageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.aD) {
      Intent applistActivity;
      // Below Android O the app cleaner opens directly. From O on it needs usage access: without
      // it the user is sent to the settings screen and the cleaner does not start, so a second tap
      // is needed after granting access. The event is logged on every path.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        applistActivity = new Intent();
        applistActivity.setClass(this, CleanerActivity.class);
        startActivityForResult(applistActivity, 1);
      } else if (!hasUsageAccess(this)) {
        openUsageAccessSettings(this);
      } else {
        applistActivity = new Intent();
        applistActivity.setClass(this, CleanerActivity.class);
        startActivityForResult(applistActivity, 1);
      }
      AnalyticsTracker.logEvent(this, "storage_home_app");
      return;
    }
    // The ring view triggers the junk cleaner just like its entry row; onCreate wires both to this
    // listener.
    if (id == R.id.au || id == R.id.at) {
      Intent cleanupActivity = new Intent();
      // Targets the cleaner activity by a class name string, resolved against this app's package.
      cleanupActivity.setClassName(this, "com.calvetec.activities.CleanJunkActivity");
      startActivityForResult(cleanupActivity, 1);
      AnalyticsTracker.logEvent(this, "storage_home_cleaner");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.B);
    toolbar = (Toolbar) findViewById(R.id.aY);
    toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.m));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setNavigationOnClickListener(new StorageBackListener(this));
    AppLauncherUtils.setStatusBarColor(this, Color.parseColor("#00a8ff"));
    // From Lollipop on, the window lays out under the status and navigation bars with a
    // transparent navigation bar. The toolbar's parent therefore gets a top margin equal to the
    // status bar height, which keeps the toolbar from sitting under the status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setNavigationBarColor(0x00000000);
      ViewGroup.MarginLayoutParams lp =
          (ViewGroup.MarginLayoutParams) ((ViewGroup) (toolbar.getParent())).getLayoutParams();
      lp.topMargin = AppLauncherUtils.getStatusBarHeight(this);
      ((ViewGroup) (toolbar.getParent())).setLayoutParams(lp);
    }

    // The ring is also a click target and carries the progress drawable as its background.
    ringView = (ImageView) findViewById(R.id.at);
    ringView.setOnClickListener(this);
    ringDrawable = new CircleProgressDrawable(this);
    ringView.setBackgroundDrawable(ringDrawable);

    storageSizeText = (TextView) findViewById(R.id.as);
    appCountText = (TextView) findViewById(R.id.ax);

    cleanerEntry = (LinearLayout) findViewById(R.id.aD);
    cleanerEntry.setOnClickListener(this);

    junkCleanEntry = (LinearLayout) findViewById(R.id.au);
    junkCleanEntry.setOnClickListener(this);

    storageTask = new StorageLoadTask();
    storageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsTracker.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.onResume(this);
  }

  /**
   * Fields are written in doInBackground and read in onPostExecute on the main thread, and
   * AsyncTask orders the two. The Integer result is always null and is not used.
   */
  final class StorageLoadTask extends AsyncTask<Integer, Integer, Integer> {
    private long freeBytes;
    private int appCount;
    private long totalBlocks;
    private long usedBlocks;

    @Override
    protected final Integer doInBackground(Integer[] params) {
      File path = Environment.getDataDirectory();
      String pathText = path.getAbsolutePath();
      StatFs stat = new StatFs(pathText);
      long freeBlocks;
      long blockSize;
      // From API 18 the total block count comes from getBlockCountLong; the free count and block
      // size come from the same calls in both branches.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        freeBlocks = stat.getAvailableBlocks();
        blockSize = stat.getBlockSize();
        totalBlocks = stat.getBlockCount();
      } else {
        freeBlocks = stat.getAvailableBlocks();
        blockSize = stat.getBlockSize();
        totalBlocks = stat.getBlockCountLong();
      }

      usedBlocks = totalBlocks - freeBlocks;
      // freeBlocks is a long, so the product is computed in long: 2,000,000 free blocks of 4096
      // bytes give 8,192,000,000 bytes.
      freeBytes = freeBlocks * blockSize;
      appCount = countLauncherApps();
      return null;
    }

    @Override
    protected final void onPostExecute(Integer result) {
      super.onPostExecute(result);
      if (storageSizeText != null) {
        // Bytes become GiB with one decimal: 8,192,000,000 / 1024³ ≈ 7.63, shown as 7.6. The
        // pattern keeps at least one integer digit, so half a GiB reads 0.5.
        DecimalFormat df = new DecimalFormat("###0.0");
        storageSizeText.setText(df.format((double) freeBytes / 1024 / 1024 / 1024));
      }

      if (appCountText != null) {
        appCountText.setText(String.format(
            getResources().getString(R.string.K), appCount));
      }

      if (ringDrawable != null && ringView != null) {
        // The sweep is the used share of 360 degrees: 750 used of 1000 blocks gives 270. With
        // totalBlocks at 0, 0f/0 is NaN and the int cast turns it into 0.
        int sweepAngle = (int) ((float) usedBlocks / totalBlocks * 360F);
        ringDrawable.setSweepAngle(sweepAngle);
      }
    }
  }
}
