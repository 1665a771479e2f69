/*
 * Shows the device's memory use in a sidebar panel as a progress bar and two text lines, and
 * offers a cleanup that kills other apps' background processes before reading memory again.
 * Construction inflates one of four layouts chosen by background style and tints the text and bar
 * with the configured main color. show() and the refresh methods run a MemoryRefreshTask that
 * reads memory off the UI thread and fills the views in onPostExecute, while hide() and
 * cancelRefresh() cancel it. startCleanup() runs a CleanupTask that shares progress, animProgress,
 * remainMemory and refreshing with the view and the posted progress runnable, and persists
 * progress and remainMemory in the "cleanup_widget_pref" preferences.
 */
package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.sidebar.BaseContainer;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.sidebar.utils.FileSizeFormatter;
import com.welrovan.sidebar.utils.MemoryUtils;
import com.welrovan.sidebar.utils.ProcessUtils;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides BaseContainer's show() and hide() so that a memory refresh starts when the panel
 * appears and is cancelled when it goes away.
 */
public class CleanupToolView extends BaseContainer {
    Context context;
    ProgressBar progressBar;
    // 内存使用百分比
    float progress;
    /**
     * Target handed to the posted progress runnable: onPreExecute sets it to -1 while a cleanup
     * runs, and onPostExecute sets it to the new in-use fraction.
     */
    float animProgress;
    /**
     * Set true when a cleanup starts and false once its results have been applied.
     */
    boolean refreshing;
    Runnable progressRunnable;
    public int layoutStyle;

    /**
     * Holds total minus available memory, the value both tasks compute as freedMemory, and is
     * persisted under "RemainMemorySize".
     */
    long remainMemory;

    private LinearLayout container;
    private TextView primaryText;
    private TextView secondaryText;
    private View clickableView;
    /**
     * Most recent refresh task, or null after hide() or cancelRefresh(); an AsyncTask runs only
     * once, so a new one is built before each execute.
     */
    private MemoryRefreshTask refreshTask;

    public CleanupToolView(Context context) {
        super(context);
        initView(context);
    }

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Any exception during inflation or the drawable casts is caught and printed, which can leave
     * later fields null; the tasks null-check the text views and the bar before use.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            layoutStyle = SiderBarConfigActivity.getBackgroundStyle(context);
            int layoutRes;
            // Styles 1, 3 and 4 each pick their own layout; every other value falls back to the
            // default layout.
            if(layoutStyle == 1){
                layoutRes = R.layout.m;
            }else if(layoutStyle == 3){
                layoutRes = R.layout.n;
            }else if(layoutStyle == 4){
                layoutRes = R.layout.o;
            }else{
                layoutRes = R.layout.l;
            }
            // With a non-null root and no attach flag, inflate attaches the layout's views to this
            // container, so the findViewById calls below search them.
            inflater.inflate(layoutRes, this);
            clickableView = findViewById(R.id.ao);
            primaryText = (TextView) findViewById(R.id.be);
            secondaryText = (TextView) findViewById(R.id.Y);

            // 获取颜色设置
            int mainColor = AppLauncherUtils.getSideScreenMainColor(context);
            // The layout's current text color is passed to getColorWithAlpha together with the
            // main color before both text views are tinted.
            int alpha = primaryText.getCurrentTextColor();
            // A result of -1 from getSideScreenMainColor leaves the layout's own colors in place,
            // here and for the progress bar below.
            if (mainColor != -1) {
                mainColor = AppLauncherUtils.getColorWithAlpha(mainColor, alpha);
                primaryText.setTextColor(mainColor);
                secondaryText.setTextColor(mainColor);
            }

            container = (LinearLayout) findViewById(R.id.Z);
            progressBar = (ProgressBar) findViewById(R.id.ae);
            // The casts require a LayerDrawable whose layer 0 is a GradientDrawable and layer 1 a
            // ClipDrawable; any other structure throws ClassCastException, which the catch below
            // handles.
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            GradientDrawable background =
                    (GradientDrawable) layerDrawable.getDrawable(0);
            ClipDrawable progressDrawable =
                    (ClipDrawable) layerDrawable.getDrawable(1);

            // 设置进度条颜色
            if (mainColor != -1) {
                // The translucent color gives the track a 1-pixel stroke and tints the fill with
                // SRC_ATOP, which keeps the fill's shape but replaces its color.
                int progressColor = AppLauncherUtils.getTranslucentColor(mainColor);
                background.setStroke(1, progressColor);
                progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
            }

            // Starts empty until a refresh task sets the real percentage.
            progressBar.setProgress(0);

