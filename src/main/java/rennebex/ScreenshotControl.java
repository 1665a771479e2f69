package rennebex;

/**
 * Callback from the floating windows back to the service.
 */
public interface ScreenshotControl {
    void toggle();

    void checkMemory();
}
