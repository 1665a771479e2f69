/*
 * Turns the device torch on and off and reports whether it is lit. Below API 23 it drives the
 * legacy Camera by setting flash mode "torch" with a preview on a throwaway SurfaceTexture; from
 * API 23 it calls CameraManager.setTorchMode on the first camera id. All three public methods
 * share the static camera, cameraManager and flashlightOn fields and do their work on a new
 * background thread. On API 23+, flashlightOn is also updated by torch callbacks delivered on the
 * main looper. The state query answers through FlashlightManagerListener, either from that
 * background thread or, on API 23+, from the main thread.
 */
package com.model.s.launcher.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds only static members, so all callers share one torch state and one camera handle.
 */
public final class FlashlightManager {
   /**
    * Only used below API 23. It is opened lazily and held across calls only while its torch is
    * lit; offFlashLight and a query that finds the torch off release it.
    */
   static Camera camera;
   /**
    * Last known torch state, false until something sets it. It is written by the query, by on and
    * off after a successful switch, and by any registered torch callback.
    */
   static boolean flashlightOn;
   /**
    * Obtained lazily on API 23+. The query reassigns it on every call, while on and off fetch it
    * and register their lasting sync callback only when it is still null.
    */
   static CameraManager cameraManager = null;

   /**
    * Returns at once and answers later: below API 23 from the worker thread, on API 23+ from the
    * main thread through the torch callback. A null listener is allowed, and the state is then
    * only cached.
    */
   public static void isFlashlightOn(Context context, FlashlightManagerListener listener) {
      new Thread() {
         public final void run() {
            super.run();
            if (Build.VERSION.SDK_INT < 23) {
               try {
                  if (camera == null) {
                     camera = Camera.open();
                  }

                  if (camera == null) {
                     if (listener != null) {
                        listener.result(false);
                     }

                     return;
                  }

                  Camera.Parameters parameters = camera.getParameters();
                  // A mode that is neither "torch" nor "off" (for example "auto") leaves
                  // flashlightOn at its previous value.
                  if ("torch".equals(parameters.getFlashMode())) {
                     FlashlightManager.flashlightOn = true;
                  }

                  if ("off".equals(parameters.getFlashMode())) {
                     FlashlightManager.flashlightOn = false;
                  }

                  // Only a lit torch needs the camera held; otherwise it is released so that other
                  // apps can open it, and the next call reopens it.
                  if (!FlashlightManager.flashlightOn) {
                     camera.release();
                     camera = null;
                  }
               } catch (Exception ignored) {
               }
            } else {
               // The torch state is read through the torch callback, which on registering posts the
               // current state to the main looper; that first call answers the listener, and the
               // callback is then removed so repeated calls don't pile up callbacks.
               FlashlightManager.cameraManager = (CameraManager)context.getSystemService("camera");
               FlashlightManager.cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                  // Guards against answering twice if the callback fires again before the
                  // unregister takes effect.
                  boolean answered;

                  public final void onTorchModeChanged(String cameraId, boolean enabled) {
                     super.onTorchModeChanged(cameraId, enabled);
                     FlashlightManager.flashlightOn = enabled;
                     FlashlightManager.cameraManager.unregisterTorchCallback(this);
                     if (!answered && listener != null) {
                        listener.result(enabled);
                     }
                     answered = true;
                  }
               }, new Handler(Looper.getMainLooper()));
               // Skips the direct answer below, so on API 23+ the listener hears only from the
               // callback.
               return;
            }

            if (listener != null) {
               listener.result(FlashlightManager.flashlightOn);
            }

         }
      }.start();
   }

   /**
    * Switches the torch off on a background thread. Failures are swallowed silently, and
    * flashlightOn stays unchanged in that case.
    */
   public static void offFlashLight(Context context) {
      new Thread() {
         public final void run() {
            super.run();

            try {
               if (Build.VERSION.SDK_INT >= 23) {
                  // The callback registered here stays registered and keeps flashlightOn in step
                  // with torch changes made elsewhere.
                  if (FlashlightManager.cameraManager == null) {
                     FlashlightManager.cameraManager = (CameraManager)context.getSystemService("camera");
                     FlashlightManager.cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                        public final void onTorchModeChanged(String cameraId, boolean enabled) {
                           super.onTorchModeChanged(cameraId, enabled);
                           FlashlightManager.flashlightOn = enabled;
                        }
                     }, new Handler(Looper.getMainLooper()));
                  }

                  // Only the first listed camera is targeted. An empty id list throws, which is
                  // caught, so flashlightOn is not cleared.
                  FlashlightManager.cameraManager.setTorchMode(FlashlightManager.cameraManager.getCameraIdList()[0], false);
               } else {
                  // A camera that is not currently held is opened just so its flash mode can be
                  // set to off.
                  if (FlashlightManager.camera == null) {
                     FlashlightManager.camera = Camera.open();
                  }
                  if (FlashlightManager.camera == null) {
                     // If no camera can be opened, the method returns before flashlightOn is
                     // cleared.
                     return;
                  }

                  Camera.Parameters parameters = FlashlightManager.camera.getParameters();
                  parameters.setFlashMode("off");
                  FlashlightManager.camera.setParameters(parameters);
                  // The preview is stopped and the camera released so the field is null again,
                  // matching the rule that the camera is held only while lit.
                  FlashlightManager.camera.setPreviewCallback(null);
                  FlashlightManager.camera.stopPreview();
                  FlashlightManager.camera.release();
                  FlashlightManager.camera = null;
               }

               // Reached only when the switch call above completed without throwing.
               FlashlightManager.flashlightOn = false;
            } catch (Exception ignored) {
            }

         }
      }.start();
   }

   /**
    * Mirror of offFlashLight that lights the torch. It shares the same lazy CameraManager setup
    * and the same silent failure handling.
    */
   public static void onFlashLight(Context context) {
      new Thread() {
         public final void run() {
            super.run();

            try {
               if (Build.VERSION.SDK_INT >= 23) {
                  if (FlashlightManager.cameraManager == null) {
                     FlashlightManager.cameraManager = (CameraManager)context.getSystemService("camera");
                     FlashlightManager.cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                        public final void onTorchModeChanged(String cameraId, boolean enabled) {
                           super.onTorchModeChanged(cameraId, enabled);
                           FlashlightManager.flashlightOn = enabled;
                        }
                     }, new Handler(Looper.getMainLooper()));
                  }

                  // As in offFlashLight, this uses the first camera id, and an empty list ends in
                  // the swallowed exception.
                  FlashlightManager.cameraManager.setTorchMode(FlashlightManager.cameraManager.getCameraIdList()[0], true);
               } else {
                  if (FlashlightManager.camera == null) {
                     FlashlightManager.camera = Camera.open();
                  }
                  if (FlashlightManager.camera == null) {
                     return;
                  }

                  Camera.Parameters parameters = FlashlightManager.camera.getParameters();
                  parameters.setFlashMode("torch");
                  FlashlightManager.camera.setParameters(parameters);
                  // Stops any pending autofocus before the preview starts.
                  FlashlightManager.camera.cancelAutoFocus();
                  // A preview must be running for the torch to light on older devices
                  FlashlightManager.camera.setPreviewTexture(new SurfaceTexture(0));
                  // The camera is intentionally not released here, so the static field keeps it
                  // open while the torch stays lit.
                  FlashlightManager.camera.startPreview();
               }

               // Set without waiting for a torch callback. On API 23+ the callback may later
               // overwrite it with the reported value.
               FlashlightManager.flashlightOn = true;
            } catch (Exception ignored) {
            }

         }
      }.start();
   }
}
