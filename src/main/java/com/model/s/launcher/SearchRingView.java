package com.model.s.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.model.s10.launcher.R;

/**
 * A ring drawn over a cell to point the user at the item in it (the toolbox folder's first tool
 * after its tip was dismissed). The cell layout grows and fades it, then removes it.
 */
public class SearchRingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SearchRingView(Context context) {
        this(context, null);
    }

    public SearchRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.cell_layout_search_ring_stroke));
        mPaint.setColor(getResources().getColor(R.color.cell_layout_search_ring));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits inside the view, its stroke included
        float radius = (Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth()) / 2f;
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
