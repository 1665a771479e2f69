/*
 * Preference change listener that accepts every new value by returning true, which lets the
 * preference update its state with that value.
 */
package com.solririo.preferencelib.fragments;

import android.preference.Preference;

final class AcceptChangeListener implements Preference.OnPreferenceChangeListener {
    final BasePreferenceFragment fragment;

    AcceptChangeListener(BasePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
