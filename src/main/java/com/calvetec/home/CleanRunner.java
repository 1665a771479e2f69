/*
 * Runnable that calls the fragment's getCursorData and logs any exception, so the exception does
 * not escape the thread that runs it.
 */
package com.calvetec.home;

final class CleanRunner implements Runnable {
    final JunkScanFragment fragment;

    CleanRunner(JunkScanFragment junkScanFragment) {
        this.fragment = junkScanFragment;
    }

    @Override
    public final void run() {
        try {
            fragment.getCursorData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
