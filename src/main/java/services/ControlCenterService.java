package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterView;

import Utils.ControlCenterPrefs;

/**
 * The floating control center: a foreground service that keeps a thin button on the side of the
 * screen (its colour, place and size come from the button settings in ControlCenterPrefs). A tap on
 * the button, or with touch-to-open off a swipe from it towards the middle, opens the control center
 * panel in its own overlay window. The panel closes through <pkg>.service_close_control_center;
 * <pkg>.service_open_control_center opens it, and <pkg>.show/hide_control_center_button show and
 * hide the button while the launcher shows its own panel.
 */
public class ControlCenterService extends Service {
    private static final String CHANNEL_ID = "control_center";
    private static final int NOTIFICATION_ID = 1;

    private final IBinder binder = new ControlCenterBinder();
    private WindowManager windowManager;
    private View button;
    private WindowManager.LayoutParams buttonParams;
    private ControlCenterView panel;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((getPackageName() + ".service_open_control_center").equals(action)) {
                openPanel();
            } else if ((getPackageName() + ".service_close_control_center").equals(action)) {
                closePanel();
            } else if ((getPackageName() + ".show_control_center_button").equals(action)) {
                button.setVisibility(View.VISIBLE);
            } else if ((getPackageName() + ".hide_control_center_button").equals(action)) {
                button.setVisibility(View.INVISIBLE);
            }
        }
    };

    public class ControlCenterBinder extends Binder {
        public ControlCenterService getService() {
            return ControlCenterService.this;
        }

        /** Puts the service in the foreground after a startForegroundService. */
        public void startForeground() {
            ControlCenterService.this.startForeground(NOTIFICATION_ID, getNotification());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        button = new View(this);
        button.setOnTouchListener(new ButtonTouchListener());
        button.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                boolean fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                button.setVisibility(fullscreen && ControlCenterPrefs.isHideInFullscreenEnabled(ControlCenterService.this)
                        ? View.INVISIBLE : View.VISIBLE);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".service_open_control_center");
        filter.addAction(getPackageName() + ".service_close_control_center");
        filter.addAction(getPackageName() + ".show_control_center_button");
        filter.addAction(getPackageName() + ".hide_control_center_button");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        forward();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, getNotification());
        forward();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        removeView(button);
        if (panel != null) {
            panel.removeFromWindow();
            panel = null;
        }
        super.onDestroy();
    }

    /** The notification that keeps the service in the foreground. */
    public Notification getNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.controlcenter_service_channel), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.controlcenter_service_icon)
                .setContentTitle(getString(R.string.controlcenter_service_running))
                .setOngoing(true)
                .build();
    }

    /** Lays the button out from its settings and puts it over the other windows. */
    public void forward() {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round((4 + ControlCenterPrefs.getButtonWidthProgress(this) * 16 / 100f) * density);
        int length = Math.round((60 + ControlCenterPrefs.getButtonLengthProgress(this) * 140 / 100f) * density);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        buttonParams = overlayParams(width, length, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        buttonParams.gravity = Gravity.TOP | (ControlCenterPrefs.isButtonLeft(this) ? Gravity.LEFT : Gravity.RIGHT);
        buttonParams.y = (screenHeight - length) * ControlCenterPrefs.getButtonYProgress(this) / 100;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ControlCenterPrefs.getButtonColor(this));
        shape.setCornerRadius(width / 2f);
        button.setBackground(shape);
        removeView(button);
        try {
            windowManager.addView(button, buttonParams);
        } catch (RuntimeException e) {
            // No overlay permission: the button cannot show.
        }
    }

    /** Opens the panel in its own window, sliding in. */
    void openPanel() {
        if (panel == null) {
            panel = new ControlCenterView(this, true);
        }
        panel.showPanel();
        panel.playEnterAnimation();
        button.setVisibility(View.INVISIBLE);
        if (ControlCenterPrefs.isVibrationEnabled(this)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
    }

    /** Slides the panel out, then takes its window away and shows the button again. */
    void closePanel() {
        if (panel == null) {
            return;
        }
        final ControlCenterView closing = panel;
        panel = null;
        android.animation.Animator exit = closing.createExitAnimation();
        exit.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                closing.removeFromWindow();
            }
        });
        closing.playAnimator(exit);
        button.setVisibility(View.VISIBLE);
    }

    private WindowManager.LayoutParams overlayParams(int width, int height, int flags) {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT);
    }

    private void removeView(View view) {
        if (view.getParent() != null || view.isAttachedToWindow()) {
            try {
                windowManager.removeView(view);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Touch-to-open: a tap opens the panel. Otherwise a swipe from the button towards the middle of
     * the screen does.
     */
    private final class ButtonTouchListener implements View.OnTouchListener {
        private float downX;
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int slop = ViewConfiguration.get(ControlCenterService.this).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    boolean tap = Math.abs(dx) < slop && Math.abs(dy) < slop;
                    float inward = ControlCenterPrefs.isButtonLeft(ControlCenterService.this) ? dx : -dx;
                    if (ControlCenterPrefs.isTouchToOpenEnabled(ControlCenterService.this) ? tap : inward > 3 * slop) {
                        openPanel();
                    }
                    return true;
            }
            return true;
        }
    }
}
