/*
 * Frame layout whose attach, detach, measure, focus, visibility and layout-param calls go to an
 * attached AdComponentViewApi when one is set, and to the normal FrameLayout behaviour otherwise.
 * The API is attached at most once through attachAdComponentViewApi and receives field a as its
 * link back to this view. The static bridge methods let code outside the class run the FrameLayout
 * implementations directly, bypassing the overrides that would route the call back to the API.
 */
package com.facebook.ads.internal.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

@Keep
public abstract class AdComponentView extends FrameLayout {

    /**
     * Handed to the API on attach; it is created with this view, so it exists before any API is
     * attached.
     */
    private final AdComponentViewParentApi a = new
            a_2(this);
    /**
     * Null until attached; while it is null, every override falls back to the FrameLayout
     * behaviour.
     */
    private AdComponentViewApi b;

    public AdComponentView(final Context context) {
        super(context);
    }

    public AdComponentView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdComponentView(final Context context, final AttributeSet attributeSet,
            final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public AdComponentView(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs FrameLayout.onAttachedToWindow for the given view even when an API is attached, because
     * it calls the private super$ helper rather than the override.
     */
    static void access$5500(AdComponentView view) {
        view.super$onAttachedToWindow();
    }

    static void access$6300(AdComponentView view, int widthMeasureSpec, int heightMeasureSpec) {
        view.super$onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static void access$6500(AdComponentView view, View changedView, int visibility) {
        view.super$onVisibilityChanged(changedView, visibility);
    }

    static void access$6600(AdComponentView view, View child, int index, ViewGroup.LayoutParams params) {
        view.super$addView(child, index, params);
    }

    static void access$7300(AdComponentView view, ViewGroup.LayoutParams params) {
        view.super$setLayoutParams(params);
    }

    static void access$8000(AdComponentView view, boolean hasFocus) {
        view.super$onWindowFocusChanged(hasFocus);
    }

    static void access$8100(AdComponentView view) {
        view.super$onDetachedFromWindow();
    }

    /**
     * Exposes setMeasuredDimension, which is protected; when an API takes over onMeasure, the
     * measured size must still be set, or Android throws an IllegalStateException after measuring.
     */
    static void access$8200(AdComponentView view, int measuredWidth, int measuredHeight) {
        view.super$setMeasuredDimension(measuredWidth, measuredHeight);
    }

    protected void attachAdComponentViewApi(final AdComponentViewApiProvider provider) {
        // In fallback mode nothing is attached, so b stays null and the view behaves as a plain
        // FrameLayout.
        if (DynamicLoaderFactory.isFallbackMode()) {
            return;
        }
        if (b != null) {
            throw new IllegalStateException("AdComponentViewApi can't be attached more then once.");
        }

        // The API is told about the view before b is set; if onAttachedToView throws, b stays null
        // and a later attach may be tried.
        provider.getAdComponentViewApi().onAttachedToView(this, a);
        b = provider.getAdComponentViewApi();
    }

    /**
     * The missing-super lint check is silenced because super is skipped when an API is attached;
     * the base behaviour is then reachable through access$5500.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onAttachedToWindow() {
        if (b != null) {
            b.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onDetachedFromWindow() {
        if (b != null) {
            b.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // When the call is delegated, the base onMeasure is not run here; the measured size has to
        // come through access$6300 or access$8200.
        if (b != null) {
            b.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (b != null) {
            b.onWindowFocusChanged(hasFocus);
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        if (b != null) {
            b.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        if (b != null) {
            b.setLayoutParams(params);
        } else {
            super.setLayoutParams(params);
        }
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void super$addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    private void super$setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    private void super$onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$setMeasuredDimension(int measuredWidth, int measuredHeight) {
        super.setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
