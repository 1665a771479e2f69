/*
 * Scrolls the file list to a saved first visible position; listDirectory posts it 10 ms after
 * refilling the list.
 */
package com.calvetec.home;

// 延迟恢复滚动到保存的位置
final class RestoreScrollRunnable implements Runnable {

    final FileViewFragment fragment;

    final int position;

    RestoreScrollRunnable(FileViewFragment fileViewFragment, int position) {
        this.fragment = fileViewFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        this.fragment.listView.setSelection(this.position);
    }
}
