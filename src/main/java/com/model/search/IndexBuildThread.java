/*
 * Background thread that fills the search table from the app list. Each title becomes its sort
 * key, that key is expanded into abbreviation keys, and one row is inserted per key with the
 * title, package and sort key.
 */
package com.model.search;

import android.content.Context;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.util.WordLocaleUtils;

import java.util.ArrayList;

/**
 * 索引建立的线程类
 */
public final class IndexBuildThread extends Thread {
    private ArrayList<AppInfo> apps;
    private Context context;

    public IndexBuildThread(ArrayList<AppInfo> apps, Context paramContext) {
        this.apps = apps;
        this.context = paramContext;
    }

    @Override
    public final void run() {
        super.run();
        // Runs only on an empty table, so apps added later are not indexed here.
        if (!SearchDatabase.getInstance(context).hasEntries()) {
            for (int i = 0; i < apps.size(); i++) {
                AppInfo appInfo = apps.get(i);
                String pinYinTitle = WordLocaleUtils.getIntance().getSortKey((String) appInfo.title);
                ArrayList<String> suggestList = AbbreviationGenerator.generateAbbreviations(pinYinTitle);
                for (int j = 0; j < suggestList.size(); j++) {
                    SearchDatabase.getInstance(context).insertEntry(appInfo.title.toString(),
                            this.apps.get(i).componentName.getPackageName(), suggestList.get(j), pinYinTitle);
                }
            }
        }
    }
}
