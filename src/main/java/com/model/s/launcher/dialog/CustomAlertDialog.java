/*
 * Shows a centred dialog with a fixed layout whose FrameLayout container receives a caller's view,
 * and dismisses itself as soon as its window loses focus.
 */
package com.model.s.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.model.s10.launcher.R;

public final class CustomAlertDialog extends Dialog {

    Context mContext;
    private CustomAlertDialog(Context context, byte ignored) {
        super(context, R.style.CustomAlertDialog);

        mContext = context;

        setContentView(R.layout.custom_alert_dialog);

        getWindow().getAttributes().gravity = Gravity.CENTER;

    }
    
    public CustomAlertDialog(Context context) {
        this(context, (byte) 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus to any other window, such as another dialog or the keyboard picker, closes
        // this one.
        if (!hasFocus) dismiss();
    }

    private View mContentView;

    public void setView(View v) {
        // The container is shown only once a view is supplied; each call adds another child rather
        // than replacing the previous one.
        FrameLayout f = (FrameLayout) findViewById(R.id.custom);
        f.setVisibility(View.VISIBLE);
        f.addView(v);

        mContentView = v;

    }
}
