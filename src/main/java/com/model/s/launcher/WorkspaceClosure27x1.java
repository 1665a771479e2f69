package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.widget.HotseatCellLayout;

/**
 * Click handler for the dialog's confirm action: detaches the anchor view, updates the hotseat
 * when it held the view, removes the item and closes the dialog.
 */
final class WorkspaceClosure27x1 implements View.OnClickListener {
    final WorkspaceClosure27 holder;
    final View val$anchorView;
    final DropTarget.DragObject val$dragObject;
    final MaterialDialog val$dialog;

    WorkspaceClosure27x1(WorkspaceClosure27 arg, View view, DropTarget.DragObject dragObject, MaterialDialog dialog) {
        holder = arg;
        val$anchorView = view;
        val$dragObject = dragObject;
        val$dialog = dialog;
    }

    @Override
    public final void onClick(View view1) {
        CellLayout parent = holder.this$0.getParentCellLayoutForView(val$anchorView);
		// The view may already be detached, so removal is skipped when no parent cell layout is
		// found.
		if (parent != null) {
            parent.removeView(val$anchorView);
        }
        // A view that is also a drop target stays registered with the drag controller unless it is
        // removed here.
        if (val$anchorView instanceof DropTarget) {
            holder.this$0.mDragController.removeDropTarget(((DropTarget) val$anchorView));
        }
        if (parent instanceof HotseatCellLayout) {
            // mReduceInfo is held false while the hotseat is shrunk and its locations rewritten,
            // then set back to true.
            holder.this$0.mReduceInfo = false;
            holder.this$0.removeCellToHotseat();
            long id = holder.this$0.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            SettingData.setDockIconNum(holder.this$0.getContext(), id,
                (holder.this$0.mIsLandscape) ? holder.this$0.mHotseatCellLayout.getCountY() : holder.this$0.mHotseatCellLayout.getCountX());
            holder.this$0.updateDockLocationsInDatabase(((HotseatCellLayout) parent));
            holder.this$0.mReduceInfo = true;
        }
        LauncherUtils.removeItem(holder.this$0.mLauncher, val$dragObject, holder.val$info);
        // The dialog is dismissed last, after every removal step has run.
        val$dialog.dismiss();
    }
}
