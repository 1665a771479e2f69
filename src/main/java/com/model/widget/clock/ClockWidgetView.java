/*
 * Draws an analog clock by rotating hour, minute and second hand images, and opens a clock app
 * when tapped. HandsUpdater sets the hands and is posted to the view's Handler. It is driven
 * either by time broadcasts (hour and minute hands only) or by a background thread once a second,
 * chosen by the static useTimeTick flag. receiverRegistered records whether a mechanism is active;
 * startTicking and stopTicking toggle it and are called on attach, detach, window visibility and
 * screen on/off. Theme update broadcasts re-post tickRunnable.
 */
package com.model.widget.clock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s10.launcher.R;

import java.util.Calendar;

public final class ClockWidgetView extends LauncherKKWidgetHostView {
/**
 * Calendar.HOUR runs 0 to 11, so the hour hand turns 30 degrees per hour plus 0.5 per minute. At
 * 3:30:30 tick mode gives hour 105 and minute 180; second mode adds the seconds, giving hour
 * 105.25, minute 183 and second 180.
 */
final class HandsUpdater implements Runnable {
    @Override
    public final void run() {
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int second = Calendar.getInstance().get(Calendar.SECOND);

        if (useTimeTick) {
            hourView.setRotation(hour * 30 + minute / 2.0f);
            minuteView.setRotation(minute * 6);
        } else {
            hourView.setRotation(hour * 30 + minute / 2.0f + second / 120.0f);
            minuteView.setRotation(minute * 6 + second / 10.0f);
            secondView.setRotation(second * 6);
        }
    }
}
    ImageView dialView;
    ImageView hourView;
    ImageView minuteView;
    ImageView secondView;
    HandsUpdater handsUpdater;
    Handler handler;

    /**
     * Each receiver holds this view; timeTickReceiver is used only in tick mode,
     * handUpdateReceiver on every attach.
     */
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    private BroadcastReceiver handUpdateReceiver = new HandUpdateReceiver(this);

    private boolean screenReceiverRegistered;
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    /**
     * Screen size in pixels, read once in the constructor; TickThread uses it to decide whether
     * the view is on screen.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Volatile because TickThread reads it from its own thread as its loop condition.
     */
    private volatile boolean receiverRegistered;

    private Intent launchIntent;
    /**
     * Re-posted by scheduleHandUpdate on attach and on each theme update broadcast.
     */
    private Runnable tickRunnable = new ClockThemeApplier(this);

    public ClockWidgetView(Context context) {
        super(context);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        
        int paddingLeftRight = (int) getResources().getDimension(R.dimen.clock_padding_left_right);
        int paddingTopBottom = (int) getResources().getDimension(R.dimen.clock_padding_top_bottom);
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        dialView = (ImageView) findViewById(R.id.clock_dial);
        hourView = (ImageView) findViewById(R.id.clock_hour);
        minuteView = (ImageView) findViewById(R.id.clock_minute);
        secondView = (ImageView) findViewById(R.id.clock_second);

        handsUpdater = new HandsUpdater();
        handler = new Handler();
        // Resolved once at construction; when no known clock activity is found it is null and taps
        // do nothing.
        launchIntent = findClockIntent(context);

        // Taps on the whole view and on the second hand both call launchClock.
        setOnClickListener(new LaunchClickListener(this));
        secondView.setOnClickListener(new ClockClickListener(this));
    }

    /**
     * Static, so a mode change made through one widget applies to every ClockWidgetView; it must
     * only change while ticking is stopped, as setTimeTickMode does.
     */
    static boolean useTimeTick;
    private Thread tickThread;

    /**
     * Used when useTimeTick is false: about once a second it posts HandsUpdater to the main-thread
     * handler. It posts only while the view's window position lies within (0, width] by (0,
     * height], so a view at x or y equal to 0 or off screen is skipped.
     */
    private final class TickThread extends Thread {
        private TickThread() {
        }

