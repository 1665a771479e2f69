package com.model.s.launcher.notificationbadge.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.model.s.launcher.graphics.IconPalette;

/**
 * Draws notification badges for icons of one size: a round badge on the icon's top right corner
 * holding the notification count (a pill for counts of two digits or more).
 */
public class BadgeRenderer {

    /** The badge's height as a share of the icon's size. */
    private static final float SIZE_PERCENTAGE = 0.38f;
    /** The count's text height as a share of the badge's height. */
    private static final float TEXT_SIZE_PERCENTAGE = 0.6f;
    /** How far the badge may stick out past the icon's corner, as a share of its height. */
    private static final float OFFSET_PERCENTAGE = 0.3f;
    /** The badge's colour when no palette is given: the iOS badge red. */
    private static final int DEFAULT_BADGE_COLOR = 0xFFFF3B30;
    /** Counts above this show as "99+". */
    private static final int MAX_COUNT = 99;

    private final int mSize;
    private final int mMaxOffset;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final RectF mBadgeRect = new RectF();

    public BadgeRenderer(int iconSizePx) {
        mSize = (int) (SIZE_PERCENTAGE * iconSizePx);
        mMaxOffset = (int) (OFFSET_PERCENTAGE * mSize);
        mTextPaint.setTextSize(mSize * TEXT_SIZE_PERCENTAGE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Draws the badge on the icon whose bounds are given.
     *
     * @param palette the badge's colours; null draws it in the default red with white text
     * @param badgeInfo the count to show; null (a badge that is going away) draws it empty
     * @param iconBounds where the icon is drawn in the canvas
     * @param badgeScale the badge's size, 0 to 1 (animated when a badge comes or goes)
     * @param spaceForOffset the room around the icon (x: at its sides, y: above it) that the
     *        badge may use to stick out past the corner
     */
    public void draw(Canvas canvas, IconPalette palette, BadgeInfo badgeInfo, Rect iconBounds,
            float badgeScale, Point spaceForOffset) {
        if (badgeScale <= 0) {
            return;
        }
        int count = badgeInfo == null ? 0 : badgeInfo.getNotificationCount();
        String text = count <= 0 ? null : (count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));

        float height = mSize;
        float width = height;
        if (text != null && text.length() > 1) {
            mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
            width = Math.max(height, mTextBounds.width() + height * 0.6f);
        }
        int offsetX = Math.min(mMaxOffset, spaceForOffset.x);
        int offsetY = Math.min(mMaxOffset, spaceForOffset.y);
        float right = iconBounds.right + offsetX;
        float top = iconBounds.top - offsetY;

        canvas.save();
        // Grows from the badge's centre.
        canvas.scale(badgeScale, badgeScale, right - width / 2, top + height / 2);
        mBadgeRect.set(right - width, top, right, top + height);
        mBackgroundPaint.setColor(palette == null ? DEFAULT_BADGE_COLOR : palette.backgroundColor);
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBackgroundPaint);
        if (text != null) {
            mTextPaint.setColor(palette == null ? Color.WHITE : palette.textColor);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
        }
        canvas.restore();
    }
}
