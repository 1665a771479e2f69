/*
 * Maps an icon-chooser item index to an activity call after closing the chooser.
 */
package com.model.s.launcher;

final class OptionItemClickListener implements EditInfoActivity.OnItemClickListener {
    final EditInfoActivity activity;

    OptionItemClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onItemClick(int index) {
        activity.closeIconChoose();
        // Indices 2 through 22 inclusive go to setCustomIcon unchanged; 0 calls chooseCustomIcon,
        // 1 calls chooseUseThemeIcon, and any other index only closes the chooser.
        if (index >=2 && index <= 22) {
            activity.setCustomIcon(index);
        } else {
            if (index == 0) {
                activity.chooseCustomIcon();
            } else if (index == 1) {
                activity.chooseUseThemeIcon();
            }
        }
    }
}
