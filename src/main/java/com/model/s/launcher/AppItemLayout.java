// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppItemLayout extends TextView {
    public AppItemLayout(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public AppItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public void setChecked(boolean checked) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setUnchecked() {
        throw new UnsupportedOperationException("scaffold");
    }
}
