/*
 * Styles a list row that has a title, subtitle, image, summary and two divider views, using the
 * sidebar background style read once in the constructor. A first branch on the style sets the text
 * and divider colors, and for styles 3 and 4 also the side margins. A second branch then chooses
 * the row background for styles 1 to 3. Style 4 takes its colors from the custom side-screen main
 * color when one is set, and from resource colors when none is set. Callers fill the public views
 * with content after construction.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.AppLauncherUtils;

public final class ColorItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView image;
    public TextView summary;
    public LinearLayout container;
    /**
     * In every style branch, the top divider gets the same color as the subtitle and summary,
     * while the bottom divider gets a separate color.
     */
    public View topDivider, bottomDivider;

    public ColorItemViewHolder(Context context, View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.an);
        subtitle = (TextView) itemView.findViewById(R.id.ak);
        image = (ImageView) itemView.findViewById(R.id.am);
        summary = (TextView) itemView.findViewById(R.id.aj);
        container = (LinearLayout) itemView.findViewById(R.id.ar);
        topDivider = itemView.findViewById(R.id.ah);
        bottomDivider = itemView.findViewById(R.id.R);

        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (bgStyle == 1) {
            title.setTextColor(Color.WHITE);
            subtitle.setTextColor(context.getResources().getColor(R.color.i));
            summary.setTextColor(context.getResources().getColor(R.color.i));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.i));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.g));
        } else if (bgStyle == 2) {
            title.setTextColor(context.getResources().getColor(R.color.j));
            subtitle.setTextColor(context.getResources().getColor(R.color.h));
            summary.setTextColor(context.getResources().getColor(R.color.h));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.h));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.f));
        } else if (bgStyle == 3) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.D));
            // The cast assumes the item's layout params support margins. The 20 values are raw
            // pixels, not dp.
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            vglp.leftMargin = 20;
            vglp.rightMargin = 20;
            title.setTextColor(context.getResources().getColor(R.color.j));
            subtitle.setTextColor(context.getResources().getColor(R.color.r));
            summary.setTextColor(context.getResources().getColor(R.color.r));
            topDivider.setBackgroundColor(context.getResources().getColor(R.color.r));
            bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.f));
        } else if (bgStyle == 4) {
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Style 4 uses 10dp side margins, converted with the current display metrics.
            vglp.leftMargin = AppLauncherUtils.dpToPx(10, metrics);
            vglp.rightMargin = AppLauncherUtils.dpToPx(10, metrics);


            // -1 means no custom color is set
            int textColor = AppLauncherUtils.getSideScreenMainColor(context);
            // Color.WHITE equals -1 as an int, so a stored opaque white falls through to the
            // resource colors below.
            if (textColor != -1) {
                title.setTextColor(textColor);
                subtitle.setTextColor(textColor);
                summary.setTextColor(textColor);
                topDivider.setBackgroundColor(textColor);
                // The bottom divider is not painted with the custom color as it is.
                // getColorWithAlpha derives its color from that color and resource color g.
                int separatorColor = AppLauncherUtils.getColorWithAlpha(textColor, context.getResources().getColor(R.color.g));
                bottomDivider.setBackgroundColor(separatorColor);
            } else {
                title.setTextColor(context.getResources().getColor(R.color.q));
                subtitle.setTextColor(context.getResources().getColor(R.color.q));
                summary.setTextColor(context.getResources().getColor(R.color.q));
                topDivider.setBackgroundColor(context.getResources().getColor(R.color.q));
                bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.g));
            }
        }

        // The background is chosen in a second pass after the colors. Style 4 has no case here, so
        // its row keeps the background from the inflated layout.
        if (bgStyle == 1) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.r));
        } else if (bgStyle == 2) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.s));
        } else if (bgStyle == 3) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.D));
        }
    }
}
