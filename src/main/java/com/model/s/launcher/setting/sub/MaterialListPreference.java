/*
 * A ListPreference that shows its choices in a MaterialDialog instead of the framework dialog.
 * showDialog builds a single-choice list over the entries. A row tap records a positive click
 * through onClick, writes the tapped row into ListPreference's private mClickedDialogEntryIndex by
 * reflection, then dismisses. The dismiss listener turns that index into the stored value. It does
 * this through DialogPreference's own handling, or through a local copy of that logic when no
 * PreferenceManager is attached.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

import java.lang.reflect.Field;

public class MaterialListPreference extends ListPreference {
    MaterialDialog mDialog;
    /**
     * Holds the last button code passed to onClick. It starts at -2, which is
     * DialogInterface.BUTTON_NEGATIVE, and becomes -1 (BUTTON_POSITIVE) after a row tap.
     */
    int mWhich = -2;
    private Context mContext;

    public MaterialListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        this.mWhich = which;
    }

    @Override
    public void showDialog(Bundle state) {
        // Both arrays are needed: the adapter reads the entries, and the dismiss handling maps the
        // chosen index into entryValues.
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        mDialog = new MaterialDialog(mContext);
        // Computed once per dialog. findIndexOfValue gives -1 when the current value matches no
        // entry, in which case no row is checked.
        final int findIndexOfValue = findIndexOfValue(this.getValue());
        ListAdapter stringArrayAdapter = new BaseAdapter() {
            private CharSequence getEntryText(int position) {
                return MaterialListPreference.this.getEntries()[position];
            }

            public final int getCount() {
                return MaterialListPreference.this.getEntries().length;
            }

            public final Object getItem(int position) {
                return getEntryText(position);
            }

            public final long getItemId(int position) {
                return position;
            }

            public final View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.md_listitem_launcher_singlechoice, parent, false);
                }
                TextView textView = convertView.findViewById(R.id.title);
                textView.setText(getEntryText(position));

                // The check mark is set only when the control view is a CheckedTextView, so
                // layouts without one show just titles.
                if (convertView.findViewById(R.id.control) instanceof CheckedTextView) {
                    ((CheckedTextView) convertView.findViewById(R.id.control)).setChecked(findIndexOfValue == position);
                }

                return convertView;
            }
        };

        final ListView listView = new ListView(getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(stringArrayAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Calling onClick with -1 first records a positive result, both in mWhich and in
                // the superclass, and the dismiss handling below depends on it.
                onClick(null, -1);
                if (index >= 0 && getEntryValues() != null) {
                    try {
                        // the selected index lives in a private field of ListPreference
                        Field field = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
                        field.setAccessible(true);
                        field.set(MaterialListPreference.this, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dismissal comes last because it triggers the listener that reads the index
                // written just above.
                mDialog.dismiss();
            }
        });

        // With a PreferenceManager, the preference itself is the dismiss listener, so
        // DialogPreference's onDismiss runs its normal closing path. Otherwise the listener below
        // updates the value directly.
        if (getPreferenceManager() != null) {
            mDialog.setOnDismissListener(this);
        } else {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mWhich == DialogInterface.BUTTON_POSITIVE) {
                        int index = 0;
                        try {
                            Field jj = ListPreference.class
                                    .getDeclaredField("mClickedDialogEntryIndex");
                            jj.setAccessible(true);
                            // If reading the field fails, index keeps its initial 0 and the first
                            // entry is applied.
                            index = (int) jj.get(MaterialListPreference.this);
                        } catch (Exception ignore) {
                        }
                        if (index >= 0 && getEntryValues() != null) {
                            String value = getEntryValues()[index].toString();
                            // callChangeListener lets a registered listener veto the value before
                            // setValue stores it.
                            if (callChangeListener(value)) {
                                setValue(value);
                            }
                        }
                    }
                }
            });
        }

        mDialog.setTitle(getDialogTitle())
                .setMessage(getDialogMessage())
                .setContentView(listView)
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button only closes the dialog; nothing here records a
                        // selection.
                        mDialog.dismiss();
                    }
                }).show();
    }
}
