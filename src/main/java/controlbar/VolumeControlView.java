package controlbar;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * The volume box of the panel's main page, on the media stream; a long press opens the volume page.
 */
public class VolumeControlView extends VolumeBar {

    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int stream() {
        return AudioManager.STREAM_MUSIC;
    }
}
