package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.adapter.AppEntry;
import com.welrovan.sidebar.utils.FileSizeFormatter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * App manager opened from StorageManageActivity: the installed apps with their size, sorted by
 * name, size or install date from the toolbar menu; the checked ones are uninstalled.
 */
public class CleanerActivity extends AppCompatActivity {
    List<AppEntry> mAppsListItem = new ArrayList<>();
    /**
     * The entries by package, for PackageStatsObserver.
     */
    Map<String, List<AppEntry>> mAppsMapItem = new HashMap<>();
    /**
     * Both post to the main thread: mHandler once an icon has loaded, myHandler once every size
     * has arrived.
     */
    Handler mHandler;
    Handler myHandler;
    final Lock lock = new ReentrantLock();
    int count;
    static int index;
    InstallAdapter mInstallAdapter;
    private HandlerThread iconThread;
    private IconLoadHandler iconHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cleaner_toolbar);
        toolbar.setTitle(R.string.cleaner_title);
        toolbar.setNavigationIcon(R.drawable.m);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.cleaner_sort);
        toolbar.setOnMenuItemClickListener(new SortMenuListener(this));

        mHandler = new Handler(Looper.getMainLooper());
        myHandler = new Handler(Looper.getMainLooper(), new AdapterRefreshCallback(this));
        iconThread = new HandlerThread("CleanerIcons");
        iconThread.start();
        iconHandler = new IconLoadHandler(this, iconThread.getLooper());

        mInstallAdapter = new InstallAdapter(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.cleaner_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mInstallAdapter);
        findViewById(R.id.cleaner_uninstall).setOnClickListener(new CleanAllClickListener(this));
        loadApps();
    }

    /**
     * Lists the apps the user installed, sorted by name; icons and sizes arrive afterwards.
     */
    final void loadApps() {
        PackageManager pm = getPackageManager();
        mAppsListItem.clear();
        mAppsMapItem.clear();
        count = 0;
        index = 0;
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(getPackageName())) {
                continue;
            }
            AppEntry entry = new AppEntry();
            entry.packageName = info.packageName;
            entry.appInfo = appInfo;
            entry.appName = appInfo.loadLabel(pm).toString();
            entry.setLastModified(info.firstInstallTime);
            mAppsListItem.add(entry);
            List<AppEntry> entries = mAppsMapItem.get(entry.packageName);
            if (entries == null) {
                entries = new ArrayList<>();
                mAppsMapItem.put(entry.packageName, entries);
            }
            entries.add(entry);
        }
        sortByName(mAppsListItem);
        mInstallAdapter.notifyDataSetChanged();
        for (AppEntry entry : mAppsListItem) {
            iconHandler.obtainMessage(0, entry).sendToTarget();
            requestSize(entry.packageName);
        }
    }

    // PackageManager.getPackageSizeInfo is hidden, so it is called by reflection.
    private void requestSize(String packageName) {
        try {
            Method getPackageSizeInfo = PackageManager.class.getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(getPackageManager(), packageName,
                    new PackageStatsObserver(this, mAppsListItem));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void sortByName(List list) {
        Collections.sort(list, new LabelComparator(this));
    }

    final void sortByCodeSize(List list) {
        Collections.sort(list, new CodeSizeComparator(this));
    }

    final void sortByInstallDate(List list) {
        Collections.sort(list, new InstallTimeComparator(this));
    }

    /**
     * Asks the system to uninstall the package; the list is read again when the user is back.
     */
    final void uninstallAPK(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadApps();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        iconThread.quit();
    }

    final class InstallAdapter extends RecyclerView.Adapter<InstallAdapter.AppHolder> {
        final CleanerActivity activity;

        InstallAdapter(CleanerActivity activity) {
            this.activity = activity;
        }

        final class AppHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView label;
            final TextView size;
            final CheckBox checkBox;

            AppHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.cleaner_item_icon);
                label = (TextView) view.findViewById(R.id.cleaner_item_label);
                size = (TextView) view.findViewById(R.id.cleaner_item_size);
                checkBox = (CheckBox) view.findViewById(R.id.cleaner_item_check);
            }
        }

        @Override
        public final int getItemCount() {
            return activity.mAppsListItem.size();
        }

        @Override
        public final AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(activity).inflate(R.layout.cleaner_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(AppHolder holder, int position) {
            AppEntry entry = activity.mAppsListItem.get(position);
            holder.icon.setImageDrawable(entry.icon);
            holder.label.setText(entry.appName);
            // The sizes stay -1 until PackageStatsObserver has them.
            holder.size.setText(entry.codeSize < 0 ? ""
                    : FileSizeFormatter.formatFileSize(entry.codeSize + entry.dataSize + entry.cacheSize));
            holder.checkBox.setChecked(entry.isSelected());
            holder.itemView.setOnClickListener(new ToggleItemClickListener(this, entry));
            holder.icon.setOnTouchListener(new AppDetailsTouchListener(this, entry));
        }
    }
}
