/*
 * Styles a menu row built from a ripple view, a title, an icon and a container. The constructor
 * first pushes the root down when the status bar is taller than 60 px. It then sets the title's
 * color and visibility and the icon's background drawable for each of four background styles.
 * Style 4 tints its icon drawable with the custom main color when one is set.
 */
package com.welrovan.sidebar.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.example.search.view.RippleView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    private RelativeLayout root;
    public ImageView icon;
    public RippleView ripple;
    private LinearLayout container;

    public MenuViewHolder(Context context, View view) {
        super(view);
        root = (RelativeLayout) view.findViewById(R.id.aU);
        ripple = (RippleView) view.findViewById(R.id.aS);
        title = (TextView) view.findViewById(R.id.aV);
        icon = (ImageView) view.findViewById(R.id.aT);
        container = (LinearLayout) view.findViewById(R.id.aw);
        // The context must be an Activity, or this cast throws ClassCastException.
        int statusBarHeight = AppLauncherUtils.getStatusBarHeight((Activity) context);
        // Only the part above 60 px becomes a top margin. A status bar of 84 px gives a 24 px
        // margin, while 60 px or less leaves the margin as laid out.
        if (statusBarHeight > 60) {
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            vglp.topMargin = statusBarHeight - 60;
        }
        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (bgStyle == 1) {
            // Style 1 hides the title but keeps its space (INVISIBLE), while style 4 removes it
            // from layout with GONE.
            title.setVisibility(View.INVISIBLE);
            title.setTextColor(Color.WHITE);
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.S));
        } else if (bgStyle == 2) {
            title.setTextColor(context.getResources().getColor(R.color.l));
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.R));
        } else if (bgStyle == 3) {
            root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.F));
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // Style 3 uses 10dp side margins on the root, scaled by density.
            vglp.leftMargin = AppLauncherUtils.dpToPx(10, context.getResources().getDisplayMetrics());
            vglp.rightMargin = AppLauncherUtils.dpToPx(10, context.getResources().getDisplayMetrics());
            title.setTextColor(context.getResources().getColor(R.color.r));
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.T));
        } else if (bgStyle == 4) {
            title.setVisibility(View.GONE);
            title.setTextColor(Color.WHITE);
            // -1 means no custom color is set
            int textColor = AppLauncherUtils.getSideScreenMainColor(context);
            Drawable drawable = context.getResources().getDrawable(R.drawable.S);
            if (textColor != -1) {
                // SRC_ATOP paints the custom color only over the drawable's existing pixels, so
                // the icon is recolored but keeps its shape.
                drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            }
            icon.setBackgroundDrawable(drawable);
        }
    }
}
