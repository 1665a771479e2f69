/*
 * Animates the shared progress bar by reposting itself every 15 ms. It first counts task.percent
 * down to zero, then counts task.animFrame up to animProgress times 100. At that point it shows a
 * centered toast about memory and stops reposting. An animProgress of -1 ends the second phase
 * without a toast.
 */
package com.welrovan.sidebar.view;

import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrovan.sidebar.R;

final class CleanupProgressTask implements Runnable {
	final CleanupToolView.CleanupTask task;

	CleanupProgressTask(CleanupToolView.CleanupTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.percent > 0) {
			--task.percent;
			task.toolView.progressBar.setProgress(task.percent);
			task.toolView.progressBar.postDelayed(this, 15);
		} else {
			if (task.toolView.animProgress == -1.0f) {
				return;
			}
			// For example, an animProgress of 0.42 rounds to 42, so the toast appears after
			// animFrame has reached 42.
			if (task.animFrame >= Math.round(task.toolView.animProgress * 100.0f)) {
				Toast t;

				// Shifting right by 20 divides by 1,048,576 and drops the remainder. For example,
				// 3,145,728 becomes 3. When the difference is zero or less, the plain string is
				// used instead of the formatted one.
				float memWaste = task.freedMemory >> 20;
				float mem = task.toolView.remainMemory >> 20;
				int free = (int) (mem - memWaste);
				if (free <= 0) {
					t = Toast.makeText(task.toolView.context, R.string.i, Toast.LENGTH_SHORT);
				} else {
					String releaseText = task.toolView.context.getString(R.string.j, free);
					t = Toast.makeText(task.toolView.context, releaseText, Toast.LENGTH_SHORT);
				}
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
				task.toolView.progressBar.removeCallbacks(this);
				return;
			}

			task.animFrame++;
			ProgressBar bar = task.toolView.progressBar;
			bar.setProgress(task.animFrame);
			bar.postDelayed(this, 15);
		}
	}
}
