/*
 * Deferred form of the swap to the card screen, stored in CoolFragment.pendingAction while
 * fragment state is saved and run from onResume.
 */
package com.calvetec.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;

final class ShowFragmentTask implements Runnable {
    final Fragment fragment;
    final CoolFragment owner;

    ShowFragmentTask(CoolFragment coolFragment, Fragment fragment) {
        this.owner = coolFragment;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The fragment may have been detached by the time this runs, in which case nothing
        // happens.
        FragmentActivity activity = this.owner.getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Same steps as the immediate path: pop the top entry, replace container aq with the card
        // tagged card_fragment, and update both title holders.
        manager.popBackStack();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.a, R.anim.b);
        transaction.replace(R.id.aq, this.fragment, "card_fragment").addToBackStack(null).commit();
        BatteryActivity.currentTitle = owner.activity.getResources().getString(R.string.q);
        if (owner.titleCallback != null) {
            owner.titleCallback.onTitleChanged(owner.activity.getResources().getString(R.string.q));
        }
    }
}
