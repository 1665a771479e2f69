package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's closeable (not served here), under the
 * shortened name the code uses: a row whose swipe menu can be closed; a() closes it smoothly.
 */
public interface a_2 {
    void a();
}
