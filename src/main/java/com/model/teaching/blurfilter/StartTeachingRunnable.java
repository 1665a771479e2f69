/*
 * First step of the tutorial, posted by replay. It shows the edit-mode caption and schedules the
 * long-press step at 2600 ms and the search caption at 9600 ms. With the later delays added, the
 * steps run at 0, 2.6, 9.6, 12.2, 14.2, 16.2 and 17.2 seconds.
 */
package com.model.teaching.blurfilter;

import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

final class StartTeachingRunnable implements Runnable {
	final TeachingView teachingView;

	StartTeachingRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}
	
	@Override
	public final void run() {
		if(teachingView.animating)
			return;
		
		try{
			if (Launcher.isShowTeachingView) {
				teachingView.showMessage(R.string.user_guide_editmode);

				teachingView.showHintTask = new ShowHintRunnable(teachingView);
				
				teachingView.postDelayed(teachingView.showHintTask, 2600);
			}

			if (Launcher.isShowTeachingView) {
				teachingView.gestureTask = new GestureAnimRunnable(teachingView);
				teachingView.searchHintTask = new SearchHintRunnable(teachingView);

				teachingView.postDelayed(teachingView.searchHintTask, 9600);
			}
		}catch(Exception e){
			teachingView.exitTeaching();
		}
	}
}
