package com.model.s.launcher;

import android.util.MutableInt;
import android.widget.PopupWindow;

import com.model.s.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.model.s.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashMap;

/**
 * Dismiss handler for the removal popup. The shared flag decides whether the item is deleted or
 * put back on the workspace.
 */
final class DeleteDropTarget$3
    implements PopupWindow.OnDismissListener
{

    public final void onDismiss()
    {
        // ensureRemove is a one-element array so the popup's click listener can clear it before
        // dismissal. If it is still true, the removal goes ahead.
        if(val$ensureRemove[0])
        {
            // Deep shortcuts are recognised by this action string inside the intent's text form.
            // Other items skip the unpin step.
            if(val$itemInfo.getIntent() != null && val$itemInfo.getIntent().toString().contains("com.model.s10.launcher.DEEP_SHORTCUT"))
            {
                HashMap hashmap = new HashMap();
                ShortcutKey shortcutkey = ShortcutKey.fromItemInfo(val$itemInfo);
                MutableInt mutableint = (MutableInt)hashmap.get(shortcutkey);
                if(mutableint == null || --mutableint.value == 0)
                {
                    // A shortcut still waiting in the install queue stays pinned. Only keys absent
                    // from that list are unpinned.
                    if(!InstallShortcutReceiver.getPendingShortcuts(this$0.getContext()).contains(shortcutkey))
                    {
                        DeepShortcutManager deepshortcutmanager = DeepShortcutManager.getInstance(this$0.getContext());
                        deepshortcutmanager.unpinShortcut(shortcutkey);
                    }
                }
            }
            // Runs for every confirmed removal, deep shortcut or not.
            LauncherModel.deleteItemFromDatabase(this$0.mLauncher, val$itemInfo);
            return;
        }
        // Restore path: a view is rebuilt for the item, and the cast requires the item to be a
        // ShortcutInfo.
        BubbleTextView view = new BubbleTextView(this$0.mLauncher);
        view.applyFromShortcutInfo((ShortcutInfo)val$itemInfo, null);
        view.onFinishInflate();
        view.setOnClickListener(this$0.mLauncher);
        // Items with container -101 are not put back at their old cell. They are re-added as
        // container -100 at the first vacant 1x1 cell found on a workspace page.
        if(val$itemInfo.container == -101L)
        {
            Workspace workspace = this$0.mLauncher.mWorkspace;
            int page = workspace.getPageNearestToCenterOfScreen();
            // A page of -1 falls back to the next page.
            CellLayout cellLayout = (CellLayout) workspace.getChildAt(page == -1 ? workspace.getNextPage() : page);
            long screenId = workspace.getIdForScreen(cellLayout);
            // The chosen page has no screen id, so the item is not restored.
            if (screenId < 0L) {
                return;
            }
            int[] cell = new int[2];
            if (cellLayout.getVacantCell(cell, 1)) {
                workspace.addApplicationShortcut((ShortcutInfo)val$itemInfo, cellLayout, -100L, screenId, false, cell[0], cell[1]);
                return;
            }
            // No room on the current page: look for a vacant cell on the following pages
            int i = workspace.getNextPage() + 1;
            int j = page + 1;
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
            // cellLayout may now be a later page than the first one tried, so its id is looked up
            // again.
            screenId = workspace.getIdForScreen(cellLayout);
            workspace.addApplicationShortcut((ShortcutInfo)val$itemInfo, cellLayout, -100L, screenId, false, cell[0], cell[1]);
            return;
        }
        // Other containers get the view back at the stored screen and cell, sized 1x1.
        this$0.mLauncher.mWorkspace.addInScreen(view, val$itemInfo.container, val$itemInfo.screenId, val$itemInfo.cellX, val$itemInfo.cellY, 1, 1);
    }

    final boolean val$ensureRemove[];
    final ItemInfo val$itemInfo;
    final DeleteDropTarget this$0;

    DeleteDropTarget$3(DeleteDropTarget target, boolean ensureRemove[], ItemInfo itemInfo)
    {
        super();
        this$0 = target;
        val$ensureRemove = ensureRemove;
        val$itemInfo = itemInfo;
    }
}
