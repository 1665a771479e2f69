package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An app's icon and label on a page of the drawer or the edit panel. A pressed icon is brightened
 * and reported to its {@link PressedCallback}, which resets the icon pressed before it.
 */
public class PagedViewIcon extends TextView {
    /** Told when an icon is pressed. */
    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    private PressedCallback mPressedCallback;
    private FastBitmapDrawable mIcon;
    private boolean mPressed;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the app with its icon above the label (grid pages). */
    public void applyFromApplicationInfo(AppInfo info, boolean scaleUp, PressedCallback cb) {
        apply(info, cb);
        setCompoundDrawables(null, mIcon, null, null);
    }

    /** Shows the app with its icon before the label (list pages). */
    public void applyFromApplicationInfoByList(AppInfo info, PressedCallback cb) {
        apply(info, cb);
        setCompoundDrawables(mIcon, null, null, null);
    }

    private void apply(AppInfo info, PressedCallback cb) {
        mPressedCallback = cb;
        mIcon = new FastBitmapDrawable(info.iconBitmap);
        setText(info.title);
        setTag(info);
    }

    /** Draws the icon released again. */
    public void resetDrawableState() {
        if (mIcon != null) {
            mIcon.setPressed(false);
        }
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed == mPressed) {
            return;
        }
        mPressed = pressed;
        if (mIcon != null) {
            mIcon.setPressed(pressed);
        }
        if (pressed && mPressedCallback != null) {
            mPressedCallback.iconPressed(this);
        }
    }
}
