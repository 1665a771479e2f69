/*
 * Builds a separator row. For style 1 it can swap in a different image, and on displays that need
 * a top inset it stretches a spacer line to that inset's height. It also inserts a divider view at
 * the front of the container, with a height and color that depend on the background style. The
 * divider is created in code, not inflated, so each holder has its own new instance.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.theme.store.util.DisplayUtils;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public View divider;
    public RelativeLayout layout;
    public View line;

    public SeparatorViewHolder(Context context,View itemView) {
        super(itemView);
        LinearLayout.LayoutParams rlp = null;
        container = (LinearLayout) itemView.findViewById(R.id.av);
        layout = (RelativeLayout) itemView.findViewById(R.id.aF);
        // This line's height is replaced below only when DisplayUtils reports a top inset;
        // otherwise the layout's height stays.
        this.line=itemView.findViewById(R.id.t);
        if(SiderBarConfigActivity.getBackgroundStyle(itemView.getContext()) == 1){
            ((ImageView)itemView.findViewById(R.id.aA)).setImageResource(R.drawable.U);
        }
        if (DisplayUtils.needsTopInset(itemView.getContext())) {
            ViewGroup.LayoutParams lp = line.getLayoutParams();
            lp.height = DisplayUtils.getTopInsetHeight(itemView.getContext());
            line.setLayoutParams(lp);

        }

        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        if (bgStyle == 1) {
            rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.e));
            // Equal side margins inset style 1's divider. Style 2's divider spans the full width
            // with the thickness of dimension d.
            rlp.leftMargin = (int) context.getResources().getDimension(R.dimen.b);
            rlp.rightMargin = (int) context.getResources().getDimension(R.dimen.b);
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.g));
        } else if (bgStyle == 2) {
            rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.d));
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.f));
        } else if (bgStyle == 3 || bgStyle == 4) {
            // Styles 3 and 4 still add a divider, but with zero height, so it takes no space.
            rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.f));
        }
        // Index 0 places the divider before every child the inflated container already has.
        container.addView(divider, 0, rlp);
    }
}
