/*
 * Tile that turns the camera flash into a torch with the legacy Camera API, keeping the opened
 * Camera in a field between taps. getId comes from the base class, and setId redraws the icon
 * before passing each new state to super.setId. If opening or configuring the camera throws, any
 * opened camera is released and a dialog may ask for the camera permission. release frees the
 * camera if one is held.
 */
package com.model.s.switchwidget.toggle;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class FlashlightSwitch extends SwitchItem {

    /**
     * Permission list that PermissionClickListener passes to the runtime permission request.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    private final int stateOn = 1;
    private final int stateOff = 0;

    private int[] iconIds = {
            R.drawable.switch_flash_light_state_off, R.drawable.switch_flash_light_state_on
    };

    private ImageView iconView;
    private Camera camera;
    /**
     * Keeps the constructor's Activity for the permission dialog and the fallback toast.
     */
    private Activity activity2;
    public FlashlightSwitch(Activity activity) {
        super(activity);
        activity2 = activity;
        title = activity.getResources().getString(R.string.switch_flashlightswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        onSwap(id == 1 ? 0 : 1, id);
        super.setId(id);
    }

    @Override
    public void onSwap(int oldId, int newId) {
        iconView.setImageResource(iconIds[newId]);
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
    }

    @Override
    public void onTap() {
        boolean oldState = getId() == stateOn;
        // Holds the result of the tap. It starts as on and is changed when the torch turns off,
        // when an attempt fails, or when there is no flash.
        boolean state = true;
        // Without a flash unit the camera is never touched and the state stays as it was.
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (oldState) {
                    // Turning off relies on the camera opened by an earlier tap. If the field is
                    // null here, the exception goes to the catch, which keeps the old state.
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    state = false;
                }else {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters param = camera.getParameters();
                    param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(param);
                    // The preview is started on an offscreen SurfaceTexture, so no view is needed
                    // for the torch.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                }
            }catch (Exception e) {
                // On failure, an opened camera is freed and the state reads off; if nothing was
                // opened, the previous state is kept.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    state = false;
                } else {
                    state = oldState;
                }
                if (activity2 instanceof Activity) {
                    requestCameraPermission(activity2);
                } else {
                    Toast.makeText(activity2, R.string.unsupport, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            state = oldState;
        }

        setId(state ? stateOn : stateOff);
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Shows the dialog only on Android 6.0 and up while the camera permission is not granted;
     * otherwise it does nothing. The Allow button's PermissionClickListener makes the request, and
     * Deny gets no listener.
     */
    public static void requestCameraPermission(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            MaterialDialog customDialog = new MaterialDialog(context);
            customDialog.setMessage(R.string.camera_permission_request);

            customDialog
                    .setPositiveButton(R.string.allow,
                            new PermissionClickListener(context, customDialog))
                    .setNegativeButton(R.string.deny, null)
                    .show();
        }
    }
}
