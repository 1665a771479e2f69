/*
 * Builds a custom dialog in builder style. Setters record the title, message, buttons and a
 * dismiss listener in fields. The first show() creates a DialogWindow, whose constructor shows an
 * AlertDialog, swaps in its own layout and applies each recorded setting to that layout. Later
 * show() calls only reshow the same dialog. setTitle and setMessage also update the shown text
 * once the window exists, but buttons and the dismiss listener are read only at creation.
 * dismiss() needs an earlier show(), because dialog stays null until then.
 */
package com.welrovan.sidebar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.sidebar.R;

public final class PermissionDialog {

    private Context context;

    private View contentView;
    private CharSequence message;
    private int messageResId;
    private LayoutParams buttonParams;
    private Button secondButton;
    private Button firstButton;
    /**
     * False until the first show(); it decides whether show() builds the window or only reshows
     * the existing dialog.
     */
    private boolean created = false;
    private DialogInterface.OnDismissListener dismissListener;

    private CharSequence title;
    private int titleResId;
    private int titleColor = 0;
    private int titleSize = 0;

    private AlertDialog dialog;

    private View customView;
    private Drawable background;
    private int backgroundResId;
    /**
     * Null before the first show(); setTitle and setMessage use it to change the visible text
     * after creation.
     */
    private DialogWindow dialogWindowHolder;
    private boolean canceledOnTouchOutside = true;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    /**
     * All building happens in this constructor, which reads the outer fields, so the dialog
     * reflects only what the setters stored before show().
     */
    private final class DialogWindow {

        private Window window;
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonBar;

        private DialogWindow() {
            // The dialog is shown before its content is replaced, because AlertDialog installs its
            // own layout when first shown and would overwrite a content view set earlier.
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Clearing these flags lets the window take focus and show the soft keyboard for text
            // fields in the custom layout.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            window = dialog.getWindow();

            View view = LayoutInflater.from(context).inflate(R.layout.k, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            window.setBackgroundDrawableResource(R.drawable.p);
            window.setContentView(view);
            dialog.setCancelable(true);

            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSLUCENT);

            // These are looked up after setContentView, so the layout must contain these ids or
            // the later calls on them fail.
            titleView = (TextView) window.findViewById(R.id.aR);
            messageView = (TextView) window.findViewById(R.id.af);
            buttonBar = (LinearLayout) window.findViewById(R.id.v);

            // Custom view
            if (customView != null) {
                LinearLayout CustomLayout = (LinearLayout) window.findViewById(R.id.B);
                CustomLayout.removeAllViews();
                CustomLayout.addView(customView);
            }

            // Title
            if (titleResId != 0) {
                // The resource title is applied before the title text, so when both are set the
                // text wins.
                this.setTitle(titleResId);
            }
            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            }

            if (titleSize != 0) {
                titleView.setTextSize(titleSize);
            }
            if (title != null) {
                titleView.setText(title);
            }

            if (title == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);
            }

            //Message
            if (messageResId != 0) {
                // Same order as the title: the resource first, then any message text over it;
                // unlike the title, the message view is never hidden.
                this.setMessage(messageResId);
            }
            if (message != null) {
                messageView.setText(message);
            }

            //Buttons
            if (firstButton != null) {
                buttonBar.addView(firstButton);
            }

            // buttonParams is non-null only after setNegativeButton, so the second button is added
            // only when that ran.
            if (buttonParams != null && secondButton != null) {
                // With a first button present, the second goes at index 1, after it, with a 12dp
                // left and 9dp bottom margin; at density 2.0 dpToPx gives 24px and 18px. Alone, it
                // keeps params with zero margins.
                if (buttonBar.getChildCount() > 0) {

                    buttonParams.setMargins(dpToPx(12.0f), 0, 0, dpToPx(9.0f));
                    secondButton.setLayoutParams(buttonParams);

                    buttonBar.addView(secondButton, 1);
                } else {
                    secondButton.setLayoutParams(buttonParams);
                    buttonBar.addView(secondButton);
                }
            }

            if (secondButton == null && firstButton == null) {
                buttonBar.setVisibility(LinearLayout.GONE);
            }

            // 默认背景
            if (backgroundResId != 0) {
                LinearLayout mainLayout = (LinearLayout) window.findViewById(R.id.ab);
                mainLayout.setBackgroundResource(backgroundResId);
            }

            // BackgroundDrawable
            if (background != null) {
                LinearLayout mainLayout = (LinearLayout) window.findViewById(R.id.ab);

                if (Build.VERSION.SDK_INT > 15) {
                    mainLayout.setBackground(background);
                } else {
                    mainLayout.setBackgroundDrawable(background);
                }
            }

