package screencapture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welrovan.controlcenter.R;

import rennebex.ScreenshotService;

import services.ControlCenterService;

/**
 * A one-pixel activity used to obtain the screen capture consent and to start services from an
 * activity context.
 */
public class CaptureOnePixelActivity extends Activity {

    private MediaProjection projection = null;
    private MediaProjectionManager projectionManager;
    private ServiceConnection serviceConnection = null;
    private BroadcastReceiver closeReceiver;
    ScreenshotService screenshotService;

    private final int requestCode = 111;

    private void requestScreenCapture() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Consent comes back in onActivityResult. The request code is not checked there, so any OK
        // result with data is treated as consent.
        Intent intent = ((MediaProjectionManager) getSystemService("media_projection")).createScreenCaptureIntent();
        startActivityForResult(intent, 18);
    }

    private void bindScreenshotService() {
        serviceConnection = new ScreenshotServiceConnection(this);

        Intent intent = new Intent(this, ScreenshotService.class);
        intent.setPackage(getPackageName());
        intent.putExtra("owner", "main activity");

        // The binding is asynchronous. screenshotService stays null until
        // ScreenshotServiceConnection runs, which is why onActivityResult checks it.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A denied or cancelled consent closes the activity. A service that is not yet bound also
        // closes it, and the projection is dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (projectionManager == null) {
                projectionManager = (MediaProjectionManager) getApplication().getSystemService("media_projection");
            }
            projection = projectionManager.getMediaProjection(resultCode, data);
            if (screenshotService != null) {
                screenshotService.setProjection(projection);
            }
            else {
                finish();
            }
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);

        // Create a single pixel
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = 1;
        layoutParams.width = 1;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        window.setAttributes(layoutParams);

        Intent intent = getIntent();
        // A launch with extra_service_helper only starts ControlCenterService and returns; any
        // other launch runs the capture flow below.
        if (intent != null) {
            boolean b = intent.getBooleanExtra("extra_service_helper", false);
            if (b) {
                Intent intent2 = new Intent(this, ControlCenterService.class);
                // On API 26 and above, binding first lets ForegroundServiceConnection call
                // startForegroundService once the service exists. If binding throws, the service
                // is started directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        bindService(intent2, new ForegroundServiceConnection(this, intent2), BIND_AUTO_CREATE);
                    }
                    catch (Exception e) {
                        startForegroundService(intent2);
                    }
                }
                else {
                    startService(intent2);
                }
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= 23) {
            int pm1 = this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int pm2 = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both storage permissions are needed because the capture is saved under external
            // storage.
            if (pm1 != PackageManager.PERMISSION_GRANTED ||
                pm2 != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The permission request starts when the dialog is dismissed, including by the
                // button, so it always follows the explanation.
                builder.setOnDismissListener(new PermissionRequestListener(this));
                builder.setMessage(R.string.w)
                        .setPositiveButton(R.string.r,
                                new DismissDialogListener(this)).show();
            }
            else {
                bindScreenshotService();
                requestScreenCapture();
            }
        }
        else {
            bindScreenshotService();
            requestScreenCapture();
        }

        // Lets ScreenCapturer close this activity by broadcast after a file is saved.
        closeReceiver = new CloseCaptureReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".close_capture_activity");
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both calls throw if nothing was registered. The exception is swallowed so teardown never
        // crashes.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Must match the code 111 used by PermissionRequestListener. Only the first result, read
        // storage, is checked.
        if (requestCode == this.requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindScreenshotService();
                requestScreenCapture();
            }
            else {
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus, for example to the consent dialog, finishes the activity.
        if (!hasFocus) {
            finish();
        }
    }
}
