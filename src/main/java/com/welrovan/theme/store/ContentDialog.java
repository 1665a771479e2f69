package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A plain dialog around one content view (the installed themes' menu: apply, share, rate,
 * uninstall). The content gets its layout params here, so the caller can size it afterwards.
 */
public class ContentDialog extends Dialog {

    public ContentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContent(View content) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(frame);
    }
}
