/*
 * Runnable that opens or closes the helper's sliding menu when run. Opening calls showMenu() when
 * animated is set and showMenu(false) otherwise; closing always calls showContent(false).
 */
package com.model.s.slidingmenu.lib.app;

final class ToggleMenuRunnable implements Runnable {

    final SlidingMenuHelper helper;
    final boolean open;
    final boolean animated;

    ToggleMenuRunnable(SlidingMenuHelper helper, boolean open, boolean animated) {
        this.helper = helper;
        this.open = open;
        this.animated = animated;
    }

    @Override
    public final void run() {
        if (open) {
            if (animated) helper.menu.showMenu();
            else helper.menu.showMenu(false);
        } else {
            helper.menu.showContent(false);
        }
    }
}
