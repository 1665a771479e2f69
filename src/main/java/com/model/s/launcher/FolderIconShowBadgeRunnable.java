package com.model.s.launcher;

/**
 * Deferred task that lets the given icon show its badge again, once its folder has closed.
 */
final class FolderIconShowBadgeRunnable implements Runnable {

  final FolderIcon folderIcon;

  FolderIconShowBadgeRunnable(FolderIcon folderIcon) {
    this.folderIcon = folderIcon;
  }

  @Override
  public void run() {
    folderIcon.mForceHideBadge = false;
  }
}
