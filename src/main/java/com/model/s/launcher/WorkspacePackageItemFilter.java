package com.model.s.launcher;

import android.content.ComponentName;

import java.util.HashSet;

/**
 * Item filter that matches items whose component belongs to one of the given packages and records
 * each matched component in cns.
 */
final class WorkspacePackageItemFilter implements LauncherModel.ItemInfoFilter {
    final Workspace workspace;
    final HashSet packageNames;
    final HashSet cns;

    WorkspacePackageItemFilter(Workspace workspace, HashSet packageNames, HashSet cns) {
        this.workspace = workspace;
        this.packageNames = packageNames;
        this.cns = cns;
    }

    @Override
    public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName name) {
        if (this.packageNames.contains(name.getPackageName())) {
            this.cns.add(name);
            return true;
        } else {
            return false;
        }
    }
}
