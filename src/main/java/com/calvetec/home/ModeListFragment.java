/*
 * Lists four modes in a RecyclerView and checks the one whose id is saved as selected. Each
 * onResume rebuilds the list from SettingsWriter and reads the selected id and a first-enter flag
 * from battery_pref, then redraws the adapter. A local receiver for apply_mode_broadcast lives as
 * long as the view. Row taps go to RippleCallback; the edit icon, shown only for mode id -1004,
 * goes to ModeEditClickListener.
 */
package com.calvetec.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.activities.ModeEditActivity;
import com.calvetec.battery.R;
import com.calvetec.data.ModeProfile;
import com.calvetec.prefs.ModeStore;
import com.calvetec.util.SettingsWriter;
import com.example.search.view.RippleView;

import java.util.ArrayList;
import java.util.List;

public final class ModeListFragment extends Fragment {
    // 模式列表的 RecyclerView
    private RecyclerView recyclerView;
    // RecyclerView 的数据适配器
    private ModeAdapter adapter;
    // 当前的模式数据列表
    private List<ModeProfile> modes;
    // Set when the edit icon of the custom mode was tapped, so the ripple of the same tap opens no dialog
    boolean loaded = false;
    // 广播接收器：监听模式应用广播，触发列表刷新
    private BroadcastReceiver applyReceiver = new ModeReceiver(this);

    // 构建模式卡片数据列表
    private List<ModeProfile> buildModes(boolean customFlag, Context context) {
        // A new list is built each time, in the fixed order normal, saving, sleep, custom; only
        // the custom mode gets the first-enter flag.
        this.modes = new ArrayList<>();
        this.modes.add(SettingsWriter.getNormalMode(context));
        this.modes.add(SettingsWriter.getSavingMode(context));
        this.modes.add(SettingsWriter.getSleepMode(context));
        this.modes.add(SettingsWriter.getCustomMode(context, customFlag));
        return this.modes;
    }

    final void refreshModes() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("battery_pref", 0);
        boolean customFlag = ModeStore.isFirstEnterMode(sharedPreferences);
        // The adapter takes the new list directly, and notifyDataSetChanged redraws every row.
        this.adapter.modes = buildModes(customFlag, getActivity());
        this.adapter.selectedModeId = ModeStore.getSelectedModeId(sharedPreferences);
        this.adapter.notifyDataSetChanged();
    }

    static void openModeEditor(ModeListFragment fragment, ModeProfile mode) {
        // Opens the editor for the given mode with request code 1111.
        fragment.startActivityForResult(ModeEditActivity.createIntent(fragment.getActivity(), mode), 1111);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.y, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.aS);
        this.adapter = new ModeAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Removed again in onDestroyView, so broadcasts reach this fragment only while its view
        // exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.applyReceiver, new IntentFilter("apply_mode_broadcast"));
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.applyReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the mode editor.
        refreshModes();
    }

    final class ModeViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        CheckBox checkBox;
        ImageView editButton;
        RippleView rippleView;

        public ModeViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.aN);
            title = (TextView) view.findViewById(R.id.aO);
            description = (TextView) view.findViewById(R.id.aM);
            checkBox = (CheckBox) view.findViewById(R.id.aK);
            editButton = (ImageView) view.findViewById(R.id.aw);
            rippleView = (RippleView) view.findViewById(R.id.aL);
        }
    }

    final class ModeAdapter extends RecyclerView.Adapter {
        final ModeListFragment fragment = ModeListFragment.this;
        /**
         * A row is checked when its mode id equals this value.
         */
        int selectedModeId;
        List<ModeProfile> modes;

        ModeAdapter() {
            // Starts empty, so no rows appear until refreshModes supplies the list on resume.
            this(new ArrayList<>());
        }

        private ModeAdapter(List<ModeProfile> modes) {
            this.modes = modes;
        }

        @Override
        public final int getItemCount() {
            return modes.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ModeViewHolder viewHolder = (ModeViewHolder) holder;
            if (modes.size() > 0) {
                ModeProfile mode = modes.get(position);
                viewHolder.icon.setImageResource(mode.getIconRes());
                viewHolder.title.setText(mode.getName());
                viewHolder.description.setText(mode.getDescription());
                viewHolder.checkBox.setChecked(selectedModeId == mode.getId());
                // The check box only shows state and takes no taps, so selection goes through the
                // ripple.
                viewHolder.checkBox.setClickable(false);
                // id 为 -1004 的模式显示编辑按钮
                if (mode.getId() == -1004) {
                    viewHolder.editButton.setVisibility(View.VISIBLE);
                    viewHolder.editButton.setOnClickListener(new ModeEditClickListener(this, mode));
                } else {
                    // Rows are recycled, so the edit icon must be hidden again here, or a reused
                    // row would keep it.
                    viewHolder.editButton.setVisibility(View.GONE);
                }
                // Set on every bind, so a recycled row acts on the mode it now shows.
                viewHolder.rippleView.setOnRippleClickListener(new RippleCallback(this, mode));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.B, group, false);
            return new ModeViewHolder(view);
        }
    }
}
