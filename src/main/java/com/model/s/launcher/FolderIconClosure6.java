package com.model.s.launcher;

/**
 * Deferred task that lets the given icon show its badge again, once its folder has closed.
 */
final class FolderIconClosure6 implements Runnable {

  final FolderIcon folderIcon;

  FolderIconClosure6(FolderIcon folderIcon) {
    this.folderIcon = folderIcon;
  }

  @Override
  public void run() {
    folderIcon.mForceHideBadge = false;
  }
}
