// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AsyncTaskPageData {
    public ArrayList<Bitmap> generatedImages;
    public ArrayList<Object> items;
    public int page;

    public AsyncTaskPageData(int p, ArrayList<Object> l, int cw, int ch, AsyncTaskCallback bgR, AsyncTaskCallback postR, WidgetPreviewLoader w) {
        throw new UnsupportedOperationException("scaffold");
    }

    public enum Type { LoadWidgetPreviewData }

    public void cleanup(boolean cancelled) {
        throw new UnsupportedOperationException("scaffold");
    }
}
