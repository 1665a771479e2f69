/*
 * Full-screen search activity for the launcher's search screen. onCreate sets up the action bar
 * and registers a screen-off receiver, and onDestroy unregisters it. onCreateOptionsMenu builds
 * the SearchView, points it at a global searchable whose suggest authority starts with
 * "applications" where one exists, and forces the keyboard up. Losing the foreground or window
 * focus hides the keyboard and finishes the activity, so the screen never stays open in the
 * background.
 */
package com.model.s.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s10.launcher.R;

import java.util.List;

public class SearchViewActionBar extends Activity implements SearchView.OnQueryTextListener
{
	private SearchView searchView;

	private final BroadcastReceiver	screenOffReceiver		= new PurchaseCallback(this); // Receiver registered for screen off broadcasts

	/**
	 * Hides the keyboard through searchView's window token, then finishes. If onCreateOptionsMenu
	 * has not run yet, searchView is null, the call throws, the catch swallows it, and finish() is
	 * skipped.
	 */
	protected final void hideKeyboardAndFinish()
	{
		try
		{
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchView.getWindowToken(), 0);
			finish();
		}
		catch (Exception e) {}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(null);
		// The platform requires requestFeature to come before setContentView, which adds the
		// content.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.searchview_actionbar);

		final IntentFilter screenOffIntent = new IntentFilter();
		screenOffIntent.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and paired with the unregister in onDestroy.
		registerReceiver(screenOffReceiver, screenOffIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.searchview_in_menu, menu);
		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setIconifiedByDefault(false);

		// Prefer the global searchable whose suggest authority starts with "applications"
		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null)
		{
			final List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();
			// The activity's own searchable is the fallback. The loop keeps the last match, so if
			// two entries start with "applications", the later one in the list wins.
			SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
			for (final SearchableInfo inf : searchables)
			{
				if (inf.getSuggestAuthority() != null && inf.getSuggestAuthority().startsWith("applications"))
				{
					info = inf;
				}
			}
			searchView.setSearchableInfo(info);
		}
		searchView.setFocusable(true);
		searchView.setFocusableInTouchMode(true);
		searchView.requestFocus();
		final InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
		// After showSoftInput, the forced toggle raises the keyboard for the freshly focused view.
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		searchView.setQueryRefinementEnabled(true);
		searchView.setOnQueryTextListener(this);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		final BroadcastReceiver receiver = screenOffReceiver;
		if (receiver != null)
		{
			// unregisterReceiver throws if the receiver is not registered. That exception is
			// swallowed so the super call still runs.
			try
			{
				unregisterReceiver(receiver);
			}
			catch (Exception localException)
			{
				;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AnalyticsTracker.onPause(this);
		// Leaving the foreground closes the search screen rather than leaving it paused.
		hideKeyboardAndFinish();
	}

	@Override
	public boolean onQueryTextChange(final String newText)
	{
		// Returning false lets SearchView apply its default handling, here updating suggestions.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query)
	{
		// Returning false leaves the submit to SearchView, which launches the search through the
		// searchable info.
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsTracker.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) hideKeyboardAndFinish();
	}
}
