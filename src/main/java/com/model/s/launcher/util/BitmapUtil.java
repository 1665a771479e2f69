/*
 * Static helpers that decode images from disk, optionally subsampled, scale a bitmap by a factor,
 * and crop one to a circle. Every helper returns a new Bitmap, and the decoding helpers return
 * null on failure, including OutOfMemoryError.
 */
package com.model.s.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/** 对bitmap 操作的封装 */
public final class BitmapUtil {
    /**
     * 根据图片路径获取Bitmap对象。
     * @param path 图片路径。
     * @return Bitmap对象。
     */
    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // Returns null for a missing or undecodable file as well as on OutOfMemoryError.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError | Exception e) {

        }
        return bitmap;
    }

    public static Bitmap getBitmap(final String path, final int outWidth, final int outHeight){
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;   // 不生成bigmap对象
        // 解析得到图像原始大小
        Bitmap temBitmap = BitmapFactory.decodeFile(path,option);
        // 宽的比例
        double sx = (option.outWidth) / (double)outWidth;
        // 高的比例
        double sy = (option.outHeight) / (double)outHeight;
        // 缩放比例（四舍五入）
        int scale = Math.max((int) (sx + 0.5), (int) (sy + 0.5));
        // A source smaller than the target never gets upsampled: 1200x800 into 1000x1000 rounds to
        // 1 and decodes at full size.
        if(scale <= 1) {
            scale = 1;
        }

        option.inJustDecodeBounds = false;
        // 是图像宽高均为原始图像的 1/scale
        option.inSampleSize = scale;

        // 生成的bitmap对象
        try {
            temBitmap = BitmapFactory.decodeFile(path,option);
        }
        catch (OutOfMemoryError  | Exception e){
            temBitmap = null;
        }
        return temBitmap;
    }

    /**
     * 对图片进行缩放
     * @param inputBitmap 输入需要缩放的图片对象
     * @param scale 缩放比例
     * @return 缩放完成的图片对象
     */
    public static Bitmap getScaleBitmap(Bitmap inputBitmap , final float scale){
        Matrix matrix = new Matrix();
        //　设置缩放比例　宽度和高度都是这个比例
        matrix.postScale(scale, scale);
        // 生成缩放后的bitmap
        Bitmap resizeBitmap = Bitmap.createBitmap(inputBitmap,0,0,inputBitmap.getWidth(),inputBitmap.getHeight(),matrix,true);
        return resizeBitmap;
    }

    /**
     * 将图片转为圆形图片
     * @param inputBitmap 输入的图片
     * @return 输出的图片
     */
    public static Bitmap toRoundBitmap(Bitmap inputBitmap){
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        float roundPX;      // 圆的半径
        float left,top,right,bottom;

        // Works on a square of the shorter side. Landscape 300x200 gives radius 100, clip 50,
        // source (50,0,250,200) and a 200x200 output; portrait 200x300 takes the top square
        // (0,0,200,200).
        if (width <= height) {
            // Integer division happens before widening to float, so an odd width of 201 gives
            // radius 100.
            roundPX = width / 2;
            // 圆形裁剪图片的矩形的区域
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
        } else {
            roundPX = height / 2;
            // This is also integer division: 301x200 gives clip 50 and right 251, a 201-pixel-wide
            // source drawn into 200, which squeezes it slightly.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
        }
        // 输出的bitmap
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        Rect dst = new Rect(0, 0, width, height);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);// 设置画笔无锯齿

        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        // 画圆角
        paint.setColor(0xFF424242);
        // A radius of half the side turns the rounded rectangle into a circle; only its opacity
        // matters, because SRC_IN keeps source pixels only where this shape was drawn.
        canvas.drawRoundRect(rectF, roundPX, roundPX, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(inputBitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

        return output;
    }
}
