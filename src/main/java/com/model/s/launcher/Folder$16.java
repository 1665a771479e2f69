package com.model.s.launcher;

import android.view.View;

final class Folder$16 implements ItemOperator {
    final Folder folder;
    final ShortcutInfo item;

    Folder$16(Folder folder2, ShortcutInfo shortcutInfo) {
        this.folder = folder2;
        this.item = shortcutInfo;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        // Matches by identity, not equals, so only this exact ShortcutInfo instance qualifies.
        return info == this.item;
    }
}
