/*
 * Shows a memory-usage ring on a launcher shortcut-style widget and runs a memory clean on
 * request. The ring's angle is the used share of total memory times 360. It is computed from
 * MemoryUtils, stored in the cleanup_widget_pref preferences and passed to the LoadingCircle. A
 * clean runs in an AsyncTask in three steps. First, onPreExecute saves the old angle and restarts
 * the ring's sweep animation toward zero. Next, the background step kills background apps and
 * recomputes the angle. Finally, showCleanResult turns the drop in angle into a released-megabyte
 * message for a text view or a boost dialog. Static helpers take the view as an argument and
 * lazily build the fan image's show, rotate and hide animators. While the window is visible, a
 * receiver and a delayed runnable handle refreshes.
 */
package com.model.clean.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelor.prefs.PrefsManager;
import com.model.s.ad.PopupAdDialog;
import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

public class ClearViewIconCircle extends ShortcutStyleWidgetView {

    /**
     * Assigned the launcher context in initViews, and used for memory reads, preferences and
     * receiver registration, so those calls depend on initViews having run.
     */
    private Context context;
    LoadingCircle loadingCircle;
    ImageView fanImage;
    ClearResultListener resultListener;
    /**
     * Starting at -1 means the first time the window becomes visible always passes the 5000 ms
     * check in onWindowVisibilityChanged.
     */
    private long lastUpdateTime = -1;
    /**
     * Set by showMessage and markBusy, and cleared only at the end of showCleanResult.
     */
    boolean busy = false;
    /**
     * Total memory in bytes, rewritten by computeSweepAngle and by the clean task; showCleanResult
     * uses it to turn degrees back into bytes.
     */
    long totalMemory;
    float sweepAngle = 0;
    /**
     * The angle before the latest clean, saved in onPreExecute; showCleanResult subtracts the new
     * angle from it.
     */
    float previousSweep = 0;
    private Handler handler = new Handler();
    AnimatorSet showAnimator = null, hideAnimator = null;
    ObjectAnimator rotateAnimator = null;
    TextView messageView;

    private  BroadcastReceiver refreshReceiver = new CircleBroadcastReceiver(this);

    private  Runnable refreshTask = new CircleDelayedRunnable(this);
    /**
     * When true, results go to messageView instead of a dialog, and onMeasure centers both the
     * ring and the fan.
     */
    boolean textMode = false;

    public ClearViewIconCircle(Context context) {
        this(context, null);
    }

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always returns true, so it can be used inside a boolean expression while setting the flag.
     */
    static boolean markBusy(ClearViewIconCircle circle) {
        circle.busy = true;
        return true;
    }

