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
        if (activity.themeData.onlineInfo != null) {
            // 在线主题：以主题名为键
            activity.downloadCount = ThemeManager.getLikeCount(activity, activity.themeData.name, activity.themeData.onlineLikeCount);
            // isApplied here holds the favourite state, not whether the theme is applied.
            activity.isApplied = ThemeManager.isFavorite(activity, activity.themeData.name);
        } else {
            // 本地主题：以包名为键
            activity.downloadCount = ThemeManager.getLikeCount(activity, activity.themeData.packageName, activity.themeData.likeCount);
            activity.isApplied = ThemeManager.isFavorite(activity, activity.themeData.packageName);
        }
        // The key is name for online themes and packageName for local ones; add, save and
        // setFavorite must all use the same key or state splits.
        if (!activity.isApplied) {
            // 未收藏 → 添加收藏
            ThemeManager.addFavorite(activity, activity.themeData);
            // Shown value and stored value both use downloadCount + 1, keeping screen and storage
            // equal; for example 12 becomes 13.
            activity.countView.setText(String.valueOf(activity.downloadCount + 1));
            // 保存收藏计数
            if (activity.themeData.onlineInfo != null) {
                pkg = activity.themeData.name;
            } else {
                pkg = activity.themeData.packageName;
            }
            ThemeManager.saveLikeCount(activity, pkg, activity.downloadCount + 1);
            // 同步更新主题数据中的计数
            if (activity.themeData.onlineInfo != null) {
                activity.themeData.onlineLikeCount = activity.downloadCount + 1;
            } else {
                activity.themeData.likeCount = activity.downloadCount + 1;
            }
            // 切换图标为已收藏态
            activity.statusIcon.setImageResource(R.drawable.i);
            // 写入收藏标志
            if (activity.themeData.onlineInfo != null) {
                pkg = activity.themeData.name;
            } else {
                pkg = activity.themeData.packageName;
            }
            ThemeManager.setFavorite(activity, pkg, true);
            activity.themeData.favorite = true;
            // 上报点击统计事件
            MobclickThemeReceiver.onEvent(activity, "theme_click_favorite");
        } else {
            // 已收藏 → 取消收藏
            ThemeManager.removeFavorite(activity, activity.themeData);
            // No lower bound check: a stored count of 0 becomes -1.
            activity.countView.setText(String.valueOf(activity.downloadCount - 1));
            // 保存收藏计数
            if (activity.themeData.onlineInfo != null) {
                pkg = activity.themeData.name;
            } else {
                pkg = activity.themeData.packageName;
            }
            ThemeManager.saveLikeCount(activity, pkg, activity.downloadCount - 1);
            // 同步更新主题数据中的计数
            if (activity.themeData.onlineInfo != null) {
                activity.themeData.onlineLikeCount = activity.downloadCount - 1;
            } else {
                activity.themeData.likeCount = activity.downloadCount - 1;
            }
            // 切换图标为未收藏态
            activity.statusIcon.setImageResource(R.drawable.h);
            // 清除收藏标志
            if (activity.themeData.onlineInfo != null) {
                pkg = activity.themeData.name;
            } else {
                pkg = activity.themeData.packageName;
            }
            ThemeManager.setFavorite(activity, pkg, false);
            activity.themeData.favorite = false;
        }
    }
}
