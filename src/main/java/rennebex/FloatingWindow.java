package rennebex;

/**
 * Common operations on an overlay window shown through WindowManager.
 */
public interface FloatingWindow {
    void hide();

    void setCallback(ScreenshotControl screenshotcontrol);

    void remove();

    void show();
}
