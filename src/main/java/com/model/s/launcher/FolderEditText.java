/*
 * EditText that forces the soft keyboard open on request, hides it again when focus is lost, and
 * tells its folder that editing is done when Back arrives before the IME handles it.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Activity activity;
    private Folder mFolder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FolderEditText(Context context) {
        super(context);
    }

    /**
     * Stores the activity for onFocusChanged; 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE.
     */
    public final void showSoftInputFromWindow(Activity activity) {
        this.activity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        activity.getWindow().setSoftInputMode(5);
    }

    public final void setFolder(Folder folder) {
        this.mFolder = folder;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only on focus loss, and only after showSoftInputFromWindow stored an activity; 3 is
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN.
        if (!(focused || this.activity == null)) {
            this.activity.getWindow().setSoftInputMode(3);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyPreIme(int code, KeyEvent event) {
        // 4 is KEYCODE_BACK; setFolder must have been called, and the event still reaches the
        // superclass.
        if (event.getKeyCode() == 4) {
            this.mFolder.doneEditingFolderName();
        }
        return super.onKeyPreIme(code, event);
    }
}
