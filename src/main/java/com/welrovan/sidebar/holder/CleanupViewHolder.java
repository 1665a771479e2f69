/*
 * Builds and styles a list row that holds a CleanupToolView under a title, once, in the
 * constructor, using the sidebar background style from SiderBarConfigActivity. The constructor
 * looks up the child views and then takes one of four style branches. Depending on the branch, it
 * recolors the title, adds a thin divider view to the container, or changes backgrounds and
 * margins. Any other style value leaves the inflated layout as it is. Afterwards, callers reach
 * the tool through getCleanupToolView and show or hide the whole row with setExpanded, which
 * rewrites the item's RecyclerView layout params.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.sidebar.view.CleanupToolView;

public final class CleanupViewHolder extends RecyclerView.ViewHolder {
    private View root;
    public TextView title;
    private RelativeLayout container;
    private CleanupToolView cleanupTool;
    /**
     * Kept so setExpanded can convert its dp height with this context's display metrics.
     */
    Context context;

    public CleanupViewHolder(Context context, View itemView) {
        super(itemView);
        root = itemView;
        container = (RelativeLayout) itemView.findViewById(R.id.ad);
        cleanupTool = (CleanupToolView) itemView.findViewById(R.id.A);
        title = (TextView) itemView.findViewById(R.id.ac);
        this.context = context;
        // The style is read only here, so a holder keeps the look it was built with until a new
        // holder is created.
        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (bgStyle == 1) {
            title.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.e));
            // Both side margins use the same dimension, so style 1's divider is inset equally on
            // the left and right.
            lineParams.leftMargin = (int) context.getResources().getDimension(R.dimen.b);
            lineParams.rightMargin = (int) context.getResources().getDimension(R.dimen.b);
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.g));
            container.addView(line, lineParams);
        } else if(bgStyle == 2){
            title.setTextColor(context.getResources().getColor(R.color.l));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.d));
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.d));
            container.addView(line, lineParams);
        } else if(bgStyle == 3){
            title.setTextColor(context.getResources().getColor(R.color.r));
            container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.G));
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // These margins are plain pixel counts, not converted from dp as in style 4, so their
            // size on screen varies with density.
            vglp.leftMargin = 20;
            vglp.rightMargin = 20;
            vglp.bottomMargin = 20;
        } else if (bgStyle == 4){
            // Style 4 removes the title from layout and instead spaces the tool with 20dp above
            // and below.
            title.setVisibility(View.GONE);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            ViewGroup.MarginLayoutParams clpVglp = (ViewGroup.MarginLayoutParams) cleanupTool.getLayoutParams();
            clpVglp.topMargin = AppLauncherUtils.dpToPx(20, metrics);
            clpVglp.bottomMargin = AppLauncherUtils.dpToPx(20, metrics);

            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            vglp.leftMargin = AppLauncherUtils.dpToPx(10, metrics);
            vglp.rightMargin = AppLauncherUtils.dpToPx(10, metrics);
            vglp.bottomMargin = AppLauncherUtils.dpToPx(0, metrics);
            vglp.topMargin = AppLauncherUtils.dpToPx(0, metrics);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.e));
            // Pinned to the container's bottom so the divider sits under the tool instead of at
            // RelativeLayout's default top-left position.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            View line = new View(context);
            // -1 means no custom color is set
            int textColor = AppLauncherUtils.getSideScreenMainColor(context);
            // Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so a stored opaque white also
            // takes the else branch.
            if (textColor != -1) {
                line.setBackgroundColor(AppLauncherUtils.getColorWithAlpha(textColor, context.getResources().getColor(R.color.g)));
            } else {
                line.setBackgroundColor(context.getResources().getColor(R.color.g));
            }
            container.addView(line, rlp);
        }
    }

    public final CleanupToolView getCleanupToolView() {
        return this.cleanupTool;
    }

    /**
     * itemView must already hold RecyclerView.LayoutParams, as the RecyclerView gives it when
     * laying out the holder, or this method throws.
     */
    public final void setExpanded(boolean expand) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
        if (expand) {
            // Expanded rows get a fixed 115dp height, scaled by the current display metrics, and
            // full width.
            layoutParams.height = AppLauncherUtils.dpToPx(115, context.getResources().getDisplayMetrics());
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            this.itemView.setVisibility(View.VISIBLE);
        } else {
            // Collapsing both hides the view and zeroes its size, so the row takes no space
            // between its neighbors.
            this.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params again requests a new layout, so the changed size takes effect.
        this.itemView.setLayoutParams(layoutParams);
    }
}
