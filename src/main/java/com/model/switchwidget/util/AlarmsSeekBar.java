/*
 * Slider view for the alarm stream volume. Each constructor calls init, which inflates the shared
 * ringtone seek-bar layout and sets the alarm icon and title, using the user's font when one is
 * stored. init then sizes the bar to the stream's maximum and current volume, attaches an
 * AlarmSeekBarListener, and registers an AlarmVolumeObserver on the "volume_alarm" setting. The
 * owner must call unregisterObserver when done, because the observer stays registered with the
 * content resolver.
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

public class AlarmsSeekBar extends FrameLayout {

	public AlarmsSeekBar(Context context) {
		super(context);
		init();
	}

	public AlarmsSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AlarmsSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	AudioManager audioManager;
	
	private void init() {
    	audioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));

		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
		((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_alarm_min);
		
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.switch_seekbar_alarms);

        Typeface typeface = UserFonts.getTypefaceFromPref(getContext());
        // The stored style is applied only when a stored typeface exists; otherwise the layout's
        // font is kept.
        if (typeface != null)
            tvTitle.setTypeface(typeface, UserFonts.getTypefaceStyleFromPref(getContext()));
		
		tvTitle.setTextColor(getContext().getResources().getColor(android.R.color.white));

		seekBar = (SeekBar)findViewById(R.id.seekbar);
		// Max and progress both come from the alarm stream's volume scale, so a progress value is
		// the stream's volume index.
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		seekBar.setMax(max);
		int value = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		seekBar.setProgress(value);
		seekBar.setOnSeekBarChangeListener(volumeListener);
		
        // The true argument also reports changes to descendant URIs. The observer stays registered
        // until unregisterObserver is called.
        getContext().getContentResolver().registerContentObserver(
        		Settings.System.getUriFor("volume_alarm"), true, volumeObserver);
	}
	
	SeekBar seekBar;
	/**
	 * Field initializers run before each constructor calls init, so the listener and the observer
	 * already exist when init attaches them.
	 */
	public SeekBar.OnSeekBarChangeListener volumeListener = new AlarmSeekBarListener(this);
	
    private ContentObserver volumeObserver = new AlarmVolumeObserver(this,
    		new Handler());
    
    public final void unregisterObserver()
    {
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }
}
