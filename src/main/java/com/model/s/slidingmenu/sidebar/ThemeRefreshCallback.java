/*
 * When the theme load reports a result, this posts one more adapter refresh to the view's handler
 * a second later.
 */
package com.model.s.slidingmenu.sidebar;

import com.lib.http.ResultCallback;

final class ThemeRefreshCallback implements ResultCallback {

    final ThemeSuggestView owner;

    ThemeRefreshCallback(ThemeSuggestView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.handler.postDelayed(new ThemeNotifyTask(this), 1000);
    }
}
