// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
    public static int TYPE_NORMAL;

    public float internalCount;
    public ArrayList<View> mMarkers;
    public Workspace mWorkspace;

    public PageIndicator(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        throw new UnsupportedOperationException("scaffold");
    }

    public static class PageMarkerResources {
        public PageMarkerResources(int activeId, int inactiveId, int activeNightId, int inactiveNightId) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setAlpha() {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setScale(float x, float y) {
            throw new UnsupportedOperationException("scaffold");
        }
    }

    public void setActiveMarker(int index, int previous) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setballAlpha() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setmIndicatorType(int type) {
        throw new UnsupportedOperationException("scaffold");
    }
}
