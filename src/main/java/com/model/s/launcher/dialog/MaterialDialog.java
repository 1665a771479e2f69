package com.model.s.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * The launcher's Material-style dialog: a card with a title, a message or any content view, and a
 * negative and a positive button, set up by chained calls and shown with show(). The views exist
 * from construction on, so the setters also work on a dialog already showing.
 */
public class MaterialDialog {
    private static final float WIDTH_OF_SCREEN = 0.9f;
    private static final int NIGHT_BUTTON_COLOR = 0xB3FFFFFF;

    private final Context mContext;
    private final Dialog mDialog;
    private final View mRootView;
    private final TextView mTitleView;
    private final View mMessageScroll;
    private final TextView mMessageView;
    private final FrameLayout mContentFrame;
    private final View mButtonBar;
    private final TextView mPositiveButton;
    private final TextView mNegativeButton;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.MaterialDialogTheme);
        mRootView = LayoutInflater.from(context).inflate(R.layout.material_dialog, null);
        mTitleView = (TextView) mRootView.findViewById(R.id.material_dialog_title);
        mMessageScroll = mRootView.findViewById(R.id.material_dialog_message_scroll);
        mMessageView = (TextView) mRootView.findViewById(R.id.material_dialog_message);
        mContentFrame = (FrameLayout) mRootView.findViewById(R.id.material_dialog_content);
        mButtonBar = mRootView.findViewById(R.id.material_dialog_buttons);
        mPositiveButton = (TextView) mRootView.findViewById(R.id.material_dialog_positive);
        mNegativeButton = (TextView) mRootView.findViewById(R.id.material_dialog_negative);
        mDialog.setContentView(mRootView);
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageScroll.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Shows the view below the message, in place of any content set before. */
    public MaterialDialog setContentView(View view) {
        mContentFrame.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mContentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContentFrame.setVisibility(view == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Lists the items as the content; a tap on one goes to the listener and closes the dialog.
     */
    public MaterialDialog setItems(String[] items, final AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
        return setContentView(listView);
    }

    /** A tap runs the listener, which closes the dialog itself; without a listener the tap closes it. */
    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setButton(mPositiveButton, mContext.getText(resId), listener);
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(mPositiveButton, text, listener);
    }

    /** A tap runs the listener, which closes the dialog itself; without a listener the tap closes it. */
    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(mNegativeButton, mContext.getText(resId), listener);
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(mNegativeButton, text, listener);
    }

    private MaterialDialog setButton(TextView button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        mButtonBar.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return this;
    }

    /** The night colour of the negative button, for the dark dialog background. */
    public MaterialDialog setNegativeButtonColor() {
        mNegativeButton.setTextColor(NIGHT_BUTTON_COLOR);
        return this;
    }

    public MaterialDialog setBackground(Drawable drawable) {
        mRootView.setBackground(drawable);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Whether the back key (and, unless turned off apart, a tap outside) closes the dialog. */
    public MaterialDialog setCancel(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * WIDTH_OF_SCREEN);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
