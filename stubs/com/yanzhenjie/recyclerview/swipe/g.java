package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's swipe menu (not served here), under the
 * shortened name the code uses: the items of one side's menu, in order.
 */
public final class g {
    final List<j> items = new ArrayList<>();

    g() {
    }

    public void addMenuItem(j item) {
        items.add(item);
    }
}
