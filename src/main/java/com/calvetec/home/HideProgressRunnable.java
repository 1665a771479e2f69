/*
 * Hides the progress layout; listDirectory posts it 100 ms after refilling the list.
 */
package com.calvetec.home;

import android.view.View;

/**
 * 加载完成后的收尾回调：隐藏进度视图
 */
final class HideProgressRunnable implements Runnable {

    final FileViewFragment fragment;

    HideProgressRunnable(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void run() {
        this.fragment.progressLayout.setVisibility(View.GONE);
    }
}
