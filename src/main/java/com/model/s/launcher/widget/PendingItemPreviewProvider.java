/*
 * Drag preview source for an item not yet added; it passes the shown image view to the base
 * provider and keeps the pending item info and a preview bitmap alongside it.
 */
package com.model.s.launcher.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.model.s.launcher.PendingAddItemInfo;
import com.model.s.launcher.graphics.DragPreviewProvider;

public final class PendingItemPreviewProvider extends DragPreviewProvider {

    private final PendingAddItemInfo mAddInfo;
    private final Bitmap mPreviewBitmap;

    public PendingItemPreviewProvider(View widgetImage, PendingAddItemInfo addInfo, Bitmap previewBitmap) {
        super(widgetImage);
        mAddInfo = addInfo;
        mPreviewBitmap = previewBitmap;
    }
}
