package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the yanzhenjie SwipeRecyclerView library's SwipeMenuAdapter (not served here): the
 * subclass makes each row's content view and its view holder; in a SwipeMenuRecyclerView with a
 * menu creator the content is put in a SwipeMenuLayout with the row's menus, and the holder is
 * made on that layout (so its lookups by id find the content's views).
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView)) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
        i creator = recyclerView.getSwipeMenuCreator();
        if (creator == null) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        g leftMenu = new g();
        g rightMenu = new g();
        creator.a(leftMenu, rightMenu, viewType);
        if (leftMenu.items.isEmpty() && rightMenu.items.isEmpty()) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), contentView, leftMenu, rightMenu, recyclerView);
        return onCompatCreateViewHolder(layout, viewType);
    }
}
