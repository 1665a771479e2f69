package com.calvetec.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.calvetec.battery.R;

/**
 * The file view's icons: folders, APK files (the package's own icon where the system can read it) and other files.
 */
public final class IconLoader {
    private final Context context;

    public IconLoader(Context context) {
        this.context = context;
    }

    public void setIcon(FileInfo info, ImageView view) {
        if (info.isDir) {
            view.setImageResource(R.drawable.battery_file_folder);
            return;
        }
        if (info.fileName.toLowerCase().endsWith(".apk")) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(info.filePath, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                packageInfo.applicationInfo.sourceDir = info.filePath;
                packageInfo.applicationInfo.publicSourceDir = info.filePath;
                view.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
                return;
            }
        }
        view.setImageResource(R.drawable.battery_file_other);
    }
}
