package com.calvetec.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calvetec.adapter.CleanItem;
import com.calvetec.adapter.CleanupListAdapter;
import com.calvetec.adapter.SizeFormatter;
import com.calvetec.battery.R;
import com.calvetec.home.JunkScanFragment;

import java.util.List;
import java.util.Map;

/**
 * The junk list's detail dialogs: a tapped row shows what it is, and its button selects or deselects the row for
 * cleaning, keeping the size to clean and the group's check box in step.
 */
public final class FileActions {
    private static final int TEMP = 1;
    private static final int APK = 2;
    private static final int BIG = 3;

    private FileActions() {
    }

    public static void openTempFile(Context ctx, String title, String summary, CleanItem item,
                                    CleanupListAdapter adapter, int group, List<List<Map<String, CleanItem>>> children) {
        String message = ctx.getString(R.string.aj, item.getCount(), summary) + "\n" + SizeFormatter.formatSize(item.getSize());
        show(ctx, title, message, item, item.getSize(), TEMP, adapter, group, children);
    }

    public static void openBigFile(Context ctx, String title, String path, String type, String summary, CleanItem item,
                                   CleanupListAdapter adapter, int group, List<List<Map<String, CleanItem>>> children) {
        String message = ctx.getString(R.string.battery_file_path, path) + "\n"
                + ctx.getString(R.string.battery_file_type, type) + "\n"
                + SizeFormatter.formatSize(item.getSize()) + "\n" + summary.trim();
        show(ctx, title, message, item, item.getSize(), BIG, adapter, group, children);
    }

    public static void openApkFile(Context ctx, String label, String path, String versionName, String packageName,
                                   CleanItem item, CleanupListAdapter adapter, int group,
                                   List<List<Map<String, CleanItem>>> children) {
        String message = ctx.getString(R.string.battery_file_path, path) + "\n"
                + ctx.getString(R.string.battery_file_package, packageName) + "\n"
                + ctx.getString(R.string.battery_file_version, versionName) + "\n"
                + SizeFormatter.formatSize(item.getApkInfo().getSize());
        show(ctx, label, message, item, item.getApkInfo().getSize(), APK, adapter, group, children);
    }

    private static void show(Context ctx, String title, String message, CleanItem item, long size, int kind,
                             CleanupListAdapter adapter, int group, List<List<Map<String, CleanItem>>> children) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(item.isChecked() ? R.string.battery_file_unselect : R.string.battery_file_select,
                        new SelectListener(item, size, kind, adapter, group, children))
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    private static final class SelectListener implements DialogInterface.OnClickListener {
        private final CleanItem item;
        private final long size;
        private final int kind;
        private final CleanupListAdapter adapter;
        private final int group;
        private final List<List<Map<String, CleanItem>>> children;

        SelectListener(CleanItem item, long size, int kind, CleanupListAdapter adapter, int group,
                       List<List<Map<String, CleanItem>>> children) {
            this.item = item;
            this.size = size;
            this.kind = kind;
            this.adapter = adapter;
            this.group = group;
            this.children = children;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            item.setChecked(!item.isChecked());
            JunkScanFragment.cleanedSize += item.isChecked() ? size : -size;
            if (kind == TEMP) {
                adapter.updateTempState(group, children);
            } else if (kind == APK) {
                adapter.updateApkState(group, children);
            } else {
                adapter.updateBigState(group, children);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