            // Content view
            if (contentView != null) {
                addContentView(contentView);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // Registered at creation only; a listener set after the first show() never reaches the
            // dialog.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
        }

        /**
         * Makes view fill the content container, sizes a ListView to all its rows, replaces
         * whatever the container held, and focuses view if it is an AutoCompleteTextView.
         */
        private void addContentView(View view) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // If the content is a ListView, set its height to the total height of its items.
            if (view instanceof ListView) {
                setListHeightToContent((ListView) view);
            }
            LinearLayout mContent = (LinearLayout) window.findViewById(R.id.ag);
            if (mContent != null) {
                mContent.removeAllViews();
                mContent.addView(view);
            }

            // Give focus to any AutoCompleteTextView in the content
            for (int i = 0; i < mContent.getChildCount(); i++) {
                if (mContent.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView et = (AutoCompleteTextView) mContent.getChildAt(i);
                    et.setFocusable(true);
                    et.requestFocus();
                    et.setFocusableInTouchMode(true);
                }
            }
        }

        public final void setTitle(int titleId) {
            titleView.setText(titleId);
        }

        public final void setMessage(int messageId) {
            messageView.setText(messageId);
        }
    }

    /**
     * Converts dp to pixels by display density, adding 0.5 so truncation rounds to nearest: 9dp at
     * density 1.5 gives 13.5 + 0.5 = 14px.
     */
    private int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sums each row's natural height plus one divider between each pair of rows, e.g. three 48px
     * rows with 2px dividers give 144 + 2 * 2 = 148px. Rows are built fresh from the adapter;
     * without an adapter nothing changes. The list must already have layout params.
     */
    public static void setListHeightToContent(ListView list) {
        ListAdapter mAdapter = list.getAdapter();

        if (mAdapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, list);
            if (mView != null) {
                mView.measure(0, 0);
                height += mView.getMeasuredHeight();
            }
        }

        // Change Height of ListView
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height + (list.getDividerHeight() * (mAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Stores the resource for the window's creation and, if the window already exists, updates the
     * shown title at once.
     */
    public final PermissionDialog setTitle(int titleId) {
        titleResId = titleId;
        if (dialogWindowHolder != null) {
            dialogWindowHolder.setTitle(titleId);
        }
        return this;
    }

    /**
     * The button reaches the dialog only when the window is created. The listener is attached as
     * given, so a click closes the dialog only if the listener calls dismiss().
     */
    public final PermissionDialog setPositiveButton(int textId, final View.OnClickListener listener) {
        firstButton = new Button(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        firstButton.setLayoutParams(params);

        // The night-mode preference is read once, when the button is built, and chooses between
        // two backgrounds.
        if ((PreferenceManager.getDefaultSharedPreferences(context)).getBoolean("pref_night_mode_enable",false)) {
            firstButton.setBackgroundResource(R.drawable.v);
        } else {
            firstButton.setBackgroundResource(R.drawable.h);
        }
        firstButton.setTextColor(context.getResources().getColor(R.color.e));
        firstButton.setText(textId);
        firstButton.setGravity(Gravity.CENTER);
        firstButton.setTextSize(14);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(dpToPx(2.0f),0,dpToPx(12.0f),dpToPx(9.0f));
        firstButton.setLayoutParams(buttonParams);
        firstButton.setOnClickListener(listener);
        return this;
    }

    /**
     * The second button (the launcher's "later" answer), placed after the first one with the
     * margins DialogWindow gives it. It must be set before the first show() to appear.
     */
    public final PermissionDialog setNegativeButton(int textId, final View.OnClickListener listener) {
        secondButton = new Button(context);
        secondButton.setBackgroundResource(R.drawable.h);
        secondButton.setTextColor(context.getResources().getColor(R.color.e));
        secondButton.setText(textId);
        secondButton.setGravity(Gravity.CENTER);
        secondButton.setTextSize(14);
        buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondButton.setOnClickListener(listener);
        return this;
    }

    public final PermissionDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * The first call builds and shows the dialog through DialogWindow; later calls reshow the same
     * dialog with the settings it was built with.
     */
    public final void show() {
        if (!created) {
            dialogWindowHolder = new DialogWindow();
        } else {
            dialog.show();
        }
        created = true;
    }

    public final PermissionDialog setMessage(int messageId) {
        this.messageResId = messageId;
        if (dialogWindowHolder != null) {
            dialogWindowHolder.setMessage(messageId);
        }
        return this;
    }

    public final void dismiss() {
        dialog.dismiss();
    }
}
