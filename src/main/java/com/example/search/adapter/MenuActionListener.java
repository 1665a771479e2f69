/*
 * Carries out the entry picked in the icon popup for one captured app item, dispatching on the ids
 * that ItemLongClickListener added. Ids 101 and 102 hand the item's path to AppUtils. Ids 100 and
 * 103 announce the item's component through a broadcast whose action is prefixed with this app's
 * package name. Any other id does nothing.
 */
package com.example.search.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.search.R;
import com.example.search.SearchActivity;
import com.example.search.model.SearchAppInfo;
import com.example.search.utils.AppUtils;
import com.example.search.view.ActionPopupWindow;

final class MenuActionListener
        implements ActionPopupWindow.OnActionSelectedListener {
    final Context context;
    final SearchAppInfo item;
    final SearchAdapter adapter;

    MenuActionListener(SearchAdapter adapter, SearchAppInfo appInfo2, Context context) {
        this.adapter = adapter;
        this.item = appInfo2;
        this.context = context;
    }

    @Override
    public final void onActionSelected(int i) {
        String str;
        ComponentName componentName;

        str = item.path;

        switch (i) {
            case 102:
                // A null path skips the action with no feedback.
                if (str != null) {
                    AppUtils.uninstallApp(context, str);
                }
                break;
            case 101:
                if (str != null) {
                    AppUtils.openAppInfo(context, str);
                }
                break;
            case 100:
                componentName = item.intent.getComponent();
                if (componentName != null) {
                    Intent intent = new Intent();
                    intent.setAction(context.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
                    // The extra holds ComponentName.toString(), the "ComponentInfo{package/class}"
                    // form, so receivers must parse that form.
                    intent.putExtra("componentName", componentName.toString());
                    context.sendBroadcast(intent);
                    Toast.makeText(adapter.context, R.string.l, 0).show();
                }
                break;
            case 103:
                componentName = item.intent.getComponent();
                // Positioning needs both a component and a SearchActivity context, because that
                // activity is finished once the broadcast is sent. Otherwise only an error toast
                // appears.
                if (componentName != null && context instanceof SearchActivity) {
                    Intent intent = new Intent();
                    intent.setAction(context.getPackageName() + ".ACTION_PISITIONING");
                    intent.putExtra("componentName", componentName.toString());
                    intent.putExtra("packageName", componentName.getPackageName());
                    context.sendBroadcast(intent);
                    ((SearchActivity) context).finish();
                } else {
                    Toast.makeText(context, "Error", 0).show();
                }
                break;
        }
    }
}
