package controlbar;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * The alarm volume bar of the panel's volume page.
 */
public class VolumeAlarmView extends VolumeBar {

    public VolumeAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int stream() {
        return AudioManager.STREAM_ALARM;
    }
}
