package rennebex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.screencapture.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mirrors the display into an ImageReader and saves a captured bitmap when stopped.
 */
public final class ScreenCapturer {
    private Context context;
    private DisplayMetrics metrics;
    private int width = 1280;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader = null;
    Bitmap lastBitmap = null;
    public Bitmap bitmap = null;
    private MediaProjection projection;
    private int height = 720;

    /**
     * Screenshots are written under ControlCenterScreenshot on external storage.
     */
    private String saveDir = Environment.getExternalStorageDirectory() + "/ControlCenterScreenshot/";


    public ScreenCapturer(Context context, MediaProjection projection) {
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.context = context;
        metrics = new DisplayMetrics();
        this.projection = projection;
        (((WindowManager) context.getSystemService("window")).getDefaultDisplay()).getMetrics(metrics);
    }

    public final void start() {
        Point point = new Point();
        (((WindowManager) context.getSystemService("window")).getDefaultDisplay()).getRealSize(point);

        SharedPreferences useful = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference format is "height×width" of the frames (kept in the fields width and height,
        // which the reader takes the other way round), for example "1200×720". A value without "×" or
        // with non-digits throws here. Unset, it is the screen's own size, so each frame holds the
        // screen's rows as they are and the long screenshot can line them up.
        String resolution = useful.getString("resolution", point.y + "\u00d7" + point.x);
        String[] array = resolution.split("\u00d7");
        this.width = Integer.parseInt(array[0]);
        this.height = Integer.parseInt(array[1]);
        if (imageReader == null) {
            // The reader is created once and reused until stop() closes it. Two buffered images
            // are kept.
            imageReader = ImageReader.newInstance(height, width, PixelFormat.RGBA_8888, 2);
            imageReader.setOnImageAvailableListener(new ImageAvailableListener(this, (ScreenshotService) context), null);
        }
        // The display follows the default display through AUTO_MIRROR, at the device density.
        virtualDisplay = projection.createVirtualDisplay("ScreenCapture", height, width,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);

    }

    public final void stop() {
        // Both the display and the reader are released before saving, so a later start() creates
        // them anew.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            this.virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        String path = null;
        String format = null;
        File file = null;
        if (bitmap != null) {
            boolean keepOpen = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disable_statusbar", true);
            format = PreferenceManager.getDefaultSharedPreferences(context).getString("format", "PNG");
            // The file name is the time to the second, for example 240105-093012.png. Two saves in
            // one second reuse the name.
            path = new SimpleDateFormat("yyMMdd-HHmmss").format(new Date());
            path = saveDir + path + "." + format.toLowerCase();
            file = new File(path);
        }
        // Nothing was captured, so there is nothing to save
        if (file == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (format.equals("PNG")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else if (format.equals("WEBP")) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            fos.flush();
            fos.close();
            bitmap.recycle();
            bitmap = null;
            // Asks the media scanner to index the new file, then closes the capture activity.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            context.sendBroadcast(new Intent(context.getPackageName() + ".close_capture_activity"));
            Toast.makeText(context, context.getResources().getString(R.string.a) + "file:" + path, Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
