/*
 * Base preference fragment that builds an accept-all change listener and click listener for
 * subclasses to attach, and keeps the hosting activity as mContext. It inflates its own layout and
 * hands preferences that name a fragment to a host activity implementing
 * OnPreferenceStartFragmentCallback.
 */
package com.solririo.preferencelib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solririo.preferencelib.R;

/**
 * 设置界面的fragment
 */

public class BasePreferenceFragment extends PreferenceFragment {
    protected final Preference.OnPreferenceChangeListener changeListener;

    {
        changeListener = new AcceptChangeListener(this);
    }

    protected Preference.OnPreferenceClickListener declared;

    {
        declared = new AcceptClickListener(this);
    }

    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is null before onCreate; after it, it holds the activity the fragment was
        // attached to at creation.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // PreferenceFragment expects this layout to hold a ListView with id android.R.id.list;
        // attachToRoot is false because the framework adds the returned view to the container.
        View view = inflater.inflate(R.layout.f, container, false);
        return view;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Check if the preference requires a new fragment to be shown.
        if (preference.getFragment() != null
                && getActivity() instanceof OnPreferenceStartFragmentCallback) {
            OnPreferenceStartFragmentCallback callback =
                    (OnPreferenceStartFragmentCallback) getActivity();
            return callback.onPreferenceStartFragment(this, preference);
        }
        // Reached for preferences without a fragment, or when the activity is null or does not
        // implement the callback.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
