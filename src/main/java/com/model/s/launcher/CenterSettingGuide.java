// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CenterSettingGuide extends FrameLayout {
    public CenterSettingGuide(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public CenterSettingGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }
}
