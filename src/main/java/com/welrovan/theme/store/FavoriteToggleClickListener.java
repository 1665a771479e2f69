/*
 * Runs the same like/unlike toggle for ThemeDownloadActivity. It rereads the stored count and flag
 * keyed by themeData.name, then upvotes or downvotes. It writes the count and flag back, mirrors
 * them into themeData, and updates the count text and icon. It then plays an animation loaded from
 * resources on the icon. Here the key is always the theme name, even for themes that
 * FavoriteClickListener would key by package name.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;

/**
 * 主题下载页「收藏」按钮的点击事件——根据当前主题是否已收藏来切换：
 * 1) 若未收藏：加入收藏、计数 +1，图标切换为已收藏态（R.drawable.i），并上报统计；
 * 2) 若已收藏：移出收藏、计数 -1，图标恢复未收藏态（R.drawable.h）。
 * 最后为收藏图标播放点击动画。
 */
final class FavoriteToggleClickListener implements View.OnClickListener {
    final ThemeDownloadActivity activity;

    FavoriteToggleClickListener(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 读取主题收藏数，并判断当前主题是否已收藏
        activity.likeCount = ThemeManager.getLikeCount(activity,
                activity.themeData.name, activity.themeData.likeCount);
        // The decision uses the persisted flag read here, not the activity's previous isFavorite,
        // so a change stored elsewhere under the same name is respected.
        activity.isFavorite = ThemeManager.isLiked(activity, activity.themeData.name);
        if (!activity.isFavorite) {
            // 未收藏状态下点击：加入收藏
            ThemeManager.upvoteTheme(activity, activity.themeData);
            // 更新计数文本
            activity.countView.setText("" + (activity.likeCount + 1));
            // 保存当前主题的计数
            ThemeManager.setLikeCount(activity, activity.themeData.name, activity.likeCount + 1);
            // For example, with a stored count of 5 the text shows 6, and 6 is saved and set on
            // themeData.
            activity.themeData.likeCount = activity.likeCount + 1;
            // 更新收藏按钮样式
            activity.favoriteIcon.setImageResource(R.drawable.i);
            // 写入收藏标志
            ThemeManager.setLiked(activity, activity.themeData.name, true);
            activity.themeData.isFavorite = true;
            // 统计主题收藏操作
            MobclickThemeReceiver.sendEvent(activity, "theme_click_favorite");
        } else {
            // 已收藏状态下点击：取消收藏
            ThemeManager.downvoteTheme(activity, activity.themeData);
            // 更新计数文本
            activity.countView.setText("" + (activity.likeCount - 1));
            // 保存当前主题的计数
            ThemeManager.setLikeCount(activity, activity.themeData.name, activity.likeCount - 1);
            // Unliking subtracts one from the count read at the start, with no lower bound
            // applied.
            activity.themeData.likeCount = activity.likeCount - 1;
            // 更新收藏按钮样式
            activity.favoriteIcon.setImageResource(R.drawable.h);
            // 清除收藏标志
            ThemeManager.setLiked(activity, activity.themeData.name, false);
            activity.themeData.isFavorite = false;
        }
        // 收藏按钮点击动画
        Animation scaleAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.a);
        // The animation runs after both branches, for like and unlike alike.
        activity.favoriteIcon.startAnimation(scaleAnimation);
    }
}
