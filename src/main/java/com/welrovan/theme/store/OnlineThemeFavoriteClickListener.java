/*
 * Toggles a theme's like state when its like area is tapped. It first reloads the stored count and
 * liked flag from ThemeManager into the adapter's shared fields. It then upvotes or downvotes the
 * theme, shows and stores the new count, and mirrors the count and flag into the ThemeInfo. It
 * swaps the icon between drawables i and h, and in both cases plays the R.anim.a animation on the
 * icon.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.store.model.ThemeInfo;

final class OnlineThemeFavoriteClickListener implements View.OnClickListener {
    final ThemeInfo item;
    final OnlineThemeListAdapter adapter;
    final TextView countView; //喜欢 计数 文本
    final ImageView iconView; //喜欢 图标;

    OnlineThemeFavoriteClickListener(OnlineThemeListAdapter adapter, ThemeInfo item,  TextView count,ImageView favorite) {
        this.adapter = adapter;
        this.item = item;
        this.countView = count;
        this.iconView = favorite;
    }

    @Override
    public final void onClick(View view) {

        // Both values are read again at click time rather than taken from getView, because these
        // adapter fields are shared by every row and hold whatever the most recently bound row
        // left there.
        this.adapter.favoriteCount = ThemeManager.getLikeCount(this.adapter.activity, item.name,item.likeCount);
        this.adapter.favorite = ThemeManager.isLiked(this.adapter.activity, item.name);

        if (!this.adapter.favorite) { // Not favorite,add to favorites
            ThemeManager.upvoteTheme(this.adapter.activity, item);
            // Example: a stored count of 12 shows 13 and persists 13, so the next getView still
            // sees a count within one of the item's count.
            countView.setText("" + (this.adapter.favoriteCount + 1));
            ThemeManager.setLikeCount(this.adapter.activity, item.name, this.adapter.favoriteCount + 1);
            item.likeCount = this.adapter.favoriteCount + 1;
            iconView.setImageResource(R.drawable.i);
            ThemeManager.setLiked(this.adapter.activity, item.name, true);
            item.isFavorite = true;
            MobclickThemeReceiver.sendEvent(adapter.activity, "theme_click_favorite"); //点击 喜欢 图标
        } else { // Favorite,remove from favorite
            ThemeManager.downvoteTheme(this.adapter.activity, item);
            // Example: a stored count of 12 becomes 11, both on screen and in ThemeManager.
            countView.setText("" + (this.adapter.favoriteCount - 1));
            ThemeManager.setLikeCount(this.adapter.activity, item.name, this.adapter.favoriteCount - 1);
            item.likeCount = this.adapter.favoriteCount - 1;
            iconView.setImageResource(R.drawable.h);
            ThemeManager.setLiked(this.adapter.activity, item.name, false);
            item.isFavorite = false;
        }

        Animation animation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.a);
        iconView.startAnimation(animation);
    }
}
