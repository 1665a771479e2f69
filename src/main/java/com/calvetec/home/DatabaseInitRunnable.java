/*
 * Runs on the thread started in onCreateView. It copies the bundled database when absent, then
 * swaps in a fresh folder map and asks for a list refresh.
 */
package com.calvetec.home;

/**
 * 复制数据库后加载文件夹包名映射并刷新列表
 */
final class DatabaseInitRunnable implements Runnable {

    final FileViewFragment fragment;

    DatabaseInitRunnable(FileViewFragment fileViewFragment) {
        this.fragment = fileViewFragment;
    }

    @Override
    public final void run() {
        FileViewFragment.copyDatabase(this.fragment.activity.getApplicationContext());
        // 数据库复制完成后，加载文件夹包名映射到内存
        FileViewFragment.folderPackageMap = this.fragment.loadFolderPackages();
        this.fragment.refreshList();
    }
}
