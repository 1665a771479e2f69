package com.model.clean.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.model.cleanupwidget.MemoryUtils;
import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s10.launcher.R;

/**
 * The cleaner widget: how much memory is in use, as a bar and in MB, and a button that stops the
 * background apps and tells how much memory that freed.
 */
public final class CleanerWidget extends LauncherKKWidgetHostView implements View.OnClickListener {
    final ProgressBar memoryBar;
    final TextView memoryText;
    final View cleanButton;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean cleaning;

    public CleanerWidget(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cleaner_widget_view, this, true);
        memoryBar = (ProgressBar) findViewById(R.id.cleaner_memory_bar);
        memoryText = (TextView) findViewById(R.id.cleaner_memory_text);
        cleanButton = findViewById(R.id.cleaner_clean_button);
        cleanButton.setOnClickListener(this);
        refresh();
    }

    /** Shows the memory in use now; returns the bytes in use. */
    long refresh() {
        long total = MemoryUtils.readTotalMemory();
        long used = total - MemoryUtils.getAvailableMemory(getContext());
        memoryBar.setMax(100);
        memoryBar.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        memoryText.setText(getResources().getString(R.string.cleaner_widget_memory_format, used >> 20, total >> 20));
        return used;
    }

    @Override
    public void onClick(View v) {
        if (cleaning) {
            return;
        }
        cleaning = true;
        final long usedBefore = refresh();
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MemoryUtils.killBackgroundApps(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long released = (usedBefore - refresh()) >> 20;
                        String message = released > 0
                                ? getResources().getString(R.string.cleaner_widget_toast_have_release, (int) released)
                                : getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        cleaning = false;
                    }
                });
            }
        }, "cleaner-widget").start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }
}
