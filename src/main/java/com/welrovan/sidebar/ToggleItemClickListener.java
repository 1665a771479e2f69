/*
 * Flips the selected mark of the one entry captured for this row and refreshes the whole list;
 * CleanAllClickListener later acts on the entries left marked.
 */
package com.welrovan.sidebar;

import android.view.View;

import com.calvetec.adapter.AppEntry;

final class ToggleItemClickListener implements View.OnClickListener {
	final CleanerActivity.InstallAdapter adapter;
	final AppEntry item;

	ToggleItemClickListener(CleanerActivity.InstallAdapter installAdapter, AppEntry item) {
		this.adapter = installAdapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		item.setSelected(!this.item.isSelected());
		adapter.notifyDataSetChanged();	
	}
}
