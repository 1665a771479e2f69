/*
 * Shows a Google Mobile Ads unified native ad in a template layout that can be restyled.
 * Constructors given an AttributeSet read the layout resource from a styleable attribute and
 * inflate it into this view, and onFinishInflate then binds the child views. setNativeAd fills the
 * headline, the store or advertiser, the body or star rating, the call to action and the icon,
 * registers those views with the UnifiedNativeAdView and hands it the ad last. applyStyle overlays
 * a TemplateStyle on the bound views and skips every unset value.
 */
package com.garnolia.ad.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.garnolia.ad.R;

public class TemplateView extends FrameLayout {


    private int layoutId;

    private UnifiedNativeAdView nativeAdView;
    private LinearLayout backgroundContainer;
    private TextView headlineView;
    private TextView bodyView;
    private LinearLayout primaryContainer;
    private RatingBar ratingBar;
    private TextView storeOrAdvertiserView;
    private LinearLayout storeContainer;
    private Button ctaButton;
    private LinearLayout ctaContainer;
    private LinearLayout headlineContainer;
    private ImageView iconView;
    private MediaView mediaView;

    private UnifiedNativeAd nativeAd;
    private TemplateStyle style;

    /**
     * Inflates no layout; only the constructors below that take an AttributeSet inflate the
     * template.
     */
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public TemplateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TemplateView(Context context, AttributeSet attributeSet, int defStyleAttr,
                        int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAttributes(context, attributeSet);
    }

    /**
     * Treats null and "" alike, so missing and blank ad assets take the same branch.
     */
    private static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public final void setNativeAd(UnifiedNativeAd nativeAd) {

        this.nativeAd = nativeAd;

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // The containers, not the inner button and text, are registered, so the whole container
        // area counts as the headline and call-to-action asset.
        nativeAdView.setCallToActionView(ctaContainer);
        nativeAdView.setHeadlineView(headlineContainer);
        nativeAdView.setMediaView(mediaView);


        boolean storeOnly = !isEmpty(nativeAd.getStore()) && isEmpty(nativeAd.getAdvertiser());
        boolean advertiserOnly = !isEmpty(nativeAd.getAdvertiser()) && isEmpty(nativeAd.getStore());
        boolean bothStoreAndAdvertiser = !isEmpty(nativeAd.getStore()) && !isEmpty(nativeAd.getAdvertiser());
        // If only a store is specified, show it. If an advertiser is specified, show the advertiser.
        if (storeOnly) {
            nativeAdView.setStoreView(storeOrAdvertiserView);
            storeContainer.setVisibility(View.VISIBLE);
        } else if (advertiserOnly || bothStoreAndAdvertiser) {
            nativeAdView.setAdvertiserView(storeOrAdvertiserView);
            store = advertiser;
            storeContainer.setVisibility(View.VISIBLE);
            // A visible store or advertiser line leaves room for one body line, and the branch
            // below gives the body three lines when that line is hidden.
            bodyView.setLines(1);
        } else {
            storeContainer.setVisibility(View.GONE);
            bodyView.setLines(3);
            // Clears the text so that a store or advertiser from an earlier ad does not stay on
            // screen.
            store = "";
        }

        headlineView.setText(headline);
        storeOrAdvertiserView.setText(store);
        ctaButton.setText(cta);

        //  Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            // Only one of body and rating is shown and registered, and a null or 0 rating counts
            // as absent.
            bodyView.setVisibility(View.GONE);
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            bodyView.setText(body);
            bodyView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(GONE);
            nativeAdView.setBodyView(bodyView);
        }

