/*
 * Attaches first-run tip views beside particular items on one workspace page. The page's item
 * container is scanned once. A shortcut whose intent URI has the launcher scheme and the
 * add_app_icon host gets the add-icon tip, and a folder titled with the toolbox string gets the
 * toolbox tip, each only when its flag is set. Tip views are inflated lazily, cached on the
 * launcher and reused, so repeated runs reuse one view per tip.
 */
package com.model.s.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.model.s10.launcher.R;

final class LauncherFirstTipsRunnable implements Runnable{
    final Launcher launcher;
    final ViewGroup shortcutAndWidgetContainer;
    final boolean addIconTip;
    final CellLayout layoutParent;
    final boolean toolboxTip;

    LauncherFirstTipsRunnable(Launcher launcher, ViewGroup viewGroup, boolean tip_add_icon, CellLayout cellLayout, boolean tip_toolbox) {
        this.launcher = launcher;
        this.shortcutAndWidgetContainer = viewGroup;
        this.addIconTip = tip_add_icon;
        this.layoutParent = cellLayout;
        this.toolboxTip = tip_toolbox;
    }

    @Override
    public final void run() {
        // Counted once: tip views added below must not be visited.
        int childCount = this.shortcutAndWidgetContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.shortcutAndWidgetContainer.getChildAt(i);
            Object tag = childAt.getTag();
            View addAppTipView;
            // A ShortcutInfo tag with addIconTip false falls through to the folder test, which it
            // fails, so it gets no tip.
            if ((tag instanceof ShortcutInfo) && this.addIconTip) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                if (shortcutInfo.intent != null && shortcutInfo.intent.getData() != null) {
                    Uri data = shortcutInfo.intent.getData();
                    String authority = data.getHost();
                    String scheme = data.getScheme();
                    // Scheme and host are lower-cased before comparing, so an upper-case host
                    // still matches. A URI without a host or scheme is skipped.
                    if (authority != null && scheme != null && TextUtils.equals(scheme.toLowerCase(), Launcher.URI_SCHEMA) && TextUtils.equals(authority.toLowerCase(), "add_app_icon")) {
                        if (this.launcher.mAddAppTipView == null) {
                            this.launcher.mAddAppTipView = LayoutInflater.from(this.launcher).inflate(R.layout.desktop_add_icon_tip_view, null);
                        }
                        addAppTipView = this.launcher.mAddAppTipView;
                        // The close listener is replaced on each run, so it always refers to the
                        // latest runnable.
                        addAppTipView.setLongClickable(false);
                        ((ImageView) addAppTipView.findViewById(R.id.iv_close)).setOnClickListener(new LauncherAddIconTipCloseListener(this));
                        // A tip that already has a parent is not added again, and the preference
                        // below is written only when the tip is actually attached.
                        if (addAppTipView.getParent() == null) {
                            // The tip cell is one row above the shortcut, in the same column, with
                            // extra arguments 3 and 2. A shortcut at (1,3) gives (1,2); one on row
                            // 0 gives row -1.
                            this.layoutParent.addViewToCellLayout(this.launcher.mAddAppTipView, -1, -1, new CellLayout.LayoutParams(shortcutInfo.cellX, shortcutInfo.cellY - 1, 3, 2), false);
                            this.launcher.mSharedPrefs.edit().putBoolean(this.launcher.KEY_FISRT_SHOW_ADD_ICON_TIP, false).apply();
                        }
                    }
                }
            } else if ((tag instanceof FolderInfo) && this.toolboxTip && TextUtils.equals(this.launcher.getResources().getString(R.string.tool_box_widget_title), ((FolderInfo) tag).title)) {
                if (this.launcher.mToolboxTipView == null) {
                    this.launcher.mToolboxTipView = LayoutInflater.from(this.launcher).inflate(R.layout.desktop_add_toolbox_tip_view, null);
                }
                addAppTipView = this.launcher.mToolboxTipView;
                addAppTipView.setLongClickable(false);
                ((ImageView) addAppTipView.findViewById(R.id.iv_close)).setOnClickListener(new LauncherToolboxTipCloseListener(this, childAt));
                if (addAppTipView.getParent() == null) {
                    // The toolbox tip sits two columns left of the folder and one row below, with
                    // extra arguments 3 and 1, so a folder at (3,0) gives (1,1). No preference is
                    // written for this tip.
                    this.layoutParent.addViewToCellLayout(this.launcher.mToolboxTipView, -1, R.id.desktop_toolbox_tip, new CellLayout.LayoutParams(((FolderInfo) tag).cellX - 2, ((FolderInfo) tag).cellY + 1, 3, 1), false);
                }
            }
        }
    }
}
