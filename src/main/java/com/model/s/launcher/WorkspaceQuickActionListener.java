package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.model.s.analytics.StatReporter;
import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.widget.HotseatCellLayout;
import com.model.s.launcher.widget.QuickAction;
import com.model.widget.clock.ClockSettingActivity;
import com.model.widget.freestyle.FreeStyleSettingActivity;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

final class WorkspaceQuickActionListener implements QuickAction.onActionListener {
    final Workspace workspace;
    final ItemInfo info;
    final View view;
    final DropTarget.DragObject d;

    WorkspaceQuickActionListener(final Workspace workspace, final ItemInfo info, final View view, final DropTarget.DragObject d) {
        this.workspace = workspace;
        this.info = info;
        this.view = view;
        this.d = d;
    }

    // Removes the item from the workspace; a private folder that still holds apps is kept and false is returned.
    static boolean removeFromWorkspace(final WorkspaceQuickActionListener listener, final View view, final DropTarget.DragObject dragObject, final ItemInfo info) {
        boolean keepFolder = false;
        // A folder of item type -4 is only kept back when the shared private-folder app list holds
        // at least one non-null component. An empty list, or one with only null entries, lets it
        // be removed.
        if (info instanceof FolderInfo && info.itemType == -4) {
            final ArrayList<ComponentName> apps = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(listener.workspace.mLauncher));
            boolean hasApp = false;
            if (!apps.isEmpty()) {
                for (int index = 0; index < apps.size(); index++) {
                    if (apps.get(index) != null) {
                        hasApp = true;
                        break;
                    }
                }
            }
            if (hasApp) {
                // The notice dialog replaces the removal. The view, drop target and stored data
                // stay untouched, and false tells the caller nothing was removed.
                EditModePagedView.showPFolderUnRemoveNotifyDialog(listener.workspace.mLauncher);
                keepFolder = true;
            }
        }
        if (keepFolder) {
            return false;
        }
        // The view may have no parent cell layout. It is then not detached, but its data is still
        // removed below.
        final CellLayout parentCellLayoutForView = listener.workspace.getParentCellLayoutForView(view);
        if (parentCellLayoutForView != null) {
            parentCellLayoutForView.removeView(view);
        }
        if (view instanceof DropTarget) {
            listener.workspace.mDragController.removeDropTarget((DropTarget) view);
        }
        // mReduceInfo is cleared only while the dock shrinks and its stored positions are
        // rewritten, then set back to true. An exception in between would leave it false.
        if (parentCellLayoutForView instanceof HotseatCellLayout) {
            listener.workspace.mReduceInfo = false;
            listener.workspace.removeCellToHotseat();
            final long hotseatScreenId = listener.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            // The stored dock icon count follows the dock's long axis: rows in landscape, columns
            // in portrait.
            SettingData.setDockIconNum(listener.workspace.getContext(), hotseatScreenId,
                    listener.workspace.mIsLandscape ? listener.workspace.mHotseatCellLayout.getCountY()
                    : listener.workspace.mHotseatCellLayout.getCountX());
            listener.workspace.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayoutForView);
            listener.workspace.mReduceInfo = true;
        }
        if (Utilities.IS_OS14_LAUNCHER && info instanceof ShortcutInfo) {
            // The component is appended to a semicolon-separated list, for example "a;b;" becomes
            // "a;b;c;". Existing entries are not checked, so the same component can appear more
            // than once.
            final String removed = new StringBuffer(SettingData.getOS14RemoveAppsComponentName(listener.workspace.getContext()))
                    .append(((ShortcutInfo) info).componentName.toShortString()).append(";").toString();
            SettingData.setOS14RemoveAppsComponentName(listener.workspace.getContext(), removed);
        }
        // The item is removed from the model before the stat label is chosen, so the removal
        // happens even when no stat is sent.
        LauncherUtils.removeItem(listener.workspace.mLauncher, dragObject, info);
        final String label;
        // Folders (types 2 and -4) always report Remove_Folder. Other items report only on the
        // desktop (-100) or the dock (-101). In any other container the method still returns true,
        // with no stat.
        if (info.itemType != 2 && info.itemType != -4) {
            if (info.container == -100L) {
                label = "Remove_Desktop";
            } else if (info.container == -101L) {
                label = "Remove_Dock";
            } else {
                return true;
            }
        } else {
            label = "Remove_Folder";
        }
        StatReporter.reportTypedStat(listener.workspace.mLauncher, "LongClickMenu", label);
        return true;
    }

    @Override
    public final void onActionClick(int actionId, View removeItem, Object tag) {
        // The tag must be the DropTarget.DragObject of the long-pressed item. Any other type
        // throws ClassCastException here, before any action runs.
        final DropTarget.DragObject dragObject = (DropTarget.DragObject) tag;
        String packageName = null;
        // Any failure while reading the package name leaves packageName null. Actions that need it
        // (info, uninstall, share) then do nothing.
        try {
            if (this.info instanceof AppInfo) {
                packageName = ((AppInfo) this.info).componentName.getPackageName();
            }
            else if (this.info instanceof ShortcutInfo) {
                packageName = ItemInfo.getPackageName(((ShortcutInfo) this.info).intent);
            }
            else if (this.info instanceof PendingAddItemInfo) {
                packageName = ((PendingAddItemInfo) this.info).componentName.getPackageName();
            }
        }
        catch (Exception ex) {
            packageName = null;
        }
        switch (actionId) {
            // Opens the system app details page. The "AppInfo" stat is sent only for desktop or
            // dock items, while the generic menu stat is always sent.
            case 101: {
                if (packageName != null) {
                    LauncherUtils.viewAppDetail(this.workspace.mLauncher, packageName);
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_long_press_icon_menu_click", "app_info");
                    if (this.info.container == -100L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                        break;
                    }
                    if (this.info.container == -101L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
                        break;
                    }
                    break;
                }
                break;
            }
            case 102: {
                // Removing an icon that the launcher ranks in all apps needs an explicit
                // confirmation. The confirm button removes it and the cancel button only closes
                // the dialog. This path skips the undo toast.
                if (this.info instanceof ShortcutInfo && this.workspace.mLauncher.isAllAppsShortcutRank((ShortcutInfo) this.info)) {
                    final MaterialDialog materialDialog = new MaterialDialog(this.workspace.mLauncher);
                    materialDialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                    final TextView textView = new TextView(this.workspace.mLauncher);
                    textView.setText(this.workspace.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
                    textView.setTextSize(18.0f);
                    textView.setPadding(20, 10, 10, 20);
                    // -16777216 is 0xFF000000, opaque black text.
                    textView.setTextColor(-16777216);
                    materialDialog.setContentView(textView);
                    materialDialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove,
                            new WorkspaceQuickActionRemoveConfirmListener(this, removeItem, dragObject, materialDialog));
                    materialDialog.setNegativeButton(R.string.cancel, new WorkspaceQuickActionRemoveCancelListener(this, materialDialog)).show();
                    break;
                }
                // Hide the icon first and offer an undo toast before it is really removed.
                removeItem.setVisibility(8);
                // A one-element array lets the undo and dismiss listeners share one mutable flag.
                // The revoke click can clear it before the dismiss listener reads it.
                final boolean[] shouldRemove = {true};
                // The popup is 80% of the display width. For example, a 1080 px wide display gives
                // a 864 px popup.
                final int popupWidth = (int) (this.workspace.mLauncher.getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
                final View inflate = LayoutInflater.from(this.workspace.mLauncher).inflate(R.layout.remove_toast, this.workspace.mLauncher.mWorkspace, false);
                final TextView textView2 = (TextView) inflate.findViewById(R.id.tv_revoke);
                // -2 is WRAP_CONTENT for the height. The last argument makes the popup focusable,
                // so it takes touches ahead of the workspace.
                final PopupWindow popupWindow = new PopupWindow(inflate, popupWidth, -2, true);
                // A transparent background drawable is set so that outside touches can dismiss the
                // popup without drawing any frame.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setAnimationStyle(R.style.animTranslate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // 80 is Gravity.BOTTOM. The popup sits horizontally unshifted, 220 px up from the
                // bottom of the workspace window.
                popupWindow.showAtLocation(this.workspace.mLauncher.mWorkspace, 80, 0, 220);
                // The listeners are attached after showAtLocation. They still apply, because
                // dismissal can only happen later.
                popupWindow.setOnDismissListener(new WorkspaceQuickActionUndoToastDismissListener(this, shouldRemove, inflate, removeItem, dragObject));
                textView2.setOnClickListener(new WorkspaceQuickActionUndoClickListener(this, shouldRemove, removeItem, popupWindow));
                // After 5000 ms the popup is dismissed on its own. That fires the dismiss
                // listener, which acts on the shared flag, so removal goes ahead unless revoke was
                // tapped first.
                new Handler().postDelayed(new WorkspaceQuickActionUndoToastTimeoutRunnable(this, popupWindow), 5000L);
                break;
            }
            // Starting the uninstall flow does not remove the icon here.
            case 103: {
                if (packageName != null) {
                    LauncherUtils.uninstallApp(this.workspace.mLauncher, packageName);
                    if (this.info.container == -101L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
                    }
                    else if (this.info.container == -100L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                    }
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_long_press_icon_menu_click", "uninstall");
                    break;
                }
                break;
            }
            case 104: {
                // Only the two widget host view types get a resize frame. The Resize_Widget stat
                // is sent even when the view is neither.
                if (removeItem instanceof LauncherAppWidgetHostView) {
                    this.workspace.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView) removeItem, this.workspace.getCurrentDropLayout());
                }
                else if (removeItem instanceof LauncherKKWidgetHostView) {
                    this.workspace.mLauncher.getDragLayer().addResizeFrame((LauncherKKWidgetHostView) removeItem, this.workspace.getCurrentDropLayout());
                }
                StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Resize_Widget");
                break;
            }
            case 105: {
                // Folder icon editing needs a bitmap that is not recycled. A custom folder icon
                // wins. Otherwise a made folder uses the preview drawable for the current style,
                // drawn over the preview background.
                if (this.info.itemType == 2 || this.info.itemType == -4) {
                    Bitmap bitmap = null;
                    if (((FolderInfo) this.info).customIcon) {
                        bitmap = ((FolderInfo) this.info).bitmapIcon;
                    }
                    else if (this.info.itemType == 2) {
                        if (((FolderInfo) this.info).isMakefolder) {
                            Resources resources = null;
                            int previewRes;
                            // Style values 1 to 5 pick specific previews. Any other value, 0
                            // included, falls back to the stack preview.
                            switch (SettingData.getFolderPreviewStyle(this.workspace.mLauncher)) {
                                case 1: {
                                    resources = this.workspace.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_fan;
                                    break;
                                }
                                case 2: {
                                    resources = this.workspace.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_grid2;
                                    break;
                                }
                                case 3: {
                                    resources = this.workspace.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_grid2x3;
                                    break;
                                }
                                case 4: {
                                    resources = this.workspace.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_grid3;
                                    break;
                                }
                                case 5: {
                                    resources = this.workspace.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_line;
                                    break;
                                }
                                default: {
                                    resources = this.workspace.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_stack;
                                    break;
                                }
                            }
                            final Drawable drawable = resources.getDrawable(previewRes);
                            if (drawable != null) {
                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                            }
                            final Drawable drawable2 = ((ImageView) this.view.findViewById(R.id.preview_background)).getDrawable();
                            if (drawable2 != null) {
                                final Bitmap background = ((BitmapDrawable) drawable2).getBitmap();
                                // The combined bitmap takes the background's size and config. The
                                // preview is drawn at the top-left corner, unscaled, so a larger
                                // preview is clipped.
                                final Bitmap combined = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
                                final Canvas canvas = new Canvas(combined);
                                canvas.drawBitmap(background, new Matrix(), null);
                                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                                bitmap = combined;
                            }
                        }
                        else if (this.view instanceof FolderIcon) {
                            final Drawable backDrawable = ((FolderIcon) this.view).getFolderPreviewBackgroundDrawable(this.workspace.mLauncher);
                            if (backDrawable != null) {
                                bitmap = ((FastBitmapDrawable) backDrawable).getBitmap();
                            }
                        }
                    }
                    else if (this.info.itemType == -4) {
                        final Drawable drawable3 = ((ImageView) this.view.findViewById(R.id.preview_background)).getDrawable();
                        if (drawable3 != null) {
                            bitmap = ((BitmapDrawable) drawable3).getBitmap();
                        }
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        this.workspace.mLauncher.createEditItemInfo(this.view, Launcher.State.WORKSPACE).showEditIconDialog(this.info, bitmap);
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Edit_Folder");
                        break;
                    }
                    break;
                }
                else {
                    // Editing is allowed outside the apps-customize state, and for shortcuts only
                    // when their intent names a component.
                    final boolean allowEdit = this.workspace.mLauncher.mState != Launcher.State.APPS_CUSTOMIZE
                            && (!(this.info instanceof ShortcutInfo) || this.info.getIntent().getComponent() != null);
                    if (this.info instanceof ShortcutInfo && this.info.title != null) {
                        EditInfoActivity.startActivity(this.workspace.mLauncher, this.info.id, this.info.title.toString(), ((ShortcutInfo) this.info).getIcon(LauncherAppState.getInstance().getIconCache()), ((ShortcutInfo) this.info).intent.getComponent(), allowEdit);
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_long_press_icon_menu_click", "edit_icon");
                    }
                    // This widget id opens the search-style screen instead of the icon editor.
                    if (this.info instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) this.info).appWidgetId == 8081) {
                        final Intent intent = new Intent(this.workspace.mLauncher, SearchStyleActivity.class);
                        this.workspace.mLauncher.startActivity(intent);
                    }
                    if (this.info.container == -100L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
                        break;
                    }
                    if (this.info.container == -101L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Edit_Dock");
                        break;
                    }
                    break;
                }
            }
            case 106: {
                if (packageName != null) {
                    CharSequence title = null;
                    if (this.info instanceof AppInfo) {
                        title = ((AppInfo) this.info).title;
                    }
                    else if (this.info instanceof ShortcutInfo) {
                        title = ((ShortcutInfo) this.info).title;
                    }
                    // The share text is formatted with the title and the package name. Items that
                    // are neither AppInfo nor ShortcutInfo pass a null title to String.format.
                    final Context context = this.workspace.mLauncher;
                    final Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_title));
                    intent2.putExtra("android.intent.extra.TEXT", String.format(context.getString(R.string.share_app_content), title, packageName));
                    LauncherUtils.safeStartActivity(context, Intent.createChooser(intent2, context.getString(R.string.share_app_via)));
                    if (this.info.container == -100L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Share_Desktop");
                        break;
                    }
                    if (this.info.container == -101L) {
                        StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Share_Dock");
                        break;
                    }
                    break;
                }
                break;
            }
            case 107: {
                // The gestures dialog opens only when PrimeRateManager.showPrimeOrRate returns
                // false. The stats are sent either way.
                if (!PrimeRateManager.showPrimeOrRate(this.workspace.mLauncher)) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", this.workspace.mLauncher);
                    this.workspace.mLauncher.dockGesturesInfo = new DockGesturesInfo(this.workspace.mLauncher, this.info);
                    this.workspace.mLauncher.dockGesturesInfo.showDockGesturesDialog();
                }
                StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_long_press_icon_menu_click", "gesture");
                // The folder label takes precedence over the dock and desktop labels, so a folder
                // in the dock reports Gestures_Folder.
                if (this.info.itemType == 2 || this.info.itemType == -4) {
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
                    break;
                }
                if (this.info.container == -101L) {
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
                    break;
                }
                if (this.info.container == -100L) {
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
                    break;
                }
                break;
            }
            case 108: {
                // Casting dragInfo assumes the dragged item is a LauncherAppWidgetInfo. Only the
                // matching widget id opens its settings.
                final LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
                if (widgetInfo != null && widgetInfo.appWidgetId == 8091) {
                    FreeStyleSettingActivity.startSetting(this.workspace.mLauncher, (int) widgetInfo.id);
                    break;
                }
                break;
            }
            case 109: {
                final LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
                if (widgetInfo != null && widgetInfo.appWidgetId == 8090) {
                    ClockSettingActivity.start(this.workspace.mLauncher, 102, false, false);
                    break;
                }
                break;
            }
            case 110: {
                // Dissolving a folder: the folder view is detached first, then each app goes to a
                // free cell. The folder data is deleted only after all apps are placed.
                if (DeleteDropTarget.isWorkspaceFolder(this.d)) {
                    final CellLayout parentCellLayoutForView = this.workspace.getParentCellLayoutForView(removeItem);
                    if (parentCellLayoutForView != null) {
                        parentCellLayoutForView.removeView(removeItem);
                    }
                    final ArrayList<ShortcutInfo> contents = ((FolderInfo) this.info).contents;
                    final ArrayList<View> list = new ArrayList<View>();
                    long screenId = -1L;
                    // Move every app of the folder onto the nearest page with a free cell.
                    for (final ShortcutInfo shortcutInfo : contents) {
                        final Workspace workspace = this.workspace.mLauncher.mWorkspace;
                        int nearestPage = workspace.getPageNearestToCenterOfScreen();
                        // When no page is nearest the screen center (-1), the workspace's next
                        // page is used instead.
                        final CellLayout cellLayout = (CellLayout) workspace.getChildAt((nearestPage == -1) ? workspace.getNextPage() : nearestPage);
                        screenId = workspace.getIdForScreen(cellLayout);
                        // A page without a valid screen id stops the whole move. Apps already
                        // placed stay, and the folder data is not deleted.
                        if (screenId < 0L) {
                            return;
                        }
                        final int[] cell = new int[2];
                        if (!cellLayout.getVacantCell(cell, 1)) {
                            // A full first page moves the search to the page after it. A missing
                            // page is created as a new empty screen and committed before use.
                            final int afterNextPage = workspace.getNextPage() + 1;
                            int followingPage = nearestPage + 1;
                            CellLayout cellLayout2 = (CellLayout) workspace.getChildAt((nearestPage == -1) ? afterNextPage : followingPage);
                            if (cellLayout2 == null) {
                                if (!workspace.addExtraEmptyScreen()) {
                                    Toast.makeText(this.workspace.getContext(), "fail to add new screen!", 0).show();
                                    return;
                                }
                                workspace.commitExtraEmptyScreen();
                                cellLayout2 = (CellLayout) workspace.getChildAt((nearestPage == -1) ? afterNextPage : followingPage);
                            }
                            // Later pages are tried one by one until a free cell is found. A newly
                            // created empty screen ends the search, since its cell is taken as
                            // found.
                            while (!cellLayout2.getVacantCell(cell, 1)) {
                                ++nearestPage;
                                ++followingPage;
                                cellLayout2 = (CellLayout) workspace.getChildAt((nearestPage == -1) ? afterNextPage : followingPage);
                                if (cellLayout2 != null) {
                                    continue;
                                }
                                if (!workspace.addExtraEmptyScreen()) {
                                    Toast.makeText(this.workspace.getContext(), "fail to add new screen!", 0).show();
                                    return;
                                }
                                workspace.commitExtraEmptyScreen();
                                cellLayout2 = (CellLayout) workspace.getChildAt((nearestPage == -1) ? afterNextPage : followingPage);
                                break;
                            }
                            // The screen id stays the last one used, so the view snaps there after
                            // the loop.
                            screenId = workspace.getIdForScreen(cellLayout2);
                            list.add(workspace.addApplicationShortcutWithReturn(shortcutInfo, cellLayout2, screenId, cell[0], cell[1]));
                        }
                        else {
                            list.add(workspace.addApplicationShortcutWithReturn(shortcutInfo, cellLayout, screenId, cell[0], cell[1]));
                        }
                        // Every iteration animates every view added so far. Each view starts
                        // invisible and at zero scale, and grows back to full size over 1000 ms.
                        for (final View view : list) {
                            try {
                                final AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                                final Collection<Animator> animators = new ArrayList<Animator>();
                                view.setAlpha(0.0f);
                                view.setScaleX(0.0f);
                                view.setScaleY(0.0f);
                                final ValueAnimator animator = LauncherAnimUtils.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1.0f), PropertyValuesHolder.ofFloat("scaleX", 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f));
                                animator.setDuration(1000L);
                                animator.setInterpolator(new SmoothPagedView.OvershootInterpolator());
                                animators.add(animator);
                                animatorSet.playTogether(animators);
                                animatorSet.start();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The snap happens only when at least one app was placed. An empty folder
                    // leaves the screen id at -1.
                    if (screenId != -1L) {
                        final int pageIndexForScreenId = this.workspace.getPageIndexForScreenId(screenId);
                        this.workspace.snapToPage(pageIndexForScreenId);
                    }
                    LauncherUtils.removeItem(this.workspace.mLauncher, this.d, this.info);
                    break;
                }
                break;
            }
            case 111: {
                // Entering overview is skipped when overview is already shown. Any open folder is
                // closed first.
                if (!this.workspace.isInOverviewMode()) {
                    this.workspace.mLauncher.closeFolder();
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_edit_mode_enter", "icon_menu_tidy_screen");
                    StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_long_press_icon_menu_click", "tidy_screen");
                    this.workspace.enterOverviewMode();
                    break;
                }
                break;
            }
            case 112: {
                if (this.view instanceof FolderIcon) {
                    this.workspace.mLauncher.removeBlurWorkspace();
                    this.workspace.mLauncher.openFolder((FolderIcon) this.view);
                    // The folder is opened for renaming, with the keyboard shown on its name
                    // field. This relies on openFolder leaving it as the open folder.
                    this.workspace.getOpenFolder().mFolderName.showSoftInputFromWindow(this.workspace.mLauncher);
                    break;
                }
                break;
            }
            case 113: {
                this.workspace.mLauncher.showParallelSpaceTipsDialog(this.workspace.getContext(), this.info.title.toString());
                break;
            }
            case 114: {
                // The package is appended to the semicolon-separated hidden-package list, and then
                // the item is removed from the model.
                SettingData.setHideAppsPkg(this.workspace.getContext(), new StringBuffer(SettingData.getHideAppsPkg(this.workspace.getContext())).append(ItemInfo.getPackageName(((ShortcutInfo) this.info).intent)).append(";").toString(), true);
                LauncherUtils.removeItem(this.workspace.mLauncher, dragObject, this.info);
                if (Utilities.IS_OS14_LAUNCHER) {
                    // Hiding from the app-library folder also removes the same component from the
                    // workspace. Each desktop icon is detached, and one matching entry is dropped
                    // from each folder.
                    if (this.workspace.getOpenFolder() != null && this.workspace.getOpenFolder().isOSAppLibraryFolder) {
                        this.workspace.getOpenFolder().mInfo.remove((ShortcutInfo) this.info);
                        LauncherModel.deleteItemFromDatabase(this.workspace.mLauncher, (ShortcutInfo) this.info);
                        // A clone is iterated because folder contents and views change during the
                        // loop.
                        for (final ItemInfo itemInfo : (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone()) {
                            if (itemInfo instanceof ShortcutInfo) {
                                final ShortcutInfo shortcut = (ShortcutInfo) itemInfo;
                                if (shortcut.intent != null && shortcut.intent.getComponent() != null) {
                                    if (shortcut.intent.getComponent().toShortString().equals(((ShortcutInfo) this.info).intent.getComponent().toShortString())) {
                                        final View viewForTag = this.workspace.mLauncher.mWorkspace.getViewForTag(shortcut);
                                        if (viewForTag != null) {
                                            final CellLayout parentLayout = this.workspace.mLauncher.mWorkspace.getParentCellLayoutForView(viewForTag);
                                            if (parentLayout != null) {
                                                parentLayout.removeView(viewForTag);
                                                // Moves on after a desktop match so folder copies
                                                // later in the list are still checked.
                                                continue;
                                            }
                                        }
                                    }
                                    continue;
                                }
                            }
                            if (itemInfo instanceof FolderInfo) {
                                final FolderInfo folderInfo = (FolderInfo) itemInfo;
                                for (final ShortcutInfo folderItem : folderInfo.contents) {
                                    if (folderItem.intent != null && folderItem.intent.getComponent() != null && folderItem.intent.getComponent().toShortString().equals(((ShortcutInfo) this.info).intent.getComponent().toShortString())) {
                                        LauncherModel.deleteItemFromDatabase(this.workspace.mLauncher, folderItem);
                                        folderInfo.remove(folderItem);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    else {
                        final ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(this.workspace.mLauncher);
                        final HashMap<Long, FolderInfo> sAppLibraryFolders = LauncherModel.sAppLibraryFolders;
                        // Every library shortcut with the same component is deleted and taken out
                        // of its folder. The folder is found by the shortcut's container id.
                        for (ShortcutInfo libraryShortcut : appLibraryShortcuts) {
                            if (libraryShortcut.intent.getComponent().toShortString().equals(((ShortcutInfo) this.info).intent.getComponent().toShortString())) {
                                LauncherModel.deleteItemFromDatabase(this.workspace.mLauncher, libraryShortcut);
                                sAppLibraryFolders.get(libraryShortcut.container).remove(libraryShortcut);
                            }
                        }
                    }
                }
                // The view is detached when it sits on the workspace. When it sits in an open
                // folder holding just this item, the folder is closed instead.
                final CellLayout itemParent = this.workspace.getParentCellLayoutForView(removeItem);
                if (itemParent != null) {
                    itemParent.removeView(removeItem);
                }
                else if (this.workspace.getOpenFolder() != null && this.workspace.getOpenFolder().mInfo.contents.size() == 1) {
                    this.workspace.mLauncher.closeFolder();
                }
                if (SettingData.getIsShowHideAppNotice(this.workspace.getContext())) {
                    this.workspace.mLauncher.showIOSHideAppNotice();
                }
                if (this.workspace.mLauncher.libraryLayout != null) {
                    this.workspace.mLauncher.libraryLayout.refresh();
                }
                StatReporter.reportTypedStat(this.workspace.mLauncher, "202006_long_press_icon_menu_click", "hide_app");
                break;
            }
            case 115:
            case 116: {
                // Action 115 targets page 0, and 116 targets page 1.
                final int targetPage = (actionId == 115) ? 0 : 1;
                final CellLayout targetLayout = (CellLayout) this.workspace.getChildAt(targetPage);
                if (targetLayout == null) {
                    Toast.makeText(this.workspace.getContext(), "Screen does not exist", 0).show();
                }
                // A negative screen id aborts before anything is removed.
                final long idForScreen = this.workspace.getIdForScreen(targetLayout);
                if (idForScreen < 0L) {
                    return;
                }
                final int[] cell = new int[2];
                // With a free cell the icon moves: it leaves its source page, drop target and
                // model, and a copy is placed on the target page. With no free cell the item stays
                // and a toast is shown.
                if (targetLayout.getVacantCell(cell, 1)) {
                    final CellLayout sourceLayout = (CellLayout) this.workspace.getChildAt(this.workspace.getPageIndexForScreenId(this.info.screenId));
                    if (sourceLayout != null) {
                        sourceLayout.removeView(removeItem);
                    }
                    if (removeItem instanceof DropTarget) {
                        this.workspace.mDragController.removeDropTarget((DropTarget) removeItem);
                    }
                    LauncherUtils.removeItem(this.workspace.mLauncher, dragObject, this.info);
                    final ShortcutInfo copy = new ShortcutInfo(this.workspace.getContext(), (ShortcutInfo) this.info);
                    // The copy's container is set to -1 before it is added at the new cell.
                    copy.container = -1L;
                    final int cellX = cell[0];
                    final int cellY = cell[1];
                    final View shortcutView = this.workspace.addApplicationShortcutWithReturn(copy, targetLayout, idForScreen, cellX, cellY);
                    final AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                    final ArrayList<Animator> animators = new ArrayList<Animator>();
                    shortcutView.setAlpha(0.0f);
                    shortcutView.setScaleX(0.0f);
                    shortcutView.setScaleY(0.0f);
                    final ValueAnimator animator = LauncherAnimUtils.ofPropertyValuesHolder(shortcutView, PropertyValuesHolder.ofFloat("alpha", 1.0f), PropertyValuesHolder.ofFloat("scaleX", 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f));
                    animator.setDuration(1000L);
                    // The delay grows by 50 ms per page between source and target. For example,
                    // moving from page 3 to page 0 gives 100 + 50 * 3 = 250 ms.
                    animator.setStartDelay(100 + 50 * (this.workspace.getPageIndexForScreenId(this.info.screenId) - targetPage));
                    animator.setInterpolator(new SmoothPagedView.OvershootInterpolator());
                    animators.add(animator);
                    animatorSet.playTogether(animators);
                    animatorSet.start();
                    // The view snaps to the target page, so the pop-in animation is seen.
                    this.workspace.snapToPage(targetPage);
                    break;
                }
                Toast.makeText(this.workspace.getContext(), "No free slot", 0).show();
                break;
            }
            case 117: {
                // The copy goes to the last page. When that page is full, a new empty screen is
                // appended and used instead.
                final CellLayout lastLayout = (CellLayout) this.workspace.getChildAt(this.workspace.getChildCount() - 1);
                if (lastLayout == null) {
                    Toast.makeText(this.workspace.getContext(), "Screen does not exist", 0).show();
                }
                final ShortcutInfo copy = new ShortcutInfo(this.workspace.getContext(), (ShortcutInfo) this.info);
                final long screenId = this.workspace.getIdForScreen(lastLayout);
                if (screenId < 0L) {
                    return;
                }
                final int[] cell = new int[2];
                int cellX;
                int cellY;
                if (lastLayout.getVacantCell(cell, 1)) {
                    cellX = cell[0];
                    cellY = cell[1];
                }
                else {
                    if (!this.workspace.addExtraEmptyScreen()) {
                        Toast.makeText(this.workspace.getContext(), "fail to add new screen!", 0).show();
                        return;
                    }
                    this.workspace.commitExtraEmptyScreen();
                    final CellLayout newLayout = (CellLayout) this.workspace.getChildAt(this.workspace.getChildCount() - 1);
                    final long newScreenId = this.workspace.getIdForScreen(newLayout);
                    // On the new empty screen, the cell from the failed search on the full page is
                    // reused.
                    cellX = cell[0];
                    cellY = cell[1];
                    this.workspace.addApplicationShortcutWithReturn(copy, newLayout, newScreenId, cellX, cellY);
                    final CellLayout sourceLayout = (CellLayout) this.workspace.getChildAt(this.workspace.getPageIndexForScreenId(this.info.screenId));
                    if (sourceLayout != null) {
                        sourceLayout.removeView(removeItem);
                    }
                    if (removeItem instanceof DropTarget) {
                        this.workspace.mDragController.removeDropTarget((DropTarget) removeItem);
                    }
                    LauncherUtils.removeItem(this.workspace.mLauncher, dragObject, this.info);
                    break;
                }
                // The copy is added before the original is detached and removed from the model, in
                // both branches.
                this.workspace.addApplicationShortcutWithReturn(copy, lastLayout, screenId, cellX, cellY);
                final CellLayout sourceLayout = (CellLayout) this.workspace.getChildAt(this.workspace.getPageIndexForScreenId(this.info.screenId));
                if (sourceLayout != null) {
                    sourceLayout.removeView(removeItem);
                }
                if (removeItem instanceof DropTarget) {
                    this.workspace.mDragController.removeDropTarget((DropTarget) removeItem);
                }
                LauncherUtils.removeItem(this.workspace.mLauncher, dragObject, this.info);
                break;
            }
            case 119:
                // Any open folder is closed before the app is located by its component.
                this.workspace.mLauncher.closeFolder();
                this.workspace.mLauncher.positioningApp(((ShortcutInfo) this.info).intent.getComponent().toString(), true, ((ShortcutInfo) this.info).intent.getComponent());
                break;
        }
    }
}
