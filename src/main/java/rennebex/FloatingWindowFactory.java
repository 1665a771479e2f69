package rennebex;

import android.content.Context;

/**
 * Makes the service's floating windows by kind: 0 the control window, 1 and 2 the scroll buttons at the bottom
 * corners (the service's hint and capture windows), 4 the preview.
 */
public final class FloatingWindowFactory {
    private Context context;

    public FloatingWindowFactory(Context context) {
        this.context = context;
    }

    public final FloatingWindow create(int kind) {
        switch (kind) {
            case 0:
                return new ControlFloatingWindow(context);
            case 1:
                return new LeftScrollButton(context);
            case 2:
                return new RightScrollButton(context);
            case 4:
                return new PreviewFloatingWindow(context);
            default:
                return null;
        }
    }
}
