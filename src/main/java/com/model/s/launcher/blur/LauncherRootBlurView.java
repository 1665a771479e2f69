/*
 * A FrameLayout that, after its normal drawing, paints a stored drag view at that view's
 * translation and then a guide arrow sized from the drag view's width. The arrow points down when
 * onTop is set. setDragView stores the view and both flags, and draw reads them on each pass. A
 * non-null background passed to setBackgroundDrawable fades in, while a null one clears the drag
 * view. Insets are ignored.
 */
package com.model.s.launcher.blur;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.model.s.launcher.Insettable;
import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;

public class LauncherRootBlurView extends FrameLayout implements Insettable {
    boolean onTop = true;
    public WeakReference<View> mDragViewWeak;

    boolean isShortcutInfo = true;

    public LauncherRootBlurView(Context context) {
        super(context);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mDragViewWeak != null) {
            View dragView = mDragViewWeak.get();
            Drawable arrowIcon = onTop ? getResources().getDrawable(R.drawable.ic_blur_guide_down) : getResources().getDrawable(R.drawable.ic_blur_guide);

            try {
                canvas.save();
                // The drag view is drawn in this view's coordinates, offset only by its own
                // translation.
                canvas.translate(dragView.getTranslationX(), dragView.getTranslationY());
                dragView.draw(canvas);
                if (isShortcutInfo) {
                    // Example: a width of 100 px gives a 180x180 arrow shifted by -40,-40, so its
                    // centre (-40+90=50) matches the view's centre.
                    arrowIcon.setBounds(0, 0, (int) (dragView.getWidth() * 1.8), (int) (dragView.getWidth() * 1.8));
                    canvas.translate(-dragView.getWidth() * 0.4f, -dragView.getWidth() * 0.4f);
                } else {
                    arrowIcon.setBounds(0, 0, dragView.getWidth(), dragView.getWidth());
                    // For other items the arrow is square at the view's width and lifted by a
                    // tenth of that width.
                    canvas.translate(0, -dragView.getWidth()*0.1f);
                }
                // The guide icon is only drawn for drag views no larger than 120dp
                int maxWidth = Utilities.pxFromDp(120f, getResources().getDisplayMetrics());
                // Height is checked against the same 120dp limit as width.
                if (dragView.getWidth() <= maxWidth && dragView.getHeight() <= maxWidth) {
                    arrowIcon.draw(canvas);
                    canvas.restore();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (background != null) {
            // Fades the new background from transparent to opaque over 268 ms.
            ObjectAnimator animator = ObjectAnimator.ofInt(background, "alpha", 0, 255).setDuration(268);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
        if (background == null) {
            // Once the background is removed, draw stops painting the drag view and arrow.
            mDragViewWeak = null;
        }
    }

    public final void setBackgroundDrawableNoAnimator(Drawable background) {
        super.setBackgroundDrawable(background);
        // The background must be non-null and is left fully transparent.
        background.setAlpha(0);
    }

    @Override
    public final void setInsets(Rect insets) {
    }

    public final void setDragView(View dragView, boolean onTop, boolean isShortcutInfo) {
        // Held weakly, so this view does not keep the dragged view alive.
        this.mDragViewWeak = new WeakReference<>(dragView);
        this.onTop = onTop;
        this.isShortcutInfo = isShortcutInfo;
    }

}
