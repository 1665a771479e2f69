/*
 * Commits the chip choices made in the filter popup. For each of the four groups, it resolves the
 * new criterion from that group's FlowLayout state. It then rebuilds filteredList through
 * activity.filterThemes, refreshes the adapter and the filter layout's visibility, notifies the
 * activity and closes the popup. The FlowLayout fields are written by FilterChipClickListener, so
 * the chip taps must happen before this runs.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.util.FlowLayout;

/**
 * 筛选弹窗「应用」按钮点击事件——根据四组 chip 的选中状态更新筛选条件，
 * 重新生成筛选结果列表并关闭弹窗。
 */
final class FilterApplyClickListener implements View.OnClickListener {
    final NewThemeTabActivity activity;
    final FlowLayout categoryLayout;
    final FlowLayout styleLayout;
    final FlowLayout sortLayout;
    final FlowLayout priceLayout;
    final PopupWindow popupWindow;

    FilterApplyClickListener(NewThemeTabActivity activity, FlowLayout categoryLayout,
                             FlowLayout styleLayout, FlowLayout sortLayout,
                             FlowLayout priceLayout, PopupWindow popupWindow) {
        this.activity = activity;
        this.categoryLayout = categoryLayout;
        this.styleLayout = styleLayout;
        this.sortLayout = sortLayout;
        this.priceLayout = priceLayout;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // 各组 chip 当前选中的值（由 FilterChipClickListener 写入各 FlowLayout）
        String category = categoryLayout.selectedValue;
        String style = styleLayout.selectedValue;
        String sort = sortLayout.selectedValue;
        String price = priceLayout.selectedValue;

        // 被取消选中的组清空条件；未重新选择的组沿用原条件
        activity.selectedCategory = categoryLayout.deselected ? null : (category != null ? category : activity.selectedCategory);
        activity.selectedStyle = styleLayout.deselected ? null : (style != null ? style : activity.selectedStyle);
        activity.selectedSort = sortLayout.deselected ? null : (sort != null ? sort : activity.selectedSort);
        activity.selectedPrice = priceLayout.deselected ? null : (price != null ? price : activity.selectedPrice);

        // filteredList is refilled in place, so any holder of that list object sees the new
        // contents.
        activity.filteredList.clear();
        activity.filteredList.addAll(activity.filterThemes(activity.selectedCategory,
                activity.selectedStyle, activity.selectedSort, activity.selectedPrice));

        if (activity.filterAdapter != null) {
            activity.filterAdapter.notifyDataSetChanged();
        }
        // An empty result hides filterLayout and any match shows it.
        activity.filterLayout.setVisibility(activity.filteredList.size() > 0 ? View.VISIBLE : View.GONE);
        activity.onFilterChanged();
        // 关闭筛选弹窗
        popupWindow.dismiss();
    }
}
