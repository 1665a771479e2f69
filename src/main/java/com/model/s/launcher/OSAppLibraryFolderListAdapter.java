/*
 * Shows each FolderInfo as a grid item with an OSAppLibraryOuterFolder preview and the folder's
 * title. A Folder object is created or reused per FolderInfo. onBindViewHolder looks up the cached
 * Folder, hands it with the info to the view's setData, and caches whatever Folder setData
 * returns. A later bind of the same folder, in whichever recycled holder, then gets that same
 * instance back.
 */
package com.model.s.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class OSAppLibraryFolderListAdapter extends RecyclerView.Adapter {

    /**
     * Stored by reference; the item count and titles follow this list.
     */
    private ArrayList<FolderInfo> folderInfos;
    // 是否为黑暗模式
    private boolean isDark = false;
    // Folder类管理
    private HashMap<FolderInfo, Folder> mFolderMap = new HashMap<FolderInfo, Folder>();

    public OSAppLibraryFolderListAdapter(ArrayList<FolderInfo> folderInfos) {
        this.folderInfos = folderInfos;
    }

    @Override
    public final int getItemCount() {
        return folderInfos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final OSAppLibraryViewHolder holder = (OSAppLibraryViewHolder) viewHolder;
        FolderInfo folderInfo = folderInfos.get(position);

        // On a folder's first bind this lookup yields null, and the Folder that setData returns is
        // then cached for later binds.
        Folder folder = mFolderMap.get(folderInfo);
        Folder data = holder.folderOne.setData(folder, folderInfo);
        // The map is written only when setData hands back a different instance from the one passed
        // in.
        if (data != folder) {
            mFolderMap.put(folderInfo, data);
        }

        // 设置文件夹名称
        holder.folderOneTitle.setText(folderInfos.get(position).title);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OSAppLibraryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_library_folder_item, parent, false));
    }

    public final class OSAppLibraryViewHolder extends RecyclerView.ViewHolder {

        OSAppLibraryOuterFolder folderOne;
        TextView folderOneTitle;

        public OSAppLibraryViewHolder(View itemView) {
            super(itemView);
            // 设置文件夹
            folderOne = itemView.findViewById(R.id.app_library_folder_item_folder_one);
            folderOneTitle = itemView.findViewById(R.id.app_library_folder_item_one_text);
        }
    }

}
