/*
 * Runs when a mode row's ripple animation finishes and opens ModeApplyDialogFragment for that
 * row's ModeProfile. It does nothing while AccessUtils.needsPermission reports true.
 */
package com.calvetec.home;

import androidx.fragment.app.DialogFragment;

import com.calvetec.data.ModeProfile;
import com.calvetec.util.AccessUtils;
import com.example.search.view.RippleView;

final class RippleCallback implements RippleView.RippleCallback {
    final ModeListFragment.ModeAdapter outer;
    final ModeProfile item;

    RippleCallback(ModeListFragment.ModeAdapter adapter, ModeProfile profile) {
        outer = adapter;
        item = profile;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        // A click on the -1004 mode sets loaded; the ripple after it clears the flag and skips
        // the dialog, so one tap never does both.
        boolean guard = outer.fragment.loaded && item.getId() == -1004;
        if (guard) {
            outer.fragment.loaded = false;
            return;
        } else if (AccessUtils.needsPermission(outer.fragment.getActivity())) {
            return;
        }

        ModeListFragment.ModeAdapter adapter = outer;
        ModeProfile profile = item;

        DialogFragment dialog = ModeApplyDialogFragment.getInstance();
        // The mode is handed over through static setters before show, so the dialog reads shared
        // class state rather than arguments.
        ModeApplyDialogFragment.setMode(profile.getName(), profile.getSettings(), profile.getId());
        // The profile id also serves as the target request code.
        dialog.setTargetFragment(adapter.fragment, profile.getId());
        androidx.fragment.app.FragmentManager fm = adapter.fragment.getFragmentManager();
        dialog.show(fm, "");
    }
}
