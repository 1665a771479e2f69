package com.calvetec.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.battery.R;
import com.calvetec.data.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooler's list of apps heating the CPU. Cooling takes the rows away one by one, then tells the listener to
 * play the fan. In cool mode 1 (running processes) each row also shows the app's CPU usage.
 */
public final class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {
    public interface CoolListener {
        void startCoolAnimation();
    }

    private static final long ROW_DELAY = 150L;

    private final Activity activity;
    private final int coolMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable removeRow = new RemoveRowRunnable();
    private List<AppItem> items = new ArrayList<>();
    private CoolListener coolListener;

    public AppAdapter(Activity activity, int coolMode) {
        this.activity = activity;
        this.coolMode = coolMode;
    }

    public void setCoolListener(CoolListener listener) {
        coolListener = listener;
    }

    public void setItems(List<AppItem> items) {
        this.items = new ArrayList<>(items);
    }

    public void startCooling() {
        handler.post(removeRow);
    }

    @Override
    public int getItemCount() {
        return items.size();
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
        if (coolMode == 1) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setText(item.usage + "%");
        } else {
            holder.summary.setVisibility(View.GONE);
        }
        holder.check.setVisibility(View.GONE);
    }

    private final class RemoveRowRunnable implements Runnable {
        @Override
        public void run() {
            if (items.isEmpty()) {
                if (coolListener != null) {
                    coolListener.startCoolAnimation();
                }
                return;
            }
            items.remove(0);
            notifyItemRemoved(0);
            handler.postDelayed(this, ROW_DELAY);
        }
    }

    static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView summary;
        final View check;

        AppHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.battery_item_icon);
            title = (TextView) view.findViewById(R.id.battery_item_title);
            summary = (TextView) view.findViewById(R.id.battery_item_summary);
            check = view.findViewById(R.id.battery_item_check);
        }
    }
}
