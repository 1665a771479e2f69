package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener run at the end of the transition into or out of edit mode.
 */
final class WorkspaceStateTransitionEndListener extends AnimatorListenerAdapter {
    final Workspace workspace;

    WorkspaceStateTransitionEndListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Workspace.isStartAnimationTOEditMode = false;
        workspace.onTransitionEnd();
        // Any exception from setApps is swallowed so the icon redraw below still runs.
        if (workspace.mLauncher != null  && workspace.mLauncher.mEditModePagedView != null) {
            try {
                workspace.mLauncher.mEditModePagedView.setApps(workspace.mLauncher.mDrawerShowApps);
            } catch (Exception e) {
            }
        }

        // Only in NORMAL or OVERVIEW state is every BubbleTextView on each CellLayout invalidated
        // so the icons redraw; other child views are skipped.
        if (workspace.mState == Workspace.State.NORMAL || workspace.mState == Workspace.State.OVERVIEW) {
            for (int k = 0; k < workspace.getChildCount(); ++k) {
                View layout = workspace.getChildAt(k);
                if (layout instanceof CellLayout) {
                    ShortcutAndWidgetContainer i = ((CellLayout) layout).getShortcutsAndWidgets();

                    for (int j = 0; j < i.getChildCount(); ++j) {
                        View cell = i.getChildAt(j);
                        if (cell instanceof BubbleTextView) {
                            cell.invalidate();
                        }
                    }
                }
            }
        }

    }
}
