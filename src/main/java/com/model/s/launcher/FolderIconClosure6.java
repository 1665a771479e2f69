package com.model.s.launcher;

/**
 * Deferred task that calls FolderIcon.access$402$7e7e832e on the given icon.
 */
final class FolderIconClosure6 implements Runnable {

  final FolderIcon folderIcon;

  FolderIconClosure6(FolderIcon folderIcon) {
    this.folderIcon = folderIcon;
  }

  @Override
  public void run() {
    FolderIcon.access$402$7e7e832e(folderIcon);
  }
}
