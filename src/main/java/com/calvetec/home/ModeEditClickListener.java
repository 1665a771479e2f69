/*
 * Edit button handler for a mode row: opens the editor for its ModeProfile, then sets the
 * fragment's loaded flag, which RippleCallback checks to skip the apply dialog for mode -1004.
 */
package com.calvetec.home;

import android.view.View;

import com.calvetec.data.ModeProfile;

final class ModeEditClickListener implements View.OnClickListener {
    final ModeListFragment.ModeAdapter outer;
    final ModeProfile item;

    ModeEditClickListener(ModeListFragment.ModeAdapter adapter, ModeProfile profile) {
        outer = adapter;
        item = profile;
    }

    @Override
    public final void onClick(View view) {
        ModeListFragment.openModeEditor(outer.fragment, item);
        outer.fragment.loaded = true;
    }
}
