/*
 * Background task started from HomeFragment.onResume. It runs recalculateLifetime off the main
 * thread and prints and swallows any exception, so the thread ends quietly.
 */
package com.calvetec.home;

final class UpdateRunnable implements Runnable {
    final HomeFragment owner;

    UpdateRunnable(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        try {
            HomeFragment.recalculateLifetime(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
