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

final class WorkspaceClosure27 implements QuickAction.onActionListener {
    final Workspace this$0;
    final ItemInfo val$info;
    final View val$view;
    final DropTarget.DragObject val$d;

    WorkspaceClosure27(final Workspace this$0, final ItemInfo val$info, final View val$view, final DropTarget.DragObject val$d) {
        this.this$0 = this$0;
        this.val$info = val$info;
        this.val$view = val$view;
        this.val$d = val$d;
    }

    // Removes the item from the workspace; a private folder that still holds apps is kept and false is returned.
    static boolean access$2700(final WorkspaceClosure27 listener, final View view, final DropTarget.DragObject dragObject, final ItemInfo info) {
        boolean keepFolder = false;
        // A folder of item type -4 is only kept back when the shared private-folder app list holds
        // at least one non-null component. An empty list, or one with only null entries, lets it
        // be removed.
        if (info instanceof FolderInfo && info.itemType == -4) {
            final ArrayList<ComponentName> apps = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(listener.this$0.mLauncher));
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
                EditModePagedView.showPFolderUnRemoveNotifyDialog(listener.this$0.mLauncher);
                keepFolder = true;
            }
        }
        if (keepFolder) {
            return false;
        }
        // The view may have no parent cell layout. It is then not detached, but its data is still
        // removed below.
        final CellLayout parentCellLayoutForView = listener.this$0.getParentCellLayoutForView(view);
        if (parentCellLayoutForView != null) {
            parentCellLayoutForView.removeView(view);
        }
        if (view instanceof DropTarget) {
            listener.this$0.mDragController.removeDropTarget((DropTarget) view);
        }
        // mReduceInfo is cleared only while the dock shrinks and its stored positions are
        // rewritten, then set back to true. An exception in between would leave it false.
        if (parentCellLayoutForView instanceof HotseatCellLayout) {
            listener.this$0.mReduceInfo = false;
            listener.this$0.removeCellToHotseat();
            final long hotseatScreenId = listener.this$0.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
            // The stored dock icon count follows the dock's long axis: rows in landscape, columns
            // in portrait.
            SettingData.setDockIconNum(listener.this$0.getContext(), hotseatScreenId,
                    listener.this$0.mIsLandscape ? listener.this$0.mHotseatCellLayout.getCountY()
                    : listener.this$0.mHotseatCellLayout.getCountX());
            listener.this$0.updateDockLocationsInDatabase((HotseatCellLayout) parentCellLayoutForView);
            listener.this$0.mReduceInfo = true;
        }
        if (Utilities.IS_OS14_LAUNCHER && info instanceof ShortcutInfo) {
            // The component is appended to a semicolon-separated list, for example "a;b;" becomes
            // "a;b;c;". Existing entries are not checked, so the same component can appear more
            // than once.
            final String removed = new StringBuffer(SettingData.getOS14RemoveAppsComponentName(listener.this$0.getContext()))
                    .append(((ShortcutInfo) info).componentName.toShortString()).append(";").toString();
            SettingData.setOS14RemoveAppsComponentName(listener.this$0.getContext(), removed);
        }
        // The item is removed from the model before the stat label is chosen, so the removal
        // happens even when no stat is sent.
        LauncherUtils.removeItem(listener.this$0.mLauncher, dragObject, info);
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
        StatReporter.reportTypedStat(listener.this$0.mLauncher, "LongClickMenu", label);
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
            if (this.val$info instanceof AppInfo) {
                packageName = ((AppInfo) this.val$info).componentName.getPackageName();
            }
            else if (this.val$info instanceof ShortcutInfo) {
                packageName = ItemInfo.getPackageName(((ShortcutInfo) this.val$info).intent);
            }
            else if (this.val$info instanceof PendingAddItemInfo) {
                packageName = ((PendingAddItemInfo) this.val$info).componentName.getPackageName();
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
                    LauncherUtils.viewAppDetail(this.this$0.mLauncher, packageName);
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_long_press_icon_menu_click", "app_info");
                    if (this.val$info.container == -100L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                        break;
                    }
                    if (this.val$info.container == -101L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "AppInfo_Dock");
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
                if (this.val$info instanceof ShortcutInfo && this.this$0.mLauncher.isAllAppsShortcutRank((ShortcutInfo) this.val$info)) {
                    final MaterialDialog materialDialog = new MaterialDialog(this.this$0.mLauncher);
                    materialDialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                    final TextView textView = new TextView(this.this$0.mLauncher);
                    textView.setText(this.this$0.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
                    textView.setTextSize(18.0f);
                    textView.setPadding(20, 10, 10, 20);
                    // -16777216 is 0xFF000000, opaque black text.
                    textView.setTextColor(-16777216);
                    materialDialog.setContentView(textView);
                    materialDialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove,
                            new WorkspaceClosure27x1(this, removeItem, dragObject, materialDialog));
                    materialDialog.setNegativeButton(R.string.cancel, new WorkspaceClosure27x2(this, materialDialog)).show();
                    break;
                }
                // Hide the icon first and offer an undo toast before it is really removed.
                removeItem.setVisibility(8);
                // A one-element array lets the undo and dismiss listeners share one mutable flag.
                // The revoke click can clear it before the dismiss listener reads it.
                final boolean[] shouldRemove = {true};
                // The popup is 80% of the display width. For example, a 1080 px wide display gives
                // a 864 px popup.
                final int popupWidth = (int) (this.this$0.mLauncher.getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
                final View inflate = LayoutInflater.from(this.this$0.mLauncher).inflate(R.layout.remove_toast, this.this$0.mLauncher.mWorkspace, false);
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
                popupWindow.showAtLocation(this.this$0.mLauncher.mWorkspace, 80, 0, 220);
                // The listeners are attached after showAtLocation. They still apply, because
                // dismissal can only happen later.
                popupWindow.setOnDismissListener(new WorkspaceClosure27x3(this, shouldRemove, inflate, removeItem, dragObject));
                textView2.setOnClickListener(new WorkspaceClosure27x4(this, shouldRemove, removeItem, popupWindow));
                // After 5000 ms the popup is dismissed on its own. That fires the dismiss
                // listener, which acts on the shared flag, so removal goes ahead unless revoke was
                // tapped first.
                new Handler().postDelayed(new WorkspaceClosure27x5(this, popupWindow), 5000L);
                break;
            }
            // Starting the uninstall flow does not remove the icon here.
            case 103: {
                if (packageName != null) {
                    LauncherUtils.uninstallApp(this.this$0.mLauncher, packageName);
                    if (this.val$info.container == -101L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Uninstall_Dock");
                    }
                    else if (this.val$info.container == -100L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                    }
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_long_press_icon_menu_click", "uninstall");
                    break;
                }
                break;
            }
            case 104: {
                // Only the two widget host view types get a resize frame. The Resize_Widget stat
                // is sent even when the view is neither.
                if (removeItem instanceof LauncherAppWidgetHostView) {
                    this.this$0.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView) removeItem, this.this$0.getCurrentDropLayout());
                }
                else if (removeItem instanceof LauncherKKWidgetHostView) {
                    this.this$0.mLauncher.getDragLayer().addResizeFrame((LauncherKKWidgetHostView) removeItem, this.this$0.getCurrentDropLayout());
                }
                StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Resize_Widget");
                break;
            }
            case 105: {
                // Folder icon editing needs a bitmap that is not recycled. A custom folder icon
                // wins. Otherwise a made folder uses the preview drawable for the current style,
                // drawn over the preview background.
                if (this.val$info.itemType == 2 || this.val$info.itemType == -4) {
                    Bitmap bitmap = null;
                    if (((FolderInfo) this.val$info).customIcon) {
                        bitmap = ((FolderInfo) this.val$info).bitmapIcon;
                    }
                    else if (this.val$info.itemType == 2) {
                        if (((FolderInfo) this.val$info).isMakefolder) {
                            Resources resources = null;
                            int previewRes;
                            // Style values 1 to 5 pick specific previews. Any other value, 0
                            // included, falls back to the stack preview.
                            switch (SettingData.getFolderPreviewStyle(this.this$0.mLauncher)) {
                                case 1: {
                                    resources = this.this$0.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_fan;
                                    break;
                                }
                                case 2: {
                                    resources = this.this$0.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_grid2;
                                    break;
                                }
                                case 3: {
                                    resources = this.this$0.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_grid2x3;
                                    break;
                                }
                                case 4: {
                                    resources = this.this$0.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_grid3;
                                    break;
                                }
                                case 5: {
                                    resources = this.this$0.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_line;
                                    break;
                                }
                                default: {
                                    resources = this.this$0.mLauncher.getResources();
                                    previewRes = R.drawable.ic_folder_preview_stack;
                                    break;
                                }
                            }
                            final Drawable drawable = resources.getDrawable(previewRes);
                            if (drawable != null) {
                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                            }
                            final Drawable drawable2 = ((ImageView) this.val$view.findViewById(R.id.preview_background)).getDrawable();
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
                        else if (this.val$view instanceof FolderIcon) {
                            final Drawable backDrawable = ((FolderIcon) this.val$view).getFolderPreviewBackgroundDrawable(this.this$0.mLauncher);
                            if (backDrawable != null) {
                                bitmap = ((FastBitmapDrawable) backDrawable).getBitmap();
                            }
                        }
                    }
                    else if (this.val$info.itemType == -4) {
                        final Drawable drawable3 = ((ImageView) this.val$view.findViewById(R.id.preview_background)).getDrawable();
                        if (drawable3 != null) {
                            bitmap = ((BitmapDrawable) drawable3).getBitmap();
                        }
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        this.this$0.mLauncher.createEditItemInfo(this.val$view, Launcher.State.WORKSPACE).showEditIconDialog(this.val$info, bitmap);
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Edit_Folder");
                        break;
                    }
                    break;
                }
                else {
                    // Editing is allowed outside the apps-customize state, and for shortcuts only
                    // when their intent names a component.
                    final boolean allowEdit = this.this$0.mLauncher.mState != Launcher.State.APPS_CUSTOMIZE
                            && (!(this.val$info instanceof ShortcutInfo) || this.val$info.getIntent().getComponent() != null);
                    if (this.val$info instanceof ShortcutInfo && this.val$info.title != null) {
                        EditInfoActivity.startActivity(this.this$0.mLauncher, this.val$info.id, this.val$info.title.toString(), ((ShortcutInfo) this.val$info).getIcon(LauncherAppState.getInstance().getIconCache()), ((ShortcutInfo) this.val$info).intent.getComponent(), allowEdit);
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_long_press_icon_menu_click", "edit_icon");
                    }
                    // This widget id opens the search-style screen instead of the icon editor.
                    if (this.val$info instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) this.val$info).appWidgetId == 8081) {
                        final Intent intent = new Intent(this.this$0.mLauncher, SearchStyleActivity.class);
                        this.this$0.mLauncher.startActivity(intent);
                    }
                    if (this.val$info.container == -100L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Edit_Desktop");
                        break;
                    }
                    if (this.val$info.container == -101L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Edit_Dock");
                        break;
                    }
                    break;
                }
            }
            case 106: {
                if (packageName != null) {
                    CharSequence title = null;
                    if (this.val$info instanceof AppInfo) {
                        title = ((AppInfo) this.val$info).title;
                    }
                    else if (this.val$info instanceof ShortcutInfo) {
                        title = ((ShortcutInfo) this.val$info).title;
                    }
                    // The share text is formatted with the title and the package name. Items that
                    // are neither AppInfo nor ShortcutInfo pass a null title to String.format.
                    final Context context = this.this$0.mLauncher;
                    final Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_title));
                    intent2.putExtra("android.intent.extra.TEXT", String.format(context.getString(R.string.share_app_content), title, packageName));
                    LauncherUtils.safeStartActivity(context, Intent.createChooser(intent2, context.getString(R.string.share_app_via)));
                    if (this.val$info.container == -100L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Share_Desktop");
                        break;
                    }
                    if (this.val$info.container == -101L) {
                        StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Share_Dock");
                        break;
                    }
                    break;
                }
                break;
            }
            case 107: {
                // The gestures dialog opens only when PrimeRateManager.showPrimeOrRate returns
                // false. The stats are sent either way.
                if (!PrimeRateManager.showPrimeOrRate(this.this$0.mLauncher)) {
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", this.this$0.mLauncher);
                    this.this$0.mLauncher.dockGesturesInfo = new DockGesturesInfo(this.this$0.mLauncher, this.val$info);
                    this.this$0.mLauncher.dockGesturesInfo.showDockGesturesDialog();
                }
                StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_long_press_icon_menu_click", "gesture");
                // The folder label takes precedence over the dock and desktop labels, so a folder
                // in the dock reports Gestures_Folder.
                if (this.val$info.itemType == 2 || this.val$info.itemType == -4) {
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Gestures_Folder");
                    break;
                }
                if (this.val$info.container == -101L) {
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Gestures_Dock");
                    break;
                }
                if (this.val$info.container == -100L) {
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "LongClickMenu", "Gestures_Desktop");
                    break;
                }
                break;
            }
            case 108: {
                // Casting dragInfo assumes the dragged item is a LauncherAppWidgetInfo. Only the
                // matching widget id opens its settings.
                final LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
                if (widgetInfo != null && widgetInfo.appWidgetId == 8091) {
                    FreeStyleSettingActivity.startSetting(this.this$0.mLauncher, (int) widgetInfo.id);
                    break;
                }
                break;
            }
            case 109: {
                final LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
                if (widgetInfo != null && widgetInfo.appWidgetId == 8090) {
                    ClockSettingActivity.start(this.this$0.mLauncher, 102, false, false);
                    break;
                }
                break;
            }
            case 110: {
                // Dissolving a folder: the folder view is detached first, then each app goes to a
                // free cell. The folder data is deleted only after all apps are placed.
                if (DeleteDropTarget.isWorkspaceFolder(this.val$d)) {
                    final CellLayout parentCellLayoutForView = this.this$0.getParentCellLayoutForView(removeItem);
                    if (parentCellLayoutForView != null) {
                        parentCellLayoutForView.removeView(removeItem);
                    }
                    final ArrayList<ShortcutInfo> contents = ((FolderInfo) this.val$info).contents;
                    final ArrayList<View> list = new ArrayList<View>();
                    long screenId = -1L;
                    // Move every app of the folder onto the nearest page with a free cell.
                    for (final ShortcutInfo shortcutInfo : contents) {
                        final Workspace workspace = this.this$0.mLauncher.mWorkspace;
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
                                    Toast.makeText(this.this$0.getContext(), "fail to add new screen!", 0).show();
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
                                    Toast.makeText(this.this$0.getContext(), "fail to add new screen!", 0).show();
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
                        final int pageIndexForScreenId = this.this$0.getPageIndexForScreenId(screenId);
                        this.this$0.snapToPage(pageIndexForScreenId);
                    }
                    LauncherUtils.removeItem(this.this$0.mLauncher, this.val$d, this.val$info);
                    break;
                }
                break;
            }
            case 111: {
                // Entering overview is skipped when overview is already shown. Any open folder is
                // closed first.
                if (!this.this$0.isInOverviewMode()) {
                    this.this$0.mLauncher.closeFolder();
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_edit_mode_enter", "icon_menu_tidy_screen");
                    StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_long_press_icon_menu_click", "tidy_screen");
                    this.this$0.enterOverviewMode();
                    break;
                }
                break;
            }
            case 112: {
                if (this.val$view instanceof FolderIcon) {
                    this.this$0.mLauncher.removeBlurWorkspace();
                    this.this$0.mLauncher.openFolder((FolderIcon) this.val$view);
                    // The folder is opened for renaming, with the keyboard shown on its name
                    // field. This relies on openFolder leaving it as the open folder.
                    this.this$0.getOpenFolder().mFolderName.showSoftInputFromWindow(this.this$0.mLauncher);
                    break;
                }
                break;
            }
            case 113: {
                this.this$0.mLauncher.showParallelSpaceTipsDialog(this.this$0.getContext(), this.val$info.title.toString());
                break;
            }
            case 114: {
                // The package is appended to the semicolon-separated hidden-package list, and then
                // the item is removed from the model.
                SettingData.setHideAppsPkg(this.this$0.getContext(), new StringBuffer(SettingData.getHideAppsPkg(this.this$0.getContext())).append(ItemInfo.getPackageName(((ShortcutInfo) this.val$info).intent)).append(";").toString(), true);
                LauncherUtils.removeItem(this.this$0.mLauncher, dragObject, this.val$info);
                if (Utilities.IS_OS14_LAUNCHER) {
                    // Hiding from the app-library folder also removes the same component from the
                    // workspace. Each desktop icon is detached, and one matching entry is dropped
                    // from each folder.
                    if (this.this$0.getOpenFolder() != null && this.this$0.getOpenFolder().isOSAppLibraryFolder) {
                        this.this$0.getOpenFolder().mInfo.remove((ShortcutInfo) this.val$info);
                        LauncherModel.deleteItemFromDatabase(this.this$0.mLauncher, (ShortcutInfo) this.val$info);
                        // A clone is iterated because folder contents and views change during the
                        // loop.
                        for (final ItemInfo itemInfo : (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone()) {
                            if (itemInfo instanceof ShortcutInfo) {
                                final ShortcutInfo shortcut = (ShortcutInfo) itemInfo;
                                if (shortcut.intent != null && shortcut.intent.getComponent() != null) {
                                    if (shortcut.intent.getComponent().toShortString().equals(((ShortcutInfo) this.val$info).intent.getComponent().toShortString())) {
                                        final View viewForTag = this.this$0.mLauncher.mWorkspace.getViewForTag(shortcut);
                                        if (viewForTag != null) {
                                            final CellLayout parentLayout = this.this$0.mLauncher.mWorkspace.getParentCellLayoutForView(viewForTag);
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
                                    if (folderItem.intent != null && folderItem.intent.getComponent() != null && folderItem.intent.getComponent().toShortString().equals(((ShortcutInfo) this.val$info).intent.getComponent().toShortString())) {
                                        LauncherModel.deleteItemFromDatabase(this.this$0.mLauncher, folderItem);
                                        folderInfo.remove(folderItem);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    else {
                        final ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(this.this$0.mLauncher);
                        final HashMap<Long, FolderInfo> sAppLibraryFolders = LauncherModel.sAppLibraryFolders;
                        // Every library shortcut with the same component is deleted and taken out
                        // of its folder. The folder is found by the shortcut's container id.
                        for (ShortcutInfo libraryShortcut : appLibraryShortcuts) {
                            if (libraryShortcut.intent.getComponent().toShortString().equals(((ShortcutInfo) this.val$info).intent.getComponent().toShortString())) {
                                LauncherModel.deleteItemFromDatabase(this.this$0.mLauncher, libraryShortcut);
                                sAppLibraryFolders.get(libraryShortcut.container).remove(libraryShortcut);
                            }
                        }
                    }
                }
                // The view is detached when it sits on the workspace. When it sits in an open
                // folder holding just this item, the folder is closed instead.
                final CellLayout itemParent = this.this$0.getParentCellLayoutForView(removeItem);
                if (itemParent != null) {
                    itemParent.removeView(removeItem);
                }
                else if (this.this$0.getOpenFolder() != null && this.this$0.getOpenFolder().mInfo.contents.size() == 1) {
                    this.this$0.mLauncher.closeFolder();
                }
                if (SettingData.getIsShowHideAppNotice(this.this$0.getContext())) {
                    this.this$0.mLauncher.showIOSHideAppNotice();
                }
                if (this.this$0.mLauncher.libraryLayout != null) {
                    this.this$0.mLauncher.libraryLayout.refresh();
                }
                StatReporter.reportTypedStat(this.this$0.mLauncher, "202006_long_press_icon_menu_click", "hide_app");
                break;
            }
            case 115:
            case 116: {
                // Action 115 targets page 0, and 116 targets page 1.
                final int targetPage = (actionId == 115) ? 0 : 1;
                final CellLayout targetLayout = (CellLayout) this.this$0.getChildAt(targetPage);
                if (targetLayout == null) {
                    Toast.makeText(this.this$0.getContext(), "Screen does not exist", 0).show();
                }
                // A negative screen id aborts before anything is removed.
                final long idForScreen = this.this$0.getIdForScreen(targetLayout);
                if (idForScreen < 0L) {
                    return;
                }
                final int[] cell = new int[2];
                // With a free cell the icon moves: it leaves its source page, drop target and
                // model, and a copy is placed on the target page. With no free cell the item stays
                // and a toast is shown.
                if (targetLayout.getVacantCell(cell, 1)) {
                    final CellLayout sourceLayout = (CellLayout) this.this$0.getChildAt(this.this$0.getPageIndexForScreenId(this.val$info.screenId));
                    if (sourceLayout != null) {
                        sourceLayout.removeView(removeItem);
                    }
                    if (removeItem instanceof DropTarget) {
                        this.this$0.mDragController.removeDropTarget((DropTarget) removeItem);
                    }
                    LauncherUtils.removeItem(this.this$0.mLauncher, dragObject, this.val$info);
                    final ShortcutInfo copy = new ShortcutInfo(this.this$0.getContext(), (ShortcutInfo) this.val$info);
                    // The copy's container is set to -1 before it is added at the new cell.
                    copy.container = -1L;
                    final int cellX = cell[0];
                    final int cellY = cell[1];
                    final View shortcutView = this.this$0.addApplicationShortcutWithReturn(copy, targetLayout, idForScreen, cellX, cellY);
                    final AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                    final ArrayList<Animator> animators = new ArrayList<Animator>();
                    shortcutView.setAlpha(0.0f);
                    shortcutView.setScaleX(0.0f);
                    shortcutView.setScaleY(0.0f);
                    final ValueAnimator animator = LauncherAnimUtils.ofPropertyValuesHolder(shortcutView, PropertyValuesHolder.ofFloat("alpha", 1.0f), PropertyValuesHolder.ofFloat("scaleX", 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f));
                    animator.setDuration(1000L);
                    // The delay grows by 50 ms per page between source and target. For example,
                    // moving from page 3 to page 0 gives 100 + 50 * 3 = 250 ms.
                    animator.setStartDelay(100 + 50 * (this.this$0.getPageIndexForScreenId(this.val$info.screenId) - targetPage));
                    animator.setInterpolator(new SmoothPagedView.OvershootInterpolator());
                    animators.add(animator);
                    animatorSet.playTogether(animators);
                    animatorSet.start();
                    // The view snaps to the target page, so the pop-in animation is seen.
                    this.this$0.snapToPage(targetPage);
                    break;
                }
                Toast.makeText(this.this$0.getContext(), "No free slot", 0).show();
                break;
            }
            case 117: {
                // The copy goes to the last page. When that page is full, a new empty screen is
                // appended and used instead.
                final CellLayout lastLayout = (CellLayout) this.this$0.getChildAt(this.this$0.getChildCount() - 1);
                if (lastLayout == null) {
                    Toast.makeText(this.this$0.getContext(), "Screen does not exist", 0).show();
                }
                final ShortcutInfo copy = new ShortcutInfo(this.this$0.getContext(), (ShortcutInfo) this.val$info);
                final long screenId = this.this$0.getIdForScreen(lastLayout);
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
                    if (!this.this$0.addExtraEmptyScreen()) {
                        Toast.makeText(this.this$0.getContext(), "fail to add new screen!", 0).show();
                        return;
                    }
                    this.this$0.commitExtraEmptyScreen();
                    final CellLayout newLayout = (CellLayout) this.this$0.getChildAt(this.this$0.getChildCount() - 1);
                    final long newScreenId = this.this$0.getIdForScreen(newLayout);
                    // On the new empty screen, the cell from the failed search on the full page is
                    // reused.
                    cellX = cell[0];
                    cellY = cell[1];
                    this.this$0.addApplicationShortcutWithReturn(copy, newLayout, newScreenId, cellX, cellY);
                    final CellLayout sourceLayout = (CellLayout) this.this$0.getChildAt(this.this$0.getPageIndexForScreenId(this.val$info.screenId));
                    if (sourceLayout != null) {
                        sourceLayout.removeView(removeItem);
                    }
                    if (removeItem instanceof DropTarget) {
                        this.this$0.mDragController.removeDropTarget((DropTarget) removeItem);
                    }
                    LauncherUtils.removeItem(this.this$0.mLauncher, dragObject, this.val$info);
                    break;
                }
                // The copy is added before the original is detached and removed from the model, in
                // both branches.
                this.this$0.addApplicationShortcutWithReturn(copy, lastLayout, screenId, cellX, cellY);
                final CellLayout sourceLayout = (CellLayout) this.this$0.getChildAt(this.this$0.getPageIndexForScreenId(this.val$info.screenId));
                if (sourceLayout != null) {
                    sourceLayout.removeView(removeItem);
                }
                if (removeItem instanceof DropTarget) {
                    this.this$0.mDragController.removeDropTarget((DropTarget) removeItem);
                }
                LauncherUtils.removeItem(this.this$0.mLauncher, dragObject, this.val$info);
                break;
            }
            case 119:
                // Any open folder is closed before the app is located by its component.
                this.this$0.mLauncher.closeFolder();
                this.this$0.mLauncher.positioningApp(((ShortcutInfo) this.val$info).intent.getComponent().toString(), true, ((ShortcutInfo) this.val$info).intent.getComponent());
                break;
        }
    }
}
