/*
 * Decodes images from resources or files at reduced size: a bounds-only pass reads the image
 * dimensions, a sample size is derived from them and the requested size, and a second pass decodes
 * with it. The file methods return null when decoding fails, including on OutOfMemoryError.
 */
package com.welrovan.theme.store.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

/**
 *  按目标尺寸采样解码位图的工具类
 */
public final class BitmapDecoder {

	private static float computeInSampleScale(Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		float inSampleScale = 1;
	    if (height > reqHeight || width > reqWidth) {
	        // Doubles until either side divided by the factor is no longer above its target, so
	        // one side may end below it; for 4000x3000 toward 1000x1000 it goes 1, 2, 4 and stops
	        // with 3000/4 = 750.
	        while ((height / inSampleScale) > reqHeight && (width / inSampleScale) > reqWidth) {
	        	inSampleScale = inSampleScale * 2;
	        }
	    }
	    return inSampleScale;
	}

	public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
		Options options = new Options();
	    options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = (int) computeInSampleScale(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
	
	public static Bitmap decodeFileSafely(String pathName) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathName);
		} catch (OutOfMemoryError e) {

		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 按目标宽高计算采样率后解码文件,失败时返回null
	 * 
	 * @param pathName
	 * @return
	 */
	public static Bitmap decodeSampledFile(String pathName, int targetWidth, int targetHeight) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Each ratio is rounded to nearest: 4000x3000 toward 1080x1920 gives 4 and 2, and the
		// larger, 4, is used; results under 1 become 1.
		int sampledWidth = (int) ((double) options.outWidth / (double) targetWidth + 0.5);
		int sampledHeight = (int) ((double) options.outHeight / (double) targetHeight + 0.5);

		int sampledSize = sampledHeight > sampledWidth ? sampledHeight : sampledWidth;

		if (sampledSize <= 1) { 
			sampledSize = 1;
		}

		options.inJustDecodeBounds = false;
		try {
			options.inSampleSize = sampledSize;
			return BitmapFactory.decodeFile(pathName, options);
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	} 
}
