/*
 * Blurs a bitmap in place with a two-pass stack blur of radius 4, and uses that blur to paint a
 * frosted view background. gaussianBlur first runs a horizontal pass from the packed pixels into
 * separate r, g and b arrays. A vertical pass then reads those arrays and writes back into the
 * pixel array, keeping each pixel's original alpha. blurIntoView shrinks a source bitmap 16 times,
 * blurs the small copy and sets it as a view's background, which stretches it back to the view's
 * size.
 */
package com.model.teaching.blurfilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

public final class BlurHelper {
	/**
	 * Returns the same Bitmap object it was given, rewritten through setPixels, so the bitmap must
	 * be mutable.
	 */
	public static Bitmap gaussianBlur(Bitmap sentBitmap) {

	    // lookup table dividing a weighted channel sum by the total kernel weight (25)
	    int[] _alpha = new int[256 * 25];
	    // The kernel weights are 1,2,3,4,5,4,3,2,1, which sum to 25, so the largest weighted sum
	    // is 255*25 = 6375, inside the 6400 entries.
	    for (int j = 0; j < 256 * 25; j++) {
	            _alpha[j] = j / 25;
	    }

	    // The radius is fixed at 4, and the circular window div has 2*4+1 = 9 slots; the literals
	    // 4 and 9 below assume this value, so changing radius alone breaks the indexing.
	    int radius = 4;

	    Bitmap bitmap = sentBitmap;

	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();

	    int[] pix = new int[w * h];
	    bitmap.getPixels(pix, 0, w, 0, 0, w, h);

	    int wm = w - 1;
	    int hm = h - 1;
	     
	    int wh = w * h;
	     
	    // These arrays hold the horizontally blurred channels between the two passes.
	    int[] r = new int[wh];
	    int[] g = new int[wh];
	    int[] b = new int[wh];

	    int rsum, gsum, bsum, x, y, i, p, yi, yw;
	    // Caches clamped sample positions: column indices for the horizontal pass, filled on the
	    // first row, and later row offsets already multiplied by w for the vertical pass, filled
	    // on the first column before any read.
	    int[] vmin = new int[Math.max(w, h)];

	    int[][] div = new int[2*4+1][3];

	    int r1 = radius + 1;

	    // The outsum values hold the window's left half plus its centre, whose weights fall as the
	    // window moves on; the insum values hold the right half, whose weights rise.
	    int routsum, goutsum, boutsum;
	    int rinsum, ginsum, binsum;

	    yw = yi = 0;
	    for (y = 0; y < h; y++) {
	    	rsum = gsum = bsum = 0;

	    	routsum = goutsum = boutsum = 0;
	    	rinsum = ginsum = binsum = 0;
	    	// Primes the window for pixel 0 with edge clamping: for i < 0 the index clamps to the
	    	// row's first pixel, so a 1-pixel row weighs its only pixel 25 times and comes out
	    	// unchanged.
	    	for (i = -radius; i <= radius; i++) {
	    		p = pix[yi + Math.min(wm, Math.max(i, 0))];
               
	            div[i+4][0] = (p & 0xff0000) >> 16;
	            div[i+4][1] = (p & 0xff00) >> 8;
	            div[i+4][2] = (p & 0xff);
             
                rsum += div[i+4][0] *  (r1 - Math.abs(i));
                gsum += div[i+4][1] * (r1 - Math.abs(i));
                bsum += div[i+4][2] * (r1 - Math.abs(i));

                if (i > 0) {
                    rinsum += div[i+4][0];
                    ginsum += div[i+4][1];
                    binsum += div[i+4][2];
                } else {
                    routsum += div[i+4][0];
                    goutsum += div[i+4][1];
                    boutsum += div[i+4][2];
                }
	    	}
	    	 
	    	// Slot i+4 holds offset i, so the centre of a fresh window is slot 4.
	    	int stackpointer = radius;
	    	for (x = 0; x < w; x++) {
	               
	            r[yi] = _alpha[rsum];
	            g[yi] = _alpha[gsum];
	            b[yi] = _alpha[bsum];

	            // Moving one step right removes one unit of weight from every left-half sample.
	            rsum -= routsum;
	            gsum -= goutsum;
	            bsum -= boutsum;

	            // (stackpointer - 4 + 9) % 9 is the slot of the leftmost sample, which leaves the
	            // window; its slot is reused for the incoming pixel.
	            int stackstart = (stackpointer - radius + 9) % 9;
	            routsum -= div[stackstart][0];
	            goutsum -= div[stackstart][1];
	            boutsum -= div[stackstart][2];

	            if (y == 0) {
	                // The incoming sample is 5 pixels to the right, clamped to the row; for w = 3,
	                // x = 0 gives min(5, 2) = 2, the last column.
	                vmin[x] = Math.min(x + radius + 1, wm);
	            }
	            p = pix[yw + vmin[x]];
	            div[stackstart][0] = (p & 0xff0000) >> 16;
	            div[stackstart][1] = (p & 0xff00) >> 8;
	            div[stackstart][2] = (p & 0xff);

	            rinsum += div[stackstart][0];
	            ginsum += div[stackstart][1];
	            binsum += div[stackstart][2];

	            rsum += rinsum;
	            gsum += ginsum;
	            bsum += binsum;

	            // After the centre advances, the sample that was just right of the centre now
	            // counts toward the left half.
	            stackpointer = (stackpointer + 1) % 9;
	            stackstart = stackpointer % 9;

	            routsum += div[stackstart][0];
	            goutsum += div[stackstart][1];
	            boutsum += div[stackstart][2];

	            rinsum -= div[stackstart][0];
	            ginsum -= div[stackstart][1];
	            binsum -= div[stackstart][2];
	            		 
	            yi++;
	    	}
	    	yw += w;
	    }
	    for (x = 0; x < w; x++) {
	    	rinsum =  ginsum = binsum = 0;
	    	// yp starts 4 rows above the top, and max(0, yp) clamps those rows to row 0.
	    	int yp = -radius * w;
	    	routsum = goutsum = boutsum = 0;
	    	rsum = gsum = bsum = 0;
	    	for (i = -radius; i <= radius; i++) {
	    		yi = Math.max(0, yp) + x;
	    		div[i+4][0] = r[yi];
	            div[i+4][1] = g[yi];
	            div[i+4][2] = b[yi];
		         
	            rsum += r[yi] * (r1 - Math.abs(i));
	            gsum += g[yi] * (r1 - Math.abs(i));
	            bsum += b[yi] * (r1 - Math.abs(i));
		 
	            if (i > 0) {
	                rinsum += div[i+4][0];
	                ginsum += div[i+4][1];
	                binsum += div[i+4][2];
	            } else {
	                routsum += div[i+4][0];
	                goutsum += div[i+4][1];
	                boutsum += div[i+4][2];
	            }
		                  
		        // yp stops at the last row so that lower samples repeat it; for h = 3 it reaches
		        // 2w after i = 1 and stays there.
		        if (i < hm) {
		            yp += w;
		         }
	    	}
	    	yi = x;
	    	int stackpointer = radius;
	    	for (y = 0; y < h; y++) {
	    	              
	    		// Alpha comes from the untouched original pixel, and the colour comes from the
	    		// vertical blur of r, g and b.
	    		pix[yi] = (pix[yi] & 0xff000000) | (_alpha[rsum] << 16) | (_alpha[gsum] << 8) | _alpha[bsum];
		                  
		        rsum -= routsum;
		        gsum -= goutsum;
		        bsum -= boutsum;
		 
		        int stackstart = (stackpointer - radius + 9) % 9;
		        routsum -= div[stackstart][0];
		        goutsum -= div[stackstart][1];
		        boutsum -= div[stackstart][2];
		 
		        if (x == 0) {
		            // Gives the offset of the sample 5 rows below, clamped to the last row; it is
		            // computed once on column 0 and reused for every column.
		            vmin[y] = Math.min(y + r1, hm) * w;
		        }
		        p = x + vmin[y];
		
		        div[stackstart][0] = r[p];
		        div[stackstart][1] = g[p];
		        div[stackstart][2] = b[p];
		         
		        rinsum += div[stackstart][0];
		        ginsum += div[stackstart][1];
		        binsum += div[stackstart][2];
		         
		        rsum += rinsum;
		        gsum += ginsum;
		        bsum += binsum;
		 
		        stackpointer = (stackpointer + 1) % 9;
		        stackstart = stackpointer;
		         
		        routsum += div[stackstart][0];
		        goutsum += div[stackstart][1];
		        boutsum += div[stackstart][2];
		     
		        rinsum -= div[stackstart][0];
		        ginsum -= div[stackstart][1];
		        binsum -= div[stackstart][2];
		 
		        yi += w;
	    	}
	    }
	    bitmap.setPixels(pix, 0, w, 0, 0, w, h);

	    return (bitmap);
	}
	
