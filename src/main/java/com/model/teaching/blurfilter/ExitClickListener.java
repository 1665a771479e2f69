/*
 * Click handler that ends the tutorial by delegating to TeachingView.exitTeaching.
 */
package com.model.teaching.blurfilter;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final TeachingView teachingView;

	ExitClickListener(TeachingView teachingView) {
		this.teachingView = teachingView;
	}
	
	@Override
	public final void onClick(View v) {
		teachingView.exitTeaching();
	}
}
