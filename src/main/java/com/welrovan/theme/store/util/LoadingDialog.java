package com.welrovan.theme.store.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The store's spinner dialog, in the store's dialog style; with a layout, setup() shows that layout
 * as the dialog's content once the dialog is up.
 */
public class LoadingDialog extends ProgressDialog {

    private final int layoutId;
    private boolean customLayout;

    public LoadingDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
    }

    /** Puts the layout in place of the spinner's default content when the dialog shows. */
    public void setup() {
        customLayout = layoutId != 0;
    }

    @Override
    public void show() {
        super.show();
        if (customLayout) {
            setContentView(layoutId);
        }
    }
}
