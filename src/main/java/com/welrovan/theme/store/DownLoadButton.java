package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.theme.R;

/**
 * The theme detail's action button. State 0 offers the download, 1 shows the download's progress
 * as a bar filling the button, 2 offers to apply the downloaded theme. A tap hands the state to
 * the purchase callback.
 */
public class DownLoadButton extends TextView implements View.OnClickListener {

    public interface PurchaseCallback {
        void onActionClick(int state);
    }

    public static final int STATE_DOWNLOAD = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_APPLY = 2;

    private final Paint progressPaint = new Paint();
    private PurchaseCallback purchaseCallback;
    private double price;
    private int state = STATE_DOWNLOAD;
    private int progress;

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressPaint.setColor(getResources().getColor(R.color.download_progress));
        setOnClickListener(this);
        showState();
    }

    public void setPrice(double price) {
        this.price = price;
        showState();
    }

    public void setPurchaseCallback(PurchaseCallback callback) {
        this.purchaseCallback = callback;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        this.progress = 0;
        showState();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setText(getContext().getString(R.string.downloading, progress));
        invalidate();
    }

    private void showState() {
        if (state == STATE_DOWNLOADING) {
            setText(getContext().getString(R.string.downloading, progress));
        } else if (state == STATE_APPLY) {
            setText(R.string.apply);
        } else if (price > 0) {
            setText(getContext().getString(R.string.buy, price));
        } else {
            setText(R.string.download);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View view) {
        if (purchaseCallback != null) {
            purchaseCallback.onActionClick(state);
        }
    }
}
