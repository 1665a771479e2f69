/*
 * Ends the gesture step by hiding the hand and trail and preparing recent apps for the search
 * page. It opens SearchActivity both through its launch helper and by an explicit intent carrying
 * GUIDE_TO_SHOW_SEARCH. It then schedules resetTask and records a click statistic.
 */
package com.model.teaching.blurfilter;

import android.content.Intent;
import android.view.View;

import com.example.search.SearchActivity;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.Launcher;

final class LaunchSearchRunnable implements Runnable {
	final TeachingView teachingView;

	LaunchSearchRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}

	@Override
	public final void run() {
		if (Launcher.isShowTeachingView) {
			teachingView.topSlideImage.setVisibility(View.GONE);
			teachingView.handImage.setVisibility(View.GONE);

			teachingView.launcher.setRecentAppsToSearchPage();
			SearchActivity.launch(teachingView.launcher, false, false);
			Intent i = new Intent(teachingView.launcher, SearchActivity.class);
			i.putExtra("GUIDE_TO_SHOW_SEARCH", true);
			teachingView.launcher.startActivity(i);

			// resetTask was set by GestureAnimRunnable before this task was posted.
			teachingView.postDelayed(teachingView.resetTask, 2000);

			StatReporter.reportSimpleStat(teachingView.launcher,
					"desktop_click_search");
		}
	}
}
