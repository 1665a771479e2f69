/*
 * Preference click listener that reports every click as handled by returning true, whatever the
 * preference.
 */
package com.solririo.preferencelib.fragments;

import android.preference.Preference;

final class AcceptClickListener implements Preference.OnPreferenceClickListener {
  final BasePreferenceFragment fragment;

  AcceptClickListener(BasePreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return true;
  }
}
