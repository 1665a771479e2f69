package controlbar;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * A bar on one audio stream: the level is the stream's volume in percent. When a drag ends the
 * panel is told (VOLUME_CHANGE), so its other volume bars and icons follow.
 */
abstract class VolumeBar extends ControlBarView {

    VolumeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract int stream();

    /** Whether the stream may be changed now. */
    boolean canChange() {
        return true;
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    int readLevel() {
        AudioManager audioManager = audioManager();
        int max = audioManager.getStreamMaxVolume(stream());
        return max <= 0 ? 0 : audioManager.getStreamVolume(stream()) * 100 / max;
    }

    @Override
    void applyLevel(int level) {
        if (canChange()) {
            AudioManager audioManager = audioManager();
            audioManager.setStreamVolume(stream(), Math.round(level * audioManager.getStreamMaxVolume(stream()) / 100f), 0);
        }
    }

    @Override
    void onDragEnd() {
        getContext().sendBroadcast(new Intent(Utils.VolumeUtils.ACTION_VOLUME_CHANGE));
    }
}
