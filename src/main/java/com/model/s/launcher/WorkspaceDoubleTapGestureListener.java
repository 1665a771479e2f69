package com.model.s.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.model.s.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;
import com.model.s.launcher.util.GestureActionUtil;

/**
 * Double-tap on empty workspace space either runs gesture action 7 or opens gesture settings.
 */
final class WorkspaceDoubleTapGestureListener  extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    WorkspaceDoubleTapGestureListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double-taps that do not land on empty space are ignored.
        if (this.workspace.mTabEmptySpace) {
            if (Workspace.mDoubleTapGestureOn) {
                GestureActionUtil.startGestureAction(7, this.workspace.mLauncher);
            } else {
                // With the double-tap gesture off, its settings screen is opened.
                ABCGestureAndButtonsPrefActivity.startPrefActivity(this.workspace.mLauncher);
            }
        }

        return super.onDoubleTap(event);
    }
}
