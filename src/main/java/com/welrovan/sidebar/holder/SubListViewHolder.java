/*
 * Styles a row that embeds a nested RecyclerView inside a RelativeLayout container, using the
 * sidebar background style read at construction. Styles 1 and 2 append a divider line to the
 * container. Style 3 gives the container a background and raw-pixel margins. Style 4 clears the
 * side margins, adds an 8dp top gap and pins a colored divider to the bottom. The nested
 * RecyclerView is only looked up here; no adapter or layout manager is set on it in this class.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.AppLauncherUtils;

public class SubListViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "g";
    public RecyclerView recyclerView;
    public RelativeLayout container;

    public SubListViewHolder(Context context, View view) {
        super(view);
        container = (RelativeLayout) view.findViewById(R.id.aX);
        recyclerView = (RecyclerView) view.findViewById(R.id.aC);
        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (bgStyle == 1) {
            // Style 1 insets its divider by dimension b on both sides. Style 2 below spans the
            // full width, with the thickness of dimension d.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.e));
            lineParams.leftMargin = (int) context.getResources().getDimension(R.dimen.b);
            lineParams.rightMargin = (int) context.getResources().getDimension(R.dimen.b);
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.g));
            container.addView(line, lineParams);
        } else if (bgStyle == 2) {
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.d));
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.d));
            container.addView(line, lineParams);
        } else if (bgStyle == 3) {
            container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.E));
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // These are raw 20-pixel margins, not dp, so they scale differently from style 4's 8dp
            // top gap.
            vglp.leftMargin = 20;
            vglp.rightMargin = 20;
            vglp.bottomMargin = 20;
        } else if (bgStyle == 4) {
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Zeroing the side margins lets the container span the full width in style 4, unlike
            // style 3's 20-pixel insets.
            vglp.leftMargin = 0;
            vglp.rightMargin = 0;
            vglp.topMargin = AppLauncherUtils.dpToPx(8, metrics);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.e));
            // Bottom alignment puts the divider under the nested list. Dimension c insets it
            // equally on both sides.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.leftMargin = (int) context.getResources().getDimension(R.dimen.c);
            rlp.rightMargin = (int) context.getResources().getDimension(R.dimen.c);
            View line = new View(context);

            // -1 means no custom color is set
            int textColor = AppLauncherUtils.getSideScreenMainColor(context);
            // Color.WHITE is -1 as an int, so a stored opaque white takes the resource-color
            // branch.
            if (textColor != -1) {
                // The line color is derived from the custom main color and resource color g by
                // getColorWithAlpha, not taken as is.
                line.setBackgroundColor(AppLauncherUtils.getColorWithAlpha(textColor, context.getResources().getColor(R.color.g)));
            } else {
                line.setBackgroundColor(context.getResources().getColor(R.color.g));
            }
            container.addView(line, rlp);
        }
    }
}
