/*
 * Adapter that shows each string of the given list in its own row, using the text as both the
 * label and the row's tag.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.theme.R;

import java.util.List;

/**
 * 文本列表适配器——将字符串列表逐项填充到列表项。
 */
public final class ThemeListAdapter extends BaseAdapter {
    /** 名称列表 */
    private List<String> items;
    private Context context;

    /**
     * 构造函数
     * @param context 上下文环境
     * @param data    名称列表
     */
    public ThemeListAdapter(Context context, List<String> data) {
        // The list is kept by reference, so changes to it show after notifyDataSetChanged, and a
        // null list makes getCount fail.
        this.items = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        if (conView == null) {
            // Inflating with a null parent means the root layout params from XML are not applied;
            // recycled rows are reused as they are and only relabeled.
            conView = LayoutInflater.from(context).inflate(R.layout.f,
                    null);
        }
        // 取得对应位置的名称
        String name = items.get(position);
        TextView tv = (TextView) conView
                .findViewById(R.id.Z);
        tv.setText(name);
        // 设置 Tag
        conView.setTag(name);
        return conView;
    }
}
