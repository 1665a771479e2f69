/*
 * Animation step for the clean screen. It reschedules itself every 40 ms on the progress view
 * while tick is between 0 and 100 and scanning is on. Once the app list is loaded and finished is
 * set, it sends message 2 to the handler at even intervals before tick 90, one message per batch
 * of five apps. At tick 100 it resets tick, stops scanning, swaps in a CardFragment that carries
 * progress under "Clean", and updates the activity title.
 */
package com.calvetec.home;

import android.os.Bundle;
import android.os.Message;

import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;

final class ProgressTicker implements Runnable {
    final CleanFragment task;

    ProgressTicker(CleanFragment cleanFragment) {
        this.task = cleanFragment;
    }

    @Override
    public final void run() {
        // Each run raises tick by one and posts tickRunnable again. The chain ends when scanning
        // is false or tick leaves the range 0 to 100.
        if (task.tick >= 0 && task.tick <= 100 && task.scanning) {
            CleanFragment cleanFragment = task;
            ++cleanFragment.tick;
            task.progressView.setProgress(task.tick);
            task.progressView.postDelayed(task.tickRunnable, 40L);
            if (task.appList.size() > 0 && task.finished) {
                // Spread one step per batch of five apps over the ticks left up to 90
                if (task.pending == 0) {
                    // The batch count is rounded up: 12 apps gives 2 plus 1, so 3 batches.
                    // Starting at tick 30, pending = (90 - 30) / 3 = 20, so a message goes out
                    // whenever tick equals 30 + step × 20. A pending of 0 counts as not yet
                    // computed.
                    int remainder = task.appList.size() / 5;
                    if (task.appList.size() % 5 != 0) {
                        ++remainder;
                    }
                    task.counter = task.tick;
                    task.pending = (90 - task.tick) / remainder;
                }
                if (task.tick == task.counter + task.step * task.pending) {
                    Message message = task.handler.obtainMessage();
                    message.what = 2;
                    task.handler.sendMessage(message);
                    ++task.step;
                }
            }
            if (task.tick == 100) {
                task.tick = 0;
                CleanFragment.stopScanning(task);
                CardFragment cardFragment = new CardFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Clean", task.progress);
                cardFragment.setArguments(bundle);
                // The back stack is popped before the replace, so the card takes the clean
                // screen's place instead of being stacked on top of it.
                task.activity.getSupportFragmentManager().popBackStack();
                androidx.fragment.app.FragmentTransaction transaction = task.activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.a, R.anim.b);
                transaction.replace(R.id.aq, cardFragment, "card_fragment").addToBackStack(null).commit();
                BatteryActivity.currentTitle = task.activity.getResources().getString(R.string.q);
                if (task.titleListener != null) {
                    task.titleListener.onTitleChanged(task.activity.getResources().getString(R.string.q));
                }
            }
        }
    }


}
