/*
 * Matches the folder item whose ItemInfo is the given ShortcutInfo.
 */
package com.model.s.launcher;

import android.view.View;

final class FolderFindItemOperator implements ItemOperator {
    final Folder folder;
    final ShortcutInfo item;

    FolderFindItemOperator(Folder folder2, ShortcutInfo shortcutInfo) {
        this.folder = folder2;
        this.item = shortcutInfo;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        // Reference identity, not equals, so an equal copy does not match.
        return info == this.item;
    }
}
