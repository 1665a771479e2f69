/*
 * Toggles the like state of the theme shown in ThemeApplyActivity on each click. It first rereads
 * the stored count and liked flag from ThemeManager, so the decision follows persisted state
 * rather than the icon. It then upvotes or downvotes through ThemeManager, writes the new count
 * and flag back under the same key, mirrors both into themeInfo, and updates the count text and
 * icon. The key is the theme name when storeInfo is set and the package name otherwise.
 */
package com.welrovan.theme.store;

import android.view.View;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemeManager;

/**
 * 主题详情页「收藏」按钮的点击事件——根据当前主题是否已收藏来切换：
 * 1) 若未收藏：加入收藏、计数 +1，图标切换为已收藏态（R.drawable.i），并上报统计；
 * 2) 若已收藏：移出收藏、计数 -1，图标恢复未收藏态（R.drawable.h）。
 * onlineInfo 非空时以主题名及 onlineLikeCount 计数，否则以包名及 likeCount 计数。
 */
final class FavoriteClickListener implements View.OnClickListener {
    final ThemeApplyActivity activity;

    FavoriteClickListener(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pkg;
        // The storeInfo test picks the storage key, and every later read and write repeats the
        // same test so the count and the flag stay under one key.
        if (activity.themeInfo.storeInfo != null) {
            // 在线主题：以主题名为键
            activity.downloadCount = ThemeManager.getLikeCount(activity, activity.themeInfo.name, activity.themeInfo.likeCount);
            // isApplied receives the liked flag and downloadCount the like count; both are
            // activity fields, so they keep the values read on the latest click.
            activity.isApplied = ThemeManager.isLiked(activity, activity.themeInfo.name);
        } else {
            // 本地主题：以包名为键
            activity.downloadCount = ThemeManager.getLikeCount(activity, activity.themeInfo.packageName, activity.themeInfo.likeCount);
            activity.isApplied = ThemeManager.isLiked(activity, activity.themeInfo.packageName);
        }
        if (!activity.isApplied) {
            // 未收藏 → 添加收藏
            ThemeManager.upvoteTheme(activity, activity.themeInfo);
            // The shown and stored count is the value read at the start plus one; for example, a
            // stored count of 12 shows 13 and 13 is saved and copied into themeInfo.likeCount.
            activity.countView.setText(String.valueOf(activity.downloadCount + 1));
            // 保存收藏计数
            if (activity.themeInfo.storeInfo != null) {
                pkg = activity.themeInfo.name;
            } else {
                pkg = activity.themeInfo.packageName;
            }
            ThemeManager.setLikeCount(activity, pkg, activity.downloadCount + 1);
            // 同步更新主题数据中的计数
            if (activity.themeInfo.storeInfo != null) {
                activity.themeInfo.likeCount = activity.downloadCount + 1;
            } else {
                activity.themeInfo.likeCount = activity.downloadCount + 1;
            }
            // 切换图标为已收藏态
            activity.favoriteIcon.setImageResource(R.drawable.i);
            // 写入收藏标志
            if (activity.themeInfo.storeInfo != null) {
                pkg = activity.themeInfo.name;
            } else {
                pkg = activity.themeInfo.packageName;
            }
            ThemeManager.setLiked(activity, pkg, true);
            // themeInfo.isFavorite is kept equal to the stored flag, and only liking sends the
            // analytics event; unliking sends none.
            activity.themeInfo.isFavorite = true;
            // 上报点击统计事件
            MobclickThemeReceiver.sendEvent(activity, "theme_click_favorite");
        } else {
            // 已收藏 → 取消收藏
            ThemeManager.downvoteTheme(activity, activity.themeInfo);
            // Unliking subtracts one from the count read at the start with no lower bound applied,
            // so a stored 0 becomes -1.
            activity.countView.setText(String.valueOf(activity.downloadCount - 1));
            // 保存收藏计数
            if (activity.themeInfo.storeInfo != null) {
                pkg = activity.themeInfo.name;
            } else {
                pkg = activity.themeInfo.packageName;
            }
            ThemeManager.setLikeCount(activity, pkg, activity.downloadCount - 1);
            // 同步更新主题数据中的计数
            if (activity.themeInfo.storeInfo != null) {
                activity.themeInfo.likeCount = activity.downloadCount - 1;
            } else {
                activity.themeInfo.likeCount = activity.downloadCount - 1;
            }
            // 切换图标为未收藏态
            activity.favoriteIcon.setImageResource(R.drawable.h);
            // 清除收藏标志
            if (activity.themeInfo.storeInfo != null) {
                pkg = activity.themeInfo.name;
            } else {
                pkg = activity.themeInfo.packageName;
            }
            // The flag is cleared under the same key used for reading, so the next click reads
            // not-liked and likes again.
            ThemeManager.setLiked(activity, pkg, false);
            activity.themeInfo.isFavorite = false;
        }
    }
}
