package rennebex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;

import java.util.Arrays;

/**
 * Takes the mirrored screen's frames while the service captures (its paused flag is set) and stitches them into
 * ScreenCapturer.bitmap: the first frame is the screenshot, and each later one adds below it the rows that scrolled
 * in, so scrolling the page while capturing gives one long screenshot. Every frame is taken from the reader, so the
 * display never waits. Rows are compared on their middle half, which the floating buttons in the bottom corners
 * don't cover; rows that stay the same at the top and bottom (bars) are kept once. After each addition the service
 * checks the memory (checkMemory), which ends the capture when the heap runs full.
 */
final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    final ScreenCapturer capturer;
    final ScreenshotService service;

    ImageAvailableListener(ScreenCapturer screencapturer, ScreenshotService screenshotservice) {
        this.capturer = screencapturer;
        this.service = screenshotservice;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        Bitmap frame;
        try {
            if (!service.paused) {
                return;
            }
            frame = toBitmap(image);
        } finally {
            image.close();
        }
        if (capturer.bitmap == null) {
            capturer.bitmap = frame;
        } else {
            Bitmap stitched = stitch(capturer.bitmap, capturer.lastBitmap, frame);
            if (stitched == capturer.bitmap) {
                return;
            }
            capturer.bitmap = stitched;
            service.checkMemory();
        }
        capturer.lastBitmap = frame;
    }

    private static Bitmap toBitmap(Image image) {
        Image.Plane plane = image.getPlanes()[0];
        int rowPixels = plane.getRowStride() / plane.getPixelStride();
        Bitmap bitmap = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(plane.getBuffer());
        if (rowPixels == image.getWidth()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight());
    }

    /** The shot with the rows the frame shows below the last frame's content, or the shot itself if nothing moved. */
    private static Bitmap stitch(Bitmap shot, Bitmap last, Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] before = rows(last);
        int[] after = rows(frame);
        int top = 0;
        while (top < height && before[top] == after[top]) {
            top++;
        }
        if (top == height) {
            return shot;
        }
        int bottom = 0;
        while (before[height - 1 - bottom] == after[height - 1 - bottom]) {
            bottom++;
        }
        int region = height - top - bottom;
        // The smallest shift that lines the new rows up with the last frame's; none means a whole new region.
        int shift = region;
        for (int d = 1; d < region && shift == region; d++) {
            boolean same = true;
            for (int i = 0; i + d < region && same; i++) {
                same = after[top + i] == before[top + d + i];
            }
            if (same) {
                shift = d;
            }
        }
        int kept = shot.getHeight() - bottom;
        Bitmap stitched = Bitmap.createBitmap(width, shot.getHeight() + shift, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stitched);
        canvas.drawBitmap(shot, new Rect(0, 0, width, kept), new Rect(0, 0, width, kept), null);
        canvas.drawBitmap(frame, new Rect(0, height - bottom - shift, width, height),
                new Rect(0, kept, width, kept + shift + bottom), null);
        return stitched;
    }

    private static int[] rows(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] row = new int[width / 2];
        int[] hashes = new int[bitmap.getHeight()];
        for (int y = 0; y < hashes.length; y++) {
            bitmap.getPixels(row, 0, row.length, width / 4, y, row.length, 1);
            hashes[y] = Arrays.hashCode(row);
        }
        return hashes;
    }
}
