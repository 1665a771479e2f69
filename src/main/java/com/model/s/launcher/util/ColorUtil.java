/*
 * Converts an Android color int into CIE L*a*b* values. Each sRGB channel is linearised, the three
 * are mixed into XYZ, each axis is divided by a reference white, and the result goes through the
 * Lab curve. Alpha is ignored.
 */
package com.model.s.launcher.util;

import android.graphics.Color;

public final class ColorUtil {
	/**
	 * The Lab f(t) curve: cube root above 0.008856, a straight line below it. For example, 0 maps
	 * to 16/116, which makes L* exactly 0 for black.
	 */
	private static double labTransform(final double y) {
		if (y > 0.008856) {
			return Math.pow(y, 0.333333);
		}
		return (903.3 * y + 16) / 116;
	}

	/**
	 * Writes L*, a* and b* into outLab, which first holds X, Y and Z. For white, X≈95.05, Y=100
	 * and Z≈108.9, so each f is about 1 and the result is about L=100, a=0, b=0.
	 */
	public static void colorToLab(final int color, final double[] outLab) {
		final int r = Color.red(color);
		final int g = Color.green(color);
		final int b = Color.blue(color);
		// Lab: L* 0-100, a* (100, -100), b* (100, -100)
		if (outLab.length != 3) {
			throw new IllegalArgumentException("outXyz must have a length of 3.");
		}

		// 将RGB颜色空间变为XYZ
		double sr = r / 255.0; // 归一化 0.0 - 1.0
		// Values below 0.04045 use the linear part of the sRGB curve; the rest use the 2.4 power.
		if (sr < 0.04045) {
			sr = sr / 12.92;
		} else {
			sr = Math.pow((sr + 0.055) / 1.055, 2.4);
		}
		double sb = b / 255.0; // 归一化 0.0 - 1.0
		if (sb < 0.04045) {
			sb = sb / 12.92;
		} else {
			sb = Math.pow((sb + 0.055) / 1.055, 2.4);
		}
		double sg = g / 255.0; // 归一化 0.0 - 1.0
		if (sg < 0.04045) {
			sg = sg / 12.92;
		} else {
			sg = Math.pow((sg + 0.055) / 1.055, 2.4);
		}
		outLab[0] = (0.4124 * sr + 0.3576 * sg + 0.1805 * sb) * 100.0;
		outLab[1] = (0.2126 * sr + 0.7152 * sg + 0.0722 * sb) * 100.0;
		outLab[2] = (0.0193 * sr + 0.1192 * sg + 0.9505 * sb) * 100.0;
		// 从XYZ转换为Lab
		final double x1 = outLab[0];
		final double y1 = outLab[1];
		final double z1 = outLab[2];
		if (outLab.length != 3) {
			throw new IllegalArgumentException("outLab must have a length of 3.");
		}
		final double vx = 95.047;
		final double vy = 100.000;
		final double vz = 108.883;
		final double fx = labTransform(x1 / vx);
		final double fy = labTransform(y1 / vy);
		final double fz = labTransform(z1 / vz);
		final double l = 116 * fy - 16;
		final double a = 500 * (fx - fy);
		final double b1 = 200 * (fy - fz);
		// Clamps tiny negative rounding results; black gives 116·(16/116)−16, which is about 0.
		outLab[0] = Math.max(0.0, l);
		outLab[1] = a;
		outLab[2] = b1;
	}

	private static final ThreadLocal threadLocal = new ThreadLocal();

}
