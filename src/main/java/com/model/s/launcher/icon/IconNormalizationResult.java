/*
 * Holds the result of normalizing an icon: a scale factor, integer horizontal and vertical
 * offsets, an AdaptiveIconShape and a CornerColors. All are set once in the constructors and read
 * through the getters.
 */
package com.model.s.launcher.icon;

public final class IconNormalizationResult {
    private final float mScale;

    public float getScale(){return mScale;}

    private final int mHorizontalOffset;

    public int getmHorizontalOffset(){return mHorizontalOffset;}

    private final int mVerticalOffset;

    public int getmVerticalOffset(){return mVerticalOffset;}

    private AdaptiveIconShape mIconShape;
    public AdaptiveIconShape getIconShape(){return mIconShape;}

    private CornerColors cornerColors;
    public CornerColors getCornerColors(){return cornerColors;}

    /**
     * Neutral result with scale 1.0, no offsets and AdaptiveIconShape.sNone; it gets zeroed corner
     * colours from the four-argument constructor.
     */
    private static final IconNormalizationResult sDefaultResult = new IconNormalizationResult(1.0F, 0, 0, AdaptiveIconShape.sNone);

    public IconNormalizationResult(float mScale, int mHorizontalOffset, int mVerticalOffset, AdaptiveIconShape iconShape) {
        // Callers without corner colours get a CornerColors of four zeros, so getCornerColors is
        // not null when this constructor is used.
        this(mScale, mHorizontalOffset, mVerticalOffset, iconShape, new CornerColors(0, 0, 0, 0));
    }

    public IconNormalizationResult(float scale, int xoffset, int yOffset, AdaptiveIconShape iconShape, CornerColors color){
        this.mScale = scale;
        this.mHorizontalOffset = xoffset;
        this.mVerticalOffset = yOffset;
        this.mIconShape = iconShape;
        this.cornerColors = color;
    }

}
