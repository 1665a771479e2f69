package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.sidebar.utils.FileSizeFormatter;

/**
 * Storage card of the sidebar: the used share of the data partition as a pie and as text; a tap
 * opens StorageManageActivity.
 */
public class StorageManageView extends RelativeLayout implements View.OnClickListener {
    private StorageCustomImageView usedPie;
    private TextView usedText;

    public StorageManageView(Context context) {
        this(context, null);
    }

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.storage_card, this);
        usedPie = (StorageCustomImageView) findViewById(R.id.storage_pie);
        usedText = (TextView) findViewById(R.id.storage_used);
        setOnClickListener(this);
    }

    /**
     * Reads the data partition's figures, as StorageManageActivity does.
     */
    public final void start() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        long used = total - stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        usedText.setText(getContext().getString(R.string.storage_used,
                FileSizeFormatter.formatFileSize(used), FileSizeFormatter.formatFileSize(total)));
        // A total of 0 gives NaN, which the cast turns into 0.
        usedPie.setSweepAngle((int) ((float) used / total * 360F));
    }

    /**
     * Nothing keeps running between start() and stop().
     */
    public final void stop() {
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), StorageManageActivity.class));
    }
}
