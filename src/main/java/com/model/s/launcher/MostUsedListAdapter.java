/*
 * Binds a list of AppInfo entries into swipeable rows that show each app's title and icon. A tap
 * on a row's operation icon is reported to the updataControls callback as a request to remove that
 * app. SwipeMenuAdapter asks onCreateContentView for each row's content view and
 * onCompatCreateViewHolder for the holder that caches its child views. The adapter keeps the
 * caller's list, so the caller has to notify it after changing that list.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public final class MostUsedListAdapter extends SwipeMenuAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list change the item
     * count and rows once the adapter is notified.
     */
    private ArrayList<AppInfo> searchInfos;

    private boolean isDark = false;

    /**
     * Package-visible and set by the owner after construction; onClick dereferences it, so it has
     * to be set before any row can be tapped.
     */
    updataControls mCallback;

    public MostUsedListAdapter(ArrayList<AppInfo> searchInfos, boolean isDark) {
        this.searchInfos = searchInfos;
        this.isDark = isDark;
    }

    @Override
    public final int getItemCount() {
        return searchInfos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DefaultViewHolder holder = (DefaultViewHolder) viewHolder;

        // isDark is fixed when the adapter is built, so every row gets the same colors and
        // recycled rows need no reset branch.
        if (isDark) {
            holder.mContent.setBackgroundColor(0xFF171717);
            holder.controlsTitle.setTextColor(Color.WHITE);
        }

        holder.controlsTitle.setText(searchInfos.get(position).title);
        holder.controlsPicture.setImageBitmap(searchInfos.get(position).iconBitmap);
        // The bound AppInfo travels as the view's tag, so the listener reports the item this row
        // last showed rather than a captured index that could go stale.
        holder.controlsOperation.setTag(searchInfos.get(position));
        holder.controlsOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object o = view.getTag();
                // The type check skips the callback when the tag holds anything other than an
                // AppInfo.
                if (o instanceof AppInfo) {
                    mCallback.removeInfos((AppInfo) o);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCompatCreateViewHolder(View itemView, int viewType) {
        return new DefaultViewHolder(itemView);
    }

    @Override
    public final View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_select_item, parent, false);
    }

    public static final class DefaultViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mContent;
        public TextView controlsTitle;
        public ImageView controlsPicture;
        public ImageView controlsDrag;
        public ImageView controlsOperation;
        public Context context;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            controlsTitle = itemView.findViewById(R.id.controls_title);
            controlsOperation = itemView.findViewById(R.id.controls_operation);
            controlsPicture = itemView.findViewById(R.id.controls_picture);
            controlsDrag = itemView.findViewById(R.id.controls_drag);
            mContent = itemView.findViewById(R.id.view_content);

            context = itemView.getContext();
        }
    }

    public interface updataControls {
        void removeInfos(AppInfo info);
    }
}
