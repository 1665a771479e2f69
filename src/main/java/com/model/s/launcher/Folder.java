// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.model.s.launcher.widget.SimpleSpinner;

import java.util.ArrayList;

public class Folder extends LinearLayout implements DragSource, DropTarget {
    public boolean isFirst;
    public boolean isOSAppLibraryFolder;
    public boolean isOnlyRead;
    public SimpleSpinner mActionMenu;
    public CellLayout mContent;
    public int[] mEmptyCell;
    public int mEmptyCellRank;
    public FolderIcon mFolderIcon;
    public FolderEditText mFolderName;
    public FolderPagedView mFolderPagedView;
    public View mFolderView;
    public FolderInfo mInfo;
    public ArrayList<View> mItemsInReadingOrder;
    public boolean mItemsInvalidated;
    public Launcher mLauncher;
    public int mState;
    public int[] mTargetCell;
    public int mTargetRank;
    public Runnable onCompleteRunnable;
    public updateAppLibraryFolderListener updateAppLibraryFolderListener;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public interface updateAppLibraryFolderListener {
        void updateAppLibraryFolder(ArrayList<View> appContents);
    }

    public static Folder fromXml(Launcher launcher) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void bind(FolderInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void completeDragExit() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void completeRunnable() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void doneEditingFolderName() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getItemCount() {
        throw new UnsupportedOperationException("scaffold");
    }

    public ArrayList<View> getItemsInReadingOrder() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onDragEnter(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onDragExit(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean isDropEnabled() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDrop(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDragOver(DragObject d) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onFlingToDeleteCompleted() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void sendCustomAccessibilityEvent(String text) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setDragController(DragController dragController) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setFolderBackgroud(int color) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showItem(ShortcutInfo item) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean supportsFlingToDelete() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateItemLocationsInDatabaseBatch() {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-launcher (Launcher.openFolder / closeFolder).
    public void animateOpen() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void animateClosed() {
        throw new UnsupportedOperationException("scaffold");
    }
}
