/*
 * Toggles a theme's like on tap. It rereads the stored count and liked flag into the adapter's
 * shared fields, then flips the vote and moves the shown count, the stored count and the theme by
 * one in the same direction. It also swaps the icon and plays the same animation either way.
 */
package com.welrovan.theme.store.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.model.ThemeInfo;

final class FavoriteClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final TextView countView;
    final ImageView favoriteIcon;
    final ThemeInfo theme;

    /**
     * The views belong to the row bound to this theme; getView builds a new listener each time it
     * binds a row.
     */
    FavoriteClickListener(ThemeListAdapter themeListAdapter, ThemeInfo themeInfo, TextView textView, ImageView imageView) {
        adapter = themeListAdapter;
        theme = themeInfo;
        countView = textView;
        favoriteIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        // favoriteCount and isFavorite are adapter fields shared by every row, so they are reread
        // here; otherwise they would hold the values of the last row getView bound.
        adapter.favoriteCount = ThemeManager.getLikeCount(adapter.activity, theme.name, theme.likeCount);
        adapter.isFavorite = ThemeManager.isLiked(adapter.activity, theme.name);
        if (!adapter.isFavorite.booleanValue()) {
            ThemeManager.upvoteTheme(adapter.activity, theme);
            // Adding raises the shown count, the stored count and theme.likeCount by one
            // together; only adding logs an event.
            countView.setText(adapter.favoriteCount + 1 + "");
            ThemeManager.setLikeCount(adapter.activity, theme.name, adapter.favoriteCount + 1);
            theme.likeCount = adapter.favoriteCount + 1;
            // Drawable i marks a liked theme and h an unliked one, the same pair getView uses.
            favoriteIcon.setImageResource(R.drawable.i);
            ThemeManager.setLiked(adapter.activity, theme.name, true);
            theme.isFavorite = true;
            MobclickThemeReceiver.sendEvent(adapter.activity, "theme_click_favorite");
        } else {
            ThemeManager.downvoteTheme(adapter.activity, theme);
            // Removing lowers the count by one with no floor, so a stored 0 becomes -1 here;
            // getView later resets any count below theme.likeCount.
            countView.setText(adapter.favoriteCount - 1 + "");
            ThemeManager.setLikeCount(adapter.activity, theme.name, adapter.favoriteCount - 1);
            theme.likeCount = adapter.favoriteCount - 1;
            favoriteIcon.setImageResource(R.drawable.h);
            ThemeManager.setLiked(adapter.activity, theme.name, false);
            theme.isFavorite = false;
        }
        // The animation plays both when adding and when removing a like.
        favoriteIcon.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.a));
    }
}
