package com.example.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.example.search.R;

/**
 * Popup of action items anchored to a screen rectangle; it acts as click, key and touch listener
 * for its own content and items.
 */
public final class ActionPopupWindow implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {
  // these values are initialized from dimension resources
  private int leftMargin = 0;
  private int rightMargin = 0;
  private final Context context;
  // Container of the action items
  private LinearLayout itemContainer;
  // Anchor view
  private View anchorView;
  // Arrow view currently inserted into the content view
  private View arrowView;
  private final LayoutInflater inflater;
  protected ViewGroup contentView;
  PopupWindow popupWindow;
  private final Rect hitRect = new Rect();
  private int screenWidth;
  private int screenHeight;
  private Rect anchorRect;
  // Notified when an action is selected
  private OnActionSelectedListener listener;

  public ActionPopupWindow(Context context, Rect anchorRect, View anchorView,
                           OnActionSelectedListener listener) {
    this.listener = listener;
    this.anchorRect = anchorRect;
    this.context = context;
    this.anchorView = anchorView;
    WindowManager windowManager = (WindowManager) this.context
        .getSystemService(Context.WINDOW_SERVICE);
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    screenHeight = windowManager.getDefaultDisplay().getHeight();
    inflater = LayoutInflater.from(this.context);
    contentView=(ViewGroup)inflater.inflate(R.layout.f, null);
    contentView.setOnKeyListener(this);
    contentView.setOnTouchListener(this);
    popupWindow=new PopupWindow(contentView);
    itemContainer =  (LinearLayout) contentView.findViewById(R.id.ae);

    Resources res = this.context.getResources();
    // Raises the item container by a dimension from resources (elevation, in pixels).
    ViewCompat.setElevation(itemContainer, res.getDimension(R.dimen.f));
    leftMargin = res.getDimensionPixelOffset(R.dimen.a);
    rightMargin = res.getDimensionPixelOffset(R.dimen.b);
  }

  /**
   * Inserts a triangle arrow pointing at arrowX (relative to the content's left edge), kept inside
   * the side margins.
   */
  private void addArrow(boolean isAboveAnchor, int arrowX, int contentWidth) {
    View arrow = new View(context);
    int arrowWidth = context.getResources().getDimensionPixelSize(R.dimen.e);
    int arrowHeight = context.getResources().getDimensionPixelSize(R.dimen.c);
    int arrowMargin = context.getResources().getDimensionPixelSize(R.dimen.d);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);

    for (int i = 0; i < itemContainer.getChildCount(); i++) {
      // Clears each item's bottom margin, except the last item's when the popup sits above the
      // anchor, so items stack tightly against the arrow.
      if (!isAboveAnchor || i != itemContainer.getChildCount() - 1) {
        LinearLayout.LayoutParams itemLp = (LinearLayout.LayoutParams)itemContainer.getChildAt(i).getLayoutParams();
        // delete margin
        itemLp.bottomMargin = 0;
      }
    }

    ShapeDrawable bgArrowAbove = new ShapeDrawable(
        TrianglePathShape.createTriangle(arrowWidth, arrowWidth, isAboveAnchor));
    bgArrowAbove.getPaint().setColor(0xFF333333);
    arrow.setBackgroundDrawable(bgArrowAbove);

    // calculate the left margin of the arrow
    int widthSecs = 2;
    // the arrow is centered on the given x coordinate
    int left = arrowX - (arrowWidth / widthSecs);
    // check whether the arrow out of the content
    left = Math.max(leftMargin, left);
    // Right clamp runs after the left clamp, so when the content is narrower than the margins plus
    // the arrow, the right edge wins and left may go below leftMargin.
    if (left + arrowWidth > contentWidth - rightMargin) {
      left = contentWidth - rightMargin - arrowWidth;
    }
    // This value is overwritten on the next line; only the clamped left offset takes effect.
    lp.leftMargin = arrowMargin;
    lp.leftMargin = left;
    lp.width = arrowWidth;
    lp.height = arrowHeight;

