package com.calvetec.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.adapter.SizeFormatter;
import com.calvetec.battery.R;
import com.calvetec.home.FileViewFragment;
import com.calvetec.util.FileUtil;

import java.util.List;

/**
 * The file view's rows: icon, name, and the item count of a folder or the size of a file. A folder that an
 * installed app keeps (FileViewFragment.folderPackageMap, by its path under primary storage) shows the app's name.
 * Tapping a folder opens it.
 */
public final class FileItemAdapter extends ArrayAdapter<FileInfo> {
    private final int layout;
    private final FileBrowser fileBrowser;
    private final IconLoader iconLoader;
    private final List<ApplicationInfo> installedApps;

    public FileItemAdapter(Context context, int layout, List<FileInfo> files, FileBrowser fileBrowser,
                           IconLoader iconLoader, List<ApplicationInfo> installedApps) {
        super(context, layout, files);
        this.layout = layout;
        this.fileBrowser = fileBrowser;
        this.iconLoader = iconLoader;
        this.installedApps = installedApps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        FileInfo info = getItem(position);
        iconLoader.setIcon(info, (ImageView) view.findViewById(R.id.battery_item_icon));
        ((TextView) view.findViewById(R.id.battery_item_title)).setText(info.fileName);
        TextView summary = (TextView) view.findViewById(R.id.battery_item_summary);
        TextView appName = (TextView) view.findViewById(R.id.battery_file_app);
        if (info.isDir) {
            summary.setText(getContext().getString(R.string.battery_file_items, info.count));
            String label = appLabel(info.filePath);
            appName.setVisibility(label == null ? View.GONE : View.VISIBLE);
            appName.setText(label);
        } else {
            summary.setText(SizeFormatter.formatSize(info.fileSize));
            appName.setVisibility(View.GONE);
        }
        view.setOnClickListener(new OpenFolderListener(info));
        return view;
    }

    private String appLabel(String path) {
        String root = FileUtil.getSdDirectory();
        if (!path.startsWith(root)) {
            return null;
        }
        String packageName = FileViewFragment.folderPackageMap.get(path.substring(root.length()));
        if (packageName == null) {
            return null;
        }
        for (ApplicationInfo app : installedApps) {
            if (app.packageName.equals(packageName)) {
                return app.loadLabel(getContext().getPackageManager()).toString();
            }
        }
        return null;
    }

    private final class OpenFolderListener implements View.OnClickListener {
        private final FileInfo info;

        OpenFolderListener(FileInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            if (info.isDir) {
                fileBrowser.setCurrentPath(info.filePath);
                fileBrowser.refresh();
            }
        }
    }
}
