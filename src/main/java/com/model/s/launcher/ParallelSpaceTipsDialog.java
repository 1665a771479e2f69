package com.model.s.launcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * The tip of an icon that belongs to a cloning app (Parallel Space and the like): the app named on
 * it is a copy that runs inside that app, so it opens only while that app stays installed, and
 * its notifications come from there. "Got it" hands over to the launcher's listener, which closes
 * the tip.
 */
public class ParallelSpaceTipsDialog extends Dialog {
    private final String mAppTitle;
    private OnGoButtonOnclickListener mOnGoButtonOnclickListener;

    public ParallelSpaceTipsDialog(Context context, String appTitle) {
        super(context, R.style.LauncherTipsDialog);
        mAppTitle = appTitle;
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
        setContentView(R.layout.dialog_parallel_space_tips);
        ((TextView) findViewById(R.id.parallel_tips_message)).setText(
                getContext().getString(R.string.parallel_tips_message, mAppTitle == null ? "" : mAppTitle));
        findViewById(R.id.parallel_tips_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGoButtonOnclickListener != null) {
                    mOnGoButtonOnclickListener.onGoButtonClick();
                } else {
                    dismiss();
                }
            }
        });
    }
}
