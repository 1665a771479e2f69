/*
 * Alternates between two ways of aligning edit-mode icons, switched by the shared flag
 * launcher.leftUp[0]. With the flag set, tidyByShakeLeftUp runs and the flag is cleared. Otherwise
 * icons and folders on the current page move into free cells found by findCellForSpanRightDown,
 * their positions are saved, and the flag is set so the next click takes the other path.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.Toast;

import com.model.s.analytics.StatReporter;
import com.model.s10.launcher.R;

final class LauncherAlignIconTipClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherAlignIconTipClickListener(Launcher a0) {
        this.launcher = a0;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens, not even the analytics event, unless the overview drag-page tip is
        // visible.
        if (this.launcher.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
            StatReporter.reportTypedStat(this.launcher, "202006_edit_mode_click", "align_icon");
            if (this.launcher.leftUp[0]) {
                this.launcher.mWorkspace.tidyByShakeLeftUp();
                this.launcher.leftUp[0] = false;
            } else {
                Workspace workspace = this.launcher.mWorkspace;
                CellLayout cell = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
                // A missing page, or one whose first child is not an item container, skips the
                // move but still sets the flag below.
                if (cell != null && (cell.getChildAt(0) instanceof ShortcutAndWidgetContainer)) {
                    if (cell.existsEmptyCell()) {
                        int[] cellFit = new int[2];
                        int leftUp = 0;
                        float offset = 30.0f;
                        for (int i = ((ShortcutAndWidgetContainer) cell.getChildAt(0)).getChildCount() - 1; i >= 0; i--) {
                            View view = ((ShortcutAndWidgetContainer) cell.getChildAt(0)).getChildAt(i);
                            if ((view instanceof BubbleTextView) || (view instanceof FolderIcon)) {
                                CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) view.getLayoutParams();
                                cell.findCellForSpanRightDown(cellFit);
                                // Cells are compared by row-major index x + y * countX, and an
                                // item moves only if the free cell comes after it. With countX 4,
                                // free cell (1,2) gives 9 and an icon at (3,1) gives 7, so the
                                // icon moves.
                                if (cellFit[0] + (cellFit[1] * cell.getCountX()) > layoutParams.cellX + (layoutParams.cellY * cell.getCountX())) {
                                    cell.animateChildToPosition(view, cellFit[0], cellFit[1], 150, leftUp, true, true);
                                    // Successive moved items get 0, 30, 57, 81 and so on in this
                                    // argument. Each increment is 10% smaller than the last, and
                                    // the sum is truncated to int.
                                    leftUp = (int) (leftUp + offset);
                                    offset = (float) (offset * 0.9d);
                                    ((ItemInfo) view.getTag()).requiresDbUpdate = true;
                                }
                            }
                        }
                        this.launcher.mWorkspace.updateItemLocationsInDatabase(cell);
                    } else {
                        Toast.makeText(this.launcher.mWorkspace.mLauncher, R.string.out_of_space, 0).show();
                    }
                }
                this.launcher.leftUp[0] = true;
            }
        }
    }
}
