/*
 * Gives a RippleView row its own background drawable for background styles 3 and 4. Both styles
 * also get the same 20-pixel side and bottom margins. Styles 1, 2 and any other value keep the
 * inflated layout unchanged.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.example.search.view.RippleView;

public final class RippleViewHolder extends RecyclerView.ViewHolder {
    public RippleView rippleView;

    public RippleViewHolder(Context context, View itemView) {
        super(itemView);
        int bgStyle = SiderBarConfigActivity.getBackgroundStyle(context);
        rippleView = (RippleView) itemView.findViewById(R.id.ap);
        if (bgStyle == 3) {
            rippleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.E));
            // These margins are raw pixel counts, not dp, so their size on screen varies with
            // density.
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) rippleView.getLayoutParams();
            vglp.leftMargin = 20;
            vglp.rightMargin = 20;
            vglp.bottomMargin = 20;
        } else if (bgStyle == 4) {
            // Style 4 differs from style 3 only in the background drawable. Its margins below are
            // identical.
            rippleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.C));
            ViewGroup.MarginLayoutParams vglp = (ViewGroup.MarginLayoutParams) rippleView.getLayoutParams();
            vglp.leftMargin = 20;
            vglp.rightMargin = 20;
            vglp.bottomMargin = 20;
        }
    }
}
