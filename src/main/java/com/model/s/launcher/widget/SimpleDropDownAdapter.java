package com.model.s.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Adapter that feeds a list of DropDownItem rows to a drop-down list. Each row is inflated from
 * drop_down_list_item, or a recycled row is reused, and is filled with the title and, when iconId
 * is nonzero, a tinted icon. A null list is treated as empty, so no rows are requested.
 */
public final class SimpleDropDownAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<DropDownItem> mMenus;
    private boolean isDark;

    /**
     * The id doubles as the adapter item id; an iconId of 0 means the row shows no icon. The
     * constructor always sets isCheckable to false.
     */
    public static final class DropDownItem {
        public int id;
        public boolean isCheckable;
        public int iconId;
        public String title;

        public DropDownItem(int id, String title, int iconId) {
            this.id = id;
            this.title = title;
            this.isCheckable = false;
            this.iconId = iconId;
        }
    }

    public SimpleDropDownAdapter(Context c, ArrayList<DropDownItem> menus) {
        this.isDark = false;
        this.mInflater = LayoutInflater.from(c);
        this.mMenus = menus;
        // Night mode is read once, so a later change of the setting needs a new adapter.
        this.isDark = SettingData.getNightModeEnable(c);
    }

    public final int getCount() {
        return this.mMenus != null ? this.mMenus.size() : 0;
    }

    public final Object getItem(int position) {
        return this.mMenus != null ? this.mMenus.get(position) : null;
    }

    public final long getItemId(int position) {
        return (long) (this.mMenus != null ? this.mMenus.get(position).id : 0);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so it must come from the same row layout.
        ViewGroup item = (ViewGroup) convertView;
        if (item == null) {
            item = (ViewGroup) this.mInflater.inflate(R.layout.drop_down_list_item, parent, false);
        }
        DropDownItem data = (DropDownItem) getItem(position);
        TextView titleView = (TextView) item.findViewById(R.id.title);
        titleView.setText(data.title);
        if (this.isDark) {
            titleView.setTextColor(item.getResources().getColor(R.color.color_dark_titie_level_1));
        } else {
            // Opaque black title when not in night mode.
            titleView.setTextColor(-16777216);
        }
        ImageView signView = (ImageView) item.findViewById(R.id.iv_sign);
        if (data.iconId != 0) {
            signView.setImageResource(data.iconId);
            // The icon is tinted with the theme's all_icon_color_primary, falling back to
            // colorPrimary.
            signView.setColorFilter(titleView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.all_icon_color_primary}).getColor(0, titleView.getContext().getResources().getColor(R.color.colorPrimary)), PorterDuff.Mode.SRC_IN);
            // Only for id 307 in a drawer that is not horizontal, both the icon and the title are
            // dimmed to a translucent gray (alpha 0x77).
            if (!SettingData.getDrawerOrientation(item.getContext()).equals("Horizontal") && data.id == 307) {
                int iconColor = Color.parseColor(this.isDark ? "#77ffffff" : "#774D4D4D");
                signView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                titleView.setTextColor(iconColor);
            }
            signView.setVisibility(0);
        } else {
            // GONE (8), unlike VISIBLE (0), also frees the icon's space in the row.
            signView.setVisibility(8);
        }
        return item;
    }
}