            clickableView.setOnClickListener(new CleanupViewClickListener(this));
            progressBar.setOnClickListener(new CleanupViewTapListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        super.show();
        refreshTask = new MemoryRefreshTask();
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void hide() {
        super.hide();
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    public final View getClickableView() {
        return clickableView;
    }

    public final void setPrimaryTextColor(int color) {
        primaryText.setTextColor(color);
    }

    public final void setSecondaryTextColor(int color) {
        secondaryText.setTextColor(color);
    }

    public final void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
        progressBar.invalidate();
    }

    /**
     * Reuses a task that has not started. Executing an AsyncTask that has already run throws
     * IllegalStateException, so a fresh task is created unless refreshTask has not started.
     */
    public final void refreshIfIdle() {
        if (refreshTask == null || refreshTask.getStatus() != AsyncTask.Status.PENDING) {
            refreshTask = new MemoryRefreshTask();
        }
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public final void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    /**
     * Unlike refreshIfIdle, this always replaces refreshTask without cancelling the previous task,
     * so an earlier task that is still running will also post its results.
     */
    public final void refresh() {
        refreshTask = new MemoryRefreshTask();
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each call starts a CleanupTask that is not stored, so hide() and cancelRefresh() do not
     * affect it.
     */
    public final void startCleanup() {
        AnalyticsTracker.onEvent(context, "new_click_sidebar_cleaner");
        new CleanupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Kills background processes off the UI thread and then reads memory; its fields carry the
     * results from doInBackground to onPostExecute.
     */
    final class CleanupTask extends AsyncTask<Integer, Integer, Integer> {
        String usedText = "";
        String freedText = "";
        int animFrame;
        long totalMemory = 0;
        long freedMemory = 0;
        int percent;
        final CleanupToolView toolView = CleanupToolView.this;

        @Override
        protected final Integer doInBackground(Integer... params) {
            return cleanMemory();
        }

        @Override
        protected final void onPreExecute() {
            // Persisted values are used only while the fields are still 0, for example on the
            // first cleanup after this view was created.
            SharedPreferences preferences = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            if(progress == 0){
                progress = preferences.getFloat("progress", 0f);
            }

            if(remainMemory == 0){
                remainMemory = preferences.getLong("RemainMemorySize", 0);
            }

            refreshing = true;
            // -1 means no target fraction yet; onPostExecute replaces it and posts the same
            // runnable again.
            animProgress = -1;
            // Example: a stored progress of 0.62 gives percent 62.
            percent = Math.round(progress * 100);
            animFrame = 0;

            if (progressBar != null) {
                // Kept in progressRunnable so that onPostExecute can post it again with the final
                // value.
                progressRunnable = new CleanupProgressTask(this);
                progressBar.postDelayed(progressRunnable, 15);
            }

            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // Layout style 4 uses its own pair of format strings; freedText fills the primary line
            // and usedText the secondary line.
            if (primaryText != null) {
                String freedMemory;
                if(layoutStyle == 4){
                    freedMemory = context.getString(R.string.h, freedText);
                }else{
                    freedMemory = context.getString(R.string.g, freedText);
                }
                primaryText.setText(freedMemory);
            }

            if (secondaryText != null) {
                String remainMemory;
                if(layoutStyle == 4){
                    remainMemory = context.getString(R.string.f, usedText);
                }else{
                    remainMemory = context.getString(R.string.e, usedText);
                }
                secondaryText.setText(remainMemory);
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // Fraction of memory in use: a total of 4,000,000,000 with 1,000,000,000 available
            // gives 3,000,000,000 / 4,000,000,000 = 0.75. A totalMemory of 0 yields NaN or
            // Infinity from float division rather than an exception.
            float percent = ((float)freedMemory)/totalMemory;
            // commit() writes synchronously; the stored value seeds progress in a later
            // onPreExecute when the field is still 0.
            sharedPreferences.edit().putFloat("progress", percent).commit();

            progress = percent;
            animProgress = percent;
            if (progressBar != null && progressRunnable != null) {
                progressBar.postDelayed(progressRunnable, 15);
            }

            sharedPreferences.edit().putLong("RemainMemorySize", freedMemory).commit();
            remainMemory = freedMemory;
            refreshing = false;
        }

        /**
         * Always returns 0; the real output is the four task fields set at the end.
         */
        private Integer cleanMemory() {
            android.content.Context context = CleanupToolView.this.context;

            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            PackageManager pm = context.getPackageManager();

            List<ActivityManager.RunningAppProcessInfo> runningList;
            // From API 22, ProcessUtils supplies the list, and each entry is rebuilt as a
            // RunningAppProcessInfo whose only package is its process name, so both branches feed
            // the same loop.
            if (Build.VERSION.SDK_INT >= 22){
                // API 22 及以上通过 AndroidAppProcess 构造进程列表
                List<AndroidAppProcess> listInfo = ProcessUtils.getRunningProcesses();
                runningList = new ArrayList<>();
                for(AndroidAppProcess info:listInfo){
                    android.app.ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo(info.name,
                            info.pid, new String[]{info.name});
                    appProcess.uid = info.uid;
                    runningList.add(appProcess);
                }
            } else {
                runningList = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            }
            // A null list is reported and nothing is killed, but the memory figures below are
            // still read.
            if(runningList == null){
                AnalyticsTracker.reportError(context, "getRunningAppProcesses = null");
            }else {
                for (ActivityManager.RunningAppProcessInfo proc : runningList) {
                    // Processes whose name starts with this app's package name are skipped, as are
                    // null entries and unnamed processes.
                    if(proc == null || proc.processName == null || proc.processName.startsWith(context.getPackageName())){
                        continue;
                    }
                    if(proc.pkgList == null){
                        continue;
                    }
                    // A process with an empty package list is killed by its process name instead.
                    if(proc.pkgList.length == 0){
                        am.killBackgroundProcesses(proc.processName);
                    }else{
                        for(String pkgName : proc.pkgList){
                            if(pkgName == null){
                                continue;
                            }
                            ApplicationInfo applicationInfo;
                            // Starts true, so a package that getApplicationInfo cannot find still
                            // reaches killBackgroundProcesses; only packages MemoryUtils reports
                            // as non-system are left alone.
                            boolean isSystem = true;
                            try {
                                applicationInfo = pm.getApplicationInfo(pkgName, 0);
                                isSystem = MemoryUtils.isSystemApp(applicationInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if(isSystem){
                                am.killBackgroundProcesses(pkgName);
                            }
                        }
                    }
                }
                // On API 23 and above, up to 64 running services are also checked, and their
                // packages are killed under the same isSystemApp test.
                if (Build.VERSION.SDK_INT >= 23) {
                    List<ActivityManager.RunningServiceInfo> mServiceList
                            = am.getRunningServices(64);
                    if (mServiceList != null) {
                        for(ActivityManager.RunningServiceInfo service : mServiceList) {
                            if(service.service == null){
                                continue;
                            }
                            String pkg = service.service.getPackageName();
                            if(pkg.startsWith(context.getPackageName())){
                                continue;
                            }
                            ApplicationInfo applicationInfo;
                            // Here a package that cannot be found defaults to false and is not
                            // killed, unlike in the process loop above.
                            boolean isSystem = false;
                            try {
                                applicationInfo = pm.getApplicationInfo(service.service.getPackageName(), 0);
                                isSystem = MemoryUtils.isSystemApp(applicationInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if(isSystem){
                                am.killBackgroundProcesses(pkg);
                            }
                        }
                    }
                }
            }

            totalMemory = MemoryUtils.getTotalMemory();
            // freedMemory is total minus available, that is, memory in use, while usedText formats
            // the available amount; the two getAvailableMemory calls are separate reads and may
            // differ.
            freedMemory = totalMemory - MemoryUtils.getAvailableMemory(CleanupToolView.this.context);
            freedText = FileSizeFormatter.formatFileSize(freedMemory);
            usedText = FileSizeFormatter.formatFileSize(MemoryUtils.getAvailableMemory(CleanupToolView.this.context));
            return 0;
        }
    }

    /**
     * Reads the same memory figures as CleanupTask without killing anything, then updates the
     * texts, progress, remainMemory and the bar on the UI thread.
     */
    final class MemoryRefreshTask extends AsyncTask<Integer, Integer, Integer> {
        private String usedText;
        private String freedText;
        private long totalMemory;
        private long freedMemory;

        @Override
        protected final Integer doInBackground(Integer... params) {
            totalMemory = MemoryUtils.getTotalMemory();
            freedMemory = totalMemory - MemoryUtils.getAvailableMemory(CleanupToolView.this.context);
            freedText = FileSizeFormatter.formatFileSize(freedMemory);
            usedText = FileSizeFormatter.formatFileSize(MemoryUtils.getAvailableMemory(CleanupToolView.this.context));
            return null;
        }

        @Override
        protected final void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (primaryText != null) {
                String freedMemory;
                if(layoutStyle == 4){
                    freedMemory = context.getString(R.string.h, freedText);
                }else{
                    freedMemory = context.getString(R.string.g, freedText);
                }
                primaryText.setText(freedMemory);
            }

            if (secondaryText != null) {
                String remainMemory;
                if(layoutStyle == 4){
                    remainMemory = context.getString(R.string.f, usedText);
                }else{
                    remainMemory = context.getString(R.string.e, usedText);
                }
                secondaryText.setText(remainMemory);
            }

            if (progressBar != null) {
                // The bar is set directly with no animation, so 0.75 becomes setProgress(75); when
                // the bar is null, progress and remainMemory keep their old values.
                progress = (float) (freedMemory) / totalMemory;
                remainMemory = freedMemory;

                progressBar.setProgress(Math.round(progress * 100));
            }
        }
    }
}
