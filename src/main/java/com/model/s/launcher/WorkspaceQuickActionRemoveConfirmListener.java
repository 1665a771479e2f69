package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.widget.HotseatCellLayout;

/**
 * Click handler for the dialog's confirm action: detaches the anchor view, updates the hotseat
 * when it held the view, removes the item and closes the dialog.
 */
final class WorkspaceQuickActionRemoveConfirmListener implements View.OnClickListener {
    final WorkspaceQuickActionListener holder;
    final View anchorView;
    final DropTarget.DragObject dragObject;
    final MaterialDialog dialog;

    WorkspaceQuickActionRemoveConfirmListener(WorkspaceQuickActionListener arg, View view, DropTarget.DragObject dragObject, MaterialDialog dialog) {
        holder = arg;
        anchorView = view;
        this.dragObject = dragObject;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view1) {
        CellLayout parent = holder.workspace.getParentCellLayoutForView(anchorView);
		// The view may already be detached, so removal is skipped when no parent cell layout is
		// found.
		if (parent != null) {
            parent.removeView(anchorView);
        }
        // A view that is also a drop target stays registered with the drag controller unless it is
        // removed here.
        if (anchorView instanceof DropTarget) {
            holder.workspace.mDragController.removeDropTarget(((DropTarget) anchorView));
        }
        if (parent instanceof HotseatCellLayout) {
            // mReduceInfo is held false while the hotseat is shrunk and its locations rewritten,
            // then set back to true.
            holder.workspace.mReduceInfo = false;
            holder.workspace.removeCellToHotseat();
            long id = holder.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            SettingData.setDockIconNum(holder.workspace.getContext(), id,
                (holder.workspace.mIsLandscape) ? holder.workspace.mHotseatCellLayout.getCountY() : holder.workspace.mHotseatCellLayout.getCountX());
            holder.workspace.updateDockLocationsInDatabase(((HotseatCellLayout) parent));
            holder.workspace.mReduceInfo = true;
        }
        LauncherUtils.removeItem(holder.workspace.mLauncher, dragObject, holder.info);
        // The dialog is dismissed last, after every removal step has run.
        dialog.dismiss();
    }
}
