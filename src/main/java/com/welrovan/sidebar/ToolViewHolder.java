/*
 * Holds the views of a sidebar row that embeds a BatteryManageView and styles it once, in the
 * constructor, from the background style stored by SiderBarConfigActivity. The styling follows
 * StorageViewHolder, with three differences: style 2 uses divider colour d, style 4 gives the
 * battery view a 5 dp left margin instead of setting start and end margins, and the style 4
 * subtitle text is string c. Unmatched style values apply nothing. setExpanded switches the row
 * between a 115 dp strip and zero size.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.utils.AppLauncherUtils;
import com.welrovan.sidebar.view.BatteryManageView;

/**
 * ViewHolder for tools
 */
public final class ToolViewHolder extends RecyclerView.ViewHolder {

  private RelativeLayout container;
  private View itemRoot;
  private BatteryManageView batteryView;

  public TextView titleText;
  private TextView subText;

  public boolean smallScreen;
  Context context;

  public ToolViewHolder(Context context, View itemView) {
    super(itemView);
    container = (RelativeLayout) itemView.findViewById(R.id.q);
    batteryView = (BatteryManageView) itemView.findViewById(R.id.s);

    itemRoot = itemView;
    this.titleText = (TextView) itemView.findViewById(R.id.m);
    this.subText = (TextView) itemView.findViewById(R.id.l);
    this.context = context;
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int densityDpi = dm.densityDpi;
    // Screen diagonal in inches from pixel size and density. For example, 720×1280 at 320 dpi is
    // about 1469 px / 320 ≈ 4.6, so smallScreen is false; a result of 4.0 or below makes it true.
    float diagonalPixels = (float) Math.sqrt(dm.widthPixels * dm.widthPixels
        + dm.heightPixels * dm.heightPixels);
    float screenSize = diagonalPixels / densityDpi;
    smallScreen = screenSize <= 4F;

    RelativeLayout.LayoutParams newsDividerParams;
    View newsDivider;
    int themeType = SiderBarConfigActivity.getBackgroundStyle(context);
    // Built once per holder, so a recycled row never gets a second divider.
    if (themeType == 1) {
      this.subText.setVisibility(View.GONE);
      this.titleText.setTextColor(Color.WHITE);

      // The divider is dimen e tall, inset by dimen b on both sides and pinned to the bottom.
      newsDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          (int) context.getResources().getDimension(R.dimen.e));
      newsDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      newsDividerParams.leftMargin =
          (int) context.getResources().getDimension(R.dimen.b);
      newsDividerParams.rightMargin =
          (int) context.getResources().getDimension(R.dimen.b);

      newsDivider = new View(context);
      newsDivider.setBackgroundColor(context.getResources().getColor(R.color.g));
      this.container.addView(newsDivider, newsDividerParams);

    } else if (themeType == 2) {
      this.subText.setVisibility(View.VISIBLE);
      this.titleText.setTextColor(context.getResources().getColor(
          R.color.l));

      // The style 2 divider is dimen d tall and spans the full width.
      newsDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          (int) context.getResources().getDimension(R.dimen.d));
      newsDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

      newsDivider = new View(context);
      newsDivider.setBackgroundColor(context.getResources().getColor(
          R.color.d));
      this.container.addView(newsDivider, newsDividerParams);
    } else if (themeType == 3) {
      this.titleText.setTextColor(context.getResources().getColor(R.color.r));
      this.container.setBackgroundDrawable(context.getResources().getDrawable(
          R.drawable.G));

      ViewGroup.MarginLayoutParams lParam =
          (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
      // Raw pixel margins, not scaled by density, set on the container's existing params object.
      lParam.leftMargin = 20;
      lParam.rightMargin = 20;
      lParam.bottomMargin = 20;

      this.subText.setVisibility(View.VISIBLE);
      this.subText.setTextColor(context.getResources().getColor(R.color.v));
      this.subText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.H));

      lParam = (ViewGroup.MarginLayoutParams) this.subText.getLayoutParams();
      lParam.leftMargin = 250;
      lParam.rightMargin = 250;

      this.subText.setPadding(0, 10, 0, 10);

    } else if (themeType == 4) {

      this.titleText.setVisibility(View.GONE);
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
      layoutParams.leftMargin = AppLauncherUtils.dpToPx(10F, displayMetrics);
      layoutParams.rightMargin = AppLauncherUtils.dpToPx(10F, displayMetrics);
      layoutParams.bottomMargin = AppLauncherUtils.dpToPx(0F, displayMetrics);

      // Only style 4 changes the battery view's params, and it writes them back with
      // setLayoutParams.
      RelativeLayout.LayoutParams p =
          (RelativeLayout.LayoutParams) batteryView.getLayoutParams();
      p.leftMargin = AppLauncherUtils.dpToPx(5f, displayMetrics);
      batteryView.setLayoutParams(p);

      // The subtitle is fully styled as a 125×32 dp shape with string c, yet stays GONE.
      this.subText.setVisibility(View.GONE);
      this.subText.setTextColor(context.getResources().getColor(R.color.p));
      this.subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
      this.subText.setText(context.getResources().getText(R.string.c));
      this.subText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.I));
      RelativeLayout.LayoutParams lp =
          (RelativeLayout.LayoutParams) this.subText.getLayoutParams();
      lp.bottomMargin = AppLauncherUtils.dpToPx(15F, displayMetrics);
      lp.width = AppLauncherUtils.dpToPx(125F, displayMetrics);
      lp.height = AppLauncherUtils.dpToPx(32F, displayMetrics);
      this.subText.setLayoutParams(lp);

      newsDividerParams =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
              (int) context.getResources().getDimension(R.dimen.e));
      newsDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

      newsDivider = new View(context);
      int dividerColor = context.getResources().getColor(R.color.g);
      int themeColor = AppLauncherUtils.getSideScreenMainColor(context);
      // Colour g stays unless the side-screen main colour differs from -1; then getColorWithAlpha
      // combines that colour with g.
      if (themeColor != -1) {
        dividerColor = AppLauncherUtils.getColorWithAlpha(themeColor,
            context.getResources().getColor(R.color.g));
      }
      newsDivider.setBackgroundColor(dividerColor);
      this.container.addView(newsDivider, newsDividerParams);
    }

  }

  public final View getItemRoot() {
     return itemRoot;
  }

  /**
   * Collapsing sets GONE and zero width and height, so the RecyclerView gives the row no room;
   * expanding restores visibility at 115 dp height and full width.
   */
  public final void setExpanded(boolean expanded) {
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    if (expanded) {
      params.height = AppLauncherUtils.dpToPx(115F,
          context.getResources().getDisplayMetrics());
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      itemView.setVisibility(View.VISIBLE);
    } else {
      itemView.setVisibility(View.GONE);
      params.height = 0;
      params.width = 0;
    }

    itemView.setLayoutParams(params);
  }

  public final BatteryManageView getBatteryView() {
    // Null only when the inflated layout had no s view.
    if (batteryView == null) {
      return null;
    }
    return batteryView;
  }
}
