/*
 * Colors a row's label and sets the row background, using the sidebar background style read at
 * construction. Styles 1 and 4 use the custom main color, with white as the fallback. Style 3 uses
 * one resource color, and style 2 and any other value use another. Styles 1, 3 and 4 share one
 * background drawable and style 2 gets its own, while any other value keeps the layout's
 * background.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.AppLauncherUtils;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public LinearLayout container;

    public LabelViewHolder(Context context, View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.U);
        label = (TextView) view.findViewById(R.id.bc);
        container = (LinearLayout) view.findViewById(R.id.aW);
        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if(bgStyle == 1 || bgStyle == 4){
            // -1 means no custom color is set
            int color = AppLauncherUtils.getSideScreenMainColor(context);
            // A stored opaque white equals -1, but the fallback is also white, so the result looks
            // the same.
            if (color != -1) {
                label.setTextColor(color);
            }else{
                label.setTextColor(Color.WHITE);
            }
        }else {
            // Style 2 and any unknown style value both reach the else branch below.
            if (bgStyle == 3) {
                label.setTextColor(context.getResources().getColor(R.color.r));
            } else {
                label.setTextColor(context.getResources().getColor(R.color.l));
            }
        }

        if (bgStyle == 1 || bgStyle == 3|| bgStyle == 4) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.r));
        } else if (bgStyle == 2) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.s));
        }
    }
}
