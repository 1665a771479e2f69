/*
 * Raises the ShiftingDrawable's level from 0 to 10000 in steps of 100, reposting itself on
 * shiftingView each frame. It stops after two full sweeps.
 */
package com.calvetec.home;

final class LevelAnimRunnable implements Runnable {
    final HomeFragment owner;

    LevelAnimRunnable(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append(owner.simulatedLevel);
        int i = owner.cycleCount;
        if (i == 2) {
            return;
        }
        // Trace: 0 turns increasing on, then 100, 200 and so on up to 10000. The next frame counts
        // a cycle and drops to 0. After the second sweep, cycleCount is 2 and the following run
        // returns without reposting.
        if (owner.simulatedLevel <= 0) {
            owner.increasing = true;
        }
        if (owner.simulatedLevel >= 10000) {
            owner.cycleCount += 1;
            owner.increasing = false;
        }
        if (owner.increasing) {
            owner.simulatedLevel += 100;
        } else {
            owner.simulatedLevel = 0;
        }
        owner.shiftDrawable.setLevel(owner.simulatedLevel);
        owner.shiftingView.post(owner.shiftRunnable);
    }
}
