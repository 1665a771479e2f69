/*
 * Lets notification rows be swiped away but never dragged. The movement flags give swipe
 * directions only to some view types, and a finished swipe is passed to the listener given at
 * construction, which does the actual removal.
 */
package com.model.notificationtoolbar;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    private ItemClearListener listener;

    public ItemTouchCallback(ItemClearListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder uVar) {
        int type = uVar.getItemViewType();
        // View types 0, 3 and 4 get no flags at all, so those rows cannot be swiped.
        int flags = (type == 0 || type == 3 || type == 4) ? 0 : 48;
        int value = 0 | flags;
        // Флаги свайпа (влево/вправо) для незакреплённых типов, перетаскивание отключено
        return value << 8 | value << 0 | 0;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder uVar, int direction) {
        // With a null listener a swipe reaches nothing here, and this class never removes the row
        // itself.
        ItemClearListener listener = this.listener;
        if (listener != null) {
            listener.removeItem(uVar);
        }
    }
}
