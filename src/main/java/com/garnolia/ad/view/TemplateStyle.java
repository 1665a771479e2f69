package com.garnolia.ad.view;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * Holds the styling that TemplateView.applyStyle reads. Fields that are never set keep Java
 * defaults: null typefaces and drawables, and 0 for sizes and colors. applyStyle skips null values
 * and numbers of 0 or less, so those parts keep the layout's own look.
 */
public final class TemplateStyle {

    private Typeface buttonTypeface;
    private float buttonTextSize;
    private int buttonTextColor;
    private ColorDrawable buttonBackground;
    private Typeface headlineTypeface;
    private float headlineTextSize;
    private int headlineTextColor;
    private ColorDrawable headlineBackground;
    private Typeface bodyTypeface;
    private float bodyTextSize;
    private int bodyTextColor;
    private ColorDrawable bodyBackground;
    private Typeface storeTypeface;
    private float storeTextSize;
    private int storeTextColor;
    private ColorDrawable storeBackground;
    private ColorDrawable background;

    /**
     * @return the Typeface used by the call-to-action button.
     */
    public final Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    /**
     * @return the text size of the call-to-action button.
     */
    public final float getButtonTextSize() {
        return buttonTextSize;
    }

    /**
     * @return the text color of the call-to-action button.
     */
    public final int getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * @return the background of the call-to-action button.
     */
    public final ColorDrawable getButtonBackground() {
        return buttonBackground;
    }

    /**
     * @return the Typeface used by the headline.
     */
    public final Typeface getHeadlineTypeface() {
        return headlineTypeface;
    }

    /**
     * @return the text size of the headline.
     */
    public final float getHeadlineTextSize() {
        return headlineTextSize;
    }

    /**
     * @return the text color of the headline.
     */
    public final int getHeadlineTextColor() {
        return headlineTextColor;
    }

    /**
     * @return the background of the headline.
     */
    public final ColorDrawable getHeadlineBackground() {
        return headlineBackground;
    }

    /**
     * @return the Typeface used by the body.
     */
    public final Typeface getBodyTypeface() {
        return bodyTypeface;
    }

    /**
     * @return the text size of the body.
     */
    public final float getBodyTextSize() {
        return bodyTextSize;
    }

    /**
     * @return the text color of the body.
     */
    public final int getBodyTextColor() {
        return bodyTextColor;
    }

    /**
     * @return the background of the body.
     */
    public final ColorDrawable getBodyBackground() {
        return bodyBackground;
    }

    /**
     * @return the Typeface used by the store field.
     */
    public final Typeface getStoreTypeface() {
        return storeTypeface;
    }

    /**
     * @return the text size of the store field.
     */
    public final float getStoreTextSize() {
        return storeTextSize;
    }

    /**
     * @return the text color of the store field.
     */
    public final int getStoreTextColor() {
        return storeTextColor;
    }

    /**
     * @return the background for the store field.
     */
    public final ColorDrawable getStoreBackground() {
        return storeBackground;
    }

    /**
     * @return the background for the ad.
     */
    public final ColorDrawable getBackground() {
        return background;
    }

    /**
     * The only setter here is setBackground, so every other field keeps its default.
     */
    public static final class NativeAdViewBuilder {

        private TemplateStyle style;

        public NativeAdViewBuilder() {
            style = new TemplateStyle();
        }

        public final NativeAdViewBuilder setBackground(ColorDrawable background) {
            style.background = background;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. A setBackground call after build
         * therefore changes a style that has already been handed out.
         */
        public final TemplateStyle build() {
            return style;
        }

    }
}
