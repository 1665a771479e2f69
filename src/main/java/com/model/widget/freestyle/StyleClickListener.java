/*
 * Forwards a click on a style tile of FreeStyleSelectStyleActivity to startSettingForStyle, which
 * turns the tile's view id into a style.
 */
package com.model.widget.freestyle;

import android.view.View;

final class StyleClickListener implements View.OnClickListener {
    final FreeStyleSelectStyleActivity activity;

    StyleClickListener(FreeStyleSelectStyleActivity freeStyleSelectStyleActivity) {
        this.activity = freeStyleSelectStyleActivity;
    }

    @Override
    public final void onClick(View view) {
        FreeStyleSettingActivity.startSettingForStyle(this.activity, this.activity.appWidgetId, view.getId());
    }
}
