package com.model.s.launcher.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Makes the picture a drag shows of a view.
 */
public class DragPreviewProvider {
    protected final View mView;

    public DragPreviewProvider(View view) {
        mView = view;
    }

    /** The view as it is drawn, in a bitmap of its size. */
    public Bitmap createDragBitmap() {
        final Bitmap b = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(b);
        canvas.translate(-mView.getScrollX(), -mView.getScrollY());
        mView.draw(canvas);
        canvas.setBitmap(null);
        return b;
    }
}
