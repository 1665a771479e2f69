package com.calvetec.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.battery.R;
import com.calvetec.data.AppItem;
import com.calvetec.data.Prefs;
import com.calvetec.util.CoolUtils;
import com.calvetec.view.CirCleProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The deep saver: lists the apps that may run in the background, each with the minutes of battery time stopping
 * it gains (its weight), all selected at first. Stopping the selected apps, after a confirm dialog, adds their
 * minutes to the advanced bonus (add_advanced_time, dropped by the home screen three hours after advanced_time).
 * The weights share out totalWeight, the minutes one percent of battery lasts; mode is the battery level, and at
 * 5% or less each app gains one minute.
 */
public final class AppSelectionLoader extends Fragment implements View.OnClickListener {
    final List<AppItem> items = new ArrayList<>();
    Activity activity;
    Context context;
    int totalWeight;
    int mode;
    final Map<Integer, Boolean> selected = new HashMap<>();
    final Map<Integer, Integer> weights = new HashMap<>();
    Handler handler;
    CirCleProgressView fadeView;
    final Runnable refreshRunnable = new SelectionRunnable();
    TextView resultText;
    Button actionButton;
    private AppListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = activity.getApplicationContext();
        View root = inflater.inflate(R.layout.battery_deep_saver, container, false);
        fadeView = (CirCleProgressView) root.findViewById(R.id.battery_saver_progress);
        resultText = (TextView) root.findViewById(R.id.battery_result_text);
        actionButton = (Button) root.findViewById(R.id.battery_item_action);
        actionButton.setOnClickListener(this);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.battery_app_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AppListAdapter();
        list.setAdapter(adapter);
        handler = new LoadHandler();
        loadApps(this);
        return root;
    }

    /** Lists the apps again, off the main thread; the handler hears of the result (message 1). */
    static void loadApps(AppSelectionLoader loader) {
        loader.mode = Prefs.getInt(loader.context, "battery_level", 0);
        loader.totalWeight = (int) Prefs.getLong(loader.context, "battery_lifetime", 15L);
        loader.selected.clear();
        loader.weights.clear();
        new Thread(new DeepSaverAppListLoader(loader)).start();
    }

    /** Stops the selected apps, adds their minutes to the advanced bonus, then fades out and lists again. */
    static void applySelection(AppSelectionLoader loader) {
        List<AppItem> chosen = new ArrayList<>();
        int gained = 0;
        for (int i = 0; i < loader.items.size(); i++) {
            if (Boolean.TRUE.equals(loader.selected.get(i))) {
                chosen.add(loader.items.get(i));
                gained += loader.weights.get(i);
            }
        }
        CoolUtils.killApps(loader.activity, chosen);
        Prefs.setInt(loader.context, "add_advanced_time", Prefs.getInt(loader.context, "add_advanced_time", 0) + gained);
        CoolUtils.recordTime(loader.context, "advanced_time");
        ObjectAnimator fade = ObjectAnimator.ofFloat(loader.fadeView, View.ALPHA, 1.0f, 0.0f);
        fade.setDuration(500L);
        fade.addListener(new FadeAnimatorListener(loader));
        fade.start();
    }

    @Override
    public void onClick(View view) {
        if (items.isEmpty()) {
            activity.onBackPressed();
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.battery_confirm_dialog, null);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        ((TextView) content.findViewById(R.id.battery_dialog_message))
                .setText(getString(R.string.battery_deep_save_confirm, chosenCount()));
        content.findViewById(R.id.battery_dialog_ok).setOnClickListener(new DismissClickListener(this, dialog));
        content.findViewById(R.id.battery_dialog_cancel).setOnClickListener(new CancelListener(dialog));
        dialog.show();
    }

    private int chosenCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (Boolean.TRUE.equals(selected.get(i))) {
                count++;
            }
        }
        return count;
    }

    /** The minutes the selection gains, in the result line and, as a share of all, in the ring. */
    private void showSelection() {
        int gained = 0;
        for (int i = 0; i < items.size(); i++) {
            if (Boolean.TRUE.equals(selected.get(i))) {
                gained += weights.get(i);
            }
        }
        resultText.setText(getString(R.string.b) + " " + gained + " " + getString(R.string.ak));
        fadeView.setProgress(totalWeight > 0 ? gained * 100 / totalWeight : 0);
    }

    final class LoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && isAdded()) {
                adapter.notifyDataSetChanged();
                showSelection();
                actionButton.setText(R.string.battery_deep_save_action);
            }
            super.handleMessage(msg);
        }
    }

    private final class SelectionRunnable implements Runnable {
        @Override
        public void run() {
            if (isAdded()) {
                showSelection();
            }
        }
    }

    private static final class CancelListener implements View.OnClickListener {
        private final Dialog dialog;

        CancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    private final class AppListAdapter extends RecyclerView.Adapter<AppHolder> {
        @Override
        public int getItemCount() {
            return weights.size() < items.size() ? 0 : items.size();
        }

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(activity).inflate(R.layout.battery_app_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            AppItem item = items.get(position);
            holder.icon.setImageDrawable(item.icon);
            holder.title.setText(item.label);
            holder.summary.setText(getString(R.string.battery_deep_save_minutes, weights.get(position)));
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(Boolean.TRUE.equals(selected.get(position)));
            holder.check.setOnCheckedChangeListener(holder);
        }
    }

    private final class AppHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        final ImageView icon;
        final TextView title;
        final TextView summary;
        final CheckBox check;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.battery_item_icon);
            title = (TextView) view.findViewById(R.id.battery_item_title);
            summary = (TextView) view.findViewById(R.id.battery_item_summary);
            check = (CheckBox) view.findViewById(R.id.battery_item_check);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            selected.put(getAdapterPosition(), checked);
            showSelection();
        }
    }
}