    // Add the arrow into content view
    if (arrowView != null) {
      contentView.removeView(arrowView);
    }
    arrowView = arrow;
    contentView.addView(arrow, isAboveAnchor ? 1 : 0, lp);
  }

  /**
   * Dismissal is posted 50 ms later instead of done at once; this is a no-op if the popup is not
   * showing.
   */
  private void dismissDelayed() {
    if (!popupWindow.isShowing()) {
      return;
    }
    // delay 50ms
    contentView.postDelayed(new DismissRunnable(this), 50);
  }

  /**
   * Measures the content, picks x centered on the anchor and clamped to the screen, then places
   * the popup above, below or over the anchor's center.
   */
  public final void show() {
    // A showing popup is only scheduled to close; showAtLocation below still runs in this call.
    if (popupWindow.isShowing()) {
      dismissDelayed();
    }
    if (contentView == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    contentView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // WRAP_CONTENT (-2) is passed here as a raw measure spec, not one built with MeasureSpec.
    contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    contentView.setFocusableInTouchMode(true);
    contentView.setFocusable(true);
    contentView.requestFocus();

    // get the view's w/h
    int yOffset = contentView.getMeasuredHeight();
    int contentWidth = contentView.getMeasuredWidth();
    // calculate the x offset of popup
    int x = (anchorRect.centerX() - contentWidth / 2);
    if (contentWidth > screenWidth) {
      x = 0;
    }
    // The right-edge check runs after the width check, so for content wider than the screen x
    // becomes negative and is then reset to 0.
    if (anchorRect.centerX() + contentWidth / 2 > screenWidth) {
      x = screenWidth - contentWidth;
    }
    if (x < 0) {
      x = 0;
    }

    boolean showOnAnchorAbove = false;
    // An anchor taller than 80% of the screen height gets the popup centered vertically on it
    // instead of above or below.
    float ratio = anchorRect.height() / (float)screenHeight;
    boolean isFullScreenVideo = ratio > 0.8f;
    if (isFullScreenVideo) {
      // show in the center of anchor if it fills most of the screen height
      yOffset = anchorRect.centerY() - yOffset / 2;
    } else if (anchorRect.top > yOffset) {
      // show on the top of anchor view
      showOnAnchorAbove = true;
      yOffset = (anchorRect.top - yOffset);
    } else {
      yOffset = anchorRect.bottom;
    }
    // The arrow x is relative to the popup's left edge, hence the subtraction of x.
    addArrow(showOnAnchorAbove, anchorRect.centerX() - x, contentWidth);

    popupWindow.setAnimationStyle(showOnAnchorAbove ? R.style.a : R.style.b);
    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, yOffset);
  }

  /**
   * Add a action
   * @param id unique id for this entry
   * @param iconDrawableId drawable id for icon
   * @param labelRes resource id for label
   */
  public final void addItem(int id, int iconDrawableId, int labelRes) {
    try {
      ViewGroup menuItem = (ViewGroup) inflater.inflate(R.layout.g, itemContainer, false);
      TextView labelView = (TextView) menuItem.findViewById(R.id.c);
      labelView.setTag(id);
      labelView.setFocusable(true);
      Drawable icon = context.getResources().getDrawable(iconDrawableId);
      labelView.setText(labelRes);
      labelView.setOnClickListener(this);
      View iconView = menuItem.findViewById(R.id.e);
      iconView.setBackgroundDrawable(icon);
      itemContainer.addView(menuItem);
      // remove the line of this item
      if (id == 102) {
        View lineView = menuItem.findViewById(R.id.d);
        lineView.setVisibility(View.GONE);
      }
    } catch (java.lang.OutOfMemoryError e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onClick(View v) {
    // Dismiss when a action item is clicked
    dismissDelayed();
    // Only views tagged with an Integer (set in addItem) are reported to the listener; the popup
    // is dismissed in any case.
    Object tag = v.getTag();
    if (tag == null || !(tag instanceof Integer)) {
      return;
    }
    int id = (Integer) tag;
    if (listener != null) {
      listener.onActionSelected(id);
    }
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // Acts on key release only; ACTION_DOWN is left for others.
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      return false;
    }
    // Back is consumed even if the popup is already closed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (popupWindow.isShowing()) {
        dismissDelayed();
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Touch coordinates are compared in the content view's parent coordinate space via getHitRect.
    if (MotionEvent.ACTION_UP == event.getAction()) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      contentView.getHitRect(hitRect);
      if (popupWindow.isShowing() && !hitRect.contains(x, y)) {
        // Dismiss when touch outside content view
        dismissDelayed();
        return true;
      }
    }
    return false;
  }

  /**
   * Called with the id of the action item the user clicked.
   */
  public interface OnActionSelectedListener {
    void onActionSelected(int id);
  }
}
