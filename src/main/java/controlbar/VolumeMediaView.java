package controlbar;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * The media volume bar of the panel's volume page.
 */
public class VolumeMediaView extends VolumeBar {

    public VolumeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int stream() {
        return AudioManager.STREAM_MUSIC;
    }
}
