/*
 * Redraws the theme list by telling the owner view's adapter its data changed.
 */
package com.model.s.slidingmenu.sidebar;

final class ThemeNotifyTask implements Runnable {

    final ThemeRefreshCallback owner;

    ThemeNotifyTask(ThemeRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapter.notifyDataSetChanged();
    }
}
