/*
 * Shows a list of hot words as animated chips, each on a rounded background whose colour is picked
 * at random when its view holder is created. The constructor builds the colour table and keeps the
 * hosting Activity and the caller's list. It then sets the corner radii from the physical screen
 * diagonal before any holder exists, because every holder's shape reads those radii. Binding sets
 * the text and starts a scale-in animation that lasts longer for later positions. It attaches a
 * click listener only if an item listener was set beforehand, and that listener reports the
 * holder's position through HotWordClickListener.
 */
package com.example.search.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.R;
import com.example.search.model.HotWordInfo;

import java.util.List;
import java.util.Random;

public final class HotWordAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all holders. Each holder draws one index in 0..9 when it is created, so a recycled
     * holder keeps its colour when it is rebound to another word.
     */
    private Random random = new Random();

    /**
     * Overwritten on every bind, so these fields refer only to the most recently started
     * animation.
     */
    private ObjectAnimator scaleYAnimator;

    private ObjectAnimator scaleXAnimator;

    /**
     * Eight radii, one x/y pair per corner as RoundRectShape expects. They are filled once in
     * initCornerRadii and shared by every holder's shape.
     */
    float[] cornerRadii = null;

    /**
     * Ten colour pairs. Index 0 is the opaque colour used as the normal background. Index 1 is the
     * same hue with alpha bb, used when pressed or selected.
     */
    private String[][] colorPairs;

    private List<HotWordInfo> hotWords;

    private Activity activity;

    public HotWordAdapter(Context context, List<HotWordInfo> list) {
        // The row count must stay 10 to match random.nextInt(10) in the view holder.
        String[][] strArr = new String[10][];
        strArr[0] = new String[]{"#ff9575cd", "#bb9575cd"};
        strArr[1] = new String[]{"#ff7986cb", "#bb7986cb"};
        strArr[2] = new String[]{"#ff7082de", "#bb7082de"};
        strArr[3] = new String[]{"#ff039be5", "#bb039be5"};
        strArr[4] = new String[]{"#ff64b5f6", "#bb64b5f6"};
        strArr[5] = new String[]{"#ff4fc3f7", "#bb4fc3f7"};
        strArr[6] = new String[]{"#ff1e88e5", "#bb1e88e5"};
        strArr[7] = new String[]{"#ff26c6da", "#bb26c6da"};
        strArr[8] = new String[]{"#ff64b5f6", "#bb64b5f6"};
        strArr[9] = new String[]{"#ff4dd0e1", "#bb4dd0e1"};
        colorPairs = strArr;
        // The cast throws ClassCastException unless the context is an Activity, which is needed
        // for its window manager.
        activity = (Activity) context;
        hotWords = list;
        cornerRadii = new float[8];
        // Must run here, before any holder is created, because holders pass cornerRadii to their
        // shapes.
        initCornerRadii();
    }

    /**
     * Fills all eight radii with 30 on screens under 4.1 inches diagonal and with 80 otherwise.
     * Example: 720x1280 px at 320 dpi gives sqrt(518400+1638400)=1468.6 px, and 1468.6/320=4.59
     * inches, so every radius is 80.
     */
    private void initCornerRadii() {
        int i = 0;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Screen diagonal in inches; smaller screens get smaller corner radii
        float sqrt = (float) Math.sqrt(width * width + height * height) / densityDpi;
        if (sqrt < 4.1F) {
            while (true) {
                int i2 = i;
                if (i2 >= this.cornerRadii.length) {
                    return;
                }
                this.cornerRadii[i2] = 30.0f;
                i = i2 + 1;
            }
        } else {
            while (true) {
                int i3 = i;
                if (i3 >= this.cornerRadii.length) {
                    return;
                }
                this.cornerRadii[i3] = 80.0f;
                i = i3 + 1;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return hotWords.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
        HotWordViewHolder hotWordViewHolder = (HotWordViewHolder) uVar;
        hotWordViewHolder.textView.setText(hotWords.get(i).getWord());
        scaleXAnimator = ObjectAnimator.ofFloat(hotWordViewHolder.textView, "scaleX", new float[]{0.0f, 1.0f, 1.0f});
        scaleYAnimator = ObjectAnimator.ofFloat(hotWordViewHolder.textView, "scaleY", new float[]{0.0f, 1.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration((long) ((i * 80) + 350));
        animatorSet.start();
        // A listener set after a row is bound has no effect on that row until it is bound again.
        if (itemClickListener != null) {
            // The click listener reads the holder's position at click time, not the bound index i.
            uVar.itemView.setOnClickListener(new HotWordClickListener(this, hotWordViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated layout must contain a TextView with id U.
        return new HotWordViewHolder(LayoutInflater.from(activity).inflate(R.layout.d, viewGroup, false));
    }

    /**
     * Package-private so HotWordClickListener can call it. It is non-null whenever a click
     * listener was attached.
     */
    OnItemClickListener itemClickListener;

    public final void setOnItemClickListener(HotWordAdapter.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    /**
     * Non-static because it reads random, cornerRadii and colorPairs from the adapter.
     */
    final class HotWordViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public HotWordViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.U);
            int nextInt = random.nextInt(10);
            // One shape backs both state drawables, so both use the same radii.
            RoundRectShape roundRectShape = new RoundRectShape(cornerRadii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(Color.parseColor(colorPairs[nextInt][1]));
            shapeDrawable.getPaint().setAntiAlias(true);
            ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape);
            shapeDrawable2.getPaint().setColor(Color.parseColor(colorPairs[nextInt][0]));
            shapeDrawable2.getPaint().setAntiAlias(true);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // States are matched in the order they were added. Pressed or selected, each with
            // window focus, use the lighter colour. The empty state set matches everything else,
            // so it has to stay last.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, shapeDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_window_focused}, shapeDrawable);
            stateListDrawable.addState(new int[0], shapeDrawable2);
            textView.setBackgroundDrawable(stateListDrawable);
        }
    }
}
