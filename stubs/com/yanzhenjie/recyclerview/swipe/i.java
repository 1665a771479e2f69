package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's swipe-menu creator (not served here),
 * under the shortened name the code uses: fills the left and right menus of each new row of a
 * view type. A row whose menus stay empty gets none.
 */
public interface i {
    void a(g leftMenu, g rightMenu, int viewType);
}
