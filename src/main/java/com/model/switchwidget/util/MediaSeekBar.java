/*
 * Slider view for the music stream volume that stays in step both ways: drags write the volume
 * through MediaVolumeListener, and MediaVolumeObserver moves the bar when the "volume_music"
 * setting changes elsewhere. Setup runs once for each instance, from whichever constructor is
 * used, and registers the observer, so the owner must call releaseObserver when the view is
 * discarded.
 */
package com.model.switchwidget.util;

import android.content.Context;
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

import com.model.s.launcher.data.UserFonts;
import com.model.s10.launcher.R;

public class MediaSeekBar extends FrameLayout {
    public SeekBar.OnSeekBarChangeListener volumeListener;
    AudioManager audioManager;
    SeekBar seekBar;
    private ContentObserver volumeObserver;

    public MediaSeekBar(Context context) {
        super(context);
        // The listener and observer are built before setupView because setupView attaches and
        // registers them.
        this.volumeListener = new MediaVolumeListener(this);
        this.volumeObserver = new MediaVolumeObserver(this, new Handler());
        setupView();
    }

    public MediaSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.volumeListener = new MediaVolumeListener(this);
        this.volumeObserver = new MediaVolumeObserver(this, new Handler());
        setupView();
    }

    public MediaSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.volumeListener = new MediaVolumeListener(this);
        this.volumeObserver = new MediaVolumeObserver(this, new Handler());
        setupView();
    }

    private void setupView() {
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Uses the ringtone slider layout, then swaps in the media icon and title.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        ((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_media_min);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(R.string.switch_seekbar_media);
        Typeface typefaceFromPref = UserFonts.getTypefaceFromPref(getContext());
        if (typefaceFromPref != null) {
            textView.setTypeface(typefaceFromPref, UserFonts.getTypefaceStyleFromPref(getContext()));
        }
        textView.setTextColor(getContext().getResources().getColor(17170443));
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        this.seekBar = seekBar;
        // stream 3 is the music stream
        seekBar.setMax(this.audioManager.getStreamMaxVolume(3));
        // The bar's range 0..max matches the stream's volume steps, so progress equals the volume
        // index. For example, with max 15, a volume of 7 puts the thumb near the middle.
        this.seekBar.setProgress(this.audioManager.getStreamVolume(3));
        // The listener is attached after the first setProgress so that seeding the bar does not
        // write the volume back.
        this.seekBar.setOnSeekBarChangeListener(this.volumeListener);
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("volume_music"), true, this.volumeObserver);
    }

    /**
     * Undoes the registration made in setupView. Until then the content resolver holds the
     * observer, and the observer holds this view.
     */
    public final void releaseObserver() {
        getContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
    }
}
