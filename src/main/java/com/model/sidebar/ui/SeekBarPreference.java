/*
 * A preference row with a seek bar and a percent label. Moving the bar updates the label with a
 * value snapped to steps, and releasing it hands that value to the registered change listener.
 */
package com.model.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.s10.launcher.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener{

	public static int maxProgress = 100;
	/**
	 * Static, so every instance shares the same step size.
	 */
	public static int progressStep = 5;

	private TextView valueText;
	private SeekBar seekBar;
	private  OnPreferenceChangeListener changeListener;
	
	int progress = 60;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
	    View view = View.inflate(getContext(), R.layout.slider_preference, null);
	    valueText = (TextView) view.findViewById(R.id.monitor_box);
	    seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
	    seekBar.setProgress(progress);
	    valueText.setText(progress+"%");
        seekBar.setOnSeekBarChangeListener(this);
        return view;
    }
	
	@Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return super.onGetDefaultValue(a, index);
    }

	/**
	 * The value is snapped to the nearest multiple of progressStep: 62 gives 12.4, which rounds to
	 * 12 and becomes 60, while 63 becomes 65. Only the shown and reported value is snapped; the
	 * bar keeps its raw position.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
		// make progress in steps of progressStep
		progress = Math.round(((float) newProgress) / progressStep)
				* progressStep;
		valueText.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * The value is reported as a string only when the user lets go of the thumb, not on every
	 * move.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// notify change listener of the new value
		changeListener.onPreferenceChange(this, Integer.toString(progress));	
	}
	
	/**
	 * The listener is also kept here because onStopTrackingTouch calls it directly.
	 */
	@Override
	public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
		this.changeListener =onPreferenceChangeListener;
		super.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}
}
