package controlbar;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The ringtone volume bar of the panel's volume page. From API 24 the ring volume may be changed
 * only with Do Not Disturb access, as in the launcher's ringtone bar (RingtoneVolumeListener).
 */
public class VolumeRingtoneView extends VolumeBar {

    public VolumeRingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int stream() {
        return AudioManager.STREAM_RING;
    }

    @Override
    boolean canChange() {
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return Build.VERSION.SDK_INT < 24 || manager.isNotificationPolicyAccessGranted();
    }
}
