package com.model.s.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows fall into sections (the drawer's "by category" style). The title of the
 * section at the top stays pinned over the list; when the next section's first row comes up
 * under it, it pushes the pinned title up and out, fading it when transparency changes are on.
 * The adapter says which section each row is in (PinnedHeaderAdapter).
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by adapters whose rows fall into sections.
     */
    public interface PinnedHeaderAdapter {
        /** Shows, in the pinned header, the title of the section the row at position is in. */
        void configurePinnedHeader(View header, int position);

        /** True when the row after position starts another section. */
        boolean isLastRowOfSection(int position);
    }

    private View mHeaderView;
    private boolean mHeaderVisible;
    /** How far the next section has pushed the header up, 0 or less. */
    private int mHeaderOffset;
    private int mHeaderAlpha = 255;
    private boolean mTransparencyChanges;
    private AbsListView.OnScrollListener mOnScrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    /**
     * The listener still hears every scroll; the list listens first to move its header.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setPinnedHeaderView(View header) {
        mHeaderView = header;
        requestLayout();
    }

    /** Lets the pinned header fade out while the next section pushes it away. */
    public void setEnableHeaderTransparencyChanges() {
        mTransparencyChanges = true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        updatePinnedHeader(getFirstVisiblePosition());
    }

    /** How far the list is scrolled, for the header above it to rise with. */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeaderView.measure(unspecified, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(getPaddingLeft(), 0, getPaddingLeft() + mHeaderView.getMeasuredWidth(),
                    mHeaderView.getMeasuredHeight());
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader(firstVisibleItem);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * With a 60 px header and the top section's last row ending 20 px below the list's top, the
     * header is drawn 40 px higher, at a third of its opacity when transparency changes are on.
     */
    private void updatePinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter) || adapter.getCount() == 0
                || position < 0 || position >= adapter.getCount()) {
            mHeaderVisible = false;
            return;
        }
        PinnedHeaderAdapter headerAdapter = (PinnedHeaderAdapter) adapter;
        headerAdapter.configurePinnedHeader(mHeaderView, position);
        mHeaderVisible = true;
        mHeaderOffset = 0;
        mHeaderAlpha = 255;
        View first = getChildAt(0);
        int headerHeight = mHeaderView.getHeight();
        if (first != null && headerHeight > 0 && headerAdapter.isLastRowOfSection(position)) {
            int bottom = first.getBottom();
            if (bottom < headerHeight) {
                mHeaderOffset = bottom - headerHeight;
                if (mTransparencyChanges) {
                    mHeaderAlpha = 255 * Math.max(bottom, 0) / headerHeight;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            int saveCount = canvas.save();
            canvas.translate(0, mHeaderOffset);
            if (mHeaderAlpha < 255) {
                canvas.saveLayerAlpha(0, 0, mHeaderView.getWidth(), mHeaderView.getHeight(), mHeaderAlpha);
            }
            mHeaderView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
