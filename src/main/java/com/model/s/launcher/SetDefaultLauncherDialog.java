package com.model.s.launcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.model.s10.launcher.R;

/**
 * Asks the user to make this launcher the default home app. "Go" hands over to the launcher's
 * listener (which closes the dialog and leads to the system's home choice); the close button and
 * the back key just close it.
 */
public class SetDefaultLauncherDialog extends Dialog {
    private OnGoButtonOnclickListener mOnGoButtonOnclickListener;

    public SetDefaultLauncherDialog(Context context) {
        super(context, R.style.LauncherTipsDialog);
    }

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mOnGoButtonOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_default_launcher);
        findViewById(R.id.set_default_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGoButtonOnclickListener != null) {
                    mOnGoButtonOnclickListener.onGoButtonClick();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.set_default_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
