/*
 * Carries out the action picked in a recent-app popup, keyed by the code each menu entry was added
 * with. Codes 101 and 102 act on the item's package, taken from its path or else from its intent's
 * component. Codes 100 and 103 broadcast the component name to actions prefixed with this app's
 * package name, and 103 also finishes the hosting SearchActivity. Any other code does nothing.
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

final class PopupActionListener implements ActionPopupWindow.OnActionSelectedListener {

    final RecentAdapter adapter;
    final SearchAppInfo item;
    final Context context;

    PopupActionListener(RecentAdapter adapter, SearchAppInfo item, Context context) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void onActionSelected(int i) {
        // path is read as a package name. When it is null, the component's package is used
        // instead.
        String appPkg = this.item.path;
        switch (i) {
            case 101:
                // Code 101 opens the app info screen for the package. Nothing happens when no
                // package can be found.
                if (appPkg != null) {
                    AppUtils.openAppInfo(context, appPkg);
                    return;
                } else if (this.item.intent != null && this.item.intent.getComponent() != null && this.item.intent.getComponent().getPackageName() != null) {
                    AppUtils.openAppInfo(this.context, this.item.intent.getComponent().getPackageName());
                    return;
                } else {
                    return;
                }
            case 102:
                // Code 102 requests an uninstall when path is set. With only an intent component,
                // it opens the app info screen instead.
                if (appPkg != null) {
                    AppUtils.uninstallApp(this.context, appPkg);
                    return;
                } else if (this.item.intent != null && this.item.intent.getComponent() != null && this.item.intent.getComponent().getPackageName() != null) {
                    AppUtils.openAppInfo(this.context, this.item.intent.getComponent().getPackageName());
                    return;
                } else {
                    return;
                }
            case 100:
                // Code 100 reads intent without a null check. RecentLongClickListener builds this
                // listener only for items whose intent and component are non-null.
                ComponentName componentName = this.item.intent.getComponent();
                if (componentName != null) {
                    Intent intent = new Intent();
                    intent.setAction(this.context.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
                    intent.putExtra("componentName", componentName.toString());
                    this.context.sendBroadcast(intent);
                    // The toast uses the adapter's context, which is the same context passed in by
                    // RecentLongClickListener.
                    Toast.makeText(this.adapter.context, R.string.l, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 103:
                ComponentName componentName2 = this.item.intent.getComponent();
                // Code 103 needs the context to be SearchActivity so it can finish it after the
                // broadcast. Otherwise only an "Error" toast is shown.
                if (componentName2 != null && (this.context instanceof SearchActivity)) {
                    Intent intent2 = new Intent();
                    intent2.setAction(this.context.getPackageName() + ".ACTION_PISITIONING");
                    intent2.putExtra("componentName", componentName2.toString());
                    intent2.putExtra("packageName", componentName2.getPackageName());
                    this.context.sendBroadcast(intent2);
                    ((SearchActivity) this.context).finish();
                    return;
                }
                Toast.makeText(this.context, "Error", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
