package com.model.s.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class EditModeGuide extends FrameLayout {

    int left = 0;
    int top = 0;
    int width = 0;
    int height = 0;
    int clickableX1 = 0;
    int clickableX2 = 9999;
    int clickableY1 = 0;
    int clickableY2 = 9999;
    Paint paint = new Paint();
    private int mScreenHeight;
    private int mScreenWidth;
    Bitmap mDstCircle;
    Bitmap mSrcRect;

    public EditModeGuide(Context context, int left, int top, int width, int height) {
        this(context, left, top, width, height, (byte) 0);
    }

    private EditModeGuide(Context context, int left, int top, int width, int height, byte b) {
        this(context, left, top, width, height, '\u0000');
    }

    private EditModeGuide(Context context, int left, int top, int width, int height, char c) {

        super(context, null, 0);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if(mScreenWidth == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            mScreenWidth = displayMetrics.widthPixels;
            mScreenHeight = displayMetrics.heightPixels;
        }
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Bitmap q = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(q);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xff000000);
        c.drawRect(new RectF(0, 0, mScreenWidth, mScreenHeight), p);
        mSrcRect = q;

        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        q = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        c = new Canvas(q);
        Bitmap rect = Bitmap.createBitmap(this.width + 30, this.height + 30, Bitmap.Config.ARGB_8888);
        Canvas legacy = new Canvas(rect);
        Drawable mask = getResources().getDrawable(com.model.s10.launcher.R.drawable.edit_mode_guide_rect);
        mask.setBounds(0, 0, this.width + 30, this.height + 30);
        mask.draw(legacy);
        float x = left + Utilities.pxFromDp(20, this.getResources().getDisplayMetrics());
        int y = top;
        c.drawBitmap(rect, x - 15, y - 15, p);
        mDstCircle = q;

        p = new Paint();
        p.setFilterBitmap(false);
        canvas.save();
        canvas.drawBitmap(mDstCircle, 0f, 0f, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        p.setAlpha(160);
        canvas.drawBitmap(mSrcRect, 0f, 0f, p);
        p.setXfermode(null);
        canvas.restore();
        p.setAlpha(255);
        Bitmap b = BitmapFactory.decodeResource(getResources(), com.model.s10.launcher.R.drawable.editmode_guide_message_image);
        int width = b.getWidth();
        int height = b.getHeight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float scaleWidth = (mScreenWidth * 0.7f) / width;
        float scaleHeight = scaleWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        b = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
        canvas.drawBitmap(b, left - 15, top + this.height + 15, p);
        clickableX1 = left - 15 + b.getWidth() * 3 / 4;
        clickableX2 = left - 15 + b.getWidth();
        clickableY1 = top + this.height + 15;
        clickableY2 = top + this.height + 15 + b.getHeight();
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    protected final void onFinishInflate() {
        super.onFinishInflate();
    }
}
