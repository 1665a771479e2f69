package rennebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ScrollView;

import com.welrovan.screencapture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.ScreenProjection;

/** The capture as CaptureOnePixelActivity starts it: the service bound with its owner, then given the projection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h600dp-xhdpi")
public class ScreenshotServiceTest {
    private Activity page;
    private ScrollView scroll;
    private ScreenshotService service;

    @Before
    public void setUp() {
        // On screen: a long page whose every row has a colour of its own, so a row of a shot tells its place
        page = Robolectric.buildActivity(Activity.class).setup().get();
        scroll = new ScrollView(page);
        scroll.addView(new Rows(page));
        page.setContentView(scroll);
        idle(0);

        Intent bind = new Intent(page, ScreenshotService.class).putExtra("owner", "main activity");
        service = Robolectric.buildService(ScreenshotService.class, bind).create().bind().get();
        MediaProjectionManager manager = (MediaProjectionManager) page.getSystemService("media_projection");
        service.setProjection(manager.getMediaProjection(Activity.RESULT_OK, ScreenProjection.consent(page)));
    }

    @Test
    public void screenshotIsPreviewedThenSavedAsPng() throws IOException {
        Bitmap screen = draw(page.getWindow().getDecorView());
        idle(600);
        PreviewFloatingWindow preview = (PreviewFloatingWindow) service.previewWindow;
        assertFalse("the preview shows", preview.hidden);
        assertSameColumn(screen, ((BitmapDrawable) preview.imageView.getDrawable()).getBitmap());

        idle(3000);
        assertTrue("the preview's three seconds are over", ((LeftScrollButton) service.hintWindow).button.getWindowToken() == null);
        File png = onlyFile(folder());
        assertTrue(png.getName().endsWith(".png"));
        Bitmap saved = decode(png);
        assertSameColumn(screen, saved);
        assertEquals("Screenshot saved: file:" + png.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void longScreenshotStitchesThePageWhileItScrolls() throws IOException {
        // A 720x1280 screen, other than the 720x1200 the capture's setting defaults to
        idle(600);
        ((RightScrollButton) service.captureWindow).button.performClick();
        // The first time, the control window comes up and its button starts the long capture
        View start = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            start = start != null ? start : window.findViewById(R.id.a);
        }
        assertNotNull(start);
        start.performClick();
        idle(200);
        scroll.scrollBy(0, 500);
        idle(200);
        scroll.scrollBy(0, 700);
        idle(200);
        ((RightScrollButton) service.captureWindow).button.performClick();
        idle(200);

        Bitmap saved = decode(onlyFile(folder()));
        assertEquals(1280 + 1200, saved.getHeight());
        // Down the middle, each row follows the one above it on the page: no row lost, none twice
        int first = Rows.place(saved.getPixel(360, 0));
        for (int y = 0; y < saved.getHeight(); y++) {
            assertEquals("row " + y, first + y, Rows.place(saved.getPixel(360, y)));
        }
    }

    /** A page whose row y is painted in a colour that gives y back. */
    static final class Rows extends View {
        private final Paint paint = new Paint();

        Rows(Context context) {
            super(context);
            setMinimumHeight(3000);
        }

        static int colour(int y) {
            return 0xFF000000 | (y & 0xFF) << 16 | (y >> 8) << 8;
        }

        static int place(int colour) {
            return (colour >> 16 & 0xFF) | (colour >> 8 & 0xFF) << 8;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int y = 0; y < getHeight(); y++) {
                paint.setColor(colour(y));
                canvas.drawRect(0, y, getWidth(), y + 1, paint);
            }
        }
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "ControlCenterScreenshot");
    }

    private static File onlyFile(File folder) {
        File[] files = folder.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }

    private static Bitmap decode(File png) throws IOException {
        byte[] bytes = Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertSameColumn(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getHeight(), actual.getHeight());
        for (int y = 0; y < expected.getHeight(); y++) {
            assertEquals("row " + y, expected.getPixel(360, y), actual.getPixel(360, y));
        }
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
