/*
 * Tells the file list adapter its data changed; refreshList posts it to the UI thread.
 */
package com.calvetec.home;

/**
 * 通知列表适配器数据已变更，触发 UI 刷新
 */
final class NotifyAdapterRunnable implements Runnable {

    final FileViewFragment fragment;

    NotifyAdapterRunnable(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
