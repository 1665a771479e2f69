/*
 * Handles a tap on a frame style in SelectRahmenActivity's grid. It sets rahmenSelected so that
 * onDestroy does not reopen the launcher's widgets view. It then saves a new entry with the widget
 * id and the chosen title, broadcasts ACTION_SELECT_RAHMEN_TO_PHOTO with the id and drop flag, and
 * closes the activity.
 */
package com.model.s.widget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.model.s.widget.rahmen.util.RahmenEntry;
import com.model.s.widget.rahmen.util.RahmenPrefs;

final class RahmenItemClickListener implements AdapterView.OnItemClickListener
{

	RahmenItemClickListener(SelectRahmenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, 
			long id) {
		activity.rahmenSelected = true;
		// The tag is the RahmenItem that the grid adapter's getView attached to this cell.
		String title = ((SelectRahmenActivity.RahmenItem) view.getTag()).getType();
		int widgetId = activity.getIntent().getIntExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, 0);
		boolean is_drop_widget = activity.getIntent().getBooleanExtra(
				RahmenWidgetExtras.EXTRA_IS_DROP_WIDGET, false);
		// This local shadows the field but holds the same activity.
		SelectRahmenActivity activity = this.activity;
		RahmenPrefs store = new RahmenPrefs(activity);
		RahmenEntry entry = new RahmenEntry();
		entry.setId(widgetId);
		entry.setTitle(title);
		store.saveEntry(entry);
		Intent intent =new Intent(RahmenWidgetExtras.ACTION_SELECT_RAHMEN_TO_PHOTO);
		intent.putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(RahmenWidgetExtras.EXTRA_IS_DROP_WIDGET, is_drop_widget);
		this.activity.sendBroadcast(intent);
		this.activity.finish();
	}

	final private SelectRahmenActivity activity;
}
