package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain preference row that tells a listener each time its row is shown, so the row can be
 * brought up to date from state that changed while the settings were away.
 */
public class CustomPreference extends Preference {

    public interface OnPreferenceVisibleListener {
        void onPreferenceVisible(CustomPreference preference, View view);
    }

    private OnPreferenceVisibleListener mVisibleListener;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible(this, view);
        }
    }
}
