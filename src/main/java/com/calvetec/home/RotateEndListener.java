/*
 * Listens to the fan rotation started by startCoolAnimation and, when it ends, replaces the screen
 * with a CardFragment created without arguments. The cancel, repeat and start callbacks do
 * nothing.
 */
package com.calvetec.home;

import android.animation.Animator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;

final class RotateEndListener implements Animator.AnimatorListener {
    final CoolFragment owner;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    RotateEndListener(CoolFragment coolFragment) {
        this.owner = coolFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Fragment cardFragment = new CardFragment();
        if (this.owner.isAdded()) {
            FragmentManager manager = owner.getActivity().getSupportFragmentManager();
            if (manager.isStateSaved()) {
                this.owner.pendingAction =
                    new ShowFragmentTask(this.owner, cardFragment);
            } else {
                // Pops the current back-stack entry, then replaces container aq with the card
                // under tag card_fragment using animations a and b, adds it to the back stack and
                // sets the title to string q.
                manager.popBackStack();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.a, R.anim.b);
                transaction.replace(R.id.aq, cardFragment, "card_fragment").addToBackStack(null).commit();
                BatteryActivity.currentTitle = owner.activity.getResources().getString(R.string.q);
                if (owner.titleCallback != null) {
                    owner.titleCallback.onTitleChanged(owner.activity.getResources().getString(R.string.q));
                }
            }
        }
    }
}
