// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.model.s.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collection;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, RulerView.OnRulerChangeListener, PagedViewIcon.PressedCallback {
    public static boolean DISABLE_ALL_APPS;

    public boolean finishAllAppsBind;
    public Collection<? extends AppInfo> mApps;
    public boolean mIsEditMode;
    public boolean mIsScrollVertical;
    public ArrayList<AppInfo> mSuggestApps;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException("scaffold");
    }

    public enum ContentType { Applications }

    public void appsModeChange() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enterEditModeAnimation() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void enterSearch() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void exitEditModeAnimation() {
        throw new UnsupportedOperationException("scaffold");
    }

    public BaseAdapter getAdapterForPage(AppsCustomizeCellLayout page) {
        throw new UnsupportedOperationException("scaffold");
    }

    public ArrayList<AppInfo> getAppList() {
        throw new UnsupportedOperationException("scaffold");
    }

    public ContentType getContentType() {
        throw new UnsupportedOperationException("scaffold");
    }

    // Real type: com.model.s.launcher.allapps.HeaderElevationController (missing).
    public Object getElevationController() {
        throw new UnsupportedOperationException("scaffold");
    }

    public int getPageContentWidth() {
        throw new UnsupportedOperationException("scaffold");
    }

    public AppsCustomizeTabHost getTabHost() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void iconPressed(PagedViewIcon icon) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void invalidateOnDataChange() {
        throw new UnsupportedOperationException("scaffold");
    }

    public boolean ismIsEditMode() {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void onRulerChange(String str) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void refreshAfterChangeFolderItem(ArrayList added, ArrayList removed) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void refreshAppsView() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void refreshAppsViewAfterChangeOrientation() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void refreshAppsViewAfterChangeSort() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeFolder(FolderInfo info) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    public void removeRulerChange() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void removeSearch() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void reset() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void resetComponentNameAppInfo(ComponentName componentName, Bitmap icon, String title) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setApps(ArrayList<AppInfo> list) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setPageBackgroundsVisible(boolean visible) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void showAllAppsCling() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void snapToPage(int whichPage, int delta, boolean immediate) {
        throw new UnsupportedOperationException("scaffold");
    }

    public void updateCurrentPageScroll() {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-launcher (Launcher.setupViews).
    public void setup(Launcher launcher, DragController dragController) {
        throw new UnsupportedOperationException("scaffold");
    }
}
