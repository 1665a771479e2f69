/*
 * Hosts an inflated native ad layout built around Facebook ads SDK MediaView views and text views.
 * When inflation finishes, onFinishInflate looks up each child by id and keeps it in a field. The
 * fields therefore stay null until then, and are null for any id the layout lacks. Clicks go
 * through performClick, which runs the stored listener first and then the normal FrameLayout
 * handling.
 */
package com.garnolia.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.garnolia.ad.R;

public class MixNativeAdView extends FrameLayout {

    private LinearLayout           root;
    private MediaView           extraImagesView;
    private MediaView           mediaView;
    private MTextView           headlineView;
    private MTextView           bodyView;
    private MTextView           callToActionView;
    private MTextView           advertiserView;
    private RelativeLayout      adChoicesContainer;
    private TextView            sponsoredLabel;
    private MTextView storeView;
    private MTextView priceView;
    private MTextView                extraView;

    private OnClickListener clickListener;
    private Rect hitRect = new Rect();


    public MixNativeAdView(Context context) {
        super(context);
    }

    public MixNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MixNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Runs after the framework has inflated this view's XML children, so each lookup searches a
     * complete subtree.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        root = findViewById(R.id.p);
        mediaView = findViewById(R.id.e);
        extraImagesView = findViewById(R.id.o);
        headlineView = findViewById(R.id.m);
        bodyView = findViewById(R.id.j);

        callToActionView = findViewById(R.id.h);
        adChoicesContainer = findViewById(R.id.n);
        sponsoredLabel = findViewById(R.id.d);
        storeView = findViewById(R.id.k);
        priceView = findViewById(R.id.l);
        advertiserView = findViewById(R.id.i);
        extraView = findViewById(R.id.a);

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        // clickListener is separate from any listener set with setOnClickListener. Both can run
        // for one click, with this one first.
        if (null != clickListener) {
            clickListener.onClick(this);
        }
        // The return value comes from the superclass, which reports whether its own listener
        // handled the click.
        return super.performClick();
    }
}
