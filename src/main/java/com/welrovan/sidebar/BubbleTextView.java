/*
 * Text views that act as launcher buttons. onClick reads the clicked view's label and toggles the
 * flash torch, opens a calculator, clock, battery usage or still camera, or otherwise starts the
 * activity named by the view's packageName and className. Torch state is shared by every instance
 * through static fields and is also stored in SharedPreferences, which onClick reads before each
 * toggle. The static helpers work without an instance, and a failure in onClick that escapes the
 * inner handlers ends in an errorMessage toast.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BubbleTextView extends TextView implements View.OnClickListener {
    /**
     * Held statically so a later click, on any bubble, can stop and release the camera an earlier
     * click opened for the torch.
     */
    private static Camera torchCamera;
    /**
     * Filled by openClock only when none of the fixed clock packages has a launch intent; its
     * first entry is then launched.
     */
    private static List<PackageInfo> clockPackages = new ArrayList<>();
    /**
     * Overwritten from SharedPreferences at the start of each torch click, so it reflects the last
     * saved state, not only this process's clicks.
     */
    public static boolean torchOn = false;
    public Context context;
    public String packageName, className;
    
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public BubbleTextView(Context context) {
        super(context);
    }
    
    /**
     * Stores name as packageName and packageN as className; the fallback branch of onClick builds
     * its ComponentName from those two fields in that order.
     */
    public BubbleTextView(Context _context, String name, String packageN){
        super(_context);
        context = _context;
        packageName = name;
        className = packageN;
    }
    
    public static void launchStillCamera(Context context) {
        try {
            context.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
        } catch (Exception e){
            Toast.makeText(context, context.getString(R.string.cameraUnavailable), Toast.LENGTH_SHORT).show();
        }
    }
    
    public static void openClock(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        Intent localIntent = localPackageManager.getLaunchIntentForPackage("com.google.android.deskclock");
        Intent localAospIntent = localPackageManager.getLaunchIntentForPackage("com.android.deskclock");
        Intent localLenovoIntent = localPackageManager.getLaunchIntentForPackage("com.lenovo.deskclock");
        // Installed packages are scanned only when none of the three fixed clock package names
        // resolves to a launch intent.
        if (localIntent == null && localAospIntent == null && localLenovoIntent == null) {
            List<PackageInfo> packages =  localPackageManager.getInstalledPackages(0);
            // An empty or null package list returns with nothing launched.
            if (packages == null || packages.size() == 0)  return;
            clockPackages.clear();
            for (int i=0; i<packages.size(); i++) {
                PackageInfo localPackageInfo = packages.get(i);
                if (localPackageInfo != null) {
                    ApplicationInfo appInfo = localPackageInfo.applicationInfo;
                    // Only system apps or updated system apps qualify, and a name must contain
                    // "clock" but not "widget", so clock widget packages are skipped.
                    boolean isSystem = appInfo != null && ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                    if (isSystem) {
                        String pkgName = localPackageInfo.packageName;
                        boolean isClock = pkgName != null && pkgName.contains("clock") && !pkgName.contains("widget");
                        if (isClock) clockPackages.add(localPackageInfo);
                    } 
                } 
            }
        }
        // Preference order: the first fixed package, then the second, then the third, then the
        // scanned list, then the alarm-setting action.
        if (localIntent != null) {
            localIntent.addCategory("android.intent.category.LAUNCHER");
            localIntent.setFlags(270532608);
            context.startActivity(localIntent);
        } else if (localAospIntent != null) {
            localAospIntent.addCategory("android.intent.category.LAUNCHER");
            localAospIntent.setFlags(270532608);
            context.startActivity(localAospIntent);
        } else if (localLenovoIntent != null) {
            localLenovoIntent.addCategory("android.intent.category.LAUNCHER");
            localLenovoIntent.setFlags(270532608);
            context.startActivity(localLenovoIntent);
        } else {
            if (clockPackages == null || clockPackages.size() == 0) {
                Intent localIntent2 = new Intent("android.intent.action.SET_ALARM");
                List<ResolveInfo> lits = localPackageManager.queryIntentActivities(localIntent2, 65536);
                // The alarm action starts only when some activity resolves it; otherwise the
                // method returns without feedback.
                if (lits != null && !lits.isEmpty()) {
                    try {
                        context.startActivity(localIntent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AnalyticsTracker.reportError(context, "Alarm intent not found " + e.toString());
                    }
                }
            } else {
                try {
                    // getLaunchIntentForPackage can return null for a package with no launcher
                    // entry; the exception on addCategory is then caught and shown as a toast.
                    Intent Intent3 = context.getPackageManager().getLaunchIntentForPackage(clockPackages.get(0).packageName);
                    Intent3.addCategory("android.intent.category.LAUNCHER");
                    Intent3.setFlags(270532608);
                    context.startActivity(Intent3);
                } catch (Exception exception) {
                    Toast.makeText(context, "启动系统闹钟失败", Toast.LENGTH_SHORT).show();
                }
            }
        } 
    }
    
    public static void openCalculator(Context context){
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pack : packages) {
            String packageName = pack.packageName.toString();
            // Lowercasing with Locale.ENGLISH keeps the match independent of the device language;
            // for example "com.android.Calculator2" becomes "com.android.calculator2" and contains
            // "calcul".
            if (packageName.toLowerCase(Locale.ENGLISH).contains("calcul")){
                Intent i = context.getPackageManager().getLaunchIntentForPackage(pack.packageName.toString());
                if (i != null) {
                    i.addCategory("android.intent.category.LAUNCHER");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(i);
                }
                // Stops at the first matching package even when it has no launch intent, so later
                // matches are never tried.
                break;
            }
        }
    }
    
    @Override
    public void onClick(View v){
        BubbleTextView bubble = (BubbleTextView) v;
        // The context comes from the clicked bubble, and only the three-argument constructor sets
        // it.
        this.context = bubble.context;
        String txt = (String) bubble.getText();

        try {
            if (TextUtils.equals(txt, "Torch")) {
                Context fuck = this.context;
                SharedPreferences sharedPreferences = fuck.getSharedPreferences("SharedPreTools", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The saved flag, not the earlier value of the static field, decides whether this
                // click turns the torch off or on.
                torchOn = sharedPreferences.getBoolean("light_on_off", false);
                fuck.getPackageManager().getSystemAvailableFeatures();
                if (fuck.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    if (torchCamera == null) {
                        // Opened lazily on the first click; if the open fails, the outer catch
                        // shows errorMessage.
                        torchCamera = Camera.open();
                    }
                    try {
                        Camera.Parameters parameters = torchCamera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        if (torchOn) {
                            torchCamera.stopPreview();
                            torchCamera.release();
                            torchCamera = null;
                            torchOn = false;
                        } else {
                            // Preview needs a target, so an unused SurfaceTexture lets the flash
                            // run in torch mode with no visible view.
                            torchCamera.setPreviewTexture(new SurfaceTexture(0));
                            torchCamera.setParameters(parameters);
                            torchCamera.startPreview();
                            torchOn = true;
                        }
                        // Reached only when the toggle succeeded; an IOException from
                        // setPreviewTexture skips the save and leaves the stored flag unchanged,
                        // and commit writes synchronously.
                        editor.putBoolean("light_on_off", torchOn);
                        editor.commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(fuck, "", Toast.LENGTH_SHORT).show();
                }
            } else if (TextUtils.equals(txt, "Calc")) {
                openCalculator(this.context);
            } else if (TextUtils.equals(txt, "Alarm")) {
                openClock(this.context);
            } else if (TextUtils.equals(txt, "Battery")) {
                Context xiancheng = this.context;
                // Failures here are printed and swallowed by this inner catch, so the outer
                // errorMessage toast does not appear.
                try {
                    Intent batteryIntent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                    xiancheng.startActivity(batteryIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(txt, "Camera")) {
                launchStillCamera(this.context);
            } else {
                // Any other label starts the launcher activity named by the bubble's stored
                // package and class fields.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setComponent(new ComponentName(bubble.packageName, bubble.className));
                this.context.startActivity(intent);
            }
        } catch (Exception e){
            Toast.makeText(this.context, R.string.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
