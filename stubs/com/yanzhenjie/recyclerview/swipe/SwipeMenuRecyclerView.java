package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.c.c_2;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's SwipeMenuRecyclerView (not served here):
 * a RecyclerView whose rows, made by a SwipeMenuAdapter, get swipe menus from the i creator set
 * here (taps on their items go to the b_2 listener), and whose items can be dragged to another
 * place after a long press when that is enabled (an ItemTouchHelper; each step is offered to the
 * c_2 listener, which moves the data and tells the adapter). A touch on another row closes the
 * menu that shows; the row touched last and its layout are kept for subclasses.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /** The side of a menu that a drag to the right uncovers. */
    public static final int LEFT_DIRECTION = 1;
    /** The side of a menu that a drag to the left uncovers. */
    public static final int RIGHT_DIRECTION = -1;

    protected int mDownX;
    protected int mDownY;
    protected int mOldTouchedPosition = NO_POSITION;
    protected SwipeMenuLayout mOldSwipedLayout;

    private i mSwipeMenuCreator;
    private b_2 mSwipeMenuItemClickListener;
    private c_2 mOnItemMoveListener;
    private boolean mLongPressDragEnabled;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(i creator) {
        this.mSwipeMenuCreator = creator;
    }

    i getSwipeMenuCreator() {
        return mSwipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(b_2 listener) {
        this.mSwipeMenuItemClickListener = listener;
    }

    b_2 getSwipeMenuItemClickListener() {
        return mSwipeMenuItemClickListener;
    }

    public void setOnItemMoveListener(c_2 listener) {
        this.mOnItemMoveListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.mLongPressDragEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) e.getX();
            mDownY = (int) e.getY();
            View touched = findChildViewUnder(e.getX(), e.getY());
            int position = touched == null ? NO_POSITION : getChildAdapterPosition(touched);
            if (position != mOldTouchedPosition && mOldSwipedLayout != null && mOldSwipedLayout.b()) {
                mOldSwipedLayout.a();
            }
            mOldTouchedPosition = position;
            mOldSwipedLayout = touched instanceof SwipeMenuLayout ? (SwipeMenuLayout) touched : null;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Long-press drags: items move in the list's direction, and in both on a grid. */
    private final class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (getLayoutManager() instanceof GridLayoutManager) {
                dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mLongPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder to) {
            return mOnItemMoveListener != null
                    && mOnItemMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }
    }
}
