/*
 * Lists candidate apps as rows with a title and icon, and passes the tapped row's AppInfo to the
 * updataControls callback as a request to add it. Two lists are shared with the caller:
 * searchInfos supplies the rows, and selectInfos is only read, to enforce the selection cap. The
 * caller therefore has to keep selectInfos current as apps are added, or the cap check sees an
 * outdated count. Row colors follow the isDark flag fixed at construction.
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

import java.util.ArrayList;

public final class MostUsedMoreListAdapter extends RecyclerView.Adapter {

    ArrayList<AppInfo> searchInfos;
    ArrayList<AppInfo> selectInfos;

    private boolean isDark = false;

    /**
     * Set by the owner after construction and dereferenced on every click that passes both checks,
     * so it must be set before rows are tapped.
     */
    updataControls mCallback;

    public MostUsedMoreListAdapter(ArrayList<AppInfo> searchInfos, ArrayList<AppInfo> selectInfos, boolean isDark) {
        this.searchInfos = searchInfos;
        this.selectInfos = selectInfos;
        this.isDark = isDark;
    }

    @Override
    public final int getItemCount() {
        return searchInfos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MoreListViewHolder holder = (MoreListViewHolder) viewHolder;

        if (isDark) {
            holder.mContent.setBackgroundColor(0xFF171717);
            holder.controlsTitle.setTextColor(Color.WHITE);
        }

        holder.controlsTitle.setText(searchInfos.get(position).title);
        holder.controlsPicture.setImageBitmap(searchInfos.get(position).iconBitmap);
        holder.controlsOperation.setTag(searchInfos.get(position));
        holder.controlsOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //判断已选个数是否达到上限

                if (selectInfos.size() >= IOSSelectUsedAppsActivity.mMaxSelected) {
                    // Example: with a cap of 4 and four apps already in selectInfos, the tap ends
                    // here and nothing is added.
                    return;
                }

                // The holder's current position is read at click time because the bound position
                // can be outdated after inserts or removals.
                int adapterPosition = holder.getAdapterPosition();
                // getAdapterPosition returns -1 while the row has no bound data, and searchInfos
                // may have shrunk since binding; either case ends the click here.
                if (adapterPosition < 0 || adapterPosition >= searchInfos.size()) {
                    return;
                }

                AppInfo o = searchInfos.get(adapterPosition);
                mCallback.addInfos(o);

            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_more_item, parent, false));
    }

    /**
     * Caches the row's child views once at creation so each bind reuses them without searching the
     * view tree again.
     */
    public static final class MoreListViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mContent;
        public TextView controlsTitle;
        public ImageView controlsPicture;
        public ImageView controlsOperation;
        public Context context;

        public MoreListViewHolder(View itemView) {
            super(itemView);
            controlsTitle = itemView.findViewById(R.id.controls_title);
            controlsOperation = itemView.findViewById(R.id.controls_operation);
            controlsPicture = itemView.findViewById(R.id.controls_picture);
            mContent = itemView.findViewById(R.id.view_content);

            context = itemView.getContext();
        }
    }

    public interface updataControls {
        void addInfos(AppInfo info);
    }
}
