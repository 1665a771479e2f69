/*
 * Receiver owned by one RahmenWidgetExtras view. Every widget hears the same update broadcast, so
 * each one rereads only its own entry by widgetId and redraws.
 */
package com.model.s.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.s.widget.rahmen.util.RahmenEntry;

final class RahmenUpdateReceiver extends BroadcastReceiver
{

	RahmenUpdateReceiver(RahmenWidgetExtras widget) {
		this.widget = widget;
	}


	@Override
	public final void onReceive(Context context, Intent intent){
		if (intent != null 
				&& TextUtils.equals(intent.getAction(), RahmenWidgetExtras.ACTION_SHOW_RAHMEN_UPDATE_EVENT)) {
			RahmenEntry rahmenEntry = widget.store.loadEntry(widget.widgetId);
			// A widget whose entry is gone keeps its current image.
			if (rahmenEntry != null) {
				widget.refreshImage(rahmenEntry);
			}
		}
	}

	final private RahmenWidgetExtras widget;
}
