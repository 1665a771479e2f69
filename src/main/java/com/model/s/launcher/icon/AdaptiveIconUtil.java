/*
 * Turns icon bitmaps into shaped adaptive icons on Android. getClipAdaptiveBitmap draws a shape
 * path into an alpha mask. It paints corner colors and a stretched shadow bitmap, then fills the
 * mask with the scaled source through a BitmapShader. iconpackExtendBitmap walks 360 points along
 * a shape outline over the source and compares the opaque edge colors in Lab space. When few of
 * them differ strongly, it paints those colors as angular wedges behind the source clipped to the
 * shape; otherwise it returns null. Both methods borrow per-thread Canvas, Paint, Matrix and Path
 * objects, so on a normal return they detach the canvas and reset what they borrowed.
 */
package com.model.s.launcher.icon;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.Pair;
import android.util.SparseIntArray;

import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.bitmapUtils.ThreadLocalCanvas;
import com.model.s.launcher.bitmapUtils.ThreadLocalMatrix;
import com.model.s.launcher.bitmapUtils.ThreadLocalPaint;
import com.model.s.launcher.bitmapUtils.ThreadLocalPath;
import com.model.s.launcher.bitmapUtils.ThreadLocalRect;
import com.model.s.launcher.color.ColorHelper;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.ColorUtil;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public final class AdaptiveIconUtil {
    private static final ThreadLocalPaint sPaintThreadLocal = new ThreadLocalPaint();
    /**
     * Per-thread Lab triple for the reference color. It is kept apart from sLabBufferB's array
     * because colorDistance reads both at once.
     */
    private static final LabBufferA sLabBufferA = new LabBufferA();
    private static final ThreadLocalCanvas sCanvasThreadLocal = new ThreadLocalCanvas();
    private static final ThreadLocalMatrix sMatrixThreadLocal = new ThreadLocalMatrix();
    private static final LabBufferB sLabBufferB = new LabBufferB();
    private static final Pair mPair = new Pair(0, 0);
    /**
     * When true, iconpackExtendBitmap plots each sampled edge point into a scratch bitmap and does
     * not stop early once the edge has been judged busy.
     */
    public static boolean sDebugBitmaps = false;

    private static Bitmap sAdaptiveShadow;
    /**
     * Each thread gets two slots, so two paths can be live at once: iconpackExtendBitmap uses path
     * slot 0 for the edge outline and slot 1 for the inner outline.
     */
    private static final ThreadLocalRect[] sRectThreadLocal = new ThreadLocalRect[]{new ThreadLocalRect(), new ThreadLocalRect()};
    private static final ThreadLocalPath[] sPathThreadLocal = new ThreadLocalPath[]{new ThreadLocalPath(), new ThreadLocalPath()};
    /**
     * The shape the shadow bitmap was allocated for. getClipAdaptiveBitmap compares it with
     * SettingData.getIconShape() before allocating.
     */
    private static AdaptiveIconShape sAdaptiveIconShape;
    private static Method _setConfigurationOreo;
    private static Method _setConfigurationLollipop;
    private static final String sConfigMask;

    static  {
        sAdaptiveIconShape = AdaptiveIconShape.sNone;
        // Exactly one hidden AssetManager.setConfiguration overload is looked up, chosen by
        // platform level, and the other field is left null. getMethod also yields null when the
        // expected signature is absent.
        if (Build.VERSION.SDK_INT >= 26) {
            _setConfigurationOreo = getMethod(AssetManager.class, "setConfiguration", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            _setConfigurationLollipop = null;
        } else {
            _setConfigurationLollipop = getMethod(AssetManager.class, "setConfiguration", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            _setConfigurationOreo = null;
        }

        String mask = "";
        // From API 26 the platform's own icon mask path string is read from the system resources.
        if (Build.VERSION.SDK_INT >= 26) {
            Resources res = Resources.getSystem();
            String name = "config_icon_mask";
            String defType = "string";
            String defPackage = "android";
            int resId = res.getIdentifier(name, defType, defPackage);
            Resources res1 = Resources.getSystem();
            mask = res1.getString(resId);
        }

        // Runs of whitespace, line breaks included, are collapsed to single spaces so the path
        // string is on one line. Older platforms get a fixed path string instead.
        sConfigMask = (Build.VERSION.SDK_INT >= 26) ? Pattern.compile("[\\r\\n\\s]+").matcher(mask).replaceAll(" ") : "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0";
    }

    /**
     * Euclidean distance between two Lab triples (a delta E); only the first three elements are
     * read. Example: (50, 0, 0) and (53, 4, 0) give sqrt(9 + 16) = 5.
     */
    private static final double colorDistance(double[] color1, double[] color2) {
        return Math.sqrt((color1[0] - color2[0]) * (color1[0] - color2[0]) + (color1[1] - color2[1]) * (color1[1] - color2[1]) + (color1[2] - color2[2]) * (color1[2] - color2[2]));
    }

    /**
     * Copies element by element, so targetLab must be at least as long as sourceLab or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static final void copyLab(double[] sourceLab, double[] targetLab) {
        int index = 0;

        for (int i = 0; i < sourceLab.length; ++i) {
            targetLab[index++] = sourceLab[i];
        }

    }

    /**
     * Returns a new square ARGB bitmap of adaptiveIconSize. The source may be any size, because
     * the shader matrix first stretches it to the output and only then applies drawableScale.
     */
    public static final Bitmap getClipAdaptiveBitmap(AdaptiveIconShape iconShape, Bitmap source, float drawableScale, int adaptiveIconSize, CornerColors cornerColors) {
        Bitmap output = Bitmap.createBitmap(adaptiveIconSize, adaptiveIconSize, Bitmap.Config.ARGB_8888);
        // This alpha-only mask holds just the shape's coverage and is drawn several times below.
        // Drawing an ALPHA_8 bitmap with a Paint fills its coverage with that paint's color or
        // shader.
        Bitmap mask = Bitmap.createBitmap(adaptiveIconSize, adaptiveIconSize, Bitmap.Config.ALPHA_8);
        Paint paint = sPaintThreadLocal.get();
        Canvas canvas = sCanvasThreadLocal.get();
        Matrix matrixScale = sMatrixThreadLocal.get();
        canvas.setDensity(source.getDensity());
        canvas.setBitmap(mask);
        int save = canvas.save();
        try {
            Path scaledPath = sPathThreadLocal[0].get();
            // Shape paths are laid out in a 100-unit box, so they are scaled by size / 100, e.g.
            // 2.0 for a 200 px icon.
            float scaleX = (float)adaptiveIconSize / 100.0F;
            float scaleY = (float)adaptiveIconSize / 100.0F;
            matrixScale.setScale(scaleX, scaleY);
            iconShape.getPath().transform(matrixScale, scaledPath);
            float centerX = (float)adaptiveIconSize / 2.0F;
            float centerY = (float)adaptiveIconSize / 2.0F;
            // The canvas scale about the center resizes the shape by the shape's own factor on top
            // of the path transform; restoreToCount undoes it before the mask is reused.
            canvas.scale(iconShape.getScaleNoZore(), iconShape.getScaleNoZore(), centerX, centerY);
            canvas.drawPath(scaledPath, paint);
            // The path and matrix belong to the thread and are reused by later calls, so they are
            // cleared right after use.
            scaledPath.reset();
            matrixScale.reset();
        } finally {
            canvas.restoreToCount(save);
        }

        // The mask is detached first; it remains usable as a source bitmap for the drawing below.
        canvas.setBitmap((Bitmap)null);
        canvas.setBitmap(output);
        // The shadow bitmap is allocated lazily, sized to the device icon size, and only when the
        // configured shape differs from the recorded one. Once set it is not replaced here, and on
        // every call it is stretched over the whole output.
        if (sAdaptiveShadow == null) {
            AdaptiveIconShape sAdaptiveIconShape1 = SettingData.getIconShape();
            if (sAdaptiveIconShape != sAdaptiveIconShape1) {
                int dimension = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
                sAdaptiveShadow = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
                sAdaptiveIconShape = sAdaptiveIconShape1;
            }
        }

        if (sAdaptiveShadow != null) {
            canvas.drawBitmap(sAdaptiveShadow,
                    sRectThreadLocal[0].newRect(sAdaptiveShadow.getWidth(), sAdaptiveShadow.getHeight()),
                    sRectThreadLocal[0].newRect(canvas.getWidth(), canvas.getHeight()),
                    sPaintThreadLocal.get());
        }

        // When all four corners share one color, a single fill of the whole mask is enough;
        // otherwise each quadrant is clipped and filled with its own color. A corner value of 0 is
        // skipped, which leaves that quadrant untouched. Quadrants split at size / 2 by integer
        // division, e.g. at 50 for a 101 px icon.
        boolean cornerSingle = cornerColors.mTopLeft == cornerColors.mTopRight
                && cornerColors.mTopLeft == cornerColors.mBottomLeft
                && cornerColors.mTopLeft == cornerColors.mBottomRight;

        if (!cornerSingle) {
            int saveCount;
            if (cornerColors.mTopLeft != 0) {
                saveCount = canvas.save();
                try {
                    canvas.clipRect(0, 0, adaptiveIconSize / 2, adaptiveIconSize / 2);
                    paint.setColor(cornerColors.mTopLeft);
                    canvas.drawBitmap(mask, 0, 0, paint);
                    // The shared paint is used by later draws in this and other calls, so its
                    // color is set back to white.
                    paint.setColor(Color.WHITE);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
            }

            if (cornerColors.mTopRight != 0) {
                saveCount = canvas.save();
                try {
                    canvas.clipRect(adaptiveIconSize / 2, 0 , adaptiveIconSize, adaptiveIconSize / 2);
                    paint.setColor(cornerColors.mTopRight);
                    canvas.drawBitmap(mask, 0, 0, paint);
                    paint.setColor(Color.WHITE);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
            }

            if (cornerColors.mBottomLeft != 0) {
                saveCount = canvas.save();
                try {
                    canvas.clipRect( 0, adaptiveIconSize / 2, adaptiveIconSize / 2, adaptiveIconSize);
                    paint.setColor(cornerColors.mBottomLeft);
                    canvas.drawBitmap(mask, 0, 0, paint);
                    paint.setColor(Color.WHITE);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
            }


            if (cornerColors.mBottomRight != 0) {
                saveCount = canvas.save();
                try {
                    canvas.clipRect( adaptiveIconSize / 2, adaptiveIconSize / 2, adaptiveIconSize, adaptiveIconSize);
                    paint.setColor(cornerColors.mBottomRight);
                    canvas.drawBitmap(mask, 0, 0, paint);
                    paint.setColor(Color.WHITE);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
            }
        } else if (cornerColors.mTopLeft != 0) {
            paint.setColor(cornerColors.mTopLeft);
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setColor(Color.WHITE);
        }

        // The shader scale first maps the source onto the full output, then shrinks it by
        // drawableScale about the center. Example: a 100 px source, a 200 px output and
        // drawableScale 0.5 give scale 2, then 0.5 about (100, 100), so the image covers 50..150.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrixScale.reset();
        float scaleX = (float) output.getWidth() / (float) source.getWidth();
        float scaleY = (float) output.getHeight() / (float) source.getHeight();

        matrixScale.setScale(scaleX, scaleY);
        matrixScale.postScale(drawableScale, drawableScale, output.getWidth() / 2.0f, output.getHeight() / 2.0f);
        shader.setLocalMatrix(matrixScale);
        paint.setShader(shader);
        // The centered clip square has a side of output * drawableScale, so the CLAMP-extended
        // edge pixels of the shader do not show around the image. With the example above it spans
        // 50..150 on both axes.
        int outputWidth = output.getWidth() / 2;
        int outputHeight = output.getHeight() / 2;
        float drawWidth = output.getWidth() * drawableScale;
        float drawHeight = output.getHeight() * drawableScale;
        float left = outputWidth - drawWidth / 2.0f;
        float top = outputHeight - drawHeight / 2.0f;
        float right = left + drawWidth;
        // the output is square, so the width is used for the bottom edge as well
        float bottom = top + drawWidth;
        int saveCount = canvas.save();
        try {
            canvas.clipRect(left, top, right, bottom);
            // The mask is drawn once more, now through the shader, so the source appears only
            // where the shape covers and inside the clip.
            canvas.drawBitmap(mask, 0, 0, paint);
        } finally {
            canvas.restoreToCount(saveCount);
        }

        // Detaching the canvas and clearing the shader leave the thread's canvas and paint holding
        // no reference to this call's bitmaps.
        canvas.setBitmap((Bitmap) null);
        matrixScale.reset();
        paint.setShader(null);

       return output;
    }

    public static String getDefaultConfigMask() {
        return sConfigMask;
    }

    /**
     * Yields null when the class has no public method with this exact signature.
     */
    private static Method getMethod(Class cls, String name, Class[] types) {
        try {
            Method method = cls.getMethod(name, types);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * The percentage is passed through unchanged, while squircle corners always use 50.
     */
    public static CornerConfig getRoundCorner(int sizePercentage) {
        return new CornerConfig(sizePercentage, CornerType.ROUND);
    }

    public static CornerConfig getSquircleCorner() {
        return new CornerConfig(50, CornerType.SQUIRCLE);
    }

    /**
     * Returns a new bitmap the size of the source, or null when the sampled edge has too many
     * strongly differing colors. normalizationResult supplies the offsets, scale and shape that
     * place the outline over the source icon. iconShape, the target shape, only decides whether an
     * inner outline is built.
     */
    public static Bitmap iconpackExtendBitmap(AdaptiveIconShape iconShape, Bitmap source, IconNormalizationResult normalizationResult) {
        double[] mainColor = (double[]) sLabBufferA.get();
        double[] replaceColor = (double[]) sLabBufferB.get();
        // SparseIntArray keeps its keys sorted, so the angles recorded below come back in
        // ascending order when the wedges are built.
        SparseIntArray sparseIntArray = new SparseIntArray(360);
        Bitmap bitmap2 = sDebugBitmaps ? Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888) : null;
        Matrix matrixScale = sMatrixThreadLocal.get();
        // The shorter side sets both the path scale and the sampling bounds, so a non-square
        // source is sampled inside the top-left square of that size.
        int min = Math.min(source.getWidth(), source.getHeight());
        float normalizedScale = (float) min / 100.0F;
        matrixScale.setScale(normalizedScale, normalizedScale);
        float horizontalOffset = normalizationResult.getmHorizontalOffset();
        float verticalOffset = normalizationResult.getmVerticalOffset();
        // The offsets are halved and negated to move the outline onto the drawn icon, and a
        // negative vertical shift goes up one more pixel. Example: a verticalOffset of 6 gives -3,
        // then -4.
        matrixScale.postTranslate(-horizontalOffset / 2.0F, -verticalOffset / 2.0F < 0.0F ? -verticalOffset / 2.0F - 1 : -verticalOffset / 2.0F);
        float centerX = (float) min / 2.0F;
        float centerY = (float) min / 2.0F;
        // The outline is resized about the center by the shape's factor divided by the icon's
        // normalized scale, and then by the shape's second factor.
        matrixScale.postScale(normalizationResult.getIconShape().getScaleNoZore() / normalizationResult.getScale(), normalizationResult.getIconShape().getScaleNoZore() / normalizationResult.getScale(), centerX, centerY);
        matrixScale.postScale(normalizationResult.getIconShape().secondScale(), normalizationResult.getIconShape().secondScale(), centerX, centerY);
        // A SQUARE icon is traced with the ROUNDED_SQUARE outline.
        AdaptiveIconShape shapeToUse = sameEquals(normalizationResult.getIconShape(), AdaptiveIconShape.SQUARE) ? AdaptiveIconShape.ROUNDED_SQUARE : normalizationResult.getIconShape();
        Path maskPath = shapeToUse.getPath();
        Path circlePath = sPathThreadLocal[0].get();
        maskPath.transform(matrixScale, circlePath);
        PathMeasure pathMeasure = new PathMeasure(circlePath, false);
        float[] distances = new float[2];
        int maxLabDistance = sameEquals(normalizationResult.getIconShape(), AdaptiveIconShape.SAMSUNG_SQUIRCLE) ? 65 : 17;
        Path samsungCirclePath;
        PathMeasure samsungPathMeasure01;
        // An inner outline is built only when the icon is circular and the target shape is neither
        // circular nor TEARDROP. setScale has no pivot, so the outline shrinks toward (0, 0)
        // rather than toward the center.
        if (normalizationResult.getIconShape().isCircleShape() && !iconShape.isCircleShape() && !sameEquals(iconShape, AdaptiveIconShape.TEARDROP)) {
            // inner outline at 85% of the edge path
            samsungCirclePath = sPathThreadLocal[1].get();
            matrixScale.reset();
            matrixScale.setScale(0.85F, 0.85F);
            circlePath.transform(matrixScale, samsungCirclePath);
            samsungPathMeasure01 = new PathMeasure(samsungCirclePath, false);
        } else {
            samsungPathMeasure01 = null;
            samsungCirclePath = null;
        }

        // This state is carried from sample to sample: outerColor is the last recorded color,
        // edgeRepeatCount counts strong breaks, and isEdgeFlat decides whether a result is drawn
        // at all.
        int lastAngle = 0;
        int outerColor = 0;
        int edgeColor = 0;
        int edgeRepeatCount = 0;
        boolean isEdgeFlat = true;
        int contiguousLarge = 0;
        int nextEdgeColor = 0;

        // sample 360 points along the icon edge and collect the colors by angle
        for (int i = 0; i < 360; ++i) {
            float progress = i;
            // Taking progress / 359 of the length puts sample 0 at the start and sample 359 at the
            // end of the outline, so both ends of the path are sampled.
            pathMeasure.getPosTan(pathMeasure.getLength() * progress / 359.0f, distances, null);
            int maxCoordinate = min - 1;
            int xInt = ColorHelper.clamp(ColorHelper.roundCoordinate(distances[0]), maxCoordinate);
            int yInt = ColorHelper.clamp(ColorHelper.roundCoordinate(distances[1]), maxCoordinate);

            // y is flipped so that up is positive, and atan2(dx, dy) then measures clockwise from
            // the top. After rounding half away from zero, adding 270 mod 360 moves 0 to the right
            // edge: right gives 0, bottom 90, left 180 and top 270.
            double dx = xInt - (double) (min / 2);
            double dy = (double) (min / 2) - yInt;

            double angle = Math.toDegrees(Math.atan2(dx, dy));
            int roundedAngle = angle < 0.0 ? (int) (angle - 0.5) : (int) (0.5 + angle);
            int circleAngle = ((roundedAngle + 270) % 360);
            int pixel = source.getPixel(xInt, yInt);
            if (sDebugBitmaps && bitmap2 != null) {
                bitmap2.setPixel(xInt, yInt, Color.alpha(pixel) != 0 ? pixel : -16777216);
            }
            // A sample with alpha below 249 is treated as a gap and is never recorded as a color.
            if (Color.alpha(pixel) < 249) {
                if (!sDebugBitmaps) {
                    maxLabDistance = xInt;
                    lastAngle = yInt;
                    nextEdgeColor = edgeColor;
                } else {
                    maxLabDistance = xInt;
                    lastAngle = yInt;
                    isEdgeFlat = false;
                }
            } else if (i == 0) {
                // When sample 0 is opaque it seeds the reference Lab color. lastAngle is still 0
                // here, so the color is also stored at key 0, which gives the wedge table a start
                // at angle 0.
                ColorUtil.colorToLab(pixel, mainColor);
                sparseIntArray.put(circleAngle, pixel);
                if (circleAngle >= lastAngle) {
                    sparseIntArray.put(0, pixel);
                }

                maxLabDistance = xInt;
                outerColor = pixel;
                lastAngle = yInt;
            } else {
                boolean changed;
                int newOuterColor;
                // Each sample is compared in Lab space with the reference color. A distance above
                // 17 counts as a strong break, one above 0.5 as a gradual change, and anything
                // smaller as the same color.
                if (pixel != outerColor) {
                    double deltaE;
                    if (pixel == outerColor) {
                        deltaE = 0.0;
                    } else {
                        ColorUtil.colorToLab(pixel, replaceColor);
                        deltaE = colorDistance(mainColor, replaceColor);
                    }

                    if (deltaE > 17.0) {
                        edgeRepeatCount++;
                        // After more than 45 strong breaks out of 360 samples the edge is judged
                        // busy; outside debug mode sampling stops and the method returns null.
                        if (edgeRepeatCount > 45) {
                            // too many strongly differing edge colors
                            if (!sDebugBitmaps) {
                                isEdgeFlat = false;
                                break;
                            }
                            edgeRepeatCount = lastAngle;
                            changed = true;
                            isEdgeFlat = false;
                        } else {
                            changed = false;
                        }
                        circleAngle = lastAngle;
                        newOuterColor = outerColor;
                        pixel = edgeColor;
                    } else if (!(deltaE <= 0.5)) {
                        // A gradual change is recorded at its angle and becomes the new reference,
                        // so a smooth gradient is followed step by step instead of being measured
                        // against the first color.
                        sparseIntArray.put(circleAngle, pixel);
                        if (circleAngle >= lastAngle) {
                            sparseIntArray.put(0, pixel);
                        } else {
                            circleAngle = lastAngle;
                        }

                        copyLab(replaceColor, mainColor);
                        newOuterColor = pixel;
                        pixel = edgeColor;
                        changed = true;
                    } else {
                        circleAngle = lastAngle;
                        newOuterColor = outerColor;
                        pixel = edgeColor;
                        changed = false;
                    }
                } else {
                    newOuterColor = outerColor;
                    changed = false;
                }

                if (!changed) {
                    pixel = edgeColor;
                } else {
                    lastAngle = circleAngle;
                    outerColor = newOuterColor;
                }

                if (changed) {
                    if (samsungCirclePath == null && samsungPathMeasure01 != null) {
                        samsungPathMeasure01.getPosTan(progress * samsungPathMeasure01.getLength() / 359.0f, distances, null);
                        int innerPixel = source.getPixel(ColorHelper.clamp(ColorHelper.roundCoordinate(distances[0]), maxCoordinate),
                                ColorHelper.clamp(ColorHelper.roundCoordinate(distances[1]), maxCoordinate));
                        double innerDeltaE;
                        if (innerPixel != pixel && innerPixel != outerColor) {
                            ColorUtil.colorToLab(innerPixel, replaceColor);
                            innerDeltaE = colorDistance(mainColor, replaceColor);
                        } else {
                            innerDeltaE = 0.0;
                        }

                        if (innerDeltaE <= maxLabDistance) {
                            nextEdgeColor = pixel;
                            contiguousLarge = lastAngle;
                        } else {
                            int largeCount = contiguousLarge + 1;
                            boolean debug = sDebugBitmaps;
                            if (largeCount > 180) {
                                if (debug) {
                                    isEdgeFlat = false;
                                } else {
                                    largeCount = contiguousLarge;
                                }
                                contiguousLarge = largeCount;
                            }
                            nextEdgeColor = pixel;
                        }
                    } else {
                        nextEdgeColor = pixel;
                    }
                } else {
                    lastAngle = yInt;
                    maxLabDistance = xInt;
                }
            }

            edgeColor = nextEdgeColor;
        }

        if (samsungCirclePath != null) {
            samsungCirclePath.reset();
        }

        if (sDebugBitmaps && bitmap2 != null) {
            bitmap2.setPixel(0, 0, -16777216);
            bitmap2.setPixel(0, bitmap2.getHeight() - 1, -16777216);
            bitmap2.setPixel(bitmap2.getWidth() - 1, 0, -16777216);
            bitmap2.setPixel(bitmap2.getWidth() - 1, bitmap2.getHeight() - 1, -16777216);
        }

        if (isEdgeFlat) {
            Canvas canvas = sCanvasThreadLocal.get();
            Paint colorPaint = sPaintThreadLocal.get();
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // Any area the sweep fill does not cover shows edgeColor, the value carried out of the
            // loop.
            result.eraseColor(edgeColor);
            int[] cargentColor01 = new int[sparseIntArray.size() * 2];
            float[] cargrntColor02 = new float[sparseIntArray.size() * 2];
            int saveCount;
            try {
                canvas.setBitmap(result);
                int size = sparseIntArray.size();

                // each collected color spans from its angle up to the next one
                for (int i = 0; i < size; ++i) {
                    int color = sparseIntArray.valueAt(i);
                    int index = i * 2;
                    cargentColor01[index] = color;
                    cargentColor01[index + 1] = color;
                    int startAngle = sparseIntArray.keyAt(i);
                    int nextAngle = (i + 1 < sparseIntArray.size()) ? sparseIntArray.keyAt(i + 1) : 360;
                    cargrntColor02[index] = (float) startAngle / 360.0F;
                    cargrntColor02[index + 1] = (float) nextAngle / 360.0F;
                }

                // With no recorded color, a fixed color constant is swept instead. Two entries of
                // the same color become a plain fill, and every other case uses the recorded
                // sweep.
                if (cargentColor01.length == 0) {
                    colorPaint.setShader(new SweepGradient((float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F, new int[]{-15043608, -15043608}, new float[]{0.5F, 1.0F}));
                    canvas.drawRect(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), colorPaint);
                    colorPaint.setShader(null);
                } else if (cargentColor01.length == 4 && cargentColor01[0] == cargentColor01[1]) {
                    if (cargentColor01[1] != cargentColor01[2]) {
                        colorPaint.setShader(new SweepGradient((float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F, cargentColor01, cargrntColor02));
                        canvas.drawRect(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), colorPaint);
                        colorPaint.setShader(null);
                    } else if (cargentColor01[2] == cargentColor01[3]) {
                        canvas.drawColor(cargentColor01[0]);
                    } else {
                        colorPaint.setShader(new SweepGradient((float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F, cargentColor01, cargrntColor02));
                        canvas.drawRect(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), colorPaint);
                        colorPaint.setShader(null);
                    }
                } else {
                    colorPaint.setShader(new SweepGradient((float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F, cargentColor01, cargrntColor02));
                    canvas.drawRect(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), colorPaint);
                    colorPaint.setShader(null);
                }

                // The source is drawn on top at its normalized scale and clipped to the edge
                // outline, so the wedges show only outside the icon's own shape. A CIRCLE icon
                // gets a white underlay first.
                saveCount = canvas.save();
            } catch (Throwable e) {
                circlePath.reset();
                throw e;
            }

            try {
                float centerX1 = (float)source.getWidth() / 2.0F;
                float centerY1 = (float)source.getHeight() / 2.0F;
                canvas.scale(normalizationResult.getScale(), normalizationResult.getScale(), centerX1, centerY1);
            } catch (Throwable e) {
                canvas.restoreToCount(saveCount);
                throw e;
            }

            try {
                canvas.clipPath(circlePath);
                if (sameEquals(normalizationResult.getIconShape(), AdaptiveIconShape.CIRCLE)) {
                    canvas.drawColor(Color.WHITE);
                }

                canvas.setDensity(source.getDensity());
                // The paint's shader was cleared above, so the source is drawn as it is.
                canvas.drawBitmap(source, 0.0F, 0.0F, colorPaint);
                canvas.restoreToCount(saveCount);
            } catch (Throwable e) {
            }

            canvas.setBitmap(null);
            // circlePath is the thread's shared slot-0 path, so it is cleared before returning.
            circlePath.reset();
            return result;
        } else {
            circlePath.reset();
            return null;
        }
    }

    /**
     * Null-safe equality: two nulls are equal; otherwise target1.equals decides.
     */
    public static boolean sameEquals(Object target1, Object target2) {
        if (target1 != null) {
                return target1.equals(target2);
        }
        return target2 == null;
    }

    /**
     * Per-thread Lab triple for the color being compared, kept apart from LabBufferA's array
     * because colorDistance reads both.
     */
    static final class LabBufferB extends ThreadLocal {
        @Override
        protected final Object initialValue() {
            return new double[3];
        }

    }

    /**
     * Per-thread Lab triple for the reference color that edge samples are measured against.
     */
    static final class LabBufferA extends ThreadLocal {
        @Override
        protected final Object initialValue() {
            return new double[3];
        }
    }

}
