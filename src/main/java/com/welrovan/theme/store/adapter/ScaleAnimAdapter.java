/*
 * Shows a list of strings in a RecyclerView, each row holding a title and a thumbnail. The
 * thumbnail carries its position as a tag and shares one click listener with the other rows. Each
 * bind plays a scale animation that grows the row container from nothing, taking longer the
 * further down the row is.
 */
package com.welrovan.theme.store.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.R;

import java.util.List;

public final class ScaleAnimAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private View.OnClickListener clickListener;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    public ScaleAnimAdapter(Context context, List<String> list, View.OnClickListener clickListener) {
        this.context = context;
        items = list;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.title.setText(items.get(i));
        // The tag lets the single shared listener tell rows apart; it holds the position at bind
        // time.
        itemViewHolder.thumbnail.setTag(Integer.valueOf(i));
        itemViewHolder.thumbnail.setOnClickListener(clickListener);
        // The fields are overwritten on every bind, so they only reference the last row's
        // animators. With the three values 0, 1, 1, the row reaches full size halfway through and
        // then holds.
        scaleXAnimator = ObjectAnimator.ofFloat(itemViewHolder.container, "scaleX", new float[]{0.0f, 1.0f, 1.0f});
        scaleYAnimator = ObjectAnimator.ofFloat(itemViewHolder.container, "scaleY", new float[]{0.0f, 1.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Duration is 400 ms plus 100 ms per position: position 3 takes 700 ms. Rows rebound while
        // scrolling get the same formula, so position 50 takes 5400 ms.
        animatorSet.setDuration((long) ((i * 100) + 400));
        animatorSet.start();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.p, viewGroup, false));
    }

    /**
     * Caches the container, title and thumbnail views of one inflated row so binding avoids
     * repeated lookups.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView title;
        public ImageView thumbnail;

        public ItemViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.T);
            title = (TextView) view.findViewById(R.id.ap);
            thumbnail = (ImageView) view.findViewById(R.id.y);
        }
    }
}
