// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class FolderIcon extends FrameLayout {
    // Hides View's private mBackground; FolderPreviewStyleProvider draws through it.
    public PreviewBackground mBackground;
    public float mBadgeScale;
    public Folder mFolder;
    public BubbleTextView mFolderName;
    public ArrayList<ShortcutInfo> mHiddenItems;
    public int mPreViewStyle;
    public View mPreviewBackground;
    public FolderPreviewStyleProvider mPreviewProvider;

    public FolderIcon(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public static class FolderRingAnimator {
        public static int sPreviewPadding;
        public static int sPreviewSize;

        public CellLayout mCellLayout;
        public FolderIcon mFolderIcon;
        public float mInnerRingSize;
        public float mOuterRingSize;

        // Added by core-workspace (Launcher3's FolderRingAnimator): the ring the workspace shows on
        // an icon or folder a dragged icon hovers over, the cell it is drawn at and its drawables.
        public static android.graphics.drawable.Drawable sSharedOuterRingDrawable;
        public static android.graphics.drawable.Drawable sSharedInnerRingDrawable;

        public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setCell(int x, int y) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void getCell(int[] loc) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setCellLayout(CellLayout layout) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void animateToAcceptState() {
            throw new UnsupportedOperationException("scaffold");
        }

        public void animateToNaturalState() {
            throw new UnsupportedOperationException("scaffold");
        }

        public float getOuterRingSize() {
            throw new UnsupportedOperationException("scaffold");
        }

        public float getInnerRingSize() {
            throw new UnsupportedOperationException("scaffold");
        }
    }

    public static class PreviewBackground {
        public float mColorMultiplier;
        public float mScale;
        public int previewSize;

        public void clipCanvas(Canvas canvas) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void clipCanvasHardware(Canvas canvas) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void drawBackground(Canvas canvas, Paint paint) {
            throw new UnsupportedOperationException("scaffold");
        }

        public void drawBackgroundStroke(Canvas canvas, Paint paint) {
            throw new UnsupportedOperationException("scaffold");
        }

        public boolean drawingDelegated() {
            throw new UnsupportedOperationException("scaffold");
        }

        public int getBaseOffsetX() {
            throw new UnsupportedOperationException("scaffold");
        }

        public int getBaseOffsetY() {
            throw new UnsupportedOperationException("scaffold");
        }

        public int getOffsetX() {
            throw new UnsupportedOperationException("scaffold");
        }

        public int getOffsetY() {
            throw new UnsupportedOperationException("scaffold");
        }

        public void invalidate() {
            throw new UnsupportedOperationException("scaffold");
        }

        public void setup(DisplayMetrics dm, DeviceProfile grid, View invalidateDelegate, int availableSpace, int topPadding) {
            throw new UnsupportedOperationException("scaffold");
        }
    }

    public static class FolderPreviewItemAnim {
        public float finalScale;
        public float finalTransX;
        public float finalTransY;
        public ValueAnimator mValueAnimator;

        public FolderPreviewItemAnim(FolderIcon folderIcon, FolderPreviewStyleProvider.PreviewItemDrawingParams params,
                int index0, int items0, int index1, int items1, int duration, AnimatorListenerAdapter onCompleteListener) {
            throw new UnsupportedOperationException("scaffold");
        }
    }

    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static float getFolderIconScale(Context context, FolderInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public static Drawable getFolderPreviewBackgroundDrawable(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-workspace: a folder icon on the workspace as the drop target of an icon.
    public boolean acceptDrop(Object dragInfo) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragEnter(Object dragInfo) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragExit(Object dragInfo) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDrop(DropTarget.DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addItem(ShortcutInfo item) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void addShortcutBadgeInfo(ShortcutInfo item) {
        throw new UnsupportedOperationException("scaffold");
    }

    public FolderInfo getFolderInfo() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onTitleChanged(CharSequence title) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setFolderIconNameColor(int color) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setPreviewBackground(FolderInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setTextVisible(boolean visible) {
        throw new UnsupportedOperationException("scaffold");
    }
}