	/**
	 * Always returns true. The source must be at least 16 pixels wide and high, or the scaled size
	 * truncates to 0 and createBitmap throws.
	 */
	public static boolean blurIntoView(Bitmap bitmap, View view ) {
		final float scaleFactor = 16;
		Bitmap overlay = Bitmap.createBitmap((int) (bitmap.getWidth()/scaleFactor), (int) (bitmap.getHeight()/scaleFactor), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(overlay);

	    // Translating and then scaling maps source point (left, top) to the overlay origin, so the
	    // part of the bitmap under the view's corner lands at (0, 0); for example, a 1080x1920
	    // source gives a 67x120 overlay.
	    canvas.translate(-view.getLeft()/scaleFactor, -view.getTop()/scaleFactor);
	    canvas.scale(1 / scaleFactor, 1 / scaleFactor);
	    
	    Paint paint = new Paint();
	    // Turns on bilinear filtering so source pixels are averaged while the bitmap is drawn
	    // scaled down.
	    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
	    canvas.drawBitmap(bitmap, 0, 0, paint);
		
		// createBitmap returns a mutable overlay, which gaussianBlur's setPixels needs.
		bitmap = gaussianBlur(overlay);
		
		// setBackground exists from API 16; older releases use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(new BitmapDrawable(bitmap));
	    } else {
	    	view.setBackgroundDrawable(new BitmapDrawable(bitmap));
	    }
		return true;
	}
}
