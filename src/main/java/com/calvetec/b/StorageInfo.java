package com.calvetec.b;

import android.app.Activity;
import android.os.StatFs;
import android.widget.TextView;

import com.calvetec.adapter.SizeFormatter;
import com.calvetec.battery.R;
import com.calvetec.util.FileUtil;

/**
 * The primary storage's free and total space, shown in the file view's footer.
 */
public final class StorageInfo {
    private StorageInfo() {
    }

    public static void init(Activity activity) {
        TextView footer = (TextView) activity.findViewById(R.id.br);
        if (footer == null || !FileUtil.isStorageMounted()) {
            return;
        }
        StatFs stat = new StatFs(FileUtil.getSdDirectory());
        footer.setText(activity.getString(R.string.battery_file_storage,
                SizeFormatter.formatSize(stat.getAvailableBytes()), SizeFormatter.formatSize(stat.getTotalBytes())));
    }
}
