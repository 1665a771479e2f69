package com.model.s.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Item filter for removal that sorts matches into folder contents and top-level children.
 */
final class WorkspaceRemoveItemFilter implements LauncherModel.ItemInfoFilter {
    final Workspace workspace;
    final HashSet componentNames;
    final HashMap folderAppsToRemove;
    final ArrayList childrenToRemove;
    final HashMap children;

    WorkspaceRemoveItemFilter(Workspace workspace, HashSet componentNames, HashMap folderAppsToRemove, ArrayList childrenToRemove, HashMap children) {
        this.workspace = workspace;
        this.componentNames = componentNames;
        this.folderAppsToRemove = folderAppsToRemove;
        this.childrenToRemove = childrenToRemove;
        this.children = children;
    }

    @Override
    public boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName name) {
        ArrayList list;
        Object item;
        if (parent instanceof FolderInfo) {
            if (!this.componentNames.contains(name)) {
                return false;
            }

            FolderInfo folder = (FolderInfo)parent;
            // A folder's list is created on its first match, so the map only holds folders that
            // contain at least one match.
            if (this.folderAppsToRemove.containsKey(folder)) {
                list = (ArrayList)this.folderAppsToRemove.get(folder);
            } else {
                list = new ArrayList();
                this.folderAppsToRemove.put(folder, list);
            }

            item = (ShortcutInfo)info;
            list.add(item);
            return true;
        } else if (this.componentNames.contains(name)) {
            // If info is not a key in children, null is added to childrenToRemove.
            item = this.children.get(info);
            this.childrenToRemove.add(item);
            return true;
        } else {
            return false;
        }
    }
}
