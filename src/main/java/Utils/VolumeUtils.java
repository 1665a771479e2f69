package Utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Stream volumes on the 0 to 255 scale the control center's bars use. The panel names its streams
 * 3 (ringtone), 4 (media) and 5 (alarm).
 */
public final class VolumeUtils {

    /**
     * The panel's own action: sent after the media volume is set here, so the open panel brings its
     * volume bars and icons in line.
     */
    public static final String ACTION_VOLUME_CHANGE = "VOLUME_CHANGE";

    static int toStream(int type) {
        switch (type) {
            case 3:
                return AudioManager.STREAM_RING;
            case 5:
                return AudioManager.STREAM_ALARM;
            default:
                return AudioManager.STREAM_MUSIC;
        }
    }

    /**
     * The volume of stream type 3, 4 or 5, scaled to 0..255: 7 of 15 gives 119.
     */
    public static int getVolume(Context context, int type) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int stream = toStream(type);
        int max = audioManager.getStreamMaxVolume(stream);
        return max <= 0 ? 0 : audioManager.getStreamVolume(stream) * 255 / max;
    }

    /**
     * The media volume as a position on the 0..255 music-page bar.
     */
    public static int getVolumeProgress(Context context) {
        return getVolume(context, 4);
    }

    /**
     * Sets the media volume to the nearest step of percent (0..100) and tells the panel.
     */
    public static void setVolumePercent(Context context, float percent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0);
        context.sendBroadcast(new Intent(ACTION_VOLUME_CHANGE));
    }
}
