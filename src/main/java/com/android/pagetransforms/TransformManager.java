/*
 * A lazily created singleton that builds and caches page transforms by integer code. It also gives
 * them shared helpers: the camera distance from resources, the starting page index for workspace
 * swipe-left, and the offset that keeps a Y-rotated page aligned. createTransform checks the cache
 * first, builds a transform on a miss and stores it, so each code reuses one object until
 * getInstanceReset(true) clears the cache. computeScrollOffset reuses one Camera, Matrix and point
 * buffer, so it must not run on two threads at once.
 */
package com.android.pagetransforms;

import android.graphics.Camera;
import android.graphics.Matrix;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherApplication;
import com.model.s10.launcher.R;

import java.util.HashMap;

public final class TransformManager {
    private static TransformManager instance;
    /**
     * Read once from config_cameraDistance when the singleton is created. Callers multiply it by
     * screen density before applying it.
     */
    private int cameraDistance;
    private final Camera camera = new Camera();
    private final float[] point = new float[2];
    private final Matrix matrix = new Matrix();
    /**
     * Transforms that keep per-call state, like BackgroundFadeTransform's lastPage, keep it
     * between uses because the same instance is returned.
     */
    private HashMap<Integer, PageTransform> transformCache = new HashMap<>(1);

    private TransformManager() {
        // Reads the application context, so the first access must come after LauncherApplication
        // can supply one.
        this.cameraDistance = LauncherApplication.getContext().getResources().getInteger(R.integer.config_cameraDistance);
    }

    public static TransformManager getInstance() {
        return getInstanceReset(false);
    }

    /**
     * With true, an existing instance drops all cached transforms so the next createTransform
     * builds fresh ones. On the very first call the cache is already empty.
     */
    public static TransformManager getInstanceReset(boolean z) {
        if (instance == null) {
            instance = new TransformManager();
        } else if (z) {
            instance.transformCache.clear();
        }
        return instance;
    }

    // First page index to transform: 1 when the workspace reserves page 0 for the swipe-left page.
    public static int getSwipeLeftFlag(boolean z) {
        return (!z || !Launcher.isEnableAllowSwipeLeft) ? 0 : 1;
    }

    // Horizontal shift that keeps a page of the given size in place after rotating it around Y by f degrees.
    public final float computeScrollOffset(float f, int i, int i2) {
        float f2;
        // Resetting the matrix and saving and restoring the camera stop state from the previous
        // call from building up.
        this.matrix.reset();
        this.camera.save();
        // Only the magnitude of the angle is used; the sign is applied to the result at the end.
        this.camera.rotateY(Math.abs(f));
        this.camera.getMatrix(this.matrix);
        this.camera.restore();
        // The surrounding translations make the rotation happen about the page centre rather than
        // the origin.
        this.matrix.preTranslate((float) (-i) * 0.5f, (float) (-i2) * 0.5f);
        this.matrix.postTranslate(((float) i) * 0.5f, ((float) i2) * 0.5f);
        // Projects the bottom-right corner; the result is how far its x ends up short of the
        // width.
        this.point[0] = (float) i;
        this.point[1] = (float) i2;
        this.matrix.mapPoints(this.point);
        float f3 = (float) i;
        // The offset takes the sign of the angle. Zero counts as negative, which only changes the
        // sign of a zero offset.
        if (f > 0.0f) {
            f2 = 1.0f;
        } else {
            f2 = -1.0f;
        }
        return (f3 - this.point[0]) * f2;
    }

    /**
     * Returns the cached transform for code i, or else builds, caches and returns a new one. Codes
     * 4096–4105 and 4112–4119 are known; any other code, including 4106–4111, returns null.
     */
    public final PageTransform createTransform(int i) {
        PageTransform page;
        PageTransform radialTransform;
        HashMap<Integer, PageTransform> hashMap = this.transformCache;
        if (hashMap != null) {
            page = hashMap.get(Integer.valueOf(i));
        } else {
            page = null;
        }
        if (page != null) {
            return page;
        }
        switch (i) {
            case 4096:
                radialTransform = new NoTransform();
                break;
            case 4097:
                radialTransform = new IdleTransform();
                break;
            case 4098:
                radialTransform = new MatrixRotateTransform();
                break;
            case 4099:
                radialTransform = new ShrinkTransform(true);
                break;
            case 4100:
                radialTransform = new ShrinkTransform(false);
                break;
            case 4101:
                radialTransform = new PerspectiveRotateTransform(true);
                break;
            case 4102:
                radialTransform = new PerspectiveRotateTransform(false);
                break;
            case 4103:
                radialTransform = new TiltTransform(true);
                break;
            case 4104:
                radialTransform = new TiltTransform(false);
                break;
            case 4105:
                radialTransform = new CubeTransform(true);
                break;
            default:
                switch (i) {
                    case 4112:
                        radialTransform = new CubeTransform(false);
                        break;
                    case 4113:
                        radialTransform = new RotateTranslateTransform();
                        break;
                    case 4114:
                        radialTransform = new FlipTransform();
                        break;
                    case 4115:
                        radialTransform = new DepthTransform();
                        break;
                    case 4116:
                        radialTransform = new ScalePivotTransform();
                        break;
                    case 4117:
                        radialTransform = new CurrentPageScaleTransform();
                        break;
                    case 4118:
                        radialTransform = new NeighborScaleTransform();
                        break;
                    case 4119:
                        radialTransform = new BackgroundFadeTransform();
                        break;
                    default:
                        radialTransform = null;
                        break;
                }
        }
        // Null results are never cached, so an unknown code is looked up again on every call.
        if (radialTransform == null || this.transformCache == null) {
            return radialTransform;
        }
        this.transformCache.put(Integer.valueOf(i), radialTransform);
        return radialTransform;
    }

    public final int getCameraDistance() {
        return this.cameraDistance;
    }
}
