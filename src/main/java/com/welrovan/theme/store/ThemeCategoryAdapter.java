/*
 * Grid adapter over a fixed set of category icons, paired by index with names from a string array
 * resource. Item size is computed once in the constructor from ScreenConfig's width and density
 * and the column count resource. That height is applied only when a row view is first inflated,
 * and recycled views keep it. Each item's tag is its category name.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;

/**
 * 主题分类网格适配器——将分类图标与名称填充到网格，列表项高度按屏幕宽度与列数动态计算。
 */
public final class ThemeCategoryAdapter extends BaseAdapter {
    /** 分类图标资源 ID 数组 */
    public int[] iconIds = {R.drawable.t, R.drawable.s, R.drawable.x, R.drawable.u, R.drawable.w, R.drawable.v};
    /** 分类名称数组（与 iconIds 一一对应） */
    public String[] titles = new String[iconIds.length];
    private Context context;
    protected LayoutInflater inflater;
    /** 每行列数 */
    private int columnCount;
    /** 列表项宽度，= (屏幕宽度 - (columnCount+1)*14*density)/columnCount */
    private int itemWidth;
    /** 列表项高度，itemWidth*1.45F */
    private int itemHeight;

    /**
     * 构造函数
     * @param context Context
     */
    public ThemeCategoryAdapter(Context context) {
        this.context = context;
        // ScreenConfig.screenWidth and density are read below at construction, so they must
        // already be set by then.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 从资源读取列数
        this.columnCount = this.context.getResources()
                .getInteger(R.integer.b);
        // 按屏幕宽度、列数、密度计算列表项宽度与高度（1.45F 高宽比）
        this.itemWidth = (int) ((com.welrovan.theme.store.config.ScreenConfig.screenWidth
                - (this.columnCount + 1)
                * 14
                * com.welrovan.theme.store.config.ScreenConfig.density) / this.columnCount);
        // For example, with width 1080, density 3 and 3 columns, (1080 - 4*14*3)/3 = 304 and the
        // height is (int)(304*1.45) = 440.
        this.itemHeight = (int) (this.itemWidth * 1.45F);
        // 分类名称取自资源数组
        titles = context.getResources().getStringArray(R.array.a);
    }

    @Override
    public int getCount() {
        // The count follows iconIds, so titles must hold at least that many entries or getView
        // fails at the later positions.
        return iconIds != null ? iconIds.length : 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the drawable resource id boxed as an Integer, not the name.
        return iconIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        if (conView == null) {
            conView = inflater.inflate(R.layout.A, parent,
                    false);
            // 设置按屏幕与列数计算出的高度
            ViewGroup.LayoutParams lp = conView.getLayoutParams();
            // Inflating with the parent and false gives the view layout params that can be
            // changed; the height is set only on fresh inflation.
            lp.height = itemHeight;
        }
        // Views are looked up on every call, with no holder cached.
        ImageView ivCategory = (ImageView) conView
                .findViewById(R.id.ac);
        TextView tvName = (TextView) conView
                .findViewById(R.id.ab);
        // 设置分类图标
        ivCategory.setImageResource(iconIds[position]);
        // 设置分类名称
        tvName.setText(titles[position]);
        // 设置 Tag
        conView.setTag(titles[position]);
        return conView;
    }
}
