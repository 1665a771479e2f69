/*
 * Extends the swipe-menu RecyclerView so that a down event on a ControlCenterItemHolder row
 * reaches the base class's intercept logic only when it lands on that row's icon. Down events on
 * other rows, and every other event, go straight to the base class. Multi-pointer events are
 * always intercepted.
 */
package Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import settings.controls.ControlCenterItemHolder;

public class SwipeMenuRecyclerViewControlCenter extends SwipeMenuRecyclerView {

    public SwipeMenuRecyclerViewControlCenter(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true keeps multi-touch gestures from reaching any child view.
        if (e.getPointerCount() > 1) return true;
        int action = e.getAction();
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stored in inherited fields even when the method returns false below, so they always
            // hold the latest down event.
            mDownX = x;
            mDownY = y;
            View view = findChildViewUnder(x, y);
            int position = getChildAdapterPosition(view);
            // When the finger goes down on a row other than mOldTouchedPosition and a swiped
            // layout is remembered, a() is called on that layout if b() returns true.
            if (position != mOldTouchedPosition && null != mOldSwipedLayout) {
                if (mOldSwipedLayout.b()) {
                    mOldSwipedLayout.a();
                }
            }
            RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
            // Any other holder, including none found under the finger, skips the icon check and
            // goes to the base class.
            if (holder instanceof ControlCenterItemHolder) {
                ControlCenterItemHolder headImageHolder = (ControlCenterItemHolder) holder;
                // Uses the row's actual top within the list, so scrolling and differing row
                // heights are accounted for.
                int itemHeight = headImageHolder.itemView.getTop();
                ImageView imageView = headImageHolder.icon;
                // Only intercept touches that land on the item's icon
                if (x < imageView.getLeft()||x > imageView.getRight() ||
                        y < itemHeight + imageView.getTop() || y > itemHeight + imageView.getBottom()) {
                    // Returning false leaves the touch to the row's child views. With the row top
                    // at 200 and the icon spanning 10 to 60 within the row, only y from 210 to 260
                    // goes on to super.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
