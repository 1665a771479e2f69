/*
 * Toggles the folder's action menu drop-down list when the ripple finishes, and does nothing while
 * mActionMenu is null.
 */
package com.model.s.launcher;

import com.example.search.view.RippleView;

final class FolderMenuRippleCompleteListener implements RippleView.OnRippleCompleteListener {
    final Folder folder;

    FolderMenuRippleCompleteListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        if (this.folder.mActionMenu != null) {
            this.folder.mActionMenu.toggleDropDownList(this.folder.mActionMenu);
        }
    }
}
