package com.model.s.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What a page's loading task works on: the page, its items, the largest size of the images made
 * for them, the two steps of the task, and the images it made (one per item, in item order).
 */
public class AsyncTaskPageData {
    /** The kinds of loading a page can need. */
    public enum Type { LoadWidgetPreviewData }

    public int page;
    public ArrayList<Object> items;
    public ArrayList<Bitmap> generatedImages;
    int maxImageWidth;
    int maxImageHeight;
    AsyncTaskCallback doInBackgroundCallback;
    AsyncTaskCallback postExecuteCallback;
    WidgetPreviewLoader widgetPreviewLoader;

    public AsyncTaskPageData(int p, ArrayList<Object> l, int cw, int ch, AsyncTaskCallback bgR, AsyncTaskCallback postR, WidgetPreviewLoader w) {
        page = p;
        items = l;
        generatedImages = new ArrayList<Bitmap>();
        maxImageWidth = cw;
        maxImageHeight = ch;
        doInBackgroundCallback = bgR;
        postExecuteCallback = postR;
        widgetPreviewLoader = w;
    }

    /**
     * Lets go of the items and images once the page has them (or the task was cancelled); the
     * images themselves stay, as the page or the preview cache may still show them.
     */
    public void cleanup(boolean cancelled) {
        generatedImages.clear();
        items = new ArrayList<Object>();
    }
}
