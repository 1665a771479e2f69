package rennebex;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final ControlFloatingWindow floatingWindow;

    ControlClickListener(ControlFloatingWindow controlfloatingwindow) {
        this.floatingWindow = controlfloatingwindow;
    }

    @Override
    public final void onClick(View view) {
        // The control hides before toggling, so it is not in the capture. callback must be set
        // first.
        floatingWindow.hide();
        floatingWindow.callback.toggle();
    }
}
