/*
 * Plays an animated scan and then animates a grid of app items away. onCreateView starts a
 * progress ticker (ProgressTicker) every 40 ms and a background thread running
 * RunningAppListLoader. These helpers share state with the fragment through package-visible
 * fields. CleanHandler reacts to two message codes: code 1 decides whether a clean may run and
 * starts CleanFinishTask, and code 2 removes up to five items from the front of appList. onStop
 * halts scanning and resets the progress view.
 */
package com.calvetec.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.adapter.FeedbackServiceConnection;
import com.calvetec.battery.R;
import com.calvetec.data.AppItem;
import com.calvetec.data.Prefs;
import com.calvetec.util.ToastUtils;
import com.calvetec.view.CirCleProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CleanFragment extends Fragment {
    /**
     * Built with the no-argument Handler constructor in onCreateView, so its messages are handled
     * on the main thread.
     */
    CleanHandler handler;
    private FeedbackServiceConnection adapter;
    /**
     * Mutated by CleanHandler on the main thread, and read again by the adapter after setItems.
     */
    List<AppItem> appList = new ArrayList<>();
    AppCompatActivity activity;
    CirCleProgressView progressView;
    private RecyclerView recyclerView;
    HomeFragment.TitleListener titleListener;
    int tick = 0;
    boolean scanning = false;
    int progress = 0;
    int step = 1;
    int pending = 0;
    int counter = 0;
    boolean finished = false;
    Runnable tickRunnable = new ProgressTicker(this);

    /**
     * Static setters for the helper classes. stopScanning always returns false and markFinished
     * always returns true.
     */
    static boolean stopScanning(CleanFragment fragment) {
        fragment.scanning = false;
        return false;
    }

    static boolean markFinished(CleanFragment fragment) {
        fragment.finished = true;
        return true;
    }

    /**
     * The format must match the one isCleanDue splits on spaces, dashes and colons.
     */
    public final void recordCleanTime(String key) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Prefs.setString(activity, key, formatter.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof HomeFragment.TitleListener) {
            titleListener = (HomeFragment.TitleListener) activity;
        }
        View root = inflater.inflate(R.layout.k, container, false);
        progressView = (CirCleProgressView) root.findViewById(R.id.A);
        recyclerView = (RecyclerView) root.findViewById(R.id.e);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new FeedbackServiceConnection(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tick = 0;
        // scanning is set before the ticker is posted, and the first tick runs 40 ms later.
        scanning = true;
        progressView.reset();
        progressView.postDelayed(tickRunnable, 40L);
        handler = new CleanHandler();
        Thread scanThread = new Thread(new RunningAppListLoader(this));
        scanThread.start();
        return root;
    }

    @Override
    public final void onStop() {
        scanning = false;
        tick = 0;
        progressView.reset();
        super.onStop();
    }

    final class CleanHandler extends Handler {
        final CleanFragment fragment = CleanFragment.this;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If the app count equals the stored "clean_app_size", only the S message is
                    // shown.
                    if (appList.size() == Prefs.getInt(activity, "clean_app_size", 0)) {
                        ToastUtils.makeToast(activity, activity.getString(R.string.S)).show();
                    } else if (isCleanDue(activity)) {
                        // The new clean_time is saved before the clean starts, so a second request
                        // within the same minute fails isCleanDue.
                        recordCleanTime("clean_time");
                        adapter.setItems(appList);
                        adapter.notifyDataSetChanged();
                        Thread cleanThread = new Thread(new CleanFinishTask(this));
                        cleanThread.start();
                    } else {
                        ToastUtils.makeToast(activity, activity.getString(R.string.S)).show();
                    }
                    break;
                case 2:
                    // Removes min(5, size) items from index 0, notifying each removal. For
                    // example, 7 items leave 2, and 3 items leave none.
                    if (appList.size() >= 5) {
                        int i = 0;
                        while (i < 5) {
                            appList.remove(0);
                            adapter.notifyItemRemoved(0);
                            i++;
                        }
                    } else {
                        // The size is captured before the loop because each removal shrinks the
                        // list.
                        int size = appList.size();
                        for (int i = 0; i < size; i++) {
                            appList.remove(0);
                            adapter.notifyItemRemoved(0);
                        }
                    }
                    // Rebinds the remaining rows, whose positions all shifted.
                    adapter.notifyItemRangeChanged(0, appList.size());
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Compares the current and saved timestamps by year, month, day, hour and minute, and returns
     * true on the first difference; seconds are ignored. The unset default differs from any
     * current date, so it returns true. Example: saved 10:15:59 and now 10:16:01 gives true, while
     * now 10:15:30 gives false.
     */
    private static boolean isCleanDue(Context ctx) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = formatter.format(new Date(System.currentTimeMillis()));
        String savedTime = Prefs.getString(ctx, "clean_time", "2017-01-01 00:00:00");

        try {
            String[] currentParts = currentTime.split(" ");
            String[] savedParts = savedTime.split(" ");
            String[] currentDate = currentParts[0].split("-");
            String[] savedDate = savedParts[0].split("-");
            for (int i = 0; i < currentDate.length; i++) {
                int current = Integer.parseInt(currentDate[i]);
                int saved = Integer.parseInt(savedDate[i]);
                if (current != saved) {
                    return true;
                }
            }
            String[] currentTimeParts = currentParts[1].split(":");
            String[] savedTimeParts = savedParts[1].split(":");
            int currentHour = Integer.parseInt(currentTimeParts[0]);
            int savedHour = Integer.parseInt(savedTimeParts[0]);
            if (currentHour != savedHour) {
                return true;
            }
            // Math.abs counts a minute difference in either direction.
            int abs = Math.abs(Integer.parseInt(currentTimeParts[1]) - Integer.parseInt(savedTimeParts[1]));
            if (abs > 0) {
                return true;
            }
        } catch (Exception ignored) {
        }
        // Also reached when any part fails to parse, since the catch is empty.
        return false;
    }
}
