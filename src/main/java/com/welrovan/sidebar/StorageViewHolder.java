/*
 * Holds the views of a sidebar row that embeds a StorageManageView and restyles the row once, at
 * construction, by the background style read from SiderBarConfigActivity. Styles 1, 2 and 4 add a
 * divider view along the row's bottom edge. Style 3 instead gives the container a background and
 * inset margins. Any other value leaves the inflated layout as it is. setExpanded then either
 * shows the row at a fixed height or collapses it to nothing.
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
import com.welrovan.sidebar.view.StorageManageView;

/**
 * ViewHolder for tools
 */
public final class StorageViewHolder extends RecyclerView.ViewHolder {

  private View itemRoot;
  private StorageManageView storageView;

  public TextView titleText;
  public TextView subText;
  public boolean smallScreen;

  Context context;
  public RelativeLayout container;

  public StorageViewHolder(Context context, View itemView) {
    super(itemView);

    container = (RelativeLayout) itemView.findViewById(R.id.aN);
    storageView = (StorageManageView) itemView.findViewById(R.id.aP);

    itemRoot = itemView;
    this.titleText = (TextView) itemView.findViewById(R.id.aK);
    this.subText = (TextView) itemView.findViewById(R.id.aJ);
    this.context = context;

    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int densityDpi = dm.densityDpi;
    // Diagonal pixels over density gives inches. 480×800 at 240 dpi is about 933 px, or 3.9
    // inches, so smallScreen is true; 1080×1920 at 480 dpi is about 2203 px, or 4.6 inches, so it
    // is false.
    float diagonalPixels = (float) Math.sqrt(dm.widthPixels * dm.widthPixels
        + dm.heightPixels * dm.heightPixels);
    float screenSize = diagonalPixels / densityDpi;
    smallScreen = screenSize <= 4F;

    RelativeLayout.LayoutParams newsDividerParams;
    View newsDivider;
    int themeType = SiderBarConfigActivity.getBackgroundStyle(context);
    // Each style branch adds at most one divider, and this runs once per holder, so recycled rows
    // never collect extra dividers.
    if (themeType == 1) {
      this.subText.setVisibility(View.GONE);
      this.titleText.setTextColor(Color.WHITE);

      newsDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          (int) context.getResources().getDimension(R.dimen.e));
      newsDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      // Style 1 insets its divider by dimen b on both sides; the style 2 and style 4 dividers span
      // the full width.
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

      newsDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          (int) context.getResources().getDimension(R.dimen.d));
      newsDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

      newsDivider = new View(context);
      newsDivider.setBackgroundColor(context.getResources().getColor(
          R.color.f));
      this.container.addView(newsDivider, newsDividerParams);
    } else if (themeType == 3) {
      this.titleText.setTextColor(context.getResources().getColor(R.color.r));
      this.container.setBackgroundDrawable(context.getResources().getDrawable(
          R.drawable.G));

      ViewGroup.MarginLayoutParams lParam =
          (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
      // These margins and the subtitle's 250 side margins are raw pixels, not scaled by density,
      // and are changed in place on the existing layout params.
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

      // Style 4 hides the title and gives the subtitle its text, colour, size and a 125×32 dp
      // shape, but leaves it GONE.
      this.titleText.setVisibility(View.GONE);
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
      layoutParams.leftMargin = AppLauncherUtils.dpToPx(10F, displayMetrics);
      layoutParams.rightMargin = AppLauncherUtils.dpToPx(10F, displayMetrics);
      layoutParams.bottomMargin = AppLauncherUtils.dpToPx(0F, displayMetrics);
      layoutParams.setMarginStart(AppLauncherUtils.dpToPx(10F, displayMetrics));
      layoutParams.setMarginEnd(AppLauncherUtils.dpToPx(10F, displayMetrics));

      this.subText.setVisibility(View.GONE);
      this.subText.setTextColor(context.getResources().getColor(R.color.p));
      this.subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
      this.subText.setText(context.getResources().getText(R.string.N));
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
      // A main colour of -1 keeps colour g; any other value replaces it with getColorWithAlpha
      // applied to that colour and colour g.
      if (themeColor != -1) {
        dividerColor = AppLauncherUtils.getColorWithAlpha(themeColor,
            context.getResources().getColor(R.color.g));
      }
      newsDivider.setBackgroundColor(dividerColor);
      this.container.addView(newsDivider, newsDividerParams);
    }

  }

  public final StorageManageView getStorageView() {
    // Returns null only when the layout had no aP view.
    if (storageView == null) {
      return null;
    }
    return storageView;
  }

  /**
   * Expanding gives the row a 115 dp height at full width. Collapsing hides it and sets both
   * dimensions to zero, so the list reserves no space for it. The params are reassigned at the end
   * so the row is laid out again.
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

  public final View getItemRoot() {
    return itemRoot;
  }
}
