// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SearchRingView extends View {
    public SearchRingView(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public SearchRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }
}
