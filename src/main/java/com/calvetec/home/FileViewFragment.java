/*
 * Shows the entries of one directory as a list and remembers scroll positions per directory.
 * onCreateView collects installed package names, builds the adapter over fileList and starts a
 * thread that copies app_dir.db and loads the folder-to-package map. onViewCreated sets the
 * browser's root and current path, registers both receivers and calls checkStorage, which
 * refreshes the browser only when storage is mounted. listDirectory, the callback implementation,
 * refills and sorts fileList, notifies the adapter on the UI thread, sets view visibility, then
 * posts the progress hide and the scroll restore.
 */
package com.calvetec.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.calvetec.b.DatabaseHelper;
import com.calvetec.b.FileBrowser;
import com.calvetec.b.FileInfo;
import com.calvetec.b.FileItemAdapter;
import com.calvetec.b.FileSettings;
import com.calvetec.b.FileSortHelper;
import com.calvetec.b.FileViewCallback;
import com.calvetec.b.PageStats;
import com.calvetec.b.StorageInfo;
import com.calvetec.battery.R;
import com.calvetec.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileViewFragment extends Fragment implements FileViewCallback {
    /**
     * Folder to owning package, holding installed packages only; the database thread replaces the
     * whole map, and being static it is shared by every instance.
     */
    public static Map<String, String> folderPackageMap = new HashMap<>();
    public FileBrowser fileBrowser;
    public boolean openedFromStorage;
    /**
     * Filled in onCreateView before the database thread starts, because loadFolderPackages filters
     * rows against it.
     */
    private List<String> packageNames;
    ListView listView;
    RelativeLayout progressLayout;
    ArrayAdapter<FileInfo> adapter;
    private com.calvetec.b.FileFilterProvider filterProvider;
    private com.calvetec.b.IconLoader iconLoader;
    Activity activity;
    private View rootView;
    private View loadingView;
    private String currentPath;
    private String path;
    private String from;
    private List<ApplicationInfo> installedApps = new ArrayList<>();
    /**
     * Backs the adapter; listDirectory clears and refills this same list, so the adapter never
     * needs a new one.
     */
    private ArrayList<FileInfo> fileList = new ArrayList<>();
    public boolean isNavigating = false;
    private final String storagePath = FileUtil.getSdDirectory();
    /**
     * Ancestors of the current directory with their saved scroll positions, outermost first.
     */
    private ArrayList<PathScrollState> scrollStates = new ArrayList<>();
    // 监听媒体挂载/卸载广播，刷新存储状态
    private final BroadcastReceiver mediaReceiver = new MediaReceiver(this);
    // 监听文件列表变更广播，刷新列表
    private final BroadcastReceiver listChangedReceiver = new ListChangedReceiver(this);

    /**
     * 保存/恢复列表滚动位置
     * 记录到达每个目录前所在的滚动位置，以便返回时恢复
     */
    private final class PathScrollState {
        String path;
        /**
         * First visible list position at the moment this directory was left for a child.
         */
        int position;

        PathScrollState(String path, int position) {
            this.path = path;
            this.position = position;
        }
    }

    /**
     * 在根目录范围内打开指定路径
     * @param path 要打开的路径
     * @return 是否已打开该路径
     */
    private boolean openPath(String path) {
        // Only paths under the browser's root are opened. Null or outside paths give false, and
        // the result is true even when the browser throws.
        if (path != null && this.fileBrowser != null && path.startsWith(this.fileBrowser.getRootPath())) {
            try {
                this.fileBrowser.setCurrentPath(path);
                this.fileBrowser.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.isNavigating = false;
            return true;
        }
        return false;
    }

    /**
     * 记录当前滚动位置以便恢复
     * 进入子目录时保存当前目录的滚动位置
     * 返回上级或跳转到其他目录时，取回匹配父目录的位置并移除其后的记录
     * @param path 即将导航到的路径
     * @return 导航后应恢复的滚动位置
     */
    private int computeScrollPosition(String path) {
        int firstVisiblePosition = 0;
        // On the first listing currentPath is null, so nothing is saved and the list starts at the
        // top.
        if (this.currentPath != null) {
            if (path.equals(this.currentPath)) {
                firstVisiblePosition = this.listView.getFirstVisiblePosition();
            } else if (path.startsWith(this.currentPath)) {
                // 导航到子目录
                int firstVisiblePosition2 = this.listView.getFirstVisiblePosition();
                // If the top entry is already this directory, its position is updated instead of
                // pushing a duplicate.
                if (this.scrollStates.size() != 0 && this.currentPath.equals(this.scrollStates.get(this.scrollStates.size() - 1).path)) {
                    this.scrollStates.get(this.scrollStates.size() - 1).position = firstVisiblePosition2;
                    firstVisiblePosition = firstVisiblePosition2;
                } else {
                    this.scrollStates.add(new PathScrollState(this.currentPath, firstVisiblePosition2));
                }
            } else {
                // 返回上级或跳转到其他目录，需要清理
                int i = 0;
                // Counts leading entries whose path is a plain string prefix of the target. E.g.
                // with stack [/a:5], current /a/b and target /a, i becomes 1, position 5 is
                // returned and the stack empties.
                while (i < this.scrollStates.size() && path.startsWith(this.scrollStates.get(i).path)) {
                    i++;
                }
                if (i > 0) {
                    firstVisiblePosition = this.scrollStates.get(i - 1).position;
                }
                // Drops entry i-1 and everything after it, since the target becomes current and is
                // pushed again when one of its children is opened.
                for (int size = this.scrollStates.size() - 1; size >= i - 1 && size >= 0; size--) {
                    this.scrollStates.remove(size);
                }
            }
        }
        // The target always becomes current, so the next call compares against it.
        this.currentPath = path;
        return firstVisiblePosition;
    }

    /**
     * 复制 SQLite 数据库文件到 databases 目录
     * 如果数据库文件已存在则跳过复制
     * 同时删除旧版数据库 folder_app.db
     */
    static void copyDatabase(Context context) {
        // 数据库目录路径
        File file = context.getDatabasePath("app_dir.db").getParentFile();
        // file is the parent of the database path, i.e. the app's databases directory.
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                Log.e("FileViewFragment", "--->创建数据库目录失败");
                e.printStackTrace();
            }
        }
        // 如果数据库文件不存在，则复制
        File file2 = new File(file, "app_dir.db");
        // An existing app_dir.db is left untouched; removing folder_app.db and copying the asset
        // happen only when it is missing.
        if (!file2.exists()) {
            File file3 = new File(file, "folder_app.db");
            if (file3.exists()) {
                file3.delete();
            }
            FileOutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                if (file2.exists()) {
                    file2.delete();
                }
                file2.createNewFile();
                inputStream = context.getAssets().open("app_dir.db", 0);
                outputStream = new FileOutputStream(file2);
                // Copies in 1 KB chunks until read reports end of stream; errors are printed, and
                // both streams are closed in finally.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(bArr, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 更新与文件列表相关的控件可见性
     * 通过rootView引用直接查找控件
     * @param isEmpty 当前目录是否为空
     * @param canRead 目录是否可读
     */
    private void updateVisibility(boolean isEmpty, boolean canRead) {
        View rootView = this.rootView;

        View emptyView = rootView.findViewById(R.id.T);
        View filePath = rootView.findViewById(R.id.bi);
        View searchNav = rootView.findViewById(R.id.ax);
        View footerLayout = rootView.findViewById(R.id.br);

        // 如果关键控件为null，退出以防止崩溃
        if (emptyView == null || searchNav == null || footerLayout == null) {
            return;
        }

        // 核心显示规则
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        searchNav.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // 可选 UI 调整
        if (filePath != null) {
            // When the path view exists, the canRead rule overrides the isEmpty rule for searchNav
            // and footerLayout, e.g. a non-empty readable directory ends with both visible.
            filePath.setVisibility(canRead ? View.GONE : View.VISIBLE);
            // 根据目录是否可读调整 searchNav 和 footerLayout 的显示
            searchNav.setVisibility(canRead ? View.VISIBLE : View.GONE);
            footerLayout.setVisibility(canRead ? View.VISIBLE : View.GONE);
        }
    }

    final void checkStorage() {
        // Unmounted storage shows the R.id.aY view and hides the list; only mounted storage
        // triggers a browser refresh.
        boolean mounted = FileUtil.isStorageMounted();
        this.rootView.findViewById(R.id.aY).setVisibility(mounted ? View.GONE : View.VISIBLE);
        this.listView.setVisibility(mounted ? View.VISIBLE : View.GONE);
        if (mounted) {
            this.fileBrowser.refresh();
        }
    }

    @Override
    public final View findViewById(int id) {
        return this.rootView.findViewById(id);
    }

    /**
     * 从数据库读取文件夹与已安装应用包名的映射
     */
    public final Map<String, String> loadFolderPackages() {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            // Rows whose package is not installed are dropped, and a folder listed twice keeps the
            // last installed package read.
            cursor = DatabaseHelper.getInstance(this.activity).getDatabase()
                    .rawQuery("select folder, package_name from app_folder_map", null);
            while (cursor.moveToNext()) {
                String folder = cursor.getString(0);
                String packageName = cursor.getString(1);
                for (String installed : this.packageNames) {
                    if (installed.equals(packageName)) {
                        map.put(folder, packageName);
                    }
                }
            }
        } catch (Exception e) {
            // 查询失败时返回已读取的部分
            return map;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 在主线程执行Runnable任务
     */
    public final void runOnUiThread(Runnable runnable) {
        this.activity.runOnUiThread(runnable);
    }

    // FileViewCallback 接口实现

    @Override
    public final boolean listDirectory(String path, FileSortHelper sortHelper) {
        // Returns false and leaves the list unchanged when path is null, missing or not a
        // directory.
        this.loadingView.setVisibility(View.VISIBLE);
        System.currentTimeMillis();
        if (path != null) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                boolean canRead = file.canRead();
                // Taken before the list is cleared, while listView still shows the old directory's
                // scroll.
                int position = computeScrollPosition(path);
                this.fileList.clear();
                File[] files = file.listFiles(this.filterProvider.getFilter());
                // listFiles gives null for an unreadable directory, which is then listed as empty.
                if (files == null) {
                    files = new File[0];
                }
                for (File file2 : files) {
                    String absolutePath = file2.getAbsolutePath();
                    if (FileUtil.isNormalFile(absolutePath) && FileUtil.shouldShowFile(absolutePath)) {
                        this.fileList.add(FileUtil.createFileInfo(file2, this.filterProvider.getFilter(), FileSettings.getInstance().isShowHidden()));
                    }
                }
                System.currentTimeMillis();
                // A saved SortMethod preference picks the comparator; without it the helper's
                // default order is used.
                String string = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("SortMethod", null);
                if (string == null) {
                    Collections.sort(this.fileList, sortHelper.getComparator());
                } else {
                    Collections.sort(this.fileList, sortHelper.getComparator(string));
                }
                refreshList();
                if (!canRead) {
                    updateVisibility(this.fileList.size() == 0, false);
                } else {
                    updateVisibility(this.fileList.size() == 0, canRead);
                }
                // Both run later on the current thread's looper: the scroll is restored after 10
                // ms and the progress hidden after 100 ms.
                new Handler().postDelayed(new HideProgressRunnable(this), 100);
                this.listView.postDelayed(new RestoreScrollRunnable(this, position), 10);
                return true;
            }
        }
        return false;
    }

    /**
     * 通知列表适配器刷新数据
     */
    public final void refreshList() {
        runOnUiThread(new NotifyAdapterRunnable(this));
    }

    @Override
    public final Context getContext() {
        return this.activity;
    }

    // Android 生命周期

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // onViewCreated has already set the root path that openPath checks against, since
        // onActivityCreated follows it.
        if (this.from != null && this.from.equals("storage")) {
            if (this.path != null) {
                openPath(this.path);
            }
            this.openedFromStorage = true;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Needs an arguments bundle; path and from may be absent and then stay null.
        Bundle arguments = getArguments();
        this.path = arguments.getString("path");
        this.from = arguments.getString("from");
        this.activity = getActivity();
        this.rootView = layoutInflater.inflate(R.layout.t, viewGroup, false);
        this.loadingView = this.rootView.findViewById(R.id.ac);
        this.listView = (ListView) this.rootView.findViewById(R.id.ak);

        this.progressLayout = (RelativeLayout) this.rootView.findViewById(R.id.aT);
        this.iconLoader = new com.calvetec.b.IconLoader(this.activity);
        PackageManager packageManager = this.activity.getPackageManager();
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
        List<String> arrayList = new ArrayList<>();
        for (ApplicationInfo applicationInfo : installedApplications) {
            arrayList.add(applicationInfo.packageName);
        }
        // Must be set before the database thread below starts, because that thread reads it
        // through loadFolderPackages.
        this.packageNames = arrayList;
        this.installedApps = packageManager.getInstalledApplications(0);
        this.filterProvider = new com.calvetec.b.FileFilterProvider(this.activity);
        this.fileBrowser = new FileBrowser(this);
        new Thread(new DatabaseInitRunnable(this)).start();
        // The adapter starts over the empty fileList and sees entries as listDirectory adds them.
        this.adapter = new FileItemAdapter(this.activity, R.layout.s, this.fileList, this.fileBrowser, this.iconLoader, this.installedApps);
        this.listView.setAdapter(this.adapter);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        PageStats.getInstance().trackPage("FileView", this.activity);
        FileSettings.getInstance()
                .setShowHidden(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("showDotAndHiddenFiles", false));
        Intent intent = this.activity.getIntent();
        intent.getAction();
        this.fileBrowser.setMode(FileBrowser.Mode.VIEW);
        String rootDirectory = intent.getStringExtra("root_directory");
        // A missing or empty root_directory extra falls back to /.
        String rootPath = TextUtils.isEmpty(rootDirectory) ? "/" : rootDirectory;
        this.fileBrowser.setRootPath(rootPath);
        StorageInfo.init(this.activity);
        Uri data = intent.getData();
        if (data != null) {
            data.getPath();
        }
        this.fileBrowser.setCurrentPath(this.path);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addDataScheme("file");
        // Registered here and unregistered in onDestroyView, so the two calls must stay paired
        // across these methods.
        this.activity.registerReceiver(this.mediaReceiver, filter);
        IntentFilter listChangedFilter = new IntentFilter();
        listChangedFilter.addAction("android.intent.action.FILE_LIST_CHANGED");
        this.activity.registerReceiver(this.listChangedReceiver, listChangedFilter);
        checkStorage();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.activity.unregisterReceiver(this.mediaReceiver);
        this.activity.unregisterReceiver(this.listChangedReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
