// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.app.Dialog;
import android.content.Context;

public class ParallelSpaceTipsDialog extends Dialog {
    public ParallelSpaceTipsDialog(Context context) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    // Added by core-launcher (Launcher.showDefaultLauncherDialog / showParallelSpaceTipsDialog).
    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        throw new UnsupportedOperationException("scaffold");
    }

    // Added by core-launcher (Launcher.showParallelSpaceTipsDialog).
    public ParallelSpaceTipsDialog(Context context, String appTitle) {
        super(context);
        throw new UnsupportedOperationException("scaffold");
    }
}
