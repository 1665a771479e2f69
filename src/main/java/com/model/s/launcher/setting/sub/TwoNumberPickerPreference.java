/*
 * A dialog preference that edits a pair of integers with two NumberPickers and stores them as one
 * string, such as "4 x 5". The constructor reads each picker's {min, max} range, the optional
 * defaults and the titles from styled attributes. setValue clamps to those ranges, persists the
 * string and shows it as the summary. On a positive close the dialog passes an int array to change
 * listeners before saving. When the preference is not persistent, the string also travels through
 * SavedState across instance-state saves.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.model.s10.launcher.R;

public class TwoNumberPickerPreference extends DialogPreference {

    private int mMinValue1, mMaxValue1;
    private int mMinValue2, mMaxValue2;
    private int mDefaultValue1, mDefaultValue2;
    private int mValue1, mValue2;
    private String mTitle1, mTitle2;
    private NumberPicker mPicker1, mPicker2;
    private TextView mTitle1View, mTitle2View;

    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.two_number_picker_preference_layout);
        // Attribute positions used below are 0 for defaults, 1 and 2 for titles, and 3 and 4 for
        // ranges. Each array resource must hold at least two ints.
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.model.s.launcher.R.styleable.TwoNumberPickerPreference, 0, 0);

        // range of the first picker: {min, max}
        int valueArrayID = a.getResourceId(3, 0);
        int values[] = a.getResources().getIntArray(valueArrayID);
        mMinValue1 = values[0];
        mMaxValue1 = values[1];

        // range of the second picker: {min, max}
        valueArrayID = a.getResourceId(4, 0);
        values = a.getResources().getIntArray(valueArrayID);
        mMinValue2 = values[0];
        mMaxValue2 = values[1];

        // optional defaults for both pickers
        valueArrayID = a.getResourceId(0, -1);
        // Without a defaults array each picker starts at its minimum; for example, ranges {2,6}
        // and {3,8} give "2 x 3".
        if (valueArrayID != -1) {
            values = a.getResources().getIntArray(valueArrayID);
            mDefaultValue1 = values[0];
            mDefaultValue2 = values[1];
        } else {
            mDefaultValue1 = mMinValue1;
            mDefaultValue2 = mMinValue2;
        }

        mTitle1 = a.getString(1);
        mTitle2 = a.getString(2);

        a.recycle();
    }

    private static String getValueString(int value1, int value2) {
        return value1 + " x " + value2;
    }

    /**
     * Splits on the first " x ". For "4 x 5" the separator is at 1, giving substring(0,1)="4" and
     * substring(4)="5". Returns null when the separator is absent, and parseInt throws on
     * non-numeric parts.
     */
    private static int[] getValuesFromStr(String valueStr) {
        int index = valueStr.indexOf(" x ");
        if (index == -1) {
            return null;
        }
        int[] values = new int[2];

        values[0] = Integer.parseInt(valueStr.substring(0, index));
        values[1] = Integer.parseInt(valueStr.substring(index + 3));

        return values;
    }

    /**
     * Clamps each value into its range, so with range {2,6} a 9 becomes 6 and a 1 becomes 2. It
     * then persists and displays the same string.
     */
    private void setValue(int value1, int value2) {
        if (value1 < mMinValue1) value1 = mMinValue1;
        else if (value1 > mMaxValue1) value1 = mMaxValue1;
        if (value2 < mMinValue2) value2 = mMinValue2;
        else if (value2 > mMaxValue2) value2 = mMaxValue2;
        mValue1 = value1;
        mValue2 = value2;

        String valueStr = getValueString(mValue1, mValue2);
        persistString(valueStr);
        setSummary(valueStr);
    }

    private void setValueFromStr(String valueStr) {
        int[] values = getValuesFromStr(valueStr);
        // The string must have the "a x b" form, because the parsed result is indexed without a
        // null check.
        setValue(values[0], values[1]);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        mPicker1 = (NumberPicker)view.findViewById(R.id.picker1);
        mPicker1.setWrapSelectorWheel(true);
        // The range is set before the value because NumberPicker constrains setValue to its
        // current range.
        mPicker1.setMinValue(mMinValue1);
        mPicker1.setMaxValue(mMaxValue1);
        mPicker1.setValue(mValue1);

        mPicker2 = (NumberPicker)view.findViewById(R.id.picker2);
        mPicker2.setWrapSelectorWheel(true);
        mPicker2.setMinValue(mMinValue2);
        mPicker2.setMaxValue(mMaxValue2);
        mPicker2.setValue(mValue2);

        mTitle1View = (TextView)view.findViewById(R.id.title1);
        mTitle1View.setText(mTitle1);
        mTitle2View = (TextView)view.findViewById(R.id.title2);
        mTitle2View.setText(mTitle2);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            int values[] = new int[]{
                    mPicker1.getValue(),
                    mPicker2.getValue()
            };
            // Listeners receive the raw int[] of both picker values, not the persisted string. A
            // false return discards the change.
            if (callChangeListener(values)) {
                setValue(values[0], values[1]);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default attribute is ignored; the default always comes from the styled defaults
        // read in the constructor.
        return getValueString(mDefaultValue1, mDefaultValue2);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only this class's SavedState is unpacked; any other state goes straight to the
        // superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Restoring goes through setValue, so it also persists the value and refreshes the
        // summary.
        setValueFromStr(myState.valueStr);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference recovers its value from storage, so no extra state is saved.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.valueStr = getValueString(mValue1, mValue2);
        return myState;
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValueObject) {
        String defaultValue = getValueString(mDefaultValue1, mDefaultValue2);
        // With restore set, the stored string is read, falling back to the defaults. Either path
        // goes through setValue, so the defaults are written out on first use when persistence is
        // on.
        if (restore) {
            setValueFromStr(getPersistedString(defaultValue));
        } else {
            setValueFromStr(defaultValue);
        }
    }

    /**
     * Carries the "a x b" string alongside the superclass state. writeToParcel writes it after the
     * super state, matching the read order in the parcel constructor.
     */
    static class SavedState extends BaseSavedState {
        String valueStr;

        public SavedState(Parcel source) {
            super(source);
            valueStr = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(valueStr);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

    }
}
