/*
 * Shows a header with two radio buttons whose state mirrors one stored setting. onCreateView reads
 * the setting through SettingData.getGuestureSwipeUp to check a button. Each button's listener
 * then writes "17" or "4" back under the key pref_guesture_swipe_up: the left button stands for 17
 * and the right for 4.
 */
package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

public class LibraryStatePreference extends Preference {

    Context mContext;
    View viewGroup;
    RadioButton mLeftButton;
    RadioButton mRightButton;

    public LibraryStatePreference(Context context) {
        this(context, null);
    }

    public LibraryStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibraryStatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);

        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so layout params from the XML root are not applied.
        // A new view is built on every onCreateView call and replaces the stored fields.
        viewGroup = mInflater.inflate(R.layout.pref_library_mode_head, null);

        mLeftButton = viewGroup.findViewById(R.id.display_mode_light);
        mRightButton = viewGroup.findViewById(R.id.display_mode_dark);

        // A stored value other than 17 or 4 leaves both buttons in their layout's default checked
        // state.
        int librarySetting = SettingData.getGuestureSwipeUp(mContext);
        if (librarySetting == 17) {
            mLeftButton.setChecked(true);
            mRightButton.setChecked(false);
        } else if (librarySetting == 4) {
            mLeftButton.setChecked(false);
            mRightButton.setChecked(true);
        }

        // Listeners are attached only after the initial setChecked calls, so showing the saved
        // state does not write it back.
        mLeftButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking either button stores the other button's value. Switching buttons
                // therefore writes the same value from both listeners.
                if (isChecked) {
                    SettingData.setGuestureAction(mContext, "pref_guesture_swipe_up", "17");
                } else {
                    SettingData.setGuestureAction(mContext, "pref_guesture_swipe_up", "4");
                }
            }
        });

        mRightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingData.setGuestureAction(mContext, "pref_guesture_swipe_up", "4");
                } else {
                    SettingData.setGuestureAction(mContext, "pref_guesture_swipe_up", "17");
                }
            }
        });

        return viewGroup;
    }
}
