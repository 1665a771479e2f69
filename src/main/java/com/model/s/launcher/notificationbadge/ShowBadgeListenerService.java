/*
 * Listens to the system notification stream and to active media sessions. Each posted or removed
 * notification is filtered by its ongoing flag, a per-package list of ongoing senders and the
 * settings; it may be rebroadcast as an intent carrying package and icon, and for badge-enabled
 * packages it becomes a PackageKey message that goes from the worker looper to the main looper and
 * then to one static NotificationsChangedListener. Alongside this, onListenerConnected subscribes
 * to active media session changes, and updateMpController keeps one static MediaController with
 * the shared static callback registered on it. closeMpController and onSessionDestroyed detach
 * that callback. The static fields are shared by all instances and are read from outside the
 * class.
 */
package com.model.s.launcher.notificationbadge;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.model.notificationtoolbar.NotificationOverlayManager;
import com.model.notificationtoolbar.OverlayService;

import java.util.ArrayList;
import java.util.List;

import services.MusicNotificationListenerService;

public class ShowBadgeListenerService extends MusicNotificationListenerService {
    /**
     * Message codes for both handler callbacks. onNotificationPosted and onNotificationRemoved
     * send the literals 1 and 2, so these values must stay 1 and 2 or the callbacks' switches will
     * silently drop every message.
     */
    private static final int MESSAGE_NOTIFICATION_POSTED = 1;
    private static final int MESSAGE_NOTIFICATION_REMOVED = 2;

    @TargetApi(21)
    static MediaController mediaController;
    @TargetApi(21)
    static MediaController.Callback callback;
    /**
     * Set to true only by closeMpController. Every media callback event and every run of
     * updateMpController set it back to false, so fresh media activity overrides an earlier close.
     */
    public static boolean isGoneMpController = false;
    /**
     * Points to the most recent instance. Both onCreate and onListenerConnected set it.
     */
    public static ShowBadgeListenerService myService;
    /**
     * Only one listener at a time. Setting a new one replaces the old one, and null turns off
     * badge delivery.
     */
    static NotificationsChangedListener sNotificationsChangedListener;
    /**
     * Read once in onCreate, so a change to the setting takes effect only when the service is
     * created again.
     */
    private boolean mIsCloneNotificationEnabled;

