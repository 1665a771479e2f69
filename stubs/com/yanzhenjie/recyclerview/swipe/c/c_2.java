package com.yanzhenjie.recyclerview.swipe.c;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's item-move listener (not served here),
 * under the shortened name the code uses: told when a long-press drag moves an item from one
 * adapter position to another; true accepts the move.
 */
public interface c_2 {
    boolean onItemMove(int fromPosition, int toPosition);
}
