package switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch of the control center: the launcher's toggle image (com.model.switchwidget), bound to
 * the toggle of its OnSwitchListener while it is attached, with clicks and long clicks going to
 * that listener.
 */
public class SwitchViewImageView extends com.model.switchwidget.SwitchViewImageView {
    private OnSwitchListener listener;
    private boolean bound;

    public SwitchViewImageView(Context context) {
        super(context);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
        setOnLongClickListener(this);
        bind(listener.item);
        bound = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && !bound) {
            bind(listener.item);
            bound = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bound) {
            unbind();
            bound = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSwitchClicked();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onSwitchLongClicked();
        }
        return true;
    }
}
