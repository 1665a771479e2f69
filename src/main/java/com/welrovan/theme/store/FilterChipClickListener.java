/*
 * Handles a tap on one chip of a filter group and keeps at most one chip selected in that
 * FlowLayout. It records the chip's index as a string in selectedValue, then walks all children:
 * the tapped chip toggles and every other chip is unselected and recolored. Tapping an already
 * selected chip clears selectedValue and sets deselected, which FilterApplyClickListener reads as
 * clearing the group.
 */
package com.welrovan.theme.store;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * 筛选弹窗中 chip 的点击事件——点击某个 chip 时清除同组其它 chip 的选中状态，
 * 并以「位置字符串」写入 FlowLayout.selectedValue 作为该组当前选中值；
 * 若再次点击已选中项则取消选中（置 null 且 deselected=true）。
 */
final class FilterChipClickListener implements View.OnClickListener {
    final NewThemeTabActivity activity;
    final FlowLayout chipGroup;
    final int position;

    FilterChipClickListener(NewThemeTabActivity activity, FlowLayout chipGroup, int position) {
        this.activity = activity;
        this.chipGroup = chipGroup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is written before the loop so the toggle-off branch can overwrite it with null; the
        // value is the index, so the third chip gives "2", not its label.
        chipGroup.selectedValue = String.valueOf(position);
        for (int j = 0; j < chipGroup.getChildCount(); j++) {
            // Every child of the group is cast to TextView, so any other view type fails here.
            TextView child = (TextView) chipGroup.getChildAt(j);
            Resources resources = chipGroup.getResources();
            // position must equal the chip's child index, since it is compared with j.
            if (j == position) {
                if (!child.isSelected()) {
                    // 选中被点击项
                    chipGroup.deselected = false;
                    child.setSelected(true);
                    child.setTextColor(resources.getColor(R.color.d));
                } else {
                    // 再次点击已选中项：取消选中，表示该组"未选择"
                    chipGroup.selectedValue = null;
                    chipGroup.deselected = true;
                    child.setSelected(false);
                    child.setTextColor(resources.getColor(R.color.b));
                }
            } else {
                child.setSelected(false);
                child.setTextColor(resources.getColor(R.color.b));
            }
        }
    }
}
