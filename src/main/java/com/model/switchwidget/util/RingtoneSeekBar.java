/*
 * Slider view for the ring stream volume, kept in step three ways: RingtoneVolumeListener writes
 * drags into the stream, RingtoneVolumeObserver follows the "volume_ring" setting, and
 * RingerModeReceiver refreshes the bar on ringer mode broadcasts. Each instance registers the
 * receiver and the observer while it is built, so releaseReceivers must be called once when the
 * view is discarded.
 */
package com.model.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.model.s.launcher.data.UserFonts;
import com.model.s10.launcher.R;

public class RingtoneSeekBar extends FrameLayout {
    /**
     * Static, so all instances share one toast, which the listener reuses instead of stacking new
     * ones.
     */
    static Toast toast;
    AudioManager audioManager;
    SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener volumeListener;
    private int lastRingerMode = -1;
    private BroadcastReceiver ringerReceiver ;
    private ContentObserver volumeObserver ;

    public RingtoneSeekBar(Context context) {
        super(context);
        // The listener, receiver and observer exist before setupView, which attaches and registers
        // them.
        this.volumeListener = new RingtoneVolumeListener(this);
        this.ringerReceiver = new RingerModeReceiver(this);
        this.volumeObserver = new RingtoneVolumeObserver(this, new Handler());
        setupView();
    }

    public RingtoneSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.volumeListener = new RingtoneVolumeListener(this);
        this.ringerReceiver = new RingerModeReceiver(this);
        this.volumeObserver = new RingtoneVolumeObserver(this, new Handler());
        setupView();
    }

    public RingtoneSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.volumeListener = new RingtoneVolumeListener(this);
        this.ringerReceiver = new RingerModeReceiver(this);
        this.volumeObserver = new RingtoneVolumeObserver(this, new Handler());
        setupView();
    }

    private void setupView() {
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Inflates the shared slider layout and sets the ring icon and title into it.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        ((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_ring_min);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(R.string.switch_seekbar_ringtone);
        // The preferred typeface applies only when preferences return one.
        Typeface typefaceFromPref = UserFonts.getTypefaceFromPref(getContext());
        if (typefaceFromPref != null) {
            textView.setTypeface(typefaceFromPref, UserFonts.getTypefaceStyleFromPref(getContext()));
        }
        textView.setTextColor(getContext().getResources().getColor(17170443));
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        this.seekBar = seekBar;
        // stream 2 is the ring stream
        seekBar.setMax(this.audioManager.getStreamMaxVolume(2));
        // The bar's range equals the stream's volume steps, so progress is the volume index. With
        // a max of 7, the right end means index 7.
        this.seekBar.setProgress(this.audioManager.getStreamVolume(2));
        // The listener is attached after seeding the progress, so the first value is not written
        // back to the stream.
        this.seekBar.setOnSeekBarChangeListener(this.volumeListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        getContext().registerReceiver(this.ringerReceiver, intentFilter);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_ring"), true, this.volumeObserver);
    }

    public final void releaseReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. A second call therefore fails here, before the observer is removed.
        getContext().unregisterReceiver(this.ringerReceiver);
        getContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
    }
}
