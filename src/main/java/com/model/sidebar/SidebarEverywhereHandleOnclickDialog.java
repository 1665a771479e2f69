/*
 * Activity that explains the edge handle. The static shown flag is true from creation until pause
 * or destroy, and SidebarController's handle touch checks it before launching another copy.
 * Pausing finishes the activity, so it closes as soon as it leaves the foreground.
 */
package com.model.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s10.launcher.R;

public class SidebarEverywhereHandleOnclickDialog extends Activity
{
	public static boolean shown;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sidebar_everywhere_handle_onclick);

		final TextView tv = (TextView) findViewById(R.id.everywhere_handle_onclick_got_it);
		tv.setOnClickListener(new DialogOkClickListener(this));

		shown = true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		shown = false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AnalyticsTracker.onPause(this);
		shown = false;
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsTracker.onResume(this);
	}
}
