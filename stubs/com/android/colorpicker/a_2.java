package com.android.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the colour-picker preference library's alpha pattern (not served here), under the
 * shortened name the code uses: a checkerboard of light and grey squares of the given size, drawn
 * behind a colour so that its transparency shows.
 */
public final class a_2 extends Drawable {
    private final int squareSize;
    private final Paint light = new Paint();
    private final Paint grey = new Paint();

    public a_2(int squareSize) {
        this.squareSize = Math.max(1, squareSize);
        light.setColor(0xFFFFFFFF);
        grey.setColor(0xFFCBCBCB);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Rect square = new Rect();
        for (int row = 0, top = bounds.top; top < bounds.bottom; row++, top += squareSize) {
            for (int column = 0, left = bounds.left; left < bounds.right; column++, left += squareSize) {
                square.set(left, top, Math.min(left + squareSize, bounds.right), Math.min(top + squareSize, bounds.bottom));
                canvas.drawRect(square, (row + column) % 2 == 0 ? light : grey);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        light.setAlpha(alpha);
        grey.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        light.setColorFilter(colorFilter);
        grey.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
