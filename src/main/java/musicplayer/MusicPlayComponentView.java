package musicplayer;

import services.MusicNotificationListenerService;

/**
 * Media keys of the control center's music controls.
 */
public final class MusicPlayComponentView {

    private MusicPlayComponentView() {
    }

    /**
     * Sends the key (down, then up) to the playing session through the running music listener;
     * does nothing while the listener does not run (no notification access).
     */
    public static void sendMediaKey(int keyCode) {
        MusicNotificationListenerService service = MusicNotificationListenerService.getRunningService();
        if (service != null) {
            service.sendMusicKeyEvent(keyCode);
        }
    }
}
