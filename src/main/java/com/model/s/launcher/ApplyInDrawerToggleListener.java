/*
 * Forwards each checked-state change of a compound button to the activity's
 * onToggleCheckedChanged, passing only the new state and ignoring which button fired.
 */
package com.model.s.launcher;

import android.widget.CompoundButton;

final class ApplyInDrawerToggleListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    ApplyInDrawerToggleListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.onToggleCheckedChanged(isChecked);
    }
}
