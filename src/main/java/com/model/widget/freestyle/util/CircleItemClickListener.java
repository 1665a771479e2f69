/*
 * Handles taps on CircleShapeAdapter slots and uses the tapped view's id as the slot index. In
 * mode 0 it always opens the app picker with the setting-change action. In mode 1 it launches the
 * app whose ComponentName is tagged on the view, or opens the picker with the widget-change action
 * when the slot has no app. Any other mode does nothing.
 */
package com.model.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.model.s.launcher.AppsSelectActivity;

import java.util.ArrayList;

final class CircleItemClickListener implements View.OnClickListener {
	
	CircleItemClickListener(CircleShapeAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View view) {
		int tag = view.getId();
		switch (owner.mode) {
			case 0:
				AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(owner.context, owner.layoutMode, tag, "com.model.s..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE", (ArrayList) owner.apps, owner.count);
				return;
			case 1:
				final ComponentName componentName = (ComponentName) view.getTag();
				if (componentName != null) {
					Intent intent = new Intent();
					// 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is needed when starting an
					// activity from a non-activity context.
					intent.setFlags(0x10000000);
					intent.setAction("android.intent.action.MAIN");
					intent.setComponent(componentName);
					// Launch failures, such as an uninstalled app, are silently ignored.
					try {
						owner.context.startActivity(intent);
					}
					catch (Exception exception) {
						
					}
					return;
				} 
				AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(owner.context, owner.layoutMode, tag, "com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", (ArrayList) owner.apps, owner.count);
				return;
		}
	}
	
	final private CircleShapeAdapter owner;
}
