/*
 * Deferred task that stops hiding a dropped item: it removes the item from the icon's hidden
 * items, tells the folder to show it, and redraws the icon.
 */
package com.model.s.launcher;

final class FolderIconShowDroppedItemRunnable implements Runnable {

  final ShortcutInfo item;

  final FolderIcon folderIcon;

  FolderIconShowDroppedItemRunnable(FolderIcon folderIcon, final ShortcutInfo item) {
    this.folderIcon = folderIcon;
    this.item = item;
  }

  @Override
  public void run() {
    folderIcon.mHiddenItems.remove(item);
    folderIcon.mFolder.showItem(item);
    folderIcon.invalidate();
  }
}
