/*
 * Copies each checked-state change of a compound button straight into the activity's
 * isApplyInDrawer field, with no other side effect.
 */
package com.model.s.launcher;

import android.widget.CompoundButton;

final class ApplyInDrawerListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    ApplyInDrawerListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.isApplyInDrawer = isChecked;
    }
}