        // Hides the icon when the ad has none, so no earlier image remains.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // Called after every asset view is registered, so the ad view binds the ad to the final
        // set of views.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Applies values in a fixed order: the shared background, then typefaces, colors and sizes,
     * then per-field backgrounds. A per-field background therefore replaces the shared one on its
     * view; a white background with a blue headline background leaves the headline blue.
     */
    public final void applyStyle(TemplateStyle styles) {

        this.style = styles;

        // Styles from NativeAdViewBuilder carry only a background, so every other getter returns
        // null or 0 and the layout's own look is kept for those values.
        ColorDrawable background = this.style.getBackground();
        if (background != null) {
            backgroundContainer.setBackgroundDrawable(background);
            headlineView.setBackgroundDrawable(background);
            bodyView.setBackgroundDrawable(background);
            storeOrAdvertiserView.setBackgroundDrawable(background);
        }
        Typeface headlineStyle = this.style.getHeadlineTypeface();
        if (headlineStyle != null) {
            headlineView.setTypeface(headlineStyle);
        }

        Typeface bodyStyle = this.style.getBodyTypeface();
        if (bodyStyle != null) {
            bodyView.setTypeface(bodyStyle);
        }

        Typeface storeStyle = this.style.getStoreTypeface();
        if (storeStyle != null) {
            storeOrAdvertiserView.setTypeface(storeStyle);
        }

        Typeface ctaStyle = this.style.getButtonTypeface();
        if (ctaStyle != null) {
            ctaButton.setTypeface(ctaStyle);
        }

        // Only positive colors are applied, and 0, the value when unset, keeps the layout's color.
        int headlineTextColor = this.style.getHeadlineTextColor();
        if (headlineTextColor > 0) {
            headlineView.setTextColor(headlineTextColor);
        }

        int bodyTextColor = this.style.getBodyTextColor();
        if (bodyTextColor > 0) {
            bodyView.setTextColor(bodyTextColor);
        }

        int storeTextColor = this.style.getStoreTextColor();
        if (storeTextColor > 0) {
            storeOrAdvertiserView.setTextColor(storeTextColor);
        }

        int ctaTextColor = this.style.getButtonTextColor();
        if (ctaTextColor > 0) {
            ctaButton.setTextColor(ctaTextColor);
        }

        // Sizes go through TextView.setTextSize(float), which takes scaled pixels, and 0 or less
        // leaves the layout's size.
        float ctaTextSize = this.style.getButtonTextSize();
        if (ctaTextSize > 0) {
            ctaButton.setTextSize(ctaTextSize);
        }

        float headlineTextSize = this.style.getHeadlineTextSize();
        if (headlineTextSize > 0) {
            headlineView.setTextSize(headlineTextSize);
        }

        float bodyTextSize = this.style.getBodyTextSize();
        if (bodyTextSize > 0) {
            bodyView.setTextSize(bodyTextSize);
        }

        float storeTextSize = this.style.getStoreTextSize();
        if (storeTextSize > 0) {
            storeOrAdvertiserView.setTextSize(storeTextSize);
        }

        ColorDrawable ctaBackground = this.style.getButtonBackground();
        if (ctaBackground != null) {
            ctaButton.setBackgroundDrawable(ctaBackground);
        }

        ColorDrawable headlineBackground = this.style.getHeadlineBackground();
        if (headlineBackground != null) {
            headlineView.setBackgroundDrawable(headlineBackground);
        }

        ColorDrawable bodyBackground = this.style.getBodyBackground();
        if (bodyBackground != null) {
            bodyView.setBackgroundDrawable(bodyBackground);
        }

        ColorDrawable storeBackground = this.style.getStoreBackground();
        if (storeBackground != null) {
            storeOrAdvertiserView.setBackgroundDrawable(storeBackground);
        }

        // Typeface and size changes can alter measured sizes, so a new layout pass is requested
        // along with the redraw.
        invalidate();
        requestLayout();

    }

    /**
     * Runs inside the constructor, before onFinishInflate. The TypedArray is recycled in finally
     * even if the lookup throws, and the chosen layout is attached directly under this view.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.U,
                0, 0);
        try {
            layoutId = attributeArray.getResourceId(R.styleable.V, R.layout.a);
        } finally {
            attributeArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
    }

    /**
     * Called after this view's own XML inflation, which follows the constructor's inflation, so
     * every id below is looked up in the template. A custom layout given through the attribute
     * must supply the same ids.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.nativeAdView = this.findViewById(R.id.t);
        this.headlineView = this.findViewById(R.id.u);
        this.bodyView = this.findViewById(R.id.w);
        this.primaryContainer = this.findViewById(R.id.c);
        this.ratingBar = this.findViewById(R.id.v);
        // Disabled so the rating is display-only and the user cannot change it.
        this.ratingBar.setEnabled(false);
        this.storeOrAdvertiserView = this.findViewById(R.id.x);
        this.storeContainer = this.findViewById(R.id.y);
        this.ctaButton = this.findViewById(R.id.f);
        this.iconView = this.findViewById(R.id.r);
        this.mediaView = this.findViewById(R.id.s);
        // headlineContainer and ctaContainer are the views setNativeAd registers as the headline
        // and call-to-action assets.
        this.headlineContainer = this.findViewById(R.id.q);
        this.ctaContainer = this.findViewById(R.id.g);
        this.backgroundContainer = this.findViewById(R.id.b);
    }

}