    /**
     * Builds the animator only once and reuses it afterwards; the fan grows from zero scale and
     * fades in from 0.1 alpha, with all three parts running together for 300 ms.
     */
    static void createShowAnimator(ClearViewIconCircle circle) {
        if (circle.showAnimator == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle.fanImage, View.SCALE_X, new float[]{0.0f, 1.0f});
            scaleX.setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle.fanImage, View.SCALE_Y, new float[]{0.0f, 1.0f});
            scaleY.setDuration(300);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(circle.fanImage, View.ALPHA, new float[]{0.1f, 1.0f});
            alpha.setDuration(300);
            circle.showAnimator = new AnimatorSet();
            circle.showAnimator.play(scaleX).with(scaleY).with(alpha);
            circle.showAnimator.addListener(new CircleEndAnimatorListener(circle));
        }
    }

    /**
     * One pass turns 0 to 360 and back to 0 degrees; a repeat count of 2 gives three passes in
     * all, each at the animator's default duration since none is set.
     */
    static void createRotateAnimator(ClearViewIconCircle circle) {
        if (circle.rotateAnimator == null) {
            circle.rotateAnimator = ObjectAnimator.ofFloat(circle.fanImage, View.ROTATION, new float[]{0.0f, 360.0f, 0.0f});
            circle.rotateAnimator.setRepeatCount(2);
            circle.rotateAnimator.setInterpolator(new LinearInterpolator());
            circle.rotateAnimator.addListener(new CircleBlurAnimatorListener(circle));
        }
    }

    /**
     * Mirrors the show animator: scale and alpha fall from 1 to 0 together over 300 ms, and the
     * animator is built once.
     */
    static void createHideAnimator(ClearViewIconCircle circle) {
        if (circle.hideAnimator == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle.fanImage, View.SCALE_X, new float[]{1.0f, 0.0f});
            scaleX.setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle.fanImage, View.SCALE_Y, new float[]{1.0f, 0.0f});
            scaleY.setDuration(300);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(circle.fanImage, View.ALPHA, new float[]{1.0f, 0.0f});
            alpha.setDuration(300);
            circle.hideAnimator = new AnimatorSet();
            circle.hideAnimator.play(scaleX).with(scaleY).with(alpha);
            circle.hideAnimator.addListener(new CircleHideAnimatorListener(circle));
        }
    }

    static void showCleanResult(ClearViewIconCircle circle) {
        // Positive when the clean lowered usage; previousSweep is then moved up to the current
        // angle, so the next result is measured from here.
        float releasedSweep = circle.previousSweep - circle.sweepAngle;
        circle.previousSweep = circle.sweepAngle;
        Intent intent = new Intent();
        intent.putExtra("sweepAngle", circle.sweepAngle);
        // released share of total memory, converted from bytes to megabytes
        int releasedMb = (int) ((long) (releasedSweep / 360.0f * circle.totalMemory) >> 20);
        String message;
        // Example: going from 216 to 180 degrees on a 4294967296-byte total gives 36 degrees;
        // 36/360 of the total is 429496729 bytes, which shifts down to 409 MB, so the release text
        // is used. Under one degree, or under 1 MB, gives the nothing-released text instead.
        if (releasedSweep >= 1.0f && releasedMb > 0) {
            message = circle.getContext().getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(releasedMb));
        } else {
            message = circle.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
        }
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // In text mode with no messageView, the message is dropped but busy is still cleared.
        if (circle.textMode) {
            TextView view = circle.messageView;
            if (view != null) {
                view.setText(message);
            }
        } else {
            // The cast requires launcherContext to be an Activity; any other context throws
            // ClassCastException here.
            PopupAdDialog.showBoostDialog((Activity) circle.launcherContext, message, circle.sweepAngle);
        }
        circle.busy = false;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        context = launcherContext;
        // The fan is added after the inflated ring, so it sits above it in the frame; it starts
        // GONE. The ring becomes iconView so the base class and layoutFan size it as the icon.
        LayoutInflater.from(launcherContext).inflate(R.layout.clear_loading_circle, this);
        loadingCircle = (LoadingCircle) findViewById(R.id.clear_view);
        fanImage = new ImageView(launcherContext);
        fanImage.setBackgroundResource(R.drawable.clear_fan);
        addView(fanImage);
        fanImage.setVisibility(View.GONE);
        iconView = loadingCircle;
        loadingCircle.setOnClickListener(new CircleClickListener(this));
        loadingCircle.addAnimatorListener(new CircleAnimatorListener(this));
    }

    @Override
    public final void layoutFan(Context context) {
        super.layoutFan(context);
        if (fanImage != null) {
            int circleSize = iconView.getLayoutParams().height;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fanImage.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // The fan is larger than the ring by clear_fan_width on each axis; for example, a 100
            // px ring with a 20 px dimension gives a 120 px fan.
            lp.width = (int) (circleSize + getResources().getDimension(R.dimen.clear_fan_width));
            lp.height = (int) (circleSize + getResources().getDimension(R.dimen.clear_fan_width));
            fanImage.setLayoutParams(lp);
        }
    }

    /**
     * Switches to text mode and lightens the track. It clamps the fan to this view's measured size
     * so it cannot overflow, and drops any result listener before starting a clean.
     */
    public final void showMessage(TextView view) {
        busy = true;
        textMode = true;
        messageView = view;
        if (loadingCircle != null) {
            loadingCircle.setLightTrack();
        }
        if (fanImage != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fanImage.getLayoutParams();
            if (lp.width > getMeasuredWidth() || lp.height > getMeasuredHeight()) {
                lp.width = getMeasuredWidth();
                lp.height = getMeasuredHeight();
            }
            fanImage.setLayoutParams(lp);
        }
        resultListener = null;
        startCleanTask();
    }

    protected final void startCleanTask() {
        // Each call starts a new task on the shared thread-pool executor, so several cleans can
        // overlap if callers do not check busy.
        new CleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static interface ClearResultListener {
        void onCleared(float sweepAngle);
    }

    final class CleanTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Runs on a background thread and writes sweepAngle and totalMemory, which the UI thread
         * also reads.
         */
        private Integer cleanMemory() {
            try {
                MemoryUtils.killBackgroundApps(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.gc();

            long totalMemoryBeforeClean = MemoryUtils.readTotalMemory();
            // Total minus available, which is the memory still in use after the kill.
            long releaseMemory = totalMemoryBeforeClean - MemoryUtils.getAvailableMemory(context);
            long availableMemory = MemoryUtils.getAvailableMemory(context);
            totalMemory = MemoryUtils.readTotalMemory();
            // Float division, so a zero total gives NaN or infinity rather than an exception.
            sweepAngle = (1f * (totalMemory - availableMemory) / totalMemory) * 360f;

            PrefsManager mPrefsManager = PrefsManager.getInstance(context);
            mPrefsManager
                    .setFloat("cleanup_widget_pref",
                            "progress",
                            1f * releaseMemory / totalMemoryBeforeClean);
            mPrefsManager.setLong("cleanup_widget_pref",
                    "RemainMemorySize", releaseMemory);
            mPrefsManager.commit("cleanup_widget_pref");

            return 0;
        }

        @Override
        protected final Integer doInBackground(final Integer... params) {
            return cleanMemory();
        }

        @Override
        protected final void onPostExecute(final Integer result) {
            super.onPostExecute(result);

            if (resultListener != null) {
                ClearResultListener listener = resultListener;
            }
        }

        @Override
        protected final void onPreExecute() {
            if (loadingCircle != null) {
                // Saved on the UI thread before the background step changes sweepAngle. If
                // loadingCircle is null this is skipped and previousSweep keeps its older value.
                previousSweep = sweepAngle;
                loadingCircle.resetSpin();
            }
            super.onPreExecute();
        }
    }

    /**
     * Updates the same preferences as a clean but kills nothing. For example, a 4 GiB total with 1
     * GiB available stores a progress of 0.75 and draws a 270-degree ring.
     */
    public final void refreshMemoryStats() {
        final long total = MemoryUtils.readTotalMemory();
        final long free = total - MemoryUtils.getAvailableMemory(context);
        PrefsManager p = PrefsManager.getInstance(context);
        p.setFloat("cleanup_widget_pref", "progress", 1f * free / total);
        p.setLong("cleanup_widget_pref", "RemainMemorySize", free);
        p.commit("cleanup_widget_pref");
        sweepAngle = computeSweepAngle();
        if (loadingCircle != null)
            loadingCircle.setProgress(sweepAngle);
    }

    @Override
    public final String getLabel() {
        return getResources().getString(R.string.boost);
    }

    public final float computeSweepAngle() {
        // Besides returning the angle, it refreshes the totalMemory field that showCleanResult
        // relies on.
        totalMemory = MemoryUtils.readTotalMemory();
        long availableMemory = MemoryUtils.getAvailableMemory(getContext());
        return 1f * (totalMemory - availableMemory) / totalMemory * 360;
    }

    public final void enableTextMode() {
        this.textMode = true;
    }

    @Override
    protected final boolean onStop() {
        boolean onStop = super.onStop();
        // The ring's icon is dropped only when the base class reports a stop; the ring then draws
        // its fallback circle.
        if (onStop) {
            if (loadingCircle != null) {
                loadingCircle.clearIcon();
            }
        }
        return onStop;
    }

    public final LoadingCircle getLoadingCircle() {
        return loadingCircle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshMemoryStats();
        sweepAngle = computeSweepAngle();
        // Not null-checked, unlike refreshMemoryStats, so initViews must have created
        // loadingCircle before the view is attached.
        loadingCircle.setProgress(sweepAngle);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // unregisterReceiver throws when the receiver is not registered; the exception is
            // swallowed because registration only happens while the window is visible.
            context.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            // Do nothing
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (loadingCircle != null) {
            if (textMode) {
                // In text mode the ring loses its top offset and is centered both ways.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingCircle.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.topMargin = 0;
            }
        }
        if (fanImage != null) {
            // Measure loadingCircle layout param
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fanImage.getLayoutParams();

            // TextMode = vertical/horizontal center;
            if (textMode) {
                layoutParams2.gravity = Gravity.CENTER;
                layoutParams2.topMargin = 0;
            }
            // Grid Landscape
            else if (LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                float f = getResources().getDisplayMetrics().density;
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                // A -4 dp margin rounded toward zero: at density 2, -8 + 0.5 = -7.5, which
                // truncates to -7 px.
                layoutParams2.leftMargin = (int) (-4.0f * f + 0.5f);

            }
            // Grid Portrait
            else {
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                // The fan is clear_fan_width taller than the ring, so raising it by half that
                // amount centers it vertically over the ring.
                layoutParams2.topMargin = layoutParams.topMargin - (int) getResources().getDimension(R.dimen.clear_fan_width) / 2;
            }

            int width, height;

            BitmapDrawable iconBg = (BitmapDrawable) LauncherAppState.getInstance().getIconCache().getThemeUtil().getIconBackgroundDrawable(null);

            // With a themed icon background, the fan is measured at 80 percent of its layout size;
            // for example, 120 px becomes 96 px.
            if (iconBg != null) {
                width = MeasureSpec.makeMeasureSpec((int) (layoutParams2.width * 0.8f), MeasureSpec.EXACTLY);
                height = (int) (layoutParams2.height * 0.8f);
            } else {
                width = MeasureSpec.makeMeasureSpec(layoutParams2.width, View.MeasureSpec.EXACTLY);
                height = layoutParams2.height;
            }

            final int heightSpec = MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            fanImage.measure(width, heightSpec);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            long currentTime = System.currentTimeMillis();

            // The refresh is posted 1 s later, and at most once per 5 s of becoming visible.
            if (currentTime - lastUpdateTime > 5000) {
                if (handler != null && refreshTask != null)
                    handler.postDelayed(refreshTask, 1000);
                lastUpdateTime = currentTime;
            }

            // Registered on every visible callback and unregistered when hidden, so broadcasts
            // only update the ring while it can be seen.
            context.registerReceiver(refreshReceiver,
                    new IntentFilter("com.model.s10.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
        } else {
            if (handler != null && refreshTask != null)
                handler.removeCallbacks(refreshTask);

            try {
                context.unregisterReceiver(refreshReceiver);
            } catch (Exception e) {
                // Do nothing
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
