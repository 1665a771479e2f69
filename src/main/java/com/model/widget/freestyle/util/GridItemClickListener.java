/*
 * Handles taps on the item views of a GridShapeAdapter. In mode 0 every tap starts app selection
 * with the setting-change action. In mode 1 a tap on an app item launches the component stored in
 * its tag. A tap on an untagged item starts app selection with the widget-change action.
 */
package com.model.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.model.s.launcher.AppsSelectActivity;

import java.util.ArrayList;

final class GridItemClickListener implements View.OnClickListener {
    final GridShapeAdapter adapter;

    GridItemClickListener(GridShapeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The view id is the slot id that getView gave the item, and it is passed on as the slot
        // being chosen.
        int id = v.getId();
        ComponentName component;
        switch(this.adapter.mode) {
            case 0:
                AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(this.adapter.context, this.adapter.layoutMode, id, "com.model.s..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE", (ArrayList) this.adapter.apps, this.adapter.count);
                break;
            case 1:
                // Only app items get a component tag from getView; add items leave it null.
                component = (ComponentName)v.getTag();
                if(component != null) {
                    Intent intent = new Intent();
                    intent.setFlags(268435456);
                    intent.setAction("android.intent.action.MAIN");
                    intent.setComponent(component);
                    this.adapter.context.startActivity(intent);
                    return;
                }

                // Modes other than 0 and 1 fall out of the switch and do nothing.
                AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(this.adapter.context, this.adapter.layoutMode, id, "com.model.s..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", (ArrayList) this.adapter.apps, this.adapter.count);
        }

    }
}
