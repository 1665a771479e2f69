/*
 * Styles an item that holds an icon, a label and a framing container, using the sidebar background
 * style read when the holder is created. Each of the four handled styles sets the label color and
 * an icon background drawable. Styles 3 and 4 also adjust the container's side margins, and style
 * 3 gives the container a background too. Other style values leave the inflated layout untouched.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.AppLauncherUtils;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public FrameLayout container;


    public IconViewHolder(Context context, View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.ai);
        label = (TextView) itemView.findViewById(R.id.al);
        container = (FrameLayout) itemView.findViewById(R.id.ay);
        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (bgStyle == 1) {
            label.setTextColor(Color.WHITE);
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.u));
        } else if (bgStyle == 2) {
            label.setTextColor(context.getResources().getColor(R.color.l));
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t));
        } else if (bgStyle == 3) {
            container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.F));
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // These are raw 20-pixel margins, unlike style 4's 10dp margins, which are scaled by
            // density.
            vglp.leftMargin = 20;
            vglp.rightMargin = 20;
            label.setTextColor(context.getResources().getColor(R.color.r));
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t));
        } else if (bgStyle == 4) {
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            vglp.leftMargin = AppLauncherUtils.dpToPx(10, context.getResources().getDisplayMetrics());
            vglp.rightMargin = AppLauncherUtils.dpToPx(10, context.getResources().getDisplayMetrics());
            // -1 means no custom color is set
            int textColor = AppLauncherUtils.getSideScreenMainColor(context);
            // With no custom color the label falls back to white, the same color style 1 uses. A
            // stored opaque white therefore looks the same either way.
            if (textColor != -1) {
                label.setTextColor(textColor);
            } else {
                label.setTextColor(Color.WHITE);
            }
            // Style 4 reuses style 1's icon background drawable whatever the label color is.
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.u));
        }
    }
}
