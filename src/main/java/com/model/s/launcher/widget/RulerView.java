/*
 * Draws a vertical strip of single index characters (a fast-scroll ruler) and reports which
 * character the finger is over. initValues picks a default string by locale, and changeValue
 * replaces it, putting "1" in front when recent history is enabled; onDraw draws that entry as a
 * tinted bitmap instead of a letter. changeValue and onSizeChanged both recompute mGap so the
 * entries spread out to fill the padded height. onTouchEvent maps the touch Y, through the scroll
 * offset mTranslateY and the per-entry pitch mFontSize + mGap, to an index, and passes that
 * character to the listener. lightRuler stores an inclusive index range, and onDraw paints that
 * range in the highlight color at full alpha.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s10.launcher.R;

import java.util.Locale;

public class RulerView extends View {
    /**
     * Static, so it is shared by every instance; when true, a lightRuler call with expand set
     * collapses the highlight to the start entry.
     */
    public static boolean sSingleLetter = true;
    private Bitmap mSuggestHistroyBitmap;
    private PorterDuffColorFilter mBitmapFilter;
    private PorterDuffColorFilter mDefalutBitmapFilter;
    private float mFontSize;
    private float mGap;
    private OnRulerChangeListener mListener;
    /**
     * Left padding, read once in initValues; it is added to the width before halving, so the
     * drawing center moves right by half the padding.
     */
    private int mOffsetX;
    private Paint mTextPaint;
    /**
     * Vertical scroll of the content; onTouchEvent keeps it between mUsableHeight - mValuesHeight
     * and 0.
     */
    private float mTranslateY;
    private String mValues;
    /**
     * Total content height; when the entries are spread out it is raised to mUsableHeight, so no
     * scrolling is possible.
     */
    private float mValuesHeight;
    /**
     * Last touch Y in content coordinates (padding removed, scroll added back); getPosition
     * reports it.
     */
    private float mPositionY;
    private float mStartY;
    private float mEndY;
    /**
     * Inclusive highlight range of indices into mValues; -1/-1 highlights nothing, since every
     * index is greater than -1.
     */
    private int mLightStart;
    private int mLightEnd;
    private float mUsableHeight;
    int mDefaultColor;
    int mLightColor;
    /**
     * Clears Paint.DITHER_FLAG (4) and sets Paint.FILTER_BITMAP_FLAG (2), so the scaled history
     * bitmap is filtered when drawn.
     */
    DrawFilter mDrawFilter;

    public interface OnRulerChangeListener {
        void onRulerChange(String str);

        void removeRulerChange();
    }

    public RulerView(Context context) {
        super(context);
        this.mTranslateY = 0.0f;
        this.mPositionY = 0.0f;
        this.mStartY = 0.0f;
        this.mEndY = 0.0f;
        this.mGap = 0.0f;
        this.mLightStart = -1;
        this.mLightEnd = -1;
        this.mDefaultColor = 0;
        this.mLightColor = 0;
        this.mDrawFilter = new PaintFlagsDrawFilter(4, 2);
        // initLabelView must run before initValues, because initValues sets the text size on the
        // paint that initLabelView creates.
        initLabelView(context);
        initValues();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTranslateY = 0.0f;
        this.mPositionY = 0.0f;
        this.mStartY = 0.0f;
        this.mEndY = 0.0f;
        this.mGap = 0.0f;
        this.mLightStart = -1;
        this.mLightEnd = -1;
        this.mDefaultColor = 0;
        this.mLightColor = 0;
        this.mDrawFilter = new PaintFlagsDrawFilter(4, 2);
        initLabelView(context);
        initValues();
    }

    private final void initLabelView(Context context) {
        this.mSuggestHistroyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);
        this.mTextPaint = new Paint();
        this.mTextPaint.setAntiAlias(true);
        // The highlight color starts as the theme primary color and is then overridden by drawer
        // mode and background style below.
        this.mLightColor = ThemeUtil.getColorPrimary(context);
        this.mDefaultColor = SettingData.getDrawerIconLabelColor(context);
        // In drawer night mode the highlight is set to opaque black, which the check below then
        // replaces with the label color.
        if (Launcher.DRAWER_NIGHT_MODE) {
            this.mLightColor = -16777216;
        } else if (TextUtils.equals("Light", SettingData.getDrawerBgColorStyle(getContext()))) {
            // On a light background a white (-1) primary would not show, so the
            // all_icon_color_primary attribute is read instead, falling back to colorPrimary.
            if (this.mLightColor == -1) {
                this.mLightColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.all_icon_color_primary}).getColor(0, context.getResources().getColor(R.color.colorPrimary));
            }
        } else {
            this.mLightColor = -1;
        }
        // An opaque black highlight always falls back to the label color.
        if (this.mLightColor == -16777216) {
            this.mLightColor = this.mDefaultColor;
        }
        // SRC_IN keeps the bitmap's shape and replaces its pixels with the filter color, so the
        // history icon takes the highlight color.
        this.mBitmapFilter = new PorterDuffColorFilter(this.mLightColor, PorterDuff.Mode.SRC_IN);
        // The unhighlighted icon uses the label color's RGB at alpha 100 of 255, matching the
        // alpha 100 given to text below.
        this.mDefalutBitmapFilter = new PorterDuffColorFilter(Color.argb(100, Color.red(this.mDefaultColor), Color.green(this.mDefaultColor), Color.blue(this.mDefaultColor)), PorterDuff.Mode.SRC_IN);
        this.mTextPaint.setColor(this.mDefaultColor);
        this.mTextPaint.setTextAlign(Paint.Align.CENTER);
        this.mTextPaint.setAlpha(100);
    }

    private void initValues() {
        String language = Locale.getDefault().getLanguage();
        // The default index is the device language's alphabet, with "@#" in front in each of the
        // three cases.
        if (language.equals(Locale.KOREA.getLanguage())) {
            this.mValues = "@#\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e";
        } else if (language.equals("ru")) {
            this.mValues = "@#\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f";
        } else {
            this.mValues = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        this.mFontSize = (float) getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        // Each entry gets one font-size slot; for example, 28 entries at 30 px give 840 px. mGap
        // is not set here; onSizeChanged computes it once the view has a size.
        this.mValuesHeight = ((float) this.mValues.length()) * this.mFontSize;
        this.mTextPaint.setTextSize(this.mFontSize);
        this.mOffsetX = getPaddingLeft();
    }

    public final void changeValue(String indexs) {
        this.mValues = indexs;
        // A new index makes the old highlight indices meaningless, so the highlight is cleared and
        // the paint is reset to the dim alpha.
        this.mTextPaint.setAlpha(100);
        this.mLightEnd = -1;
        this.mLightStart = -1;
        StringBuilder sb = new StringBuilder();
        // "1" marks the recent-history entry, drawn as an icon
        if (SettingData.getDrawerRecentHistoryEnable(getContext())) {
            sb.append("1");
        }
        this.mValues = new String(sb.append(this.mValues));
        // This uses the current height; before layout the result is 0 or negative, so mGap stays 0
        // until onSizeChanged recomputes it.
        this.mUsableHeight = (float) ((getHeight() - getPaddingTop()) - getPaddingBottom());
        this.mValuesHeight = ((float) this.mValues.length()) * this.mFontSize;
        // The spare height is shared equally as a gap after each entry. For example, 900 px usable
        // with 20 entries at 30 px gives 600 px, so the gap is 300 / 20 = 15 and the pitch is 45.
        // The length check keeps an empty index from dividing by zero.
        if (this.mValuesHeight < this.mUsableHeight && this.mValues.length() > 0) {
            this.mGap = (this.mUsableHeight - this.mValuesHeight) / ((float) this.mValues.length());
            this.mValuesHeight = this.mUsableHeight;
        } else {
            this.mGap = 0.0f;
        }
        invalidate();
    }

    public final int[] getPosition() {
        // Returns the view width and the last touch Y in content coordinates, truncated to int.
        return new int[]{getWidth(), (int) this.mPositionY};
    }

    public final void lightRuler(String start, String end, boolean expand) {
        // indexOf finds the first occurrence of the upper-cased argument; an argument that is not
        // found gives -1, which is turned into 0 below.
        int startIndex = this.mValues.indexOf(start.toUpperCase());
        int endIndex = this.mValues.indexOf(end.toUpperCase());
        // Compares the raw indexOf results with the stored range and skips the redraw when they
        // are equal.
        if (startIndex == this.mLightStart && endIndex == this.mLightEnd) {
            return;
        }
        if (startIndex == -1) {
            this.mLightStart = 0;
        } else {
            this.mLightStart = startIndex;
        }
        if (endIndex == -1) {
            this.mLightEnd = 0;
        } else {
            this.mLightEnd = endIndex;
        }
        // A reversed range is widened to start at 0. For example, with the default Latin index,
        // start "M" (14) and end "C" (4) give a highlight of 0..4.
        if (this.mLightStart > this.mLightEnd) {
            this.mLightStart = 0;
        }
        if (sSingleLetter && expand) {
            this.mLightEnd = this.mLightStart;
        }
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        // Horizontal text center, moved by half the left padding.
        int x = (getWidth() + this.mOffsetX) / 2;
        int top = getPaddingTop();
        int right = getWidth();
        int bottom = getHeight() - getPaddingBottom();
        String one = "";
        canvas.save();
        // The clip keeps scrolled entries out of the padding; the translate applies the scroll
        // offset from onTouchEvent.
        canvas.clipRect(0, top, right, bottom);
        canvas.translate(0.0f, this.mTranslateY);
        // Starting at top minus the ascent (ascent is negative) lines the first glyph's top up
        // with the top padding.
        float baseLine = (-this.mTextPaint.ascent()) + ((float) top);
        int index = 0;
        while (index < this.mValues.length()) {
            one = this.mValues.substring(index, index + 1);
            if (TextUtils.equals("1", one)) {
                int newCount = canvas.save();
                // The scale is pivoted at y = 0, so it shrinks the icon's vertical position toward
                // the top as well as its size; the saved count undoes it afterwards.
                canvas.scale(0.8f, 0.8f, (float) (right / 2), 0.0f);
                DrawFilter drawFilter = canvas.getDrawFilter();
                canvas.setDrawFilter(this.mDrawFilter);
                if (index < this.mLightStart || index > this.mLightEnd) {
                    this.mTextPaint.setColorFilter(this.mDefalutBitmapFilter);
                    // The bitmap is centered horizontally like the text and vertically on the
                    // current baseline.
                    canvas.drawBitmap(this.mSuggestHistroyBitmap, (float) (((right - this.mSuggestHistroyBitmap.getWidth()) + this.mOffsetX) / 2), baseLine - ((float) (this.mSuggestHistroyBitmap.getHeight() / 2)), this.mTextPaint);
                } else {
                    this.mTextPaint.setColorFilter(this.mBitmapFilter);
                    this.mTextPaint.setAlpha(255);
                    canvas.drawBitmap(this.mSuggestHistroyBitmap, (float) (((right - this.mSuggestHistroyBitmap.getWidth()) + this.mOffsetX) / 2), baseLine - ((float) (this.mSuggestHistroyBitmap.getHeight() / 2)), this.mTextPaint);
                    // The shared paint is set back to the label color at alpha 100, so the
                    // following entries draw dimmed.
                    this.mTextPaint.setColor(this.mDefaultColor);
                    this.mTextPaint.setAlpha(100);
                }
                // The color filter is cleared so that the letters drawn next are not tinted by it.
                this.mTextPaint.setColorFilter(null);
                canvas.setDrawFilter(drawFilter);
                canvas.restoreToCount(newCount);
                // The icon entry advances by the bitmap height rather than the font size.
                baseLine += this.mGap + ((float) this.mSuggestHistroyBitmap.getHeight());
            } else if (index < this.mLightStart || index > this.mLightEnd) {
                canvas.drawText(one, (float) x, baseLine, this.mTextPaint);
                baseLine += this.mGap + this.mFontSize;
            } else {
                // Highlighted letters use the highlight color at full alpha; the paint is then
                // reset so it stays in its default state for the next entry.
                this.mTextPaint.setColor(this.mLightColor);
                this.mTextPaint.setAlpha(255);
                canvas.drawText(one, (float) x, baseLine, this.mTextPaint);
                this.mTextPaint.setColor(this.mDefaultColor);
                this.mTextPaint.setAlpha(100);
                baseLine += this.mGap + this.mFontSize;
            }
            index++;
        }
        try {
            // Any exception thrown by restore is ignored.
            canvas.restore();
        } catch (Exception e) {
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same gap calculation as changeValue, run with the new size.
        this.mUsableHeight = (float) ((getHeight() - getPaddingTop()) - getPaddingBottom());
        this.mValuesHeight = ((float) this.mValues.length()) * this.mFontSize;
        if (this.mValuesHeight < this.mUsableHeight && this.mValues.length() > 0) {
            this.mGap = (this.mUsableHeight - this.mValuesHeight) / ((float) this.mValues.length());
            this.mValuesHeight = this.mUsableHeight;
        } else {
            this.mGap = 0.0f;
        }
        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes every event, so the touches do not pass to views behind
        // it.
        if (!isEnabled()) {
            return true;
        }
        float toY;
        float toPY;
        invalidate();
        // Actions 0 and 2 are MotionEvent down and move; 1 and 3 are up and cancel.
        switch (event.getAction()) {
            case 0:
            case 2:
                if (event.getAction() == 0) {
                    // On down, start and end are equal, so the scroll does not change.
                    this.mStartY = event.getY();
                    this.mEndY = event.getY();
                    setPressed(true);
                    if (getAlpha() == 0.0f) {
                        setAlpha(1.0f);
                    }
                } else {
                    // mStartY is set only on down, so each move subtracts the whole distance
                    // dragged since the down, not the step since the last move.
                    this.mEndY = event.getY();
                    setPressed(true);
                }
                toY = this.mEndY - this.mStartY;
                this.mTranslateY -= toY;
                // The scroll is clamped between 0 and usable height minus content height; when the
                // content fits, both bounds are 0.
                if (this.mTranslateY > 0.0f) {
                    this.mTranslateY = 0.0f;
                } else if (this.mTranslateY < this.mUsableHeight - this.mValuesHeight) {
                    this.mTranslateY = this.mUsableHeight - this.mValuesHeight;
                }
                // The touch Y is taken relative to the top padding and clamped to the usable
                // height.
                toPY = event.getY() - ((float) getPaddingTop());
                if (toPY <= 0.0f) {
                    toPY = 0.0f;
                } else if (toPY >= this.mUsableHeight) {
                    toPY = this.mUsableHeight;
                }
                this.mPositionY = toPY - this.mTranslateY;
                // Content Y divided by the pitch gives the entry. For example, with a pitch of 45,
                // top padding 10, no scroll and a touch at 100, (100 - 10) / 45 = 2, the third
                // character.
                int index = (int) (this.mPositionY / (this.mFontSize + this.mGap));
                if (index < 0) {
                    index = 0;
                } else if (index >= this.mValues.length()) {
                    index = this.mValues.length() - 1;
                }
                if (this.mListener != null) {
                    int nextIndex = index + 1;
                    String nextText = "";
                    // Fails only for an empty index, in which case the listener receives "".
                    if (index >= 0 && nextIndex <= this.mValues.length()) {
                        nextText = this.mValues.substring(index, nextIndex);
                    }
                    this.mListener.onRulerChange(nextText);
                }
                break;
            case 1:
            case 3:
                if (this.mListener != null) {
                    // On up or cancel the listener is told to remove its state, then gets the
                    // "cancel_ruler" marker string.
                    this.mListener.removeRulerChange();
                    this.mListener.onRulerChange("cancel_ruler");
                }
                break;
            default:
                // Any other action resets the drag anchors, clears the pressed state and sends the
                // cancel marker.
                this.mStartY = 0.0f;
                this.mEndY = 0.0f;
                setPressed(false);
                if (this.mListener != null) {
                    this.mListener.onRulerChange("cancel_ruler");
                }
                break;
        }
        return true;
    }

    public final void setOnRulerChangeListener(OnRulerChangeListener listener) {
        this.mListener = listener;
    }

    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    public final void setRulerTextColor(int color) {
        // Only the text paint takes the new color; the icon filters keep the tint built in
        // initLabelView.
        this.mDefaultColor = color;
        this.mTextPaint.setColor(this.mDefaultColor);
    }
}
