package com.model.s.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for the drawer title size.
 */
final class ABCDrawerPrefActivityTextSizeSeekBarListener implements
        SeekBar.OnSeekBarChangeListener {
    final ABCDrawerPrefActivity prefActivity;

    ABCDrawerPrefActivityTextSizeSeekBarListener(
            ABCDrawerPrefActivity prefActivity) {
        this.prefActivity=prefActivity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        // The value from snapSeekBarProgress is used to set the progress. The inequality guard avoids a
        // repeat set when the stored size already matches.
        if (this.prefActivity.mDrawerTitleSize != progress) {
            this.prefActivity.mDrawerTitleSize = ABCDrawerPrefActivity.snapSeekBarProgress(seekBar, this.prefActivity.mTitlePart);
            seekBar.setProgress(this.prefActivity.mDrawerTitleSize);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
