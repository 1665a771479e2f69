package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's swipe-menu item click listener (not
 * served here), under the shortened name the code uses: told the row (which can close its menu),
 * the row's adapter position, the item's index in its menu and the menu's side
 * (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
 */
public interface b_2 {
    void a(a_2 closeable, int adapterPosition, int menuPosition, int direction);
}
