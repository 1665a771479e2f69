package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's swipe-menu item (not served here),
 * under the shortened name the code uses: one button of a swipe menu, with a background, an image
 * and a width in px.
 */
public final class j {
    final Context context;
    int backgroundRes;
    int imageRes;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public j(Context context) {
        this.context = context;
    }

    /** The background, from a drawable resource. */
    public j b(int drawableRes) {
        this.backgroundRes = drawableRes;
        return this;
    }

    /** The image, from a drawable resource. */
    public j a(int drawableRes) {
        this.imageRes = drawableRes;
        return this;
    }

    /** The width in px. */
    public j c(int width) {
        this.width = width;
        return this;
    }

    /** The item takes the row's full height. */
    public j j() {
        this.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }
}
