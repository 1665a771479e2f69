package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize (the SDK is not served here): a banner size in
 * dp; -1 is the full width.
 */
public final class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
