// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IconScaleSeekBar extends SeekBar {
    public IconScaleSeekBar(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public IconScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public IconScaleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public void setOffsetXY() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setProgressAvailable(int progress) {
        throw new UnsupportedOperationException("scaffold");
    }
}
