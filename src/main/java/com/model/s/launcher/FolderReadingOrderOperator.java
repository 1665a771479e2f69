/*
 * Adds each visited view to the folder's mItemsInReadingOrder, returning false for every item so
 * none counts as a match.
 */
package com.model.s.launcher;

import android.view.View;

final class FolderReadingOrderOperator implements ItemOperator {
    final Folder folder;

    FolderReadingOrderOperator(Folder folder2) {
        this.folder = folder2;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        this.folder.mItemsInReadingOrder.add(view);
        return false;
    }
}