        @Override
        public final void run() {
            while (receiverRegistered) {
                if ((handsUpdater != null) && (handler != null)) {
                    int[] location = new int[2];
                    ClockWidgetView.this.getLocationInWindow(location);
                    if ((location[0] > 0) && (location[0] <= screenWidth) && (location[1] > 0)
                            && (location[1] <= screenHeight)) {
                        handler.post(handsUpdater);
                    }
                }
                try {
                    // An interrupt from stopTicking ends the thread here, even before it sees
                    // receiverRegistered go false.
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Does nothing while ticking is active, so repeated calls from attach, visibility and
     * screen-on events neither register twice nor start extra threads.
     */
    final void startTicking() {
        if (!receiverRegistered) {
            if (useTimeTick) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.TIME_TICK");
                filter.addAction("android.intent.action.TIME_SET");
                filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                // Passing getHandler() runs onReceive on the view's thread; a detached view has a
                // null handler, and the main thread is used instead.
                getContext().registerReceiver(timeTickReceiver, filter, null, getHandler());
            } else {
                // Must be true before the thread starts, since TickThread exits as soon as it
                // reads false.
                receiverRegistered = true;
                startTickThread();
            }
            receiverRegistered = true;
        }
    }

    /**
     * Undoes whichever mechanism the current useTimeTick selects, so the flag must not change
     * between start and stop; does nothing when ticking is off.
     */
    final void stopTicking() {
        if (receiverRegistered) {
            if (useTimeTick) {
                try {
                    // unregisterReceiver throws when the receiver is not registered; the exception
                    // is caught and the flag is still cleared below.
                    getContext().unregisterReceiver(timeTickReceiver);
                } catch (Exception e) {
                    if ((tickThread != null) && tickThread.isAlive()) {
                        tickThread.interrupt();
                    }
                }
            } else if ((tickThread != null) && tickThread.isAlive()) {
                tickThread.interrupt();
            }
            receiverRegistered = false;
        }
    }

    private void startTickThread() {
        tickThread = new TickThread();
        tickThread.start();
    }

    /**
     * Any exception from starting the activity is swallowed, so a tap that cannot resolve does not
     * propagate into the host.
     */
    protected final void launchClock() {
        if (launchIntent != null) {
            try {
                getContext().startActivity(launchIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Probes a fixed table of known clock activities (label, package, class) in order; each
     * installed, exported match overwrites the component, so the last match in table order wins.
     * Flag 128 is PackageManager.GET_META_DATA. Returns the MAIN/LAUNCHER intent, or null if
     * nothing matched.
     */
    public static Intent findClockIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = (new Intent("android.intent.action.MAIN")).addCategory("android.intent.category.LAUNCHER");
        String[][] clocks = new String[][]{
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
                {"google 2.1 Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"},
                {"emulator 2.1 Clock", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
                {"alarmclock", "com.android.alarmclock", "AlarmClock"},
                {"Clock", "com.android.clock", "Clock"},
                {"desk_AlarmClock", "com.android.deskclock", "AlarmClock"},
                {"zte", "zte.com.cn.alarmclock", "AlarmClock"},
                {"com.google.android.deskclock", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"motorola", "com.motorola.blur.alarmclock", "AlarmClock"},
                {"sonyericsson", "com.sonyericsson.organizer", "Organizer_WorldClock"},
                {"desk_alarms", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"},
                {"lge_alarm", "com.lge.alarm", "com.lge.alarm.Super_Clock"},
                {"lge_clock", "com.lge.clock", "com.lge.clock.Clock"},
                {"desk_clock", "com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"},
                {"Vivo", "com.android.BBKClock", "com.android.BBKClock.Timer"},
                {"yulong_xtime", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"}
        };
        boolean found = false;

        for (int index = 0; index < clocks.length; ++index) {
            String packageName = clocks[index][1];
            String className = clocks[index][2];

            // A package or class that is not installed throws NameNotFoundException and is
            // skipped.
            try {
                ComponentName component = new ComponentName(packageName, className);
                ActivityInfo activityInfo = packageManager.getActivityInfo(component, 128);
                if (activityInfo != null && activityInfo.exported) {
                    intent.setComponent(component);
                    found = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return found ? intent : null;
    }

    /**
     * Ticking is stopped under the old mode before the flag changes, because stopTicking picks
     * what to undo from useTimeTick. In second mode the second hand is made visible; in tick mode
     * its visibility is left as it is.
     */
    protected final void setTimeTickMode(boolean tick_mode) {
        stopTicking();
        useTimeTick = tick_mode;
        startTicking();
        if (!useTimeTick) {
            secondView.setVisibility(VISIBLE);
        }
    }

    /**
     * Removing before posting keeps at most one pending tickRunnable, so a burst of update
     * broadcasts collapses into one run.
     */
    protected final void scheduleHandUpdate() {
        if ((handler != null) && (tickRunnable != null)) {
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Shows the current time at once, queues tickRunnable, starts ticking, and registers for
     * screen on/off (guarded by a flag) and for theme updates.
     */
    @Override
    protected final void onAttachedToWindow() {
        if ((handler != null) && (handsUpdater != null)) {
            handler.post(handsUpdater);
        }

        scheduleHandUpdate();
        startTicking();

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.SCREEN_ON");
        localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        if (!screenReceiverRegistered) {
            getContext().registerReceiver(screenReceiver, localIntentFilter);
            screenReceiverRegistered = true;
        }

        IntentFilter localIntentFilter2 = new IntentFilter();
        localIntentFilter2.addAction("action_clock_view_update");
        // Registered on every attach without a flag; onDetachedFromWindow unregisters it and
        // ignores a failure.
        getContext().registerReceiver(handUpdateReceiver, localIntentFilter2);

        super.onAttachedToWindow();
    }

    /**
     * Reverses attach: ticking stops, receivers are unregistered, and pending hand and theme
     * runnables are removed so none runs on a detached view.
     */
    @Override
    protected final void onDetachedFromWindow() {
        stopTicking();

        if (screenReceiverRegistered) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }

        try {
            getContext().unregisterReceiver(handUpdateReceiver);
        } catch (Exception e) {
        }

        if ((handler != null) && (tickRunnable != null)) {
            handler.removeCallbacks(tickRunnable);
        }
        if ((handler != null) && (handsUpdater != null)) {
            handler.removeCallbacks(handsUpdater);
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        // VISIBLE refreshes the hands and restarts ticking, GONE stops it, and INVISIBLE leaves
        // ticking as it was.
        if (View.VISIBLE == visibility) {
            if ((handsUpdater != null) && (handler != null)) {
                handler.post(handsUpdater);
                startTicking();
            }
        } else if ((View.GONE == visibility) && (handsUpdater != null) && (handler != null)) {
            stopTicking();
            handler.removeCallbacks(handsUpdater);
        }

        super.onWindowVisibilityChanged(visibility);
    }
}
