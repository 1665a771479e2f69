/*
 * Pull-down notification panel that lists status bar notifications in a RecyclerView and shows
 * network name, signal, battery and flashlight state. It slides in and out by changing
 * translationY. Each constructor fills the shared lists and listeners and calls initViews, which
 * inflates the layout, wires the adapter, swipe helper and touch listeners, picks window-manager
 * or drag-layer params, and starts listening to phone state. setExpanded animates the panel open
 * or closed, while handleTouch lets the user drag it only upward and closes it on release.
 * reattachWindow and removeFromWindow move the view in and out of either the window manager or the
 * overlay's drag layer.
 */
package com.model.notificationtoolbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.blur.BlurWallpaperProvider;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.FlashlightManager;
import com.model.s.launcher.util.SystemUIUtils;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public class NotificationCenterView extends RelativeLayout {

    public static final String CLASS_NAME = "com.model.s.notificationtoolbar.NotificationCenterView";
    TextView batteryText;
    RecyclerView recyclerView;
    private float touchStartY;
    LinearLayout permissionLayout;
    private ImageView wifiIcon;
    ImageView flashlightButton;
    BitmapDrawable blurredWallpaper;
    ImageView permissionCloseButton;
    ImageView cameraButton;
    LinearLayoutManager layoutManager;
    public BroadcastReceiver statusReceiver;
    TextView networkText;
    View bottomView;
    /**
     * The same list objects are handed to the adapter in initViews, so the adapter reads from
     * these fields.
     */
    ArrayList<NotificationGroup> notificationItems;
    protected BlurWallpaperProvider blurProvider;
    TextView mobileDataText;
    private ImageView batteryIcon;
    /**
     * Starts true, and is cleared by any drag movement and by setExpanded(false).
     */
    public boolean autoCollapse;
    ItemClearListener adapter;
    ImageView signalIcon;
    /**
     * Added to the view tree on attach and removed on detach.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new BlurPreDrawListener(this);
    ArrayList<StatusBarNotification> notifications;
    /**
     * Holds no value until it is assigned elsewhere, and is 0 after construction.
     */
    int offset;
    ViewPropertyAnimator slideAnimator;
    private WindowManager windowManager;
    /**
     * True only while onDetachedFromWindow runs removeFromWindow, and reset in a finally block.
     */
    private boolean detaching;

    /**
     * All three constructors do the same set-up, so a change to one must be made in all of them.
     */
    public NotificationCenterView(Context context) {
        super(context);
        notifications = new ArrayList<>();
        notificationItems = new ArrayList<>();
        autoCollapse = true;
        adapter = null;
        statusReceiver = new EmptyReceiver(this);
        phoneStateListener = new SignalStrengthListener(this);
        initViews();
    }

    public NotificationCenterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        notifications = new ArrayList<>();
        notificationItems = new ArrayList<>();
        autoCollapse = true;
        adapter = null;
        statusReceiver = new EmptyReceiver(this);
        phoneStateListener = new SignalStrengthListener(this);
        initViews();
    }

    public NotificationCenterView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        notifications = new ArrayList<>();
        notificationItems = new ArrayList<>();
        autoCollapse = true;
        adapter = null;
        statusReceiver = new EmptyReceiver(this);
        phoneStateListener = new SignalStrengthListener(this);
        initViews();
    }

    // Returns 1 for a notification without title and text, 2 for one from this app,
    // 3 for a media session notification and 0 otherwise.
    @TargetApi(19)
    public static int getNotificationType(Context context, StatusBarNotification statusbarnotification) {
        Notification notification = statusbarnotification.getNotification();
        Bundle bundle = notification.extras;
        // Falls back to the big title, and on KitKat and later to the big text, when the normal
        // fields are empty. For example, a notification with only android.bigText set is not type
        // 1 on KitKat.
        String title = bundle.getString("android.title");
        if (TextUtils.isEmpty(title)) {
            title = bundle.getString("android.title.big");
        }
        String text = bundle.getString("android.text");
        if (TextUtils.isEmpty(text) && Utilities.ATLEAST_KITKAT) {
            text = bundle.getString("android.bigText");
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return 1;
        }
        // This test runs before the media session check, so a media notification whose title
        // contains the app name is reported as type 2.
        if (!TextUtils.isEmpty(title) && title.contains(context.getResources().getString(R.string.app_name))) {
            return 2;
        }
        if (Utilities.ATLEAST_LOLLIPOP) {
            try {
                // Any failure while reading the media session extra is ignored, and the method
                // falls through to return 0.
                if (notification.extras.get("android.mediaSession") instanceof android.media.session.MediaSession.Token) {
                    return 3;
                }
            } catch (Exception ex) {
            }
        }
        return 0;
    }

    public static void refreshNotifications(Context context) {
        (new VibrateThread(context)).start();
    }

    /**
     * Action codes are 0 ACTION_DOWN, 2 ACTION_MOVE, 1 ACTION_UP and 3 ACTION_CANCEL. Down records
     * the raw start Y. Move translates the panel by the drag distance clamped to 0 or less, so
     * with a start of 500, a current Y of 420 gives -80 and a current Y of 560 gives 0. Up closes
     * the panel, cancel is consumed with no change, and any other action returns false.
     */
    private boolean handleTouch(MotionEvent motionevent) {
        int i = motionevent.getAction();
        if (i == 0) {
            touchStartY = motionevent.getRawY();
        } else if (i == 2) {
            float f = motionevent.getRawY() - touchStartY;
            if (f > 0.0F) {
                f = 0.0F;
            }
            setTranslationY(f);
            autoCollapse = false;
        } else {
            if (i == 1) {
                // Any release closes the panel, even after a short upward drag.
                setExpanded(false);
                return true;
            }
            if (i != 3) {
                return false;
            }
        }
        return true;
    }

    // Lets helper touch listeners use the same drag handling as the view itself.
    static boolean dispatchTouch(NotificationCenterView view, MotionEvent event) {
        return view.handleTouch(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        windowManager = (WindowManager) getContext().getSystemService("window");
        // The inflated layout fills this view, since -1 is MATCH_PARENT.
        addView(inflate(getContext(), R.layout.notification_center, null), new android.widget.RelativeLayout.LayoutParams(-1, -1));
        recyclerView = (RecyclerView) findViewById(R.id.view_notification_center_rcView);
        cameraButton = (ImageView) findViewById(R.id.view_notification_center_ivCamera);
        flashlightButton = (ImageView) findViewById(R.id.view_notification_center_ivFlashlight);
        batteryIcon = (ImageView) findViewById(R.id.view_notification_center_status_bar_ivBattery);
        signalIcon = (ImageView) findViewById(R.id.view_notification_center_ivSignal);
        wifiIcon = (ImageView) findViewById(R.id.view_notification_center_status_bar_ivWifi);
        permissionLayout = (LinearLayout) findViewById(R.id.view_notification_permission);
        permissionCloseButton = (ImageView) findViewById(R.id.view_notification_permission_ivClose);
        batteryText = (TextView) findViewById(R.id.view_notification_center_status_bar_tvBattery);
        mobileDataText = (TextView) findViewById(R.id.view_notification_center_status_bar_tvMobileData);
        networkText = (TextView) findViewById(R.id.view_notification_center_tvNetwork);
        bottomView = findViewById(R.id.view_notification_center_viewBottom);
        Context context = getContext();
        blurProvider = new BlurWallpaperProvider(context);
        blurProvider.updateAsync();
        // The adapter shares the two lists held in the fields, and item actions go to
        // NotificationActionHandler.
        adapter = new ItemClearListener(getContext(), notifications, notificationItems, new NotificationActionHandler(this));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // These four calls on the item animator run before any items are shown: the four
        // durations go to 0, so rows change without animation.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        // Swipe gestures on rows are handled by an ItemTouchCallback built on the same adapter.
        ItemTouchCallback itemtouchcallback = new ItemTouchCallback(adapter);
        (new ItemTouchHelper(itemtouchcallback)).attachToRecyclerView(recyclerView);
        RecyclerView recyclerview = recyclerView;
        int i = getResources().getDimensionPixelOffset(R.dimen.padding_rcView);
        recyclerview.addItemDecoration(new SpacingItemDecoration(i));
        setupBottomTouch();
        // Loading relies on APIs from KitKat on, so on earlier versions the list stays empty.
        if (Utilities.ATLEAST_KITKAT) {
            loadNotifications();
        }
        flashlightButton.setOnTouchListener(new FlashlightTouchListener(this));
        cameraButton.setOnTouchListener(new CameraTouchListener(this));
        permissionCloseButton.setOnClickListener(new CloseClickListener(this));
        permissionLayout.setOnClickListener(new NotificationSettingsClickListener(this));
        ViewGroup.LayoutParams layoutparams;
        // On the window-manager path, 2038 is TYPE_APPLICATION_OVERLAY and is used from Oreo on,
        // while 2002 is TYPE_PHONE for earlier versions. 256 is FLAG_LAYOUT_IN_SCREEN, and -3 is
        // PixelFormat.TRANSLUCENT.
        if (NotificationOverlayManager.useWindowManager) {
            WindowManager.LayoutParams layoutparams1;
            if (Utilities.ATLEAST_OREO) {
                layoutparams1 = new WindowManager.LayoutParams(-1, -1, 2038, 256, -3);
            } else {
                layoutparams1 = new WindowManager.LayoutParams(-1, -1, 2002, 256, -3);
            }
            layoutparams = layoutparams1;
            if (Utilities.ATLEAST_P) {
                // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which lets the panel extend into
                // a display cutout on Android P and later.
                layoutparams1.layoutInDisplayCutoutMode = 1;
                layoutparams = layoutparams1;
            }
        } else {
            // On the drag-layer path, plain full-size FrameLayout params are used, since the view
            // is added to a FrameLayout-based layer and not to a window.
            layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        }
        setLayoutParams(layoutparams);
        setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        listenPhoneState();
    }

    private void setupBottomTouch() {
        bottomView.setOnTouchListener(new ToolbarTouchListener(this));
    }

    final void refreshLayout() {
        post(new SystemUiFlagsRunnable(this));
    }

    private void listenPhoneState() {
        ((TelephonyManager) getContext().getSystemService("phone")).listen(phoneStateListener, 256);
    }

    private PhoneStateListener phoneStateListener;

    public final void reattachWindow() {
        // Removes and then re-adds the view so it ends up attached exactly once. A failure in
        // either step is ignored, for example removing a view that was never added.
        if (NotificationOverlayManager.useWindowManager) {
            try {
                windowManager.removeView(this);
            } catch (Exception ex) {
            }
            setVisibility(INVISIBLE);
            // removeFromWindow sets windowManager to null, so it is looked up again here. A
            // removeView on the null field above throws, and that exception is swallowed.
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService("window");
            }
            try {
                windowManager.addView(this, getLayoutParams());
            } catch (Exception exception1) {
            }
        } else {
            try {
                NotificationOverlayManager.instance.dragLayer.removeView(this);
            } catch (Exception ex) {
            }
            try {
                NotificationOverlayManager.instance.dragLayer.addView(this, getLayoutParams());
            } catch (Exception exception) {
            }
        }
        // Runs after the re-add has been queued, once the view is in its new parent.
        post(new LayoutRunnable(this));
    }

    @TargetApi(18)
    public final void updateWallpaperAsync(Object viewobject) {
        (new NotificationPostedThread(this, viewobject)).start();
    }

    /**
     * With false, slides the panel up by its own height unless it is already invisible, and
     * HideAnimationListener runs at the end. With true, opens only when the notification center is
     * enabled in settings and the orientation is portrait (1); otherwise it does nothing.
     */
    public final void setExpanded(boolean flag) {
        if (!flag) {
            autoCollapse = false;
            if (getVisibility() != INVISIBLE) {
                animate().translationY(-getHeight()).setListener(new HideAnimationListener(this)).start();
                return;
            }
        } else if (SettingData.isEnableNotificationCenter(getContext()) && getContext().getResources().getConfiguration().orientation == 1) {
            if (networkText != null) {
                TelephonyManager telephonymanager = (TelephonyManager) getContext().getSystemService("phone");
                if (telephonymanager != null) {
                    networkText.setText(telephonymanager.getNetworkOperatorName());
                }
            }
            FlashlightManager.isFlashlightOn(getContext(), new FlashlightStateListener(this));
            // The permission banner appears only on Lollipop and later when the notification
            // listener service is not enabled.
            if (android.os.Build.VERSION.SDK_INT < 21 || SystemUIUtils.isNotificationListenerServiceEnabled(getContext())) {
                permissionLayout.setVisibility(GONE);
            } else {
                permissionLayout.setVisibility(VISIBLE);
            }
            animate().translationY(0.0F).setListener(new ShowAnimationListener(this)).start();
            return;
        }
    }

    @TargetApi(19)
    public final void loadNotifications() {
        // Any Throwable from creating or starting the loader thread is swallowed, so the list
        // simply stays as it was.
        try {
            (new NotificationLoader(this)).start();
        } catch (Throwable throwable) {
        }
    }

    public final void resetScroll() {
        post(new SignalIconUpdater(this));
    }

    public final void removeFromWindow() {
        // Every failure is swallowed, so the phone state listener below is always stopped, even if
        // removing the view failed.
        try {
            if (NotificationOverlayManager.useWindowManager) {
                if (windowManager == null) {
                    windowManager = (WindowManager) getContext().getSystemService("window");
                }
                windowManager.removeView(this);
                windowManager = null;
            } else if (!detaching && NotificationOverlayManager.instance != null) {
                NotificationOverlayManager.instance.dragLayer.removeView(this);
            }
        } catch (Exception ex) {
        }
        try {
            ((TelephonyManager) getContext().getSystemService("phone")).listen(phoneStateListener, 0);
        } catch (Exception exception) {
        }
    }

    public final ItemClearListener getAdapter() {
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Re-registers the listener that removeFromWindow stopped, so signal updates resume after
        // reattaching.
        listenPhoneState();
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        // Set only after the superclass has handled the detach, and cleared in finally even if
        // removal throws.
        detaching = true;
        try {
            removeFromWindow();
        } finally {
            detaching = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        return handleTouch(motionevent);
    }

    @Override
    public void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
        refreshLayout();
    }

    @Override
    public void setTranslationY(float f) {
        super.setTranslationY(f);
    }

}
