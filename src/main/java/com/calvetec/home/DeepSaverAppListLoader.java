/*
 * Rebuilds the loader's app list from the CoolUtils package list, resolving each package to its
 * label, icon and name. It marks every item selected and gives it a weight, spreading the loader's
 * old total. It then recomputes the total and sends message 1 to the handler; an empty list posts
 * ResetTextRunnable to the UI thread instead.
 */
package com.calvetec.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.calvetec.util.CoolUtils;

import java.util.List;

final class DeepSaverAppListLoader implements Runnable {

    final AppSelectionLoader loader;

    DeepSaverAppListLoader(AppSelectionLoader appSelectionLoader) {
        this.loader = appSelectionLoader;
    }

    @Override
    public final void run() {
        if (this.loader.items != null && this.loader.items.size() > 0) {
            this.loader.items.clear();
        }
        List<String> packages = CoolUtils.getPackageList((Context) this.loader.activity);
        PackageManager packageManager = this.loader.activity.getPackageManager();
        for (int i = 0; i < packages.size(); i++) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packages.get(i), 0);
                com.calvetec.data.AppItem appItem = new com.calvetec.data.AppItem();
                appItem.label = String.valueOf(applicationInfo.loadLabel(packageManager));
                appItem.icon = applicationInfo.loadIcon(packageManager);
                appItem.packageName = applicationInfo.packageName;
                this.loader.items.add(appItem);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that no longer resolves is skipped, so items can end up shorter than
                // the package list.
                e.printStackTrace();
            }
        }
        if (this.loader.items.size() > 0) {
            // size is the share per item and size2 the remainder, e.g. a total of 10 over 4 items
            // gives 2 and 2.
            int size = this.loader.totalWeight / this.loader.items.size();
            int size2 = this.loader.totalWeight % this.loader.items.size();
            if (this.loader.mode < 0 || this.loader.mode > 5) {
                for (int i2 = 0; i2 < this.loader.items.size(); i2++) {
                    this.loader.selected.put(i2, true);
                    // With up to three items the first size2 get 2 and the rest 1, e.g. 5 over 3
                    // gives 2, 2, 1. With more, the first size2 get size+1 and the rest size (at
                    // least 1), e.g. 10 over 4 gives 3, 3, 2, 2.
                    if (this.loader.items.size() <= 3) {
                        this.loader.weights.put(i2, Integer.valueOf(i2 >= size2 ? 1 : 2));
                    } else if (i2 >= size2) {
                        this.loader.weights.put(i2, Integer.valueOf(size <= 0 ? 1 : size));
                    } else {
                        this.loader.weights.put(i2, Integer.valueOf(size + 1));
                    }
                }
            } else {
                // Modes 0 to 5 give every item weight 1.
                for (int i3 = 0; i3 < this.loader.items.size(); i3++) {
                    this.loader.selected.put(i3, true);
                    this.loader.weights.put(i3, 1);
                }
            }
            // The new sum can differ from the old total, e.g. 10 over 3 items gives 2, 1, 1 and a
            // new total of 4.
            this.loader.totalWeight = 0;
            for (int i4 = 0; i4 < this.loader.weights.size(); i4++) {
                this.loader.totalWeight += this.loader.weights.get(i4).intValue();
            }
            Message obtainMessage = this.loader.handler.obtainMessage();
            obtainMessage.what = 1;
            this.loader.handler.sendMessage(obtainMessage);
            return;
        }
        if (this.loader.items.size() == 0) {
            this.loader.activity.runOnUiThread(new ResetTextRunnable(this));
        }
    }
}