    /**
     * Set when a missed-call notification from com.android.phone is forwarded. The next removal
     * from that package, while the clone setting is on, clears it and returns early, skipping both
     * the clean broadcast and the badge removal.
     */
    private boolean isMissPhone = false;
    /**
     * Runs on the LauncherModel worker looper and only forwards the code and PackageKey to
     * mUiHandler. This way the listener is always called on the main thread.
     */
    private Handler.Callback mWorkerCallback =
            new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case MESSAGE_NOTIFICATION_POSTED:
                        case MESSAGE_NOTIFICATION_REMOVED:
                            // obtainMessage copies what and obj into a new message for the
                            // main-looper handler. The received message stays with the worker
                            // looper's dispatch.
                            mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                            break;
                    }
                    return true;
                }
            };
    private Handler.Callback mUiCallback =
            new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case MESSAGE_NOTIFICATION_POSTED:
                            // The listener can be removed between posting and delivery. In that
                            // case the event is dropped without notice.
                            if (sNotificationsChangedListener != null) {
                                sNotificationsChangedListener.onNotificationPosted(
                                        (PackageKey) msg.obj);
                            }
                            break;
                        case MESSAGE_NOTIFICATION_REMOVED:
                            if (sNotificationsChangedListener != null) {
                                sNotificationsChangedListener.onNotificationRemoved(
                                        (PackageKey) msg.obj);
                            }
                            break;
                    }
                    return true;
                }
            };
    /**
     * Only grows. Once a package posts one ongoing notification, every later post from it is
     * ignored for the life of this instance. Removals are not filtered by this list.
     */
    private ArrayList<String> mOnGoingPkg = new ArrayList();
    /**
     * Both handlers are field initializers, so they exist before onCreate runs and before any
     * notification callback arrives.
     */
    private final Handler mWorkerHandler =
            new Handler(LauncherModel.getWorkerLooper(), mWorkerCallback);
    final Handler mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);

    /**
     * Returns true when the package appears in the pref_more_unread_gmail_count_string setting;
     * true means badge messages are skipped for it. This is a substring test, so a stored value
     * containing com.foo.bar also matches com.foo. A null setting gives false.
     */
    private boolean containsGmail(String str) {
        String value = SettingData.getNotificationAppsPkg(ShowBadgeListenerService.this, "pref_more_unread_gmail_count_string");
        return value!= null && value.contains(str);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mIsCloneNotificationEnabled = SettingData.getDesktopShowNotification(ShowBadgeListenerService.this);
        myService = this;
        // If the overlay service is already running, its notification center reloads now that this
        // listener exists.
        if(OverlayService.instance!=null && OverlayService.instance.notificationCenter!=null)
            OverlayService.instance.notificationCenter.loadNotifications();
    }

    public static void removeNotificationsChangedListener() {
        sNotificationsChangedListener = null;
    }

    public static void setNotificationsChangedListener(NotificationsChangedListener notificationsChangedListener) {
        sNotificationsChangedListener = notificationsChangedListener;
    }

    public static MediaController getMediaController() {
        return mediaController;
    }

    /**
     * Does nothing without a current controller. Otherwise it builds the callback if needed and
     * attaches it again, undoing closeMpController while keeping the same session.
     */
    @TargetApi(21)
    public final void registerCallbackAgain() {
        if (mediaController == null)
            return;
        if (callback == null)
            initCallback();
        mediaController.registerCallback(callback);
    }

    @TargetApi(21)
    public static void closeMpController() {
        if (mediaController != null)
            mediaController.unregisterCallback(callback);
        isGoneMpController = true;
        if (NotificationOverlayManager.useWindowManager) {
            if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                OverlayService.instance.notificationCenter.getAdapter().stopTimers();
        } else {
            if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null  && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                NotificationOverlayManager.instance.notificationCenter.getAdapter().stopTimers();
        }
    }

    @TargetApi(21)
    final void initCallback() {
        try {
            callback = new MediaController.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadata mediaMetadata) {
                    super.onMetadataChanged(mediaMetadata);
                    isGoneMpController = false;
                    // The host is chosen by useWindowManager, and each notification center is
                    // null-checked before posting. The same pattern repeats in every media event
                    // handler below.
                    if (NotificationOverlayManager.useWindowManager) {
                        if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                            OverlayService.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null) {
                                        OverlayService overlayService = OverlayService.instance;
                                    }
                                }
                            });
                    } else {
                        if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                            NotificationOverlayManager.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null) {
                                        NotificationOverlayManager manager = NotificationOverlayManager.instance;
                                    }
                                }
                            });
                    }
                }

                @Override
                public void onPlaybackStateChanged(final PlaybackState playbackState) {
                    super.onPlaybackStateChanged(playbackState);
                    isGoneMpController = false;
                    if (NotificationOverlayManager.useWindowManager) {
                        if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                            OverlayService.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null) {
                                        OverlayService overlayService = OverlayService.instance;
                                    }
                                }
                            });
                    } else {
                        if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                            NotificationOverlayManager.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null) {
                                        NotificationOverlayManager manager = NotificationOverlayManager.instance;
                                    }
                                }
                            });
                    }
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    // Unregisters before clearing the field, so the callback is not left on a dead
                    // session. The next updateMpController run then adopts whichever session comes
                    // next.
                    if (mediaController != null) {
                        mediaController.unregisterCallback(callback);
                        mediaController = null;
                    }
                    isGoneMpController = false;
                    if (NotificationOverlayManager.useWindowManager) {
                        if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                            OverlayService.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null) {
                                        OverlayService overlayService = OverlayService.instance;
                                    }
                                }
                            });
                    } else {
                        if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                            NotificationOverlayManager.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null) {
                                        NotificationOverlayManager manager = NotificationOverlayManager.instance;
                                    }
                                }
                            });
                    }
                }
            };
        } catch (Exception e) {
        }
    }

    @TargetApi(21)
    public ShowBadgeListenerService() {
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
        // The media session APIs used below exist only from API 21. On older systems, media
        // tracking is skipped entirely.
        if (Utilities.ATLEAST_LOLLIPOP) {
            initCallback();
            try {
                MediaSessionManager sm = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
                // Every change in the set of active sessions goes through updateMpController. Any
                // exception thrown while registering or querying is printed, and media tracking
                // stays off.
                sm.addOnActiveSessionsChangedListener(new MediaSessionManager.OnActiveSessionsChangedListener() {
                    @Override
                    public void onActiveSessionsChanged(List<MediaController> list) {
                        updateMpController(list);
                    }
                }, new ComponentName(getPackageName(), getClass().getName()));
                // Takes an initial snapshot, so a session that is already playing is picked up
                // without waiting for a change.
                updateMpController(sm.getActiveSessions(new ComponentName(getPackageName(), getClass().getName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(21)
    final void updateMpController(final List<MediaController> list) {
        (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null or empty list means there are no active sessions. The current
                    // controller is detached and cleared, and the method returns before the final
                    // update.
                    if (list == null || list.size() == 0) {
                        if (mediaController != null) {
                            mediaController.unregisterCallback(callback);
                            mediaController = null;
                        }
                        isGoneMpController = false;
                        if (NotificationOverlayManager.useWindowManager) {
                            if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                                OverlayService.instance.notificationCenter.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null) {
                                            OverlayService overlayService = OverlayService.instance;
                                        }
                                    }
                                });
                        } else {
                            if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                                NotificationOverlayManager.instance.notificationCenter.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null) {
                                            NotificationOverlayManager manager = NotificationOverlayManager.instance;
                                        }
                                    }
                                });
                        }
                        return;
                    }
                    for (MediaController controller : list) {
                        // Builds the callback again if initCallback left it null, so
                        // registerCallback below gets a callback object.
                        if (callback == null)
                            initCallback();
                        // The first session in the list is taken only when nothing is being
                        // followed yet. After that, a session takes over only if it is playing.
                        if (mediaController == null) {
                            mediaController = controller;
                            mediaController.registerCallback(callback);
                        } else {
                            // Only a session whose state is STATE_PLAYING replaces the existing
                            // controller. The old one is unregistered first, so exactly one
                            // controller holds the callback.
                            if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                                if (mediaController != null)
                                    mediaController.unregisterCallback(callback);
                                mediaController = controller;
                                mediaController.registerCallback(callback);
                                isGoneMpController = false;
                                if (NotificationOverlayManager.useWindowManager) {
                                    if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                                        OverlayService.instance.notificationCenter.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null) {
                                                    OverlayService overlayService = OverlayService.instance;
                                                }
                                            }
                                        });
                                } else {
                                    if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                                        NotificationOverlayManager.instance.notificationCenter.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null) {
                                                    NotificationOverlayManager manager = NotificationOverlayManager.instance;
                                                }
                                            }
                                        });
                                }
                            }
                        }
                    }
                    // Runs after the loop whatever happened inside it, so any non-empty list
                    // clears the gone flag.
                    isGoneMpController = false;
                    if (NotificationOverlayManager.useWindowManager) {
                        if (OverlayService.instance != null && OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null)
                            OverlayService.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (OverlayService.instance.notificationCenter != null && OverlayService.instance.notificationCenter.getAdapter() != null) {
                                        OverlayService overlayService = OverlayService.instance;
                                    }
                                }
                            });
                    } else {
                        if (NotificationOverlayManager.instance != null && NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null)
                            NotificationOverlayManager.instance.notificationCenter.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotificationOverlayManager.instance.notificationCenter != null && NotificationOverlayManager.instance.notificationCenter.getAdapter() != null) {
                                        NotificationOverlayManager manager = NotificationOverlayManager.instance;
                                    }
                                }
                            });
                    }
                }
            }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }

        new StringBuilder("onNotificationPosted: eeeentry").append(sbn.getNotification().flags);
        final Notification notification = sbn.getNotification();
        if (notification == null)
            return;
        String pkg = sbn.getPackageName();
        // The flag is tested, then the remembered list. A package that once posted an ongoing
        // notification stays excluded, even for its later ordinary notifications.
        if (((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0 )|| mOnGoingPkg.contains(pkg)) {
            if(!mOnGoingPkg.contains(pkg))
                mOnGoingPkg.add(pkg);
            return;
        }

        // The notification center updates its wallpaper for every non-ongoing post. Exceptions are
        // printed so the badge path still runs.
        if (OverlayService.instance != null) {
            OverlayService instance = OverlayService.instance;
            try {
                if (instance.notificationCenter != null)
                    instance.notificationCenter.updateWallpaperAsync(sbn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String pkgArr = SettingData.getShowBadgeApps(ShowBadgeListenerService.this);
        String sbnPkg = sbn.getPackageName();
        // Notifications from the telecom package are attributed to the contacts package. The
        // broadcast, the setting checks and containsGmail all use that remapped name.
        if (sbnPkg.equals("com.android.server.telecom")) {
            sbnPkg = "com.android.contacts";
        }

        if(mIsCloneNotificationEnabled){
            // From com.android.phone, only the missed-call icon passes. Any other notification
            // from it returns here, skipping the broadcast and the badge processing too.
            if(sbnPkg.equals("com.android.phone")) {
                if(notification.icon != android.R.drawable.stat_notify_missed_call)
                    return;
                else
                    isMissPhone = true;
            }

            final Bitmap bitmap = notification.largeIcon;
            final int icn = notification.icon;

            // Tells the receiver which package posted and which small-icon resource id it used.
            Intent intent = new Intent("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
            intent.putExtra("extra_notification_package", sbnPkg);
            intent.putExtra("extra_notification_icon_id", icn);
            getApplicationContext().sendBroadcast(intent);
        }

        // An empty badge-apps setting means badges are off, so nothing further happens.
        if(pkgArr.equals(""))
            return;
        // On API 21 and up, notifications from the package named here that have no category are
        // dropped before the badge check.
        if(TextUtils.equals("com.whatsapp", sbnPkg)) {
            if (Utilities.ATLEAST_LOLLIPOP)
                try {
                    if (notification.category == null)
                        return;
                }  catch (Exception localException) {}
        }
        // Substring test against the stored setting, so a name contained in a longer listed name
        // also passes.
        if(!pkgArr.contains(sbnPkg))
            return;
        // Packages listed in the containsGmail setting get no badge message here. Code 1 is
        // MESSAGE_NOTIFICATION_POSTED, and the PackageKey is built before the message is handed to
        // the worker looper.
        if(!containsGmail(sbnPkg)){
            mWorkerHandler.obtainMessage(1, PackageKey.fromNotification(sbn)).sendToTarget();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        if (sbn.getNotification() == null) {
            return;
        }

        String sbnPkg = sbn.getPackageName();
        // The remapped name feeds the broadcast and the containsGmail test. The PackageKey below
        // is still built from sbn itself.
        if (sbnPkg.equals("com.android.server.telecom")) {
            sbnPkg = "com.android.contacts";
        }
        if(mIsCloneNotificationEnabled) {
            if(sbnPkg.equals("com.android.phone") && isMissPhone) {
                isMissPhone = false;
                return;
            }
            Intent intent = new Intent("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
            intent.putExtra("extra_notification_package", sbnPkg);
            // Tells the receiver to clear the icon recorded for this package instead of setting a
            // new one.
            intent.putExtra("extra_notification_icon_clean", true);
            getApplicationContext().sendBroadcast(intent);
        }
        String pkgArr = SettingData.getShowBadgeApps(ShowBadgeListenerService.this);
        if(pkgArr.equals(""))
            return;
        if(!containsGmail(sbnPkg)){
            // Code 2 is MESSAGE_NOTIFICATION_REMOVED. The message goes through the worker handler
            // to the main-thread listener, just like posts.
            mWorkerHandler.obtainMessage(2, PackageKey.fromNotification(sbn)).sendToTarget();
        }

    }

    /**
     * Called only on the main thread, through mUiHandler, with a PackageKey built from the
     * notification that changed.
     */
    public interface NotificationsChangedListener {
        void onNotificationPosted(PackageKey packageKey);

        void onNotificationRemoved(PackageKey packageKey);
    }
}
