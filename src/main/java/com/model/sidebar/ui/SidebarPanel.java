package com.model.sidebar.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.sidebar.SidebarController;

import java.util.List;

/**
 * The content of the sidebar everywhere: the launcher's recent apps, one row each (icon and
 * label). A tap starts the app and closes the sidebar.
 */
public final class SidebarPanel extends LinearLayout implements View.OnClickListener {
    private SidebarController controller;

    public SidebarPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setController(SidebarController controller) {
        this.controller = controller;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** The full-screen style centres the rows; the other style keeps them at the edge. */
    public void applyStyle(String sidebarStyle) {
        setGravity(TextUtils.equals(sidebarStyle, "not full screen") ? Gravity.START : Gravity.CENTER_HORIZONTAL);
    }

    /** Reloads the rows from the launcher's recent apps; entries no longer installed are left out. */
    public void refresh() {
        removeAllViews();
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        List<String> recents = DrawerSortByFavoriteManager.getInstance(context).getRecentsFavoriteList(-1);
        float density = getResources().getDisplayMetrics().density;
        int icon = Math.round(48 * density);
        int pad = Math.round(8 * density);
        for (String flat : recents) {
            ComponentName cn = ComponentName.unflattenFromString(flat);
            if (cn == null) {
                continue;
            }
            ActivityInfo info;
            try {
                info = pm.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(info.loadIcon(pm));
            row.addView(iv, new LayoutParams(icon, icon));
            TextView tv = new TextView(context);
            tv.setText(info.loadLabel(pm));
            tv.setTextColor(0xFFFFFFFF);
            tv.setPadding(pad, 0, 0, 0);
            row.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            row.setTag(cn);
            row.setOnClickListener(this);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isAttached() {
        return getParent() != null;
    }

    public void detach() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent((ComponentName) v.getTag());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
        controller.sendHideOverlayBroadcast();
    }
}
