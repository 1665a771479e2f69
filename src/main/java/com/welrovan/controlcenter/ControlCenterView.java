/*
 * Builds a full-screen control panel from an inflated layout and wires up its toggles, its volume
 * and brightness sliders, up to eight shortcut slots, a flashlight and a media area fed by
 * RemoteController callbacks. The constructors inflate the layout first. setupWindow then binds
 * every child view in a fixed order, and refreshShortcuts fills the slots last. Attaching to a
 * window starts a one-second timer, binds the music listener service when listener access is
 * granted, and registers a receiver and a brightness-mode observer. Detaching releases them again.
 * Closing either slides the pull-down popup out of sight or broadcasts a package-prefixed action
 * so the host removes the panel.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.example.search.AppListProvider;
import com.example.search.model.SearchAppInfo;
import com.welrovan.sidebar.utils.ProtectionSettings;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.lib.http.HttpRequests;
import com.midelor.util.DensityUtils;

import controlbar.BrightnessControlView;
import controlbar.BrightnessTotalView;
import controlbar.ControlBarComponentArea;
import controlbar.VolumeAlarmView;
import controlbar.VolumeControlView;
import controlbar.VolumeMediaView;
import controlbar.VolumeRingtoneView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import musicinfo.TrackInfo;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import services.MusicNotificationListenerService;

import settings.AllSupportAudioAppActivity;

import switchbutton.SwitchViewImageView;

/**
 * The view is its own click listener for the settings, tip, shortcut and media buttons, and its
 * own RemoteController client listener. Those callbacks update both musicControlView and the media
 * detail page.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class ControlCenterView extends FrameLayout implements RemoteController.OnClientUpdateListener, View.OnClickListener {

    /**
     * When this is set before the panel attaches, refreshPanelState binds this class instead of
     * MusicNotificationListenerService. The field is static, so it applies to every instance.
     */
    public static Class musicServiceClass;

    /**
     * 主控制面板相关组件的引用
     */
    private ConstraintLayout controlPanelLayout = null;
    private TextView promptText = null;
    private ImageView settingsButton = null;
    private ImageView promptIcon = null;
    private ImageButton musicMainButton = null;
    private ConstraintLayout shortcutRow1Layout = null;
    private ConstraintLayout shortcutRow2Layout = null;

    /**
     * This is the sliding content: the enter and exit animations move it, and refreshPanelState
     * pads it clear of the navigation bar.
     */
    ConstraintLayout mainPanelLayout = null;
    ConstraintLayout mainPageLayout = null;
    ConstraintLayout volumePageLayout = null;
    ConstraintLayout brightnessPageLayout = null;
    /**
     * This resolves the same id as controlPanelLayout, so both fields hold one view. In window
     * mode it carries the blurred wallpaper and fades during enter and exit.
     */
    View backgroundView = null;
    private ConstraintLayout tipLayout = null;

    /**
     * 快捷图标区域
     */
    private ImageView shortcutIcon1, shortcutIcon2, shortcutIcon3, shortcutIcon4, shortcutIcon5, shortcutIcon6, shortcutIcon7, shortcutIcon8;  // 快捷图标ImageView
    /**
     * refreshShortcuts rebuilds this array in slot order, and it stays null until then. Index i
     * here matches index i of enabledShortcuts, which onClick and both flashlight methods rely on.
     */
    ImageView[] shortcutIcons;  // 快捷图标ImageView数组

    /**
     * 音乐控制相关
     */
    private Intent musicServiceIntent = null;
    private ServiceConnection musicServiceConnection = null;
    /**
     * Track length in milliseconds from the last metadata update. It is -1 when the player gave
     * none and null before any update.
     */
    Long trackDuration = null;
    private Timer refreshTimer = null;
    Handler uiHandler = null;
    RemoteController remoteController;

    /**
     *常用控制区域
     */
    // 音量区域
    VolumeRingtoneView ringtoneVolumeView = null;
    VolumeMediaView mediaVolumeView = null;
    VolumeAlarmView alarmVolumeView = null;
    ImageView ringtoneVolumeIcon = null;
    ImageView mediaVolumeIcon = null;
    ImageView alarmVolumeIcon = null;
    // 快捷开关区域
    private SwitchViewImageView wifiSwitch = null;
    private SwitchViewImageView bluetoothSwitch = null;
    private SwitchViewImageView airplaneSwitch = null;
    private SwitchViewImageView rotationSwitch = null;
    private SwitchViewImageView dataSwitch = null;

    /**
     * 常用控制面板的开关
     */
    CheckBox doNotDisturbCheckBox = null;
    CheckBox autoBrightnessCheckBox = null;
    private CheckBox silentModeCheckBox = null;
    CheckBox vibrationCheckBox = null;
    private ImageView brightnessIcon = null;
    BrightnessTotalView brightnessTotalView = null;
    SeekBar systemVolumeSeekBar = null;
    /**
     *底部控制区域
     */
    private ControlBarComponentArea controlBarArea = null;
    /**
     * Exactly one of these two overlay managers is non-null, chosen once in initSidebarAndToggles;
     * the boolean below records which.
     */
    com.welrovan.sidebar.view.DimOverlayManager sidebarPrimaryView = null;
    com.welrovan.sidebar.view.ToastOverlayManager sidebarSecondaryView = null;
    boolean isXiaomiSidebar;
    private RelativeLayout shortcutLayout = null;
    VolumeControlView volumeControlView = null;
    BrightnessControlView brightnessControlView = null;
    MusicControlView musicControlView = null;

    /**
     * 面板抬头信息相关
     */
    TextView headerText = null;
    View headerDivider = null;
    /**
     * 基础：布局填充器
     */
    private LayoutInflater layoutInflater = null;
    private Animation spinAnimation;
    /**
     * Raw screen Y of the last ACTION_DOWN in popup mode; onTouchEvent measures drags from it.
     */
    float touchStartY;

    /**
     * 音频数据相关
     */
    ConstraintLayout deviceInfoLayout;
    private ImageView albumArtView;
    private TextView deviceModelText;
    private TextView trackTitleText = null;
    private TextView artistText = null;
    SeekBar mediaVolumeSeekBar;
    TextView statusText;
    private TextView durationText = null;
    private ImageView previousButton = null;
    private ImageView playPauseButton = null;
    private ImageView nextButton = null;

    /**
     * Launch Intent
     */
    private Intent launchIntent = null;
    /**
     * 手电相关和闪光灯
     */
    Camera flashCamera;
    /**
     * Torch state is tracked here only on the camera2 path. The legacy path reads the flash mode
     * back from flashCamera instead.
     */
    private boolean flashOn;

    Context hostContext = null;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private BroadcastReceiver controlReceiver = null;
    MusicNotificationListenerService musicService;

    AppListProvider appRepository;
    /**
     * The animator playAnimator last started. It is cleared when that animator ends or is
     * cancelled, so at most one panel animation runs through it at a time.
     */
    Animator currentAnimator;
    /**
     * Checked on detach: when true, a package-prefixed dark-mode-change broadcast goes out as the
     * panel leaves its window.
     */
    boolean darkModeChanged = false;
    /**
     * Created at construction with a Handler on the constructing thread's looper, so change
     * callbacks run on that thread. It is registered on attach and unregistered on detach.
     */
    private ContentObserver brightnessModeObserver = new BrightnessModeObserver(this, new Handler());

    /**
     * Preference key holding the package name of the chosen music player. When nothing is stored,
     * the media buttons open the player chooser.
     */
    private static final String CONTROL_CENTER_MUSIC_PLAYER = "control_center_music_player";

    /**
     * Shortcuts
     */
    private static final String FLASH_SHORTCUT = "controlCenterFlashLight";
    private static final String CAMERA_SHORTCUT = "controlCenterCamera";
    private static final String CALCULATOR_SHORTCUT = "controlCenterCalculator";
    private static final String TIMER_SHORTCUT = "controlCenterClock";
    private static final String SCREEN_SHOT_SHORTCUT = "controlCenterScreenShots";
    /**
     * Holds every candidate shortcut: the apps from the application's AppListProvider plus
     * built-in entries. A built-in's intent names this package with one of the constants above as
     * class name, and handleShortcutClick recognizes built-ins by that component.
     */
    private ArrayList<SearchAppInfo> allShortcuts = new ArrayList<>();
    /**
     * The candidates the user selected, in the order of the saved selection. Only the first eight
     * get a slot.
     */
    private ArrayList<SearchAppInfo> enabledShortcuts = new ArrayList<>();
    /**
     * 手动启动的悬浮窗面板
     */
    private boolean isWindowMode = false;
    /**
     * Set only by the one-argument constructor, which also turns on window mode. Popup mode
     * enables drag-to-close in onTouchEvent and makes closePanel animate instead of broadcasting.
     */
    public boolean isPopupMode = false;

    /**
     * Window mode decides whether setupWindow builds overlay window parameters, and whether the
     * blurred background and horizontal slide animations are used. initView must run first so that
     * setupWindow can find the inflated children.
     */
    public ControlCenterView(Context context, boolean isWindowMode) {
        super(context);

        this.isWindowMode = isWindowMode;
        initView(context);
        setupWindow();
    }

    /**
     * Builds the pull-down popup variant. Both flags are set before initView and setupWindow
     * because initMainViews reads isPopupMode to skip the main panel's touch listener.
     */
    public ControlCenterView(Context context) {
        super(context);

        this.isPopupMode = true;
        this.isWindowMode = true;
        initView(context);
        setupWindow();
    }

    /**
     * Returns a new bitmap 1.5 times the source size, drawn with filtering; for example, a 40x40
     * source becomes 60x60. The source bitmap is not changed.
     */
    public static Bitmap scaleBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Takes a brightness percentage and picks one of four icons by quarter: above 75 up to 100,
     * above 50, above 25, and everything else. A value of 60 picks the second icon. A value over
     * 100, such as 120, fails the first test and also lands in the second branch.
     */
    void updateBrightnessIcon(int brightness) {
            if (brightness > 75 & brightness <= 100)
                brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.i));
            else if (brightness > 50)
                brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.l));
            else if (brightness > 25)
                brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.k));
            else
                brightnessIcon.setImageDrawable(getResources().getDrawable(R.drawable.j));
    }

    /**
     * Uses the same quarters as updateBrightnessIcon, with a fifth icon for 0 or below. Callers
     * pass raw volume times 100 divided by 255 in integer math. For example, 128 gives 50, which
     * is not above 50 and so takes the above-25 icon.
     */
    void updateVolumeIcon(int volume, ImageView imageView) {

            if (volume > 75 & volume <= 100)
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.z));
            else if (volume > 50)
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.C));
            else if (volume > 25)
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.B));
            else if (volume > 0)
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.A));
            else
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.y));
    }

    /**
     * Shows the string resource as white text in a PopupWindow anchored on tipLayout. With the
     * flag set, the popup sits 100 px from the top and is 200 dp wide; otherwise it sits 100 px
     * from the bottom. Any exception thrown while building or showing it is swallowed, so nothing
     * appears.
     */
    void showPopupMessage(int resId, boolean isThisXiaomiDevice) {
        try {
            final PopupWindow popupWindow = new PopupWindow(hostContext);
            TextView popupText = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.h, tipLayout, false);
            if (isThisXiaomiDevice) {
                popupText.setWidth(Utils.DeviceUtils.dpToPx(200.0f, ControlCenterView.this.getResources().getDisplayMetrics()));
            }
            popupText.setText(resId);
            popupText.setTextColor(Color.WHITE);
            popupWindow.setContentView(popupText);
            if (isThisXiaomiDevice) {
                popupWindow.showAtLocation(tipLayout, Gravity.TOP, 0, 100);
            } else {
                popupWindow.showAtLocation(tipLayout, Gravity.BOTTOM, 0, 100);
            }
            // The delayed runnable closes the popup after 2000 ms. The isShowing check skips
            // popups that were already dismissed.
            tipLayout.postDelayed(new Runnable() {
                public final void run() {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }, 2000L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the package's launcher activity and then closes the panel. Any exception while
     * resolving or starting it is caught and shown as a long toast, and the panel stays open.
     */
    void launchApp(String packageName) {
        try {
            Intent launchIntent = hostContext.getPackageManager().getLaunchIntentForPackage(packageName);
            hostContext.startActivity(launchIntent);
            closePanel();
        } catch (Exception e) {
            Toast.makeText(hostContext, "App not installed, failed to start", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the end time is strictly later than the start on the same day,
     * comparing hours first and minutes only on equal hours. 08:30 to 09:00 gives true; 09:00 to
     * 09:00 and 09:10 to 09:05 both give false.
     */
    static boolean isLaterTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        if (endTimeHour > startTimeHour) {
            return true;
        } else if (startTimeHour == endTimeHour && endTimeMinute > startTimeMinute) {
            return true;
        }
        return false;
    }

    /**
     * On API 19 and above the answer comes from checkOverlayOp; on older releases overlays count
     * as allowed.
     */
    public static boolean canShowOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOverlayOp(context);
        }
        return true;
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds with no hour field. 185000 ms is 185
     * s, giving 03:05. 3725000 ms is 62 min 5 s, giving 62:05, because minutes are not wrapped
     * into hours.
     */
    static String formatDuration(long duration) {
        long totalSeconds = duration / 1000;
        String seconds = "" + (int) (totalSeconds % 60);
        String minutes = "" + (int) ((totalSeconds / 60));

        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }

        return minutes + ":" + seconds;
    }

    /**
     * Lights the torch for slot index. With the camera2 flag, it sets torch mode on the first id
     * from getCameraIdList and ignores failures. Otherwise flashCamera must already be open, which
     * handleShortcutClick ensures, and the legacy path sets torch mode and starts a preview on a
     * SurfaceTexture with texture name 0.
     */
    private void turnOnFlashlight(int index) {
        if (DensityUtils.useCamera2Flash) {
            CameraManager mCameraManager = (CameraManager) hostContext.getSystemService(Context.CAMERA_SERVICE);
            try {
                mCameraManager.setTorchMode(mCameraManager.getCameraIdList()[0], true);
            } catch (Exception e) {
            }
        } else {
            Camera.Parameters params = flashCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            flashCamera.setParameters(params);
            try {
                flashCamera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            flashCamera.startPreview();

        }

        // The slot icon and flashOn change after either path, so the slot shows the lit state that
        // handleShortcutClick reads on the next toggle.
        shortcutIcons[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.q));
        flashOn = true;
    }

    /**
     * Recognizes the five built-in shortcuts by comparing the slot's component string with
     * ComponentName(this package, constant). It returns true for any built-in and false for
     * ordinary apps. With openOnClick false nothing runs, so refreshShortcuts can use it as a
     * test; with true the matching action runs. The caller must keep index below
     * enabledShortcuts.size().
     */
    private boolean handleShortcutClick(int index, boolean openOnClick) {
        SearchAppInfo shortcut = enabledShortcuts.get(index);
        if (shortcut.intent.getComponent().toString().equals(new ComponentName(getContext().getPackageName(), FLASH_SHORTCUT).toString())) {
            // Without the camera-flash feature, a click does nothing but still counts as handled,
            // so onClick does not start the built-in's intent.
            if (openOnClick && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                try {
                    // On the camera2 path, flashOn decides the toggle direction. On the legacy
                    // path, the camera is opened on first use and the flash mode read back
                    // decides. Any mode other than off or torch leaves the flash unchanged.
                    if (DensityUtils.useCamera2Flash) {
                        if (!flashOn) {
                            turnOnFlashlight(index);
                        } else {
                            turnOffFlashlight(index);
                        }
                    } else {
                        if (flashCamera == null) {
                            flashCamera = Camera.open();
                        }
                        Camera.Parameters p = flashCamera.getParameters();
                        if (Camera.Parameters.FLASH_MODE_OFF.equals(p.getFlashMode())) {
                            turnOnFlashlight(index);
                        } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode())) {
                            turnOffFlashlight(index);
                        }
                    }
                } catch (Exception e) {
                    // On any failure the legacy camera is released and nulled, so the next click
                    // reopens it. A package-prefixed action asking for the camera permission is
                    // then broadcast.
                    if (flashCamera != null) {
                        flashCamera.stopPreview();
                        flashCamera.release();
                        flashCamera = null;
                    }
                    Intent cameraPermission = new Intent(hostContext.getPackageName() + ".request_camera_permisson");
                    hostContext.sendBroadcast(cameraPermission);
                }
            }
            return true;
        }else if (shortcut.intent.getComponent().toString().equals(new ComponentName(getContext().getPackageName(), TIMER_SHORTCUT).toString())) {
            if(openOnClick){
                // The timer entry opens the system alarm list. A start failure is swallowed, and
                // the panel closes either way.
                launchIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(launchIntent);
                    } catch (Exception ignored) {
                    }
                }
                closePanel();
            }
            return true;
        } else if (shortcut.intent.getComponent().toString().equals(new ComponentName(getContext().getPackageName(), CALCULATOR_SHORTCUT).toString())) {
            if(openOnClick){
                // The calculator intent comes from Utils.SystemSettings and may be null. In that
                // case nothing starts, but the panel still closes.
                launchIntent = Utils.SystemSettings.getCalculatorIntent(getContext());
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(launchIntent);
                    } catch (Exception ignored) {
                    }
                }
                closePanel();
            }
            return true;
        } else if (shortcut.intent.getComponent().toString().equals(new ComponentName(getContext().getPackageName(), CAMERA_SHORTCUT).toString())) {
            if(openOnClick){
                // Opens the still-image camera action. A start failure is swallowed, and the panel
                // closes either way.
                launchIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        getContext().startActivity(launchIntent);
                    } catch (Exception ignored) {
                    }
                }
                closePanel();
            }
            return true;
        } else if (shortcut.intent.getComponent().toString().equals(new ComponentName(getContext().getPackageName(), SCREEN_SHOT_SHORTCUT).toString())) {
            if(openOnClick){
                // Unlike the other built-ins, the screenshot entry only broadcasts a
                // package-prefixed action and leaves the panel open.
                Intent startCaptureService = new Intent(getContext().getPackageName() + ".open_screen_capture_service");
                getContext().sendBroadcast(startCaptureService);
            }
            return true;
        }
        return false;
    }

    /**
     * Turns the torch off for slot index. The camera2 path sets torch mode off on the first camera
     * id. The legacy path stops the preview and releases flashCamera, then nulls it so
     * handleShortcutClick opens it again on the next use.
     */
    private void turnOffFlashlight(int index) {
        if (DensityUtils.useCamera2Flash) {
            try {
                CameraManager cm = (CameraManager) hostContext.getSystemService(Context.CAMERA_SERVICE);
                cm.setTorchMode(cm.getCameraIdList()[0], false);
            } catch (Exception e) {
            }
        } else {
            Camera.Parameters p;
            p = flashCamera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashCamera.stopPreview();
            flashCamera.release();
            flashCamera = null;
        }

        shortcutIcons[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.p));
        flashOn = false;
    }

    /**
     * Inflates the layout into this view. It must run before setupWindow, whose init methods all
     * look up children with findViewById.
     */
    private void initView(Context context) {
        this.hostContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.g, this);
    }

    /**
     * True when this package is among the platform's enabled notification-listener packages. This
     * check gates both binding the music service and prompting for access.
     */
    static boolean isNotificationListenerEnabled(Context context) {
        if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Calls the hidden AppOpsManager.checkOp through reflection with the calling uid and this
     * package. Any reflection failure counts as not allowed, and only MODE_ALLOWED gives true.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOverlayOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int ret;
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // 24 is the hidden OP_SYSTEM_ALERT_WINDOW op code
                ret = (Integer)method.invoke(appOpsMgr, 24, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                return false;
            }
            if (ret == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 面板悬浮窗 —— 仅在悬浮窗模式下设定本窗口的参数
     */
    private WindowManager windowManager;

    /**
     * Builds overlay window parameters in window mode, then binds views in an order the later
     * steps need. initMainViews sets backgroundView and the shortcut icon fields used by
     * setBlurredWallpaper and refreshShortcuts, and initSliders sets deviceInfoLayout, which is
     * read on attach. windowManager is fetched in every mode because showPanel and
     * removeFromWindow use it.
     */
    private void setupWindow() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (isWindowMode) {
            WindowManager.LayoutParams params;
            // From API 26, app-drawn overlays need TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_PHONE. Both variants fill the screen with a translucent pixel format.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            }
            // From API 28 the window may extend into short-edge display cutouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The params are stored as this view's own layout params so that showPanel can re-add
            // the view with getLayoutParams().
            this.setLayoutParams(params);
        }
        initMainViews();
        initVolumeViews();
        initSidebarAndToggles();
        initSliders();
        refreshShortcuts();
        setBlurredWallpaper();
    }

    /**
     * Binds the media detail page and its two 0–255 seek bars. systemVolumeSeekBar starts at the
     * current screen brightness, while mediaVolumeSeekBar gets no initial progress here. Both
     * thumbs use the same drawable scaled by scaleBitmap, decoded separately for each bar.
     */
    private void initSliders() {
        deviceInfoLayout = findViewById(R.id.D);
        albumArtView = findViewById(R.id.aj);
        deviceModelText = findViewById(R.id.ao);
        trackTitleText = findViewById(R.id.at);
        artistText = findViewById(R.id.ak);
        mediaVolumeSeekBar = findViewById(R.id.ar);
        systemVolumeSeekBar = findViewById(R.id.as);
        statusText = findViewById(R.id.al);
        durationText = findViewById(R.id.am);
        previousButton = findViewById(R.id.aq);
        playPauseButton = findViewById(R.id.ap);
        nextButton = findViewById(R.id.an);

        deviceModelText.setText(Build.MODEL);

        // Giving deviceInfoLayout its own click listener makes it clickable, so taps on the page
        // are consumed by it.
        deviceInfoLayout.setOnClickListener(new NoopClickListener(this));

        albumArtView.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // A max of 255 matches the range of the raw screen-brightness value used as the initial
        // progress.
        systemVolumeSeekBar.setMax(255);
        Bitmap bitmap2 = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.r));
        final BitmapDrawable thumb1 = new BitmapDrawable(bitmap2);
        systemVolumeSeekBar.setThumb(thumb1);
        systemVolumeSeekBar.setProgress(Utils.SystemSettings.getScreenBrightness(hostContext));
        systemVolumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        mediaVolumeSeekBar.setMax(255);
        Bitmap bitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.r));
        final BitmapDrawable thumb = new BitmapDrawable(bitmap);
        mediaVolumeSeekBar.setThumb(thumb);
        mediaVolumeSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

        uiHandler = new MediaProgressHandler(this);

    }

    /**
     * Picks the overlay manager. On one device brand, with system version 8 and API below 25, it
     * uses the toast-based manager; elsewhere it uses the dim manager. Both come from getInstance.
     * Each check box then gets its state before its listener, so the initial setChecked does not
     * fire the listener.
     */
    private void initSidebarAndToggles() {
        if (TextUtils.equals("Xiaomi", android.os.Build.BRAND) && Utils.DeviceUtils.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
            sidebarSecondaryView = com.welrovan.sidebar.view.ToastOverlayManager.getInstance(hostContext);
            sidebarPrimaryView = null;
            isXiaomiSidebar = true;
        } else {
            sidebarPrimaryView =  com.welrovan.sidebar.view.DimOverlayManager.getInstance(hostContext);
            sidebarSecondaryView = null;
            isXiaomiSidebar = false;
        }

        brightnessIcon = findViewById(R.id.aa);
        brightnessTotalView = findViewById(R.id.l);
        updateBrightnessIcon(Utils.SystemSettings.getScreenBrightness(hostContext));
        silentModeCheckBox = findViewById(R.id.J);
        // This box mirrors the night-mode preference from Utils.ControlCenterPrefs.
        silentModeCheckBox.setChecked(Utils.ControlCenterPrefs.isNightModeEnabled(hostContext));
        silentModeCheckBox.setOnCheckedChangeListener(new ContextToggleListener(this));
        vibrationCheckBox = findViewById(R.id.L);
        // This box mirrors the eye-protection preference, which refreshPanelState re-reads on
        // every attach.
        vibrationCheckBox.setChecked(Utils.ControlCenterPrefs.isEyeProtection(hostContext));
        vibrationCheckBox.setOnCheckedChangeListener(new OverlayPermissionToggleListener(this));
        autoBrightnessCheckBox = findViewById(R.id.u);

        try {
            // The box is checked only when the system brightness mode is automatic. A missing
            // setting throws SettingNotFoundException and leaves the box unchecked.
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                autoBrightnessCheckBox.setChecked(true);
            } else {
                autoBrightnessCheckBox.setChecked(false);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            autoBrightnessCheckBox.setChecked(false);
        }
        autoBrightnessCheckBox.setOnCheckedChangeListener(new BrightnessModeToggleListener(this));

        brightnessTotalView.setOnSliderListener(new BrightnessSliderListener(this));

        shortcutLayout = findViewById(R.id.M);
        shortcutLayout.setOnClickListener(new EyeProtectionClickListener(this));

        headerText = findViewById(R.id.N);
        headerDivider = findViewById(R.id.O);

        // Posted rather than run now, so it executes once the header is attached and laid out.
        headerText.post(new MatchWidthRunnable(this));

    }

    /**
     * Binds three volume sliders and their icons. Each icon starts from
     * Utils.VolumeUtils.getVolume for its selector, scaled to a percent by *100/255, so 255 shows
     * as 100 and 0 as 0.
     */
    private void initVolumeViews() {
        ringtoneVolumeView = findViewById(R.id.aL);
        mediaVolumeView = findViewById(R.id.aK);
        alarmVolumeView = findViewById(R.id.aJ);
        ringtoneVolumeIcon = findViewById(R.id.ac);
        mediaVolumeIcon = findViewById(R.id.ab);
        alarmVolumeIcon = findViewById(R.id.Z);
        updateVolumeIcon(Utils.VolumeUtils.getVolume(hostContext, 3) * 100 / 255,ringtoneVolumeIcon);
        updateVolumeIcon(Utils.VolumeUtils.getVolume(hostContext, 4) * 100 / 255,mediaVolumeIcon);
        updateVolumeIcon(Utils.VolumeUtils.getVolume(hostContext, 5) * 100 / 255,alarmVolumeIcon);
        ringtoneVolumeView.setOnSliderListener(new ControlBarSliderListener(this));
        mediaVolumeView.setOnSliderListener(new BrightnessLevelSliderListener(this));
        alarmVolumeView.setOnSliderListener(new AlarmVolumeSliderListener(this));
    }

    /**
     * 初始化主要区域
     */
    private void initMainViews() {

        // controlPanelLayout here and backgroundView below resolve the same id, R.id.v.
        controlPanelLayout = (ConstraintLayout)findViewById(R.id.v);
        mainPanelLayout = (ConstraintLayout)findViewById(R.id.C);
        mainPageLayout = findViewById(R.id.G);
        settingsButton = findViewById(R.id.E);
        promptIcon = findViewById(R.id.H);
        promptText = findViewById(R.id.F);
        volumePageLayout = findViewById(R.id.I);
        brightnessPageLayout = findViewById(R.id.w);
        wifiSwitch = findViewById(R.id.s);
        bluetoothSwitch = findViewById(R.id.K);
        airplaneSwitch = findViewById(R.id.R);
        rotationSwitch = findViewById(R.id.t);
        dataSwitch = findViewById(R.id.P);
        backgroundView = findViewById(R.id.v);
        doNotDisturbCheckBox = findViewById(R.id.az);
        tipLayout = findViewById(R.id.Q);
        // The prompt icon and text appear only when the show-setting-text preference is on, the
        // screen is in portrait and the control center preference is off. If the control center is
        // already on, the show flag is cleared instead, so the prompt does not come back.
        boolean isEnabledControlCenter = PreferenceManager.getDefaultSharedPreferences(hostContext).getBoolean("pref_enable_control_center", false);
        if (Utils.ControlCenterPrefs.isShowSettingText(hostContext) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (isEnabledControlCenter) {
                Utils.ControlCenterPrefs.setShowSettingText(hostContext, Boolean.FALSE);
            } else {
                promptIcon.setVisibility(View.VISIBLE);
                promptText.setVisibility(View.VISIBLE);
            }
        }

        /*常用区域*/
        shortcutRow1Layout = findViewById(R.id.X);
        shortcutRow2Layout = findViewById(R.id.Y);
        shortcutIcon1 = findViewById(R.id.g);
        shortcutIcon2 = findViewById(R.id.k);
        shortcutIcon3 = findViewById(R.id.j);
        shortcutIcon4 = findViewById(R.id.f);
        shortcutIcon5 = findViewById(R.id.e);
        shortcutIcon6 = findViewById(R.id.i);
        shortcutIcon7 = findViewById(R.id.h);
        shortcutIcon8 = findViewById(R.id.d);

        settingsButton.setOnClickListener(this);

        /**
         * 音乐控制区域
         */
        musicControlView = findViewById(R.id.af);
        musicControlView.setOnControlListener(new MusicControlListener(this));

        musicMainButton = musicControlView.findViewById(R.id.aA);
        spinAnimation = AnimationUtils.loadAnimation(hostContext, R.anim.a);

        /**
         * 底部控制区域
         */
        tipLayout.setOnClickListener(this);

        // Each bottom bar gets two slider listeners and its own touch listener.
        controlBarArea = findViewById(R.id.r);
        volumeControlView = controlBarArea.findViewById(R.id.aI);
        volumeControlView.addOnSliderListener(new PanelSwitchListener(this));
        volumeControlView.addOnSliderListener(new ProgressSliderListener(this));
        volumeControlView.setOnTouchListener(new ActionTouchListener(this));

        brightnessControlView = controlBarArea.findViewById(R.id.m);
        brightnessControlView.addOnSliderListener(new VolumeSliderListener(this));
        brightnessControlView.addOnSliderListener(new MusicPanelSwitchListener(this));
        brightnessControlView.setOnTouchListener(new SecondaryActionTouchListener(this));

        NotificationManager notificationManager = (NotificationManager) hostContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The do-not-disturb box is preset only on API 24 and later with notification-policy
        // access granted; otherwise it keeps its layout state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                doNotDisturbCheckBox.setChecked(Utils.ControlCenterPrefs.isNotDisturb(hostContext));
            }
        }

        doNotDisturbCheckBox.setOnCheckedChangeListener(new SilentModeToggleListener(this));

        // Each quick switch gets its own listener, which holds both this view and hostContext.
        wifiSwitch.setOnSwitchListener(new SwitchButtonListener(this, hostContext));
        bluetoothSwitch.setOnSwitchListener(new ToggleSwitchListener(this, hostContext));
        airplaneSwitch.setOnSwitchListener(new BrandCheckedSwitchListener(this, hostContext));
        rotationSwitch.setOnSwitchListener(new QuickToggleListener(this, hostContext));
        dataSwitch.setOnSwitchListener(new SwitchButtonStateListener(this, hostContext));

        // The main panel's touch listener is attached only outside popup mode; popup mode relies
        // on onTouchEvent instead.
        if (!isPopupMode) {
            mainPanelLayout.setOnTouchListener(new OutsideTouchListener(this));
        }

    }

    /**
     * In popup mode the panel slides up through animatePanel(false). Other modes broadcast a
     * package-prefixed action for the host: the service-close action in window mode with the
     * control center preference on, and the remove-panel action otherwise.
     */
    final void closePanel() {
        if (isPopupMode) {
            animatePanel(false);
        } else {
            boolean isEnabledControlCenter = PreferenceManager.getDefaultSharedPreferences(hostContext).getBoolean("pref_enable_control_center", false);
            Intent closePanel;
            if (isWindowMode && isEnabledControlCenter) {
                closePanel = new Intent(hostContext.getPackageName() + ".service_close_control_center");
            } else {
                closePanel = new Intent(hostContext.getPackageName() + ".remove_control_center_panel");
            }
            hostContext.sendBroadcast(closePanel);
        }
    }

    /**
     * Returns true on every device except one brand with system version above 10. There it asks
     * AppOpsManager.checkOpNoThrow, through reflection, for op 10021 with this uid. Only
     * MODE_ALLOWED passes, and any reflection failure is logged and returns false.
     */
    private boolean isBackgroundPopupAllowed() {
        if (TextUtils.equals("Xiaomi", android.os.Build.BRAND) && Utils.DeviceUtils.getMiuiVersion() > 10) {
            AppOpsManager ops = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
            int permType;
            try {
                Method checkOpNoThrowMethod = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
                // MIUI-specific app op code
                permType = (Integer) checkOpNoThrowMethod.invoke(ops, 10021, android.os.Process.myUid(), getContext().getPackageName());
            } catch (Exception e) {
                Log.e("controlCenterPanel", "not support");
                return false;
            }
            return permType == AppOpsManager.MODE_ALLOWED;
        }
        return true;
    }

    /**
     * Only window mode gets this background: a blurred screen bitmap from WallpaperUtils wrapped
     * in a BitmapDrawable.
     */
    private void setBlurredWallpaper() {
        if (isWindowMode) {
            backgroundView.setBackgroundDrawable(new BitmapDrawable(WallpaperUtils.getScreenBitmapBlur(hostContext, 0, -1)));
        }
    }

    /**
     * Runs on each attach. It pads the main panel by the navigation bar height, on the right in
     * landscape and at the bottom otherwise. It then binds the music listener service when access
     * is granted, reloads the chosen player and brightness, and re-syncs the eye-protection box.
     */
    final void refreshPanelState() {
        if (Utils.DeviceUtils.hasNavigationBar(getResources())) {
            int navBarHeight = Utils.DeviceUtils.getNavigationBarHeight(getResources());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mainPanelLayout.setPadding(0, 0, navBarHeight, 0);
            } else {
                mainPanelLayout.setPadding(0, 0, 0, navBarHeight);
            }
        } else {
            mainPanelLayout.setPadding(0, 0, 0, 0);
        }

        // Each call creates and binds a new connection and keeps it in musicServiceConnection,
        // which onDetachedFromWindow unbinds.
        if (isNotificationListenerEnabled(hostContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (musicServiceClass != null) {
                musicServiceIntent = new Intent(hostContext, musicServiceClass);
            } else {
                musicServiceIntent = new Intent(hostContext, MusicNotificationListenerService.class);
            }
            musicServiceConnection = new MediaServiceConnection(this);
            hostContext.bindService(musicServiceIntent, musicServiceConnection, Context.BIND_AUTO_CREATE);
        }

        String allowedPlayer = Utils.PrefReader.readPrefString(hostContext, CONTROL_CENTER_MUSIC_PLAYER);
        // With no chosen player the music view is cleared. A package that is no longer installed
        // is logged and leaves the view unchanged.
        if (TextUtils.isEmpty(allowedPlayer)) {
            musicControlView.clear();
        } else {
            try {
                ApplicationInfo appInfo = hostContext.getPackageManager().getApplicationInfo(allowedPlayer, 0);
                musicControlView.setApplication(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Raw brightness 0–255 becomes a percent in integer math. For example, 191*100/255 is 74,
        // which updateBrightnessIcon places in the above-50 band.
        brightnessControlView.setBrightness(Utils.SystemSettings.getScreenBrightness(getContext()) * 100 / 255);
        updateBrightnessIcon(Utils.SystemSettings.getScreenBrightness(getContext()) * 100 / 255);
        vibrationCheckBox.setChecked(Utils.ControlCenterPrefs.isEyeProtection(hostContext));
    }

    /**
     * Whether the current time lies in the configured start/end period, which may span midnight.
     */
    boolean isInScheduledTime() {
        // Both times are parsed by splitting on ':' into hour and minute. A value without a colon,
        // or with non-numeric parts, throws out of this method.
        String startTime = ProtectionSettings.getProtectionStartTime(getContext());
        String endTime = ProtectionSettings.getProtectionEndTime(getContext());
        Calendar now = Calendar.getInstance();
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        int nowMinute = now.get(Calendar.MINUTE);
        String[] startParts = startTime.split(":");
        int startHour = Integer.valueOf(startParts[0]);
        int startMinute = Integer.valueOf(startParts[1]);
        String[] endParts = endTime.split(":");
        int endHour = Integer.valueOf(endParts[0]);
        int endMinute = Integer.valueOf(endParts[1]);
        // In a same-day period, now is inside when start <= now < end. For 08:00–20:00, 12:00
        // passes both tests and returns true, 20:00 fails the second test and 07:59 fails the
        // first.
        if (isLaterTime(startHour, startMinute, endHour, endMinute)) {
            if (isLaterTime(nowHour, nowMinute, startHour, startMinute)) {
                return false;
            }
            if (!isLaterTime(nowHour, nowMinute, endHour, endMinute)) {
                return false;
            }
        } else {
            // Equal start and end mean an empty period.
            if (startHour == endHour && startMinute == endMinute) {
                return false;
            }
            // Otherwise the period crosses midnight, and now is outside only when end <= now <
            // start. For 22:00–06:00, 23:00 and 03:00 return true, while 12:00 and 06:00 return
            // false.
            if (isLaterTime(nowHour, nowMinute, startHour, startMinute) && !isLaterTime(nowHour, nowMinute, endHour, endMinute)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Back first returns from the volume, brightness or device-info page to the main page. Only
     * from the main page does it close the panel.
     */
    final void handleBack() {
        if (volumePageLayout.getVisibility() == View.VISIBLE || brightnessPageLayout.getVisibility() == View.VISIBLE || deviceInfoLayout.getVisibility() == View.VISIBLE) {
            mainPageLayout.setVisibility(View.VISIBLE);
            brightnessPageLayout.setVisibility(View.GONE);
            volumePageLayout.setVisibility(View.GONE);
            deviceInfoLayout.setVisibility(View.GONE);
        } else {
            closePanel();
        }
    }

    /**
     * Returns true when the app cannot write system settings. It then shows a toast, opens the
     * write-settings screen for this package and closes the panel, so callers should drop the
     * change. It returns false when the permission is held or the release is below API 23.
     */
    final boolean requestWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(getContext(), R.string.A, Toast.LENGTH_LONG).show();
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    // If no activity handles that screen, on one brand it opens the app's details
                    // screen instead; elsewhere it only logs. True is returned in both cases.
                    if (TextUtils.equals("Meizu", Build.BRAND)) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                        }
                        getContext().startActivity(intent);
                    }
                    e.printStackTrace();
                }

                closePanel();
                return true;
            }
        }

        return false;
    }

    /**
     * Cancelling runs the end listener added by playAnimator, which also nulls the field.
     */
    private void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    /**
     * The flag set in initSidebarAndToggles picks the manager. On the toast-based path, an enabled
     * setting calls checkSchedule instead of showing the overlay directly.
     */
    void toggleSidebarOverlay() {
        // The filter follows the eye-protection setting: shown while it is on, hidden otherwise.
        boolean eyeProtection = Utils.ControlCenterPrefs.isEyeProtection(hostContext);
        if (isXiaomiSidebar) {
            if (eyeProtection) sidebarSecondaryView.checkSchedule(); else sidebarSecondaryView.hideOverlay();
            return;
        }
        if (eyeProtection) sidebarPrimaryView.showOverlay(); else sidebarPrimaryView.hideOverlay();
    }

    /**
     * Does nothing once access is granted. Otherwise it opens the listener settings, closes the
     * panel and shows a long toast.
     */
    void requestNotificationListenerAccess() {
        if (!isNotificationListenerEnabled(hostContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            hostContext.startActivity(intent);
            closePanel();
            Toast.makeText(hostContext, R.string.t, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds both shortcut lists and all eight slots; call it again after the selection
     * preference changes. When the application context is not an AppListProvider, allShortcuts
     * keeps its previous contents and only the matching and slot steps run.
     */
    public final void refreshShortcuts() {
        enabledShortcuts.clear();
        if (getContext().getApplicationContext() instanceof AppListProvider) {
            if (!allShortcuts.isEmpty()) {
                allShortcuts.clear();
            }
            appRepository = (AppListProvider) getContext().getApplicationContext();
            // Works on a clone so that inserting the built-ins leaves the provider's list
            // unchanged.
            allShortcuts = (ArrayList<SearchAppInfo>) appRepository.getAllApps().clone();
            SearchAppInfo flashLightShortCut = new SearchAppInfo();
            flashLightShortCut.intent = new Intent();
            flashLightShortCut.intent.setComponent(new ComponentName(getContext().getPackageName(), FLASH_SHORTCUT));
            flashLightShortCut.label = getResources().getString(R.string.p);
            flashLightShortCut.icon = getResources().getDrawable(R.drawable.p);
            // contains() relies on SearchAppInfo equality, so a built-in entry already in the cloned
            // list is not added twice.
            if (!allShortcuts.contains(flashLightShortCut)) {
                allShortcuts.add(0,flashLightShortCut);
            }
            SearchAppInfo calculatorShortCut = new SearchAppInfo();
            calculatorShortCut.intent = new Intent();
            calculatorShortCut.intent.setComponent(new ComponentName(getContext().getPackageName(), CALCULATOR_SHORTCUT));
            calculatorShortCut.label = getResources().getString(R.string.m);
            calculatorShortCut.icon = getResources().getDrawable(R.drawable.m);
            if (!allShortcuts.contains(calculatorShortCut)) {
                allShortcuts.add(1,calculatorShortCut);
            }
            SearchAppInfo cameraShortCut = new SearchAppInfo();
            cameraShortCut.intent = new Intent();
            cameraShortCut.intent.setComponent(new ComponentName(getContext().getPackageName(), CAMERA_SHORTCUT));
            cameraShortCut.label = getResources().getString(R.string.n);
            cameraShortCut.icon = getResources().getDrawable(R.drawable.n);
            if (!allShortcuts.contains(cameraShortCut)) {
                allShortcuts.add(2,cameraShortCut);
            }
            SearchAppInfo timerShortCut = new SearchAppInfo();
            timerShortCut.intent = new Intent();
            timerShortCut.intent.setComponent(new ComponentName(getContext().getPackageName(), TIMER_SHORTCUT));
            timerShortCut.label = getResources().getString(R.string.o);
            timerShortCut.icon = getResources().getDrawable(R.drawable.o);
            if (!allShortcuts.contains(timerShortCut)) {
                // Insertion order shifts entries. With none present, flash goes to 0, calculator
                // to 1 and camera to 2. Timer is then inserted at 1, pushing calculator and camera
                // to 2 and 3, so the list starts flash, timer, calculator, camera, then the apps.
                allShortcuts.add(1,timerShortCut);
            }
            SearchAppInfo screenShotShortCut = new SearchAppInfo();
            screenShotShortCut.intent = new Intent();
            screenShotShortCut.intent.setComponent(new ComponentName(getContext().getPackageName(), SCREEN_SHOT_SHORTCUT));
            screenShotShortCut.label = getResources().getString(R.string.controlcenter_screenshot);
            screenShotShortCut.icon = getResources().getDrawable(R.drawable.controlcenter_screenshot);
            // The screenshot entry is appended without a contains check. Because allShortcuts is
            // rebuilt from a fresh clone on each call, it appears once per rebuild.
            allShortcuts.add(screenShotShortCut);
        }
        // The selection is a ';'-separated list of component strings, and matches are added in
        // selection order, not list order. A selected string with no match is skipped, and a
        // component listed twice is added twice.
        for (String shortcut : Utils.ControlCenterPrefs.getSelectedControls(getContext()).split(";")) {
            for (SearchAppInfo favoriteShortcut : allShortcuts) {
                if (favoriteShortcut.intent.getComponent().toString().equals(shortcut)) {
                    enabledShortcuts.add(favoriteShortcut);
                }
            }
        }
        // Each row holds four slots: no shortcuts hide both rows, 1–4 show the first row, and 5 or
        // more show both.
        if (enabledShortcuts.size() <= 0) {
            shortcutRow1Layout.setVisibility(View.GONE);
            shortcutRow2Layout.setVisibility(View.GONE);
        } else if (enabledShortcuts.size() > 4) {
            int theValue2 = enabledShortcuts.size();
            shortcutRow1Layout.setVisibility(View.VISIBLE);
            shortcutRow2Layout.setVisibility(View.VISIBLE);
        } else {
            shortcutRow1Layout.setVisibility(View.VISIBLE);
            shortcutRow2Layout.setVisibility(View.GONE);
        }
        shortcutIcons = new ImageView[]{shortcutIcon1, shortcutIcon2, shortcutIcon3, shortcutIcon4, shortcutIcon5, shortcutIcon6, shortcutIcon7, shortcutIcon8};
        // Clearing every slot first removes the listeners and icons left from a previous, longer
        // selection.
        for (ImageView slot : shortcutIcons) {
            slot.setOnClickListener(null);
            slot.setImageDrawable(null);
            slot.setBackgroundDrawable(null);
        }
        for (int i = 0; i < enabledShortcuts.size(); i++) {
            // Only eight slots exist, so selections past the eighth get none. This loop ends the
            // method, so returning here skips nothing else.
            if (i > 7) {
                return;
            }
            shortcutIcons[i].setOnClickListener(this);
            // handleShortcutClick with false serves only as a built-in test. Built-ins draw their
            // icon as the slot background; apps draw it as the image over the R.drawable.b
            // background.
            if (handleShortcutClick(i, false)) {
                if (!enabledShortcuts.get(i).intent.getComponent().toString().equals(new ComponentName(getContext().getPackageName(), FLASH_SHORTCUT).toString())) {
                    shortcutIcons[i].setBackgroundDrawable(enabledShortcuts.get(i).icon);
                } else {
                    // The flash slot shows its on or off icon from flashCamera's flash mode while
                    // the legacy camera is open. Without camera permission it shows the off icon.
                    if (flashCamera != null) {
                        Drawable flashDrawable;
                        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashCamera.getParameters().getFlashMode())) {
                             flashDrawable = getResources().getDrawable(R.drawable.p);
                        } else {
                             flashDrawable = getResources().getDrawable(R.drawable.q);
                        }
                        shortcutIcons[i].setBackgroundDrawable(flashDrawable);
                    } else if (ContextCompat.checkSelfPermission(hostContext, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // On the camera2 path, a granted permission forces the torch off and
                        // resets flashOn, so the slot and the hardware start in agreement.
                        if (DensityUtils.useCamera2Flash) {
                            shortcutIcons[i].setBackground(getResources().getDrawable(R.drawable.p));
                            try {
                                CameraManager cm = (CameraManager) hostContext.getSystemService(Context.CAMERA_SERVICE);
                                cm.setTorchMode(cm.getCameraIdList()[0], false);
                                flashOn = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            final Drawable[] icon = new Drawable[1];
                            shortcutIcons[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.p));
                            // The one-element array is handed to both helpers, giving them a
                            // shared place for a Drawable for slot i.
                            HttpRequests.runWithCallback(new FlashDrawableLoader(this, icon), new DrawableCallback(this, i, icon));
                        }
                    } else {
                        shortcutIcons[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.p));
                    }
                }
            } else {
                shortcutIcons[i].setImageDrawable(enabledShortcuts.get(i).icon);
                shortcutIcons[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.b));
            }
        }
    }

    /**
     * Makes animator the single current animation. Passing the already-current animator again is
     * ignored; otherwise the previous one is cancelled first. Assigning only after cancelAnimation
     * matters: the old animator's end listener sets currentAnimator to null and would otherwise
     * clear the new one.
     */
    public final void playAnimator(Animator animator) {
        if (currentAnimator == animator) {
            return;
        }
        cancelAnimation();
        currentAnimator = animator;
        // A listener is added on every call, so an animator passed more than once carries several.
        // Each of them only clears the field.
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
            }
        });
        currentAnimator.start();
    }

    /**
     * With true, the view slides back to translation 0 and turns visible as the slide starts, but
     * only in portrait. With false, it slides up by its own height and then calls showPanel.
     */
    public final void animatePanel(final boolean showPanel) {
        if (showPanel) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(View.VISIBLE);
                    }
                }).start();
            }
        } else {
            // An invisible view, as showPanel leaves it, counts as already closed.
            if (getVisibility() != View.INVISIBLE) {
                // ViewPropertyAnimator keeps a single listener, so setListener here replaces the
                // one set by the show branch.
                animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Leaves its window and waits in it again out of sight, as showPanel left
                        // it, for the next pull of the strip.
                        showPanel();
                    }
                }).start();
            }
        }
    }

    /**
     * Removes the view only in window mode. Removal errors, such as the view not being attached,
     * are ignored.
     */
    public final void removeFromWindow() {
        if (isWindowMode) {
            try {
                windowManager.removeView(this);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Re-adds the view to the window manager with the layout params stored by setupWindow. It
     * removes the view first so that a second add does not fail, and ignores errors from both
     * calls. When the view was attached, this detach and reattach runs onDetachedFromWindow and
     * onAttachedToWindow again.
     */
    public final void showPanel() {
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        // Attached invisible: it shows as it enters (playEnterAnimation) or, as the pull-down
        // popup, as it is pulled; the popup waits a screen above, which the strip's open check
        // reads as closed.
        this.setVisibility(View.INVISIBLE);
        // Parks the popup one screen height above, for example at -2340 px on a 2340 px tall
        // display. animatePanel(true) slides it from there to 0.
        if (isPopupMode) {
            setTranslationY(-getResources().getDisplayMetrics().heightPixels);
        }
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
    }

    /**
     * Window mode slides mainPanelLayout in from the right over 400 ms while backgroundView fades
     * from 0 to 1; on a 1080 px wide screen, translationX runs from 1080 to 0. Both modes go
     * through playAnimator, so any running panel animation is cancelled first.
     */
    public final void playEnterAnimation() {
        if (isWindowMode) {

            int startV = getContext().getResources().getDisplayMetrics().widthPixels;
            // Hardware layers let translation and alpha animate without redrawing the children
            // each frame. The layers stay on after the animation ends.
            mainPanelLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            backgroundView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mainPanelLayout, View.TRANSLATION_X, startV, 0);
            translateAnimator.setDuration(400);
            translateAnimator.setInterpolator(new LinearOutSlowInInterpolator());

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0.0F, 1.0F);
            alphaAnimator.setDuration(400);
            alphaAnimator.setInterpolator(new LinearOutSlowInInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            // Both animators are added with separate play calls and no ordering, so AnimatorSet
            // starts them together.
            animatorSet.play(translateAnimator);
            animatorSet.play(alphaAnimator);
            final int finalX = startV;

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Setting the start offset in onAnimationStart keeps the first visible frame
                    // off-screen.
                    setVisibility(VISIBLE);
                    mainPanelLayout.setTranslationX(finalX);
                }
            });
            playAnimator(animatorSet);
        } else {
            int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            mainPanelLayout.setLayerType(LAYER_TYPE_HARDWARE, null);

            // Outside window mode, the panel starts one display height below, for example 2340 px,
            // and slides up to 0 over 400 ms.
            ObjectAnimator swipeUpYAnimator = ObjectAnimator.ofFloat(mainPanelLayout, TRANSLATION_Y, displayHeight, 0);
            swipeUpYAnimator.setDuration(400);
            swipeUpYAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            final int finalDisplayHeight = displayHeight;
            swipeUpYAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The launcher adds the panel at alpha 0; it shows as it slides in.
                    setAlpha(1f);
                    setVisibility(VISIBLE);
                    mainPanelLayout.setTranslationY(finalDisplayHeight);
                }
            });

            playAnimator(swipeUpYAnimator);
        }
    }

    /**
     * Builds the reverse of playEnterAnimation without starting it; the caller starts it, for
     * example through playAnimator. When it ends, the view turns invisible and the panel stays at
     * the off-screen end position, such as translationX 1080 on a 1080 px wide screen.
     */
    public final Animator createExitAnimation() {
        if (isWindowMode) {
            final int endX = getContext().getResources().getDisplayMetrics().widthPixels;
            mainPanelLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            backgroundView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mainPanelLayout, TRANSLATION_X, 0, endX);
            translateAnimator.setDuration(400);
            translateAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 1.0F, 0.0F);
            alphaAnimator.setDuration(400);
            alphaAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            AnimatorSet fadeOutAnimator = new AnimatorSet();
            fadeOutAnimator.play(translateAnimator);
            fadeOutAnimator.play(alphaAnimator);
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(INVISIBLE);
                    mainPanelLayout.setTranslationX(endX);
                }
            });
            return fadeOutAnimator;
        } else {
            final int endY = getContext().getResources().getDisplayMetrics().heightPixels;
            mainPanelLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mainPanelLayout, TRANSLATION_Y, 0, endY);
            translateAnimator.setDuration(400);
            translateAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            translateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(INVISIBLE);
                    mainPanelLayout.setTranslationY(endY);
                }
            });
            return translateAnimator;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back acts only on ACTION_DOWN, so one press gives one handleBack. Menu and home close
        // the panel on every event, both down and up. Every key is still passed on to super.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleBack();
                }
                break;
            }

            case KeyEvent.KEYCODE_MENU: {
                closePanel();
                break;
            }

            case KeyEvent.KEYCODE_HOME: {
                closePanel();
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach starts from the main page with the sub-pages hidden.
        mainPageLayout.setVisibility(View.VISIBLE);
        volumePageLayout.setVisibility(View.GONE);
        brightnessPageLayout.setVisibility(View.GONE);
        deviceInfoLayout.setVisibility(View.GONE);

        refreshTimer = new Timer();
        // UpdateTimerTask runs at once and then every 1000 ms on the Timer's own thread, until
        // onDetachedFromWindow cancels it.
        refreshTimer.schedule(new UpdateTimerTask(this), 0, 1000);

        refreshPanelState();

        controlReceiver = new ControlCenterReceiver(this);
        // The receiver gets volume, ringer-mode and close-system-dialogs broadcasts, plus two
        // package-prefixed actions for closing and for state changes.
        IntentFilter mediaActions = new IntentFilter();
        mediaActions.addAction("VOLUME_CHANGE");
        mediaActions.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        mediaActions.addAction(hostContext.getPackageName() + ".close_control_center_panel");
        mediaActions.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mediaActions.addAction(hostContext.getPackageName() + ".state_change");
        getContext().registerReceiver(controlReceiver, mediaActions);
        // With notifyForDescendants set to true, changes under the brightness-mode URI are
        // reported as well.
        getContext().getContentResolver().registerContentObserver(Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, brightnessModeObserver);
    }

    /**
     * Where isBackgroundPopupAllowed returns false, it checks whether this package owns the top
     * task and shows a long toast if it does not. The click is handled either way. The view id
     * then picks the action: settings, the tip popup, one of eight shortcut slots, or a media
     * button.
     */
    @Override
    public final void onClick(View v) {
        if (!isBackgroundPopupAllowed()) {
            boolean isForeground = false;
            String packageName = getContext().getPackageName();
            ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> topActivity = activityManager.getRunningTasks(1);
            if (!topActivity.isEmpty()) {
                String topActivityPackage = topActivity.get(0).topActivity.getPackageName();
                if (!TextUtils.isEmpty(topActivityPackage) && topActivityPackage.equals(packageName)) {
                    isForeground = true;
                }
            }
            if (!isForeground) {
                Toast.makeText(getContext(), R.string.i, Toast.LENGTH_LONG).show();
            }
        }
        final int id = v.getId();
        // Opens this package's settings screen through a URI built from this package as scheme and
        // a fixed authority, limited to this package. Extras name the control-center page, and the
        // panel then closes.
        if (id == R.id.E) {
            Intent intent = new Intent();
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.authority("launcher_setting").scheme(getContext().getPackageName());
            intent.setData(uriBuilder.build());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("extra_goto_key", "pref_control_center");
            intent.putExtra("extra_is_control_setting",true);
            getContext().startActivity(intent);
            closePanel();
        } else if (id == R.id.Q) {
            showPopupMessage(R.string.x, false);
        } else if (id == R.id.g) {
            if (!handleShortcutClick(0, true)) {
                getContext().startActivity(enabledShortcuts.get(0).intent);
                closePanel();
            }
        } else if (id == R.id.k) {
            if (!handleShortcutClick(1, true)) {
                getContext().startActivity(enabledShortcuts.get(1).intent);
                closePanel();
            }
        } else if (id == R.id.j) {
            if (!handleShortcutClick(2, true)) {
                getContext().startActivity(enabledShortcuts.get(2).intent);
                closePanel();
            }
        } else if (id == R.id.f) {
            if (!handleShortcutClick(3, true)) {
                getContext().startActivity(enabledShortcuts.get(3).intent);
                closePanel();
            }
        } else if (id == R.id.e) {
            if (!handleShortcutClick(4, true)) {
                getContext().startActivity(enabledShortcuts.get(4).intent);
                closePanel();
            }
        } else if (id == R.id.i) {
            if (!handleShortcutClick(5, true)) {
                getContext().startActivity(enabledShortcuts.get(5).intent);
                closePanel();
            }
        } else if (id == R.id.h) {
            if (!handleShortcutClick(6, true)) {
                getContext().startActivity(enabledShortcuts.get(6).intent);
                closePanel();
            }
        } else if (id == R.id.d) {
            if (!handleShortcutClick(7, true)) {
                getContext().startActivity(enabledShortcuts.get(7).intent);
                closePanel();
            }
        } else if (id == R.id.aq) {
            // When the stored player is null, each media button opens the player chooser with
            // isOpenByCenter set and closes the panel. Otherwise it sends the media key through
            // MusicPlayComponentView.
            String musicPlayer = Utils.PrefReader.readPrefString(hostContext, CONTROL_CENTER_MUSIC_PLAYER);
            if (musicPlayer == null) {
                Intent launchMusicPlayer = new Intent(hostContext, AllSupportAudioAppActivity.class);
                launchMusicPlayer.putExtra("isOpenByCenter",true);
                launchMusicPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostContext.startActivity(launchMusicPlayer);
                closePanel();
            } else {
                MusicPlayComponentView.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        } else if (id == R.id.ap) {
            String musicPlayer = Utils.PrefReader.readPrefString(hostContext, CONTROL_CENTER_MUSIC_PLAYER);
            if (musicPlayer == null) {
                Intent launchMusicPlayer = new Intent(hostContext, AllSupportAudioAppActivity.class);
                launchMusicPlayer.putExtra("isOpenByCenter",true);
                launchMusicPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostContext.startActivity(launchMusicPlayer);
                closePanel();
            } else {
                MusicPlayComponentView.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }
        } else if (id == R.id.an) {
            String musicPlayer = Utils.PrefReader.readPrefString(hostContext, CONTROL_CENTER_MUSIC_PLAYER);
            if (musicPlayer == null) {
                Intent launchMusicPlayer = new Intent(hostContext, AllSupportAudioAppActivity.class);
                launchMusicPlayer.putExtra("isOpenByCenter",true);
                launchMusicPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostContext.startActivity(launchMusicPlayer);
                closePanel();
            } else {
                MusicPlayComponentView.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        } else if (id == R.id.aj) {
            // The album art opens the chosen player through launchApp, or the chooser when none is
            // stored.
            String musicPlayer = Utils.PrefReader.readPrefString(hostContext, CONTROL_CENTER_MUSIC_PLAYER);
            if (musicPlayer != null) {
                launchApp(musicPlayer);
            } else {
                Intent launchMusicPlayer = new Intent(hostContext, AllSupportAudioAppActivity.class);
                launchMusicPlayer.putExtra("isOpenByCenter",true);
                launchMusicPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostContext.startActivity(launchMusicPlayer);
                closePanel();
            }
        }
    }

    /**
     * When clearing is true, the media UI returns to placeholders. The music view is reset and
     * reloaded from the chosen player, as in refreshPanelState. The detail page shows default art,
     * --:--, placeholder title and artist, progress 0 and the paused icon.
     */
    @Override
    public final void onClientChange(boolean clearing) {
        if (clearing) {
            musicControlView.reset();
            String allowedPlayer = Utils.PrefReader.readPrefString(hostContext, CONTROL_CENTER_MUSIC_PLAYER);
            if (TextUtils.isEmpty(allowedPlayer)) {
                musicControlView.clear();
            } else {
                try {
                    ApplicationInfo appInfo = hostContext.getPackageManager().getApplicationInfo(allowedPlayer, 0);
                    musicControlView.setApplication(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            albumArtView.setImageDrawable(getResources().getDrawable(R.drawable.v));
            durationText.setText("--:--");
            trackTitleText.setText("Music Title");
            artistText.setText("Artist");
            mediaVolumeSeekBar.setProgress(0);
            playPauseButton.setBackgroundResource(R.mipmap.c);
        }
    }

    /**
     * A missing artist or title falls back to the text "null", a missing duration to -1 and
     * missing art to a bitmap decoded from R.mipmap.b. The album value is read and discarded. The
     * duration is kept in trackDuration and shown only when positive: 185000 shows as 03:05, and
     * -1 as --:--.
     */
    @Override
    public final void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        String trackArtist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "null");
        metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null");
        String trackTitle = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null");
        Long trackDuration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1);
        this.trackDuration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1);
        Bitmap trackCover = metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK,
                BitmapFactory.decodeResource(ControlCenterView.this.getResources(), R.mipmap.b));

        TrackInfo trackData = new TrackInfo();
        trackData.setCover(trackCover);
        trackData.setTitle(trackTitle);
        trackData.setArtist(trackArtist);
        musicControlView.setTrackInfo(trackData);
        albumArtView.setImageBitmap(trackCover);
        durationText.setText(trackDuration > 0 ? formatDuration(trackDuration) : "--:--");
        trackTitleText.setText(trackTitle);
        artistText.setText(trackArtist);
    }

    @Override
    public final void onClientPlaybackStateUpdate(int state) {
    }

    /**
     * Every state is forwarded to musicControlView, but only playing and paused change this view's
     * button. On those two states the play button pulses: it shrinks to 0.9 over 200 ms, and a
     * runnable posted 180 ms later scales it back to 1 over 200 ms, cutting the shrink short.
     */
    @Override
    public final void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        musicControlView.setPlaybackState(state);

        switch (state) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
                playPauseButton.setBackgroundResource(R.drawable.s);
                musicControlView.playButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
                new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        musicControlView.playButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
                    }
                }, 180);
                break;

            case RemoteControlClient.PLAYSTATE_PAUSED:
                playPauseButton.setBackgroundResource(R.mipmap.c);
                musicControlView.playButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
                new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        musicControlView.playButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
                    }
                }, 180);
                break;
        }
    }

    @Override
    public final void onClientTransportControlUpdate(int transportControlFlags) {
    }

    /**
     * Releases what onAttachedToWindow set up. The receiver and the service connection are
     * released in one try block whose exceptions are only logged.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A pending dark-mode change is announced with a package-prefixed broadcast as the panel
        // leaves its window.
        if (darkModeChanged) {
            Intent onStateChange = new Intent(hostContext.getPackageName() + ".control_center_change_dark_mode");
            hostContext.sendBroadcast(onStateChange);
        }

        try {
            if (controlReceiver != null) {
                getContext().unregisterReceiver(controlReceiver);
            }
            if (musicServiceConnection != null) {
                hostContext.unbindService(musicServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling the Timer stops UpdateTimerTask; the next attach creates a new Timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        getContext().getContentResolver().unregisterContentObserver(brightnessModeObserver);
    }

    /**
     * Only the pull-down popup handles touches here; other modes defer to FrameLayout. A drag
     * follows the finger upward and clamps downward moves to 0: after a down at 800 px, moving to
     * 650 gives -150 and moving to 900 gives 0. Any release animates the panel closed, and
     * returning true keeps the rest of the gesture coming here.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (!isPopupMode) {
            return super.onTouchEvent(e);
        }
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartY = e.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float currentY = e.getRawY();
            float translateY = currentY - touchStartY;
            setTranslationY((translateY > 0) ? 0 : translateY);
        } else if (action == MotionEvent.ACTION_UP) {
            animatePanel(false);
        }
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
