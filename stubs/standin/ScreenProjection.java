package standin;

import android.app.ActivityOptions;
import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IDisplayManager;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the system side of screen capture (MediaProjection), which Robolectric doesn't have: the answer of the
 * system's consent screen ("Start now": a projection token in the result data, where MediaProjectionManager looks for
 * it) and the display service's mirroring of the screen into the surface of a virtual display made with that token.
 * The mirror draws the app's windows as they are (activities below, overlays on top), scaled to the virtual display,
 * and posts a frame every 100 ms until the display is released or the projection stopped. It joins in by wrapping the
 * process's handle on the display service (DisplayManagerGlobal.mDm) when consent() is called. Under Robolectric the
 * frames reach an ImageReader with GraphicsMode NATIVE.
 */
public final class ScreenProjection {
    private static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";
    private static final long FRAME_MS = 100;
    /** MediaProjection's "register a callback before capturing" rule, which holds for apps targeting 34 and up. */
    private static final long MEDIA_PROJECTION_REQUIRES_CALLBACK = 269849258L;

    private ScreenProjection() {
    }

    /** The result data of the consent screen when the user allows the capture. */
    public static Intent consent(Context context) {
        DisplayService.install(context);
        if (context.getApplicationInfo().targetSdkVersion < 34) {
            // The system keeps the rule from older apps; Robolectric holds every change it doesn't know.
            try {
                Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.<Long>emptySet(),
                        Collections.singleton(MEDIA_PROJECTION_REQUIRES_CALLBACK)));
            } catch (IllegalStateException alreadySet) {
            }
        }
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_MEDIA_PROJECTION, new Token());
        return new Intent().putExtras(extras);
    }

    /** The projection the system hands out; a virtual display made with it mirrors the screen. */
    static final class Token extends Binder implements IMediaProjection {
        Token() {
            attachInterface(this, IMediaProjection.Stub.DESCRIPTOR);
        }

        @Override public IBinder asBinder() { return this; }
        @Override public void start(IMediaProjectionCallback callback) { }
        @Override public void stop() { DisplayService.stopAll(this); }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int taskId) { }
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }

    /** Wraps the process's display service: a virtual display made with a Token gets a Mirror on its surface. */
    static final class DisplayService implements InvocationHandler {
        private static final Map<IBinder, Mirror> mirrors = new HashMap<>();
        private final Object service;
        private final Context context;

        private DisplayService(Object service, Context context) {
            this.service = service;
            this.context = context;
        }

        static void install(Context context) {
            try {
                DisplayManagerGlobal global = DisplayManagerGlobal.getInstance();
                Field field = DisplayManagerGlobal.class.getDeclaredField("mDm");
                field.setAccessible(true);
                Object current = field.get(global);
                if (Proxy.isProxyClass(current.getClass()) && Proxy.getInvocationHandler(current) instanceof DisplayService) {
                    return;
                }
                field.set(global, Proxy.newProxyInstance(IDisplayManager.class.getClassLoader(),
                        new Class<?>[]{IDisplayManager.class}, new DisplayService(current, context.getApplicationContext())));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        static void stopAll(Token token) {
            for (Mirror mirror : new ArrayList<>(mirrors.values())) {
                if (mirror.token == token) {
                    mirror.stop();
                }
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result;
            try {
                result = method.invoke(service, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (method.getName().equals("createVirtualDisplay") && args.length == 4
                    && args[2] instanceof Token && (Integer) result >= 0) {
                VirtualDisplayConfig config = (VirtualDisplayConfig) args[0];
                if (config.getSurface() != null) {
                    for (Mirror mirror : new ArrayList<>(mirrors.values())) {
                        if (mirror.surface == config.getSurface()) {
                            mirror.stop();   // a surface takes one producer: the newest display
                        }
                    }
                    Mirror mirror = new Mirror(context, (Token) args[2], ((IInterface) args[1]).asBinder(),
                            config.getSurface(), config.getWidth(), config.getHeight());
                    mirrors.put(mirror.key, mirror);
                    mirror.handler.post(mirror);
                }
            } else if (method.getName().equals("releaseVirtualDisplay") && args.length == 1) {
                Mirror mirror = mirrors.get(((IInterface) args[0]).asBinder());
                if (mirror != null) {
                    mirror.stop();
                }
            }
            return result;
        }

        /** Draws the screen into one virtual display's surface, frame after frame. */
        static final class Mirror implements Runnable {
            final Handler handler = new Handler(Looper.getMainLooper());
            final Context context;
            final Token token;
            final IBinder key;
            final Surface surface;
            final int width;
            final int height;

            Mirror(Context context, Token token, IBinder key, Surface surface, int width, int height) {
                this.context = context;
                this.token = token;
                this.key = key;
                this.surface = surface;
                this.width = width;
                this.height = height;
            }

            void stop() {
                handler.removeCallbacks(this);
                mirrors.remove(key);
            }

            @Override
            public void run() {
                if (!surface.isValid()) {
                    stop();
                    return;
                }
                Bitmap screen = drawScreen();
                Canvas canvas = surface.lockHardwareCanvas();
                canvas.drawColor(Color.BLACK);
                float scale = Math.min(width / (float) screen.getWidth(), height / (float) screen.getHeight());
                canvas.translate((width - screen.getWidth() * scale) / 2, (height - screen.getHeight() * scale) / 2);
                canvas.scale(scale, scale);
                canvas.drawBitmap(screen, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
                surface.unlockCanvasAndPost(canvas);
                handler.postDelayed(this, FRAME_MS);
            }

            /** The windows of the app, each at its place, system windows (overlays) above the activities'. */
            private Bitmap drawScreen() {
                Point size = new Point();
                context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY).getRealSize(size);
                Bitmap screen = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screen);
                canvas.drawColor(Color.BLACK);
                List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
                windows.sort(Comparator.comparing(view -> params(view).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW));
                Rect display = new Rect(0, 0, size.x, size.y);
                Rect place = new Rect();
                for (View view : windows) {
                    if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                        Gravity.apply(params(view).gravity, view.getWidth(), view.getHeight(), display,
                                params(view).x, params(view).y, place);
                        canvas.save();
                        canvas.translate(place.left, place.top);
                        view.draw(canvas);
                        canvas.restore();
                    }
                }
                return screen;
            }

            private static WindowManager.LayoutParams params(View window) {
                return (WindowManager.LayoutParams) window.getLayoutParams();
            }
        }
    }
}
