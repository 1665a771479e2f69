package com.model.s.launcher.locker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn with one finger. Each dot the finger passes is
 * added to the pattern once; lifting the finger hands the pattern to the listener. The dot grows
 * and shrinks back when it is reached, and the line to it runs out from the finger's position.
 */
public class LockPatternView extends View {

    /** Part of a cell's square that counts as a hit, so a finger between two dots hits neither. */
    private static final float HIT_FACTOR = 0.6F;
    private static final int DOT_ANIMATION_DURATION = 96;
    private static final int LINE_ANIMATION_DURATION = 100;

    final int mDotSize;
    final int mDotSizeActivated;
    final Interpolator mFastOutSlowInInterpolator;
    private final Interpolator mLinearOutSlowInInterpolator;

    private final CellState[][] mCellStates = new CellState[3][3];
    private final boolean[][] mPatternDrawLookup = new boolean[3][3];
    private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCurrentPath = new Path();
    private final int mDotColor;
    private final int mPathColor;
    private final int mErrorColor;

    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    private boolean mInputEnabled = true;
    private boolean mInStealthMode = false;
    private boolean mEnableHapticFeedback = true;
    private boolean mPatternInProgress = false;
    private float mInProgressX = -1.0F;
    private float mInProgressY = -1.0F;
    private float mSquareWidth;
    private float mSquareHeight;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mDotSize = getResources().getDimensionPixelSize(R.dimen.lock_pattern_dot_size);
        mDotSizeActivated = getResources().getDimensionPixelSize(R.dimen.lock_pattern_dot_size_activated);
        mDotColor = getResources().getColor(R.color.lock_pattern_dot_color);
        mPathColor = getResources().getColor(R.color.lock_pattern_path_color);
        mErrorColor = getResources().getColor(R.color.lock_pattern_error_color);

        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.lock_pattern_line_width));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mCellStates[row][column] = new CellState();
                mCellStates[row][column].size = mDotSize;
            }
        }
        mFastOutSlowInInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        mLinearOutSlowInInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /** In stealth mode the dots and lines of the pattern being drawn are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mEnableHapticFeedback = tactileFeedbackEnabled;
    }

    /** Wrong shows the pattern on the grid in the error colour until it is cleared. */
    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    private void resetPattern() {
        mPattern.clear();
        clearPatternDrawLookup();
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    private void clearPatternDrawLookup() {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mPatternDrawLookup[row][column] = false;
            }
        }
    }

    private void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        mPattern.clear();
        mPattern.addAll(pattern);
        clearPatternDrawLookup();
        for (Cell cell : pattern) {
            mPatternDrawLookup[cell.row][cell.column] = true;
        }
        setDisplayMode(displayMode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid is square: the smaller side wins, and an unbounded side takes the other's size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0F;
        mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0F;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2.0F;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2.0F;
    }

    private int getRowHit(float y) {
        float hitSize = mSquareHeight * HIT_FACTOR;
        float offset = getPaddingTop() + (mSquareHeight - hitSize) / 2.0F;
        for (int row = 0; row < 3; row++) {
            float hitTop = offset + mSquareHeight * row;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return row;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float hitSize = mSquareWidth * HIT_FACTOR;
        float offset = getPaddingLeft() + (mSquareWidth - hitSize) / 2.0F;
        for (int column = 0; column < 3; column++) {
            float hitLeft = offset + mSquareWidth * column;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return column;
            }
        }
        return -1;
    }

    /** Adds the dot under (x, y) to the pattern unless there is none or it is in already. */
    private Cell detectAndAddHit(float x, float y) {
        int row = getRowHit(y);
        int column = getColumnHit(x);
        if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
            return null;
        }
        Cell cell = Cell.of(row, column);
        mPatternDrawLookup[row][column] = true;
        mPattern.add(cell);
        if (!mInStealthMode) {
            startCellActivatedAnimation(cell);
        }
        if (mEnableHapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return cell;
    }

    private void startCellActivatedAnimation(Cell cell) {
        CellState cellState = mCellStates[cell.row][cell.column];
        // The dot grows; when it is fully grown LockPatternViewDotShrinkRunnable shrinks it back.
        startSizeAnimation(mDotSize, mDotSizeActivated, mLinearOutSlowInInterpolator, cellState,
                new LockPatternViewDotShrinkRunnable(this, cellState));
        startLineEndAnimation(cellState, mInProgressX, mInProgressY,
                getCenterXForColumn(cell.column), getCenterYForRow(cell.row));
    }

    private void startLineEndAnimation(CellState cellState, float startX, float startY, float targetX, float targetY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new LockPatternViewLineEndUpdateListener(this, cellState, startX, targetX, startY, targetY));
        animator.addListener(new LockPatternViewLineAnimatorEndListener(this, cellState));
        animator.setInterpolator(mFastOutSlowInInterpolator);
        animator.setDuration(LINE_ANIMATION_DURATION);
        animator.start();
        cellState.lineAnimator = animator;
    }

    void startSizeAnimation(float start, float end, Interpolator interpolator, CellState cellState) {
        startSizeAnimation(start, end, interpolator, cellState, null);
    }

    private void startSizeAnimation(float start, float end, Interpolator interpolator, CellState cellState, Runnable endRunnable) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new LockPatternViewDotSizeUpdateListener(this, cellState));
        if (endRunnable != null) {
            animator.addListener(new LockPatternViewSizeAnimationEndListener(this, endRunnable));
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(DOT_ANIMATION_DURATION);
        animator.start();
    }

    private void cancelLineAnimations() {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CellState cellState = mCellStates[row][column];
                if (cellState.lineAnimator != null) {
                    cellState.lineAnimator.cancel();
                    cellState.lineEndX = Float.MIN_VALUE;
                    cellState.lineEndY = Float.MIN_VALUE;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    resetPattern();
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void handleActionDown(MotionEvent event) {
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        mInProgressX = x;
        mInProgressY = y;
        if (detectAndAddHit(x, y) != null) {
            mPatternInProgress = true;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternStart();
            }
        } else if (mPatternInProgress) {
            mPatternInProgress = false;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternCleared();
            }
        }
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        // The points batched since the last event are checked too, so a fast stroke hits every
        // dot it crosses.
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize + 1; i++) {
            float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            Cell hit = detectAndAddHit(x, y);
            if (hit != null && mPattern.size() == 1) {
                mPatternInProgress = true;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
            }
            mInProgressX = x;
            mInProgressY = y;
        }
        invalidate();
    }

    private void handleActionUp() {
        if (!mPattern.isEmpty()) {
            mPatternInProgress = false;
            cancelLineAnimations();
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean wrong = mPatternDisplayMode == DisplayMode.Wrong;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean activated = mPatternDrawLookup[row][column] && (!mInStealthMode || wrong);
                mDotPaint.setColor(!activated ? mDotColor : wrong ? mErrorColor : mPathColor);
                canvas.drawCircle(getCenterXForColumn(column), getCenterYForRow(row),
                        mCellStates[row][column].size / 2.0F, mDotPaint);
            }
        }
        if (mInStealthMode && !wrong) {
            return;
        }
        mPathPaint.setColor(wrong ? mErrorColor : mPathColor);
        Path path = mCurrentPath;
        float lastX = 0.0F;
        float lastY = 0.0F;
        for (int i = 0; i < mPattern.size(); i++) {
            Cell cell = mPattern.get(i);
            float centerX = getCenterXForColumn(cell.column);
            float centerY = getCenterYForRow(cell.row);
            if (i != 0) {
                // While its line animates, a segment ends where the animation has got to.
                CellState cellState = mCellStates[cell.row][cell.column];
                path.rewind();
                path.moveTo(lastX, lastY);
                if (cellState.lineAnimator != null && cellState.lineEndX != Float.MIN_VALUE
                        && cellState.lineEndY != Float.MIN_VALUE) {
                    path.lineTo(cellState.lineEndX, cellState.lineEndY);
                } else {
                    path.lineTo(centerX, centerY);
                }
                canvas.drawPath(path, mPathPaint);
            }
            lastX = centerX;
            lastY = centerY;
        }
        if (mPatternInProgress && !mPattern.isEmpty()) {
            path.rewind();
            path.moveTo(lastX, lastY);
            path.lineTo(mInProgressX, mInProgressY);
            canvas.drawPath(path, mPathPaint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), ChooseLockPattern.getNumericPwd(mPattern),
                mPatternDisplayMode.ordinal(), mInputEnabled, mInStealthMode, mEnableHapticFeedback);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        ArrayList<Cell> pattern = new ArrayList<Cell>();
        for (char digit : savedState.serializedPattern.toCharArray()) {
            int index = digit - '1';
            pattern.add(Cell.of(index / 3, index % 3));
        }
        setPattern(DisplayMode.values()[savedState.displayMode], pattern);
        mInputEnabled = savedState.inputEnabled;
        mInStealthMode = savedState.inStealthMode;
        mEnableHapticFeedback = savedState.tactileFeedbackEnabled;
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(List<Cell> pattern);
    }

    public enum DisplayMode {
        Correct,
        Wrong
    }

    /** A dot of the grid. There is one instance per dot, so cells compare by identity. */
    public static final class Cell {
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    sCells[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Cell of(int row, int column) {
            return sCells[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** What is drawn of one dot: its animated size and the end of the line leading to it. */
    static final class CellState {
        float size;
        float lineEndX = Float.MIN_VALUE;
        float lineEndY = Float.MIN_VALUE;
        ValueAnimator lineAnimator;
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new LockPatternViewSavedStateCreator();

        final String serializedPattern;
        final int displayMode;
        final boolean inputEnabled;
        final boolean inStealthMode;
        final boolean tactileFeedbackEnabled;

        SavedState(Parcelable superState, String serializedPattern, int displayMode, boolean inputEnabled,
                   boolean inStealthMode, boolean tactileFeedbackEnabled) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
            this.inStealthMode = inStealthMode;
            this.tactileFeedbackEnabled = tactileFeedbackEnabled;
        }

        SavedState(Parcel in) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
            inStealthMode = in.readInt() != 0;
            tactileFeedbackEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(inStealthMode ? 1 : 0);
            dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
        }
    }
}
