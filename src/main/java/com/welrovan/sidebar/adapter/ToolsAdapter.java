/*
 * Backs the sidebar tools list of BubbleTextView items. Positions 0 to 4 are fixed tools: torch,
 * camera, calculator, clock and eye protection. Every later position launches the app its item
 * names. Binding attaches a fresh listener to each row, and those listeners reach back into the
 * package-private fields here for the context, a Camera to release, and the overlay managers and
 * canToggle flag.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.holder.LabelViewHolder;
import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.sidebar.utils.ProtectionSettings;
import com.welrovan.sidebar.view.DimOverlayManager;
import com.welrovan.sidebar.view.ToastOverlayManager;

import java.util.List;

public final class ToolsAdapter extends RecyclerView.Adapter {
    Context context;
    List<BubbleTextView> items;
    LayoutInflater inflater;
    /**
     * Set on every bind; refresh only rebinds once at least one row has been bound.
     */
    private LabelViewHolder lastHolder;
    /**
     * ToolClickListener clears this when overlay permission is missing, and the permission dialog
     * buttons set it again. Eye protection only toggles while it is true.
     */
    boolean canToggle = true;
    /**
     * CameraClickListener releases and nulls this before the camera app starts.
     */
    Camera camera;
    DimOverlayManager dimOverlay;
    ToastOverlayManager toastOverlay;
    /**
     * Chooses which of dimOverlay and toastOverlay is live. ToolClickListener assigns all three
     * together.
     */
    boolean useToastOverlay;

    public ToolsAdapter(Context context, List<BubbleTextView> list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 1 is the first row and 2 is every other; onCreateViewHolder picks the row
        // layout from it.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public final int getItemCount() {
        List<BubbleTextView> list = this.items;
        // A null list counts as empty.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    public final void refresh() {
        if (this.lastHolder != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new LabelViewHolder(this.context, this.inflater.inflate(R.layout.sidebar_tool_item_first, viewGroup, false));
        }
        return new LabelViewHolder(this.context, this.inflater.inflate(R.layout.sidebar_tool_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
        this.lastHolder = labelViewHolder;
        // A null item is skipped, so the recycled holder keeps whatever it showed before.
        if (this.items.get(position) != null) {
            // Index 1 of getCompoundDrawables is the top drawable, used here as the icon.
            Drawable drawable = this.items.get(position).getCompoundDrawables()[1];
            int tintColor = AppLauncherUtils.getSideScreenMainColor(this.context);
            // Only the five fixed tools are tinted with the side-screen colour, and a returned -1
            // means no tint.
            if (position < 5 && tintColor != -1) {
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
            labelViewHolder.icon.setImageDrawable(drawable);
            labelViewHolder.label.setText(this.items.get(position).getText());
            // The icon filter and long-click listener are reset because holders are recycled. Only
            // position 4 sets them again below.
            labelViewHolder.icon.clearColorFilter();
            labelViewHolder.container.setOnLongClickListener(null);
            if (position == 0) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("SharedPreTools", 0);
                labelViewHolder.container.setOnClickListener(new FlashlightClickListener(this, sharedPreferences));
            } else if (position == 1) {
                labelViewHolder.container.setOnClickListener(new CameraClickListener(this));
            } else if (position == 2) {
                labelViewHolder.container.setOnClickListener(new CalcClickListener(this));
            } else if (position == 3) {
                labelViewHolder.container.setOnClickListener(new RingClickListener(this));
            } else if (position == 4) {
                // When protection is on, the icon shows the #69DF4D highlight, the same colour
                // ToolClickListener applies when switching it on.
                if (ProtectionSettings.isEyeProtectionEnabled(this.context)) {
                    labelViewHolder.icon.setColorFilter(Color.parseColor("#69DF4D"));
                } else if (tintColor != -1) {
                    labelViewHolder.icon.setColorFilter(tintColor);
                }
                labelViewHolder.container.setOnClickListener(new ToolClickListener(this, labelViewHolder));
                labelViewHolder.container.setOnLongClickListener(new EyeProtectLongClickListener(this));
            } else {
                BubbleTextView bubbleTextView = this.items.get(position);
                labelViewHolder.container.setOnClickListener(new AppLaunchClickListener(this, bubbleTextView));
            }
        }
    }
}
