/*
 * Settles a dragged item once its popup closes, choosing between deleting it and putting it back
 * on the workspace. When the shared flag is set, the item is removed from the database. If its
 * intent carries the deep-shortcut marker and no other model item has the same shortcut key, the
 * shortcut is also unpinned, unless it is pending installation. Otherwise a view is rebuilt from
 * the item and placed again, either at its stored position or in a vacant cell near the current
 * page.
 */
package com.model.s.launcher;

import android.util.MutableInt;
import android.widget.PopupWindow;

import com.model.s.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.s.launcher.otherappscreateshortcut.ShortcutKey;

final class DeleteDropTargetPopupDismissListener
    implements PopupWindow.OnDismissListener
{

    public final void onDismiss()
    {
        // A one-element array lets the code that shares it set the decision after this listener is
        // built.
        if(ensureRemove[0])
        {
            if(itemInfo.getIntent() != null && itemInfo.getIntent().toString().contains("com.model.s10.launcher.DEEP_SHORTCUT"))
            {
                // The copies of the shortcut the model holds, this one among them.
                ShortcutKey shortcutkey = ShortcutKey.fromItemInfo(itemInfo);
                // The count starts at 1 for this item; the loop adds the other items sharing its
                // key.
                MutableInt mutableint = new MutableInt(1);
                // The shared item map is read under sBgLock so it is not changed mid-iteration.
                synchronized(LauncherModel.sBgLock)
                {
                    for(ItemInfo item : LauncherModel.sBgItemsIdMap.values())
                    {
                        // The item's own id is skipped so that it is not counted twice.
                        if(item.id != itemInfo.id && item.getIntent() != null
                            && item.getIntent().toString().contains("com.model.s10.launcher.DEEP_SHORTCUT")
                            && shortcutkey.equals(ShortcutKey.fromItemInfo(item)))
                        {
                            mutableint.value++;
                        }
                    }
                }
                // The decrement takes this item back out, so zero means no other copy still uses
                // the shortcut. For example, one other copy makes the count 2 and then 1, and
                // nothing is unpinned.
                if(mutableint == null || --mutableint.value == 0)
                {
                    // A shortcut still waiting in the install queue stays pinned.
                    if(!InstallShortcutReceiver.getPendingShortcuts(target.getContext()).contains(shortcutkey))
                    {
                        DeepShortcutManager deepshortcutmanager = DeepShortcutManager.getInstance(target.getContext());
                        deepshortcutmanager.unpinShortcut(shortcutkey);
                    }
                }
            }
            // Every removal deletes the database row, whether or not it is a deep shortcut.
            LauncherModel.deleteItemFromDatabase(target.mLauncher, itemInfo);
            return;
        }
        // This view is used only by the addInScreen path at the end; the container -101 branch
        // adds the shortcut by its info instead.
        BubbleTextView view = new BubbleTextView(target.mLauncher);
        view.applyFromShortcutInfo((ShortcutInfo)itemInfo, null);
        view.onFinishInflate();
        view.setOnClickListener(target.mLauncher);
        // Items from container -101 are not restored to their old cell but added to container -100
        // on a page near the screen centre.
        if(itemInfo.container == -101L)
        {
            Workspace workspace = target.mLauncher.mWorkspace;
            int page = workspace.getPageNearestToCenterOfScreen();
            // When no page is nearest the centre (-1), the next page is used instead.
            CellLayout cellLayout = (CellLayout) workspace.getChildAt(page == -1 ? workspace.getNextPage() : page);
            long screenId = workspace.getIdForScreen(cellLayout);
            // A page without a valid screen id aborts, and nothing is added.
            if (screenId < 0L) {
                return;
            }
            int[] cell = new int[2];
            if (cellLayout.getVacantCell(cell, 1)) {
                workspace.addApplicationShortcut((ShortcutInfo)itemInfo, cellLayout, -100L, screenId, false, cell[0], cell[1]);
                return;
            }
            // No room on the current page: look for a vacant cell on the following pages
            int i = workspace.getNextPage() + 1;
            int j = page + 1;
            // With a nearest page, the pages after it are tried in order. Otherwise the search
            // begins after the next page. Running past the last page returns without adding the
            // item.
            found:
            {
                if (page != -1) {
                    do {
                        if (j >= workspace.getChildCount()) {
                            return;
                        }
                        cellLayout = (CellLayout) workspace.getChildAt(j);
                        if (cellLayout.getVacantCell(cell, 1)) {
                            break found;
                        }
                        page++;
                        j++;
                    } while (page != -1);
                }
                scanFromNext:
                while (true) {
                    int k = i;
                    while (true) {
                        if (k >= workspace.getChildCount()) {
                            return;
                        }
                        cellLayout = (CellLayout) workspace.getChildAt(k);
                        if (cellLayout.getVacantCell(cell, 1)) {
                            break scanFromNext;
                        }
                        page++;
                        j++;
                        if (page == -1) {
                            break;
                        }
                        k = j;
                    }
                }
            }
            // The screen id is re-read because cellLayout now points at the page where the vacant
            // cell was found.
            screenId = workspace.getIdForScreen(cellLayout);
            workspace.addApplicationShortcut((ShortcutInfo)itemInfo, cellLayout, -100L, screenId, false, cell[0], cell[1]);
            return;
        }
        // Other containers get the view back at the item's stored screen and cell, with a 1x1
        // span.
        target.mLauncher.mWorkspace.addInScreen(view, itemInfo.container, itemInfo.screenId, itemInfo.cellX, itemInfo.cellY, 1, 1);
    }

    final boolean ensureRemove[];
    final ItemInfo itemInfo;
    final DeleteDropTarget target;

    DeleteDropTargetPopupDismissListener(DeleteDropTarget target, boolean ensureRemove[], ItemInfo itemInfo)
    {
        super();
        this.target = target;
        this.ensureRemove = ensureRemove;
        this.itemInfo = itemInfo;
    }
}
