package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for material-dialogs' MaterialDialog (afollestad material-dialogs 0.x, not served
 * here), with the Builder members under the shortened names the code calls: a plain Dialog with a
 * title, a text or a single-choice list, and a neutral, a negative and a positive button. A button tells the
 * ButtonCallback and then closes the dialog, unless the Builder's e() left the closing to the
 * callback. A list choice is asked of the ListCallbackSingleChoice and kept when it allows it
 * (g() reads it); a list without a positive button closes on a kept choice.
 */
public class MaterialDialog extends Dialog {
    private final Builder builder;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_Material_Dialog : android.R.style.Theme_Material_Light_Dialog);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        setCancelable(builder.cancelable);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
    }

    /** The index of the kept list choice, -1 for none. */
    public final int g() {
        return selectedIndex;
    }

    private View buildView() {
        Context context = getContext();
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            if (builder.titleColor != 0) {
                title.setTextColor(builder.titleColor);
            }
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(0, dp(16), 0, 0);
            if (builder.contentColor != 0) {
                content.setTextColor(builder.contentColor);
            }
            root.addView(content);
        }
        if (builder.items != null) {
            root.addView(buildList(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (builder.neutralText != null || builder.negativeText != null || builder.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, dp(16), 0, 0);
            if (builder.neutralText != null) {
                buttons.addView(button(context, builder.neutralText, callback -> callback.onNeutral(this)));
            }
            buttons.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            if (builder.negativeText != null) {
                buttons.addView(button(context, builder.negativeText, callback -> callback.onNegative(this)));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(context, builder.positiveText, callback -> callback.onPositive(this)));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private ListView buildList(Context context) {
        final ListView list = new ListView(context);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.items));
        if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
            list.setItemChecked(selectedIndex, true);
        }
        list.setOnItemClickListener((parent, view, which, id) -> {
            ListCallbackSingleChoice callback = builder.listCallbackSingleChoice;
            boolean allowed = callback == null || callback.onSelection(this, view, which, builder.items[which]);
            if (!allowed) {
                if (selectedIndex >= 0) {
                    list.setItemChecked(selectedIndex, true);
                } else {
                    list.setItemChecked(which, false);
                }
                return;
            }
            selectedIndex = which;
            if (builder.positiveText == null && builder.autoDismiss) {
                dismiss();
            }
        });
        return list;
    }

    private Button button(Context context, CharSequence text, final ButtonAction action) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            ButtonCallback callback = builder.callback;
            if (callback != null) {
                action.tell(callback);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected int titleColor;
        protected CharSequence content;
        protected int contentColor;
        protected CharSequence[] items;
        protected int selectedIndex = -1;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected CharSequence positiveText;
        protected CharSequence neutralText;
        protected CharSequence negativeText;
        protected ButtonCallback callback;
        protected Theme theme = Theme.LIGHT;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The title, from a string resource. */
        public Builder a(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        /** The title's colour. */
        public Builder d(int color) {
            this.titleColor = color;
            return this;
        }

        /** The text, from a string resource. */
        public Builder c(int contentRes) {
            this.content = context.getText(contentRes);
            return this;
        }

        /** The text's colour. */
        public Builder b(int color) {
            this.contentColor = color;
            return this;
        }

        /** Whether back and an outside tap close the dialog. */
        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The neutral button's text, from a string resource. */
        public Builder g(int neutralRes) {
            this.neutralText = context.getText(neutralRes);
            return this;
        }

        /** The negative button's text, from a string resource. */
        public Builder negativeText(int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        /** The positive button's text, from a string resource. */
        public Builder e(int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        /** The buttons leave the dialog open: the ButtonCallback closes it. */
        public Builder e() {
            this.autoDismiss = false;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        /** A single-choice list: the choice shown first (-1 for none) and the callback asked on each choice. */
        public Builder a(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        /** Builds the dialog. */
        public MaterialDialog f() {
            return new MaterialDialog(this);
        }

        /** Builds and shows the dialog. */
        public MaterialDialog g() {
            MaterialDialog dialog = f();
            dialog.show();
            return dialog;
        }
    }

    /** What the buttons do; each does nothing unless overridden. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    /** Asked on each choice of a single-choice list; true keeps the choice. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** What a button tells the ButtonCallback. */
    private interface ButtonAction {
        void tell(ButtonCallback callback);
    }
}
