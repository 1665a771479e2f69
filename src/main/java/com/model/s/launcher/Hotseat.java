/*
 * Runs the launcher dock as a paged view of HotseatCellLayout pages, each tagged with a screen id
 * of 1000 plus 100 times the page number it was built for. Static helpers turn stored orders and
 * screen ids into cells, flipping the axis when the shared landscape and transpose flags make the
 * dock vertical. A touch is recorded at intercept time and filtered by its angle in
 * determineGestureStart; onTouchEvent then feeds mFlingGesture, whose listener is this view, and
 * OnFling runs any swipe action configured for the touched dock item. setup must be called before
 * touches, since gesture, inset and search-bar code read mLauncher.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.model.s.launcher.blur.BlurDrawable;
import com.model.s.launcher.gesture.FlingGesture;
import com.model.s.launcher.setting.SearchDrawable;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.dock.ShapeDrawable;
import com.model.s.launcher.util.GestureActionUtil;
import com.model.s.launcher.widget.HotseatCellLayout;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends GesturePagedView implements Insettable, FlingGesture.FlingListener
{
    /**
     * Static, so every instance and the static helpers share the orientation seen by the most
     * recently constructed hotseat.
     */
    private static boolean mIsLandscape = false;
    private static boolean mTransposeLayoutWithOrientation = false;
    private int mAllAppsButtonRank;
    /**
     * Set only on the blurred-background branch of setDrawable; onLayout, attach and detach skip
     * their blur work while it is null.
     */
    private BlurDrawable mBlurDrawable;
    private RectF mBlurRect;
    private CellLayout mContent;
    private ShapeDrawable mDrawable;
    private final FlingGesture mFlingGesture;
    private boolean mIPhone8Style;
    /**
     * Last insets applied by setInsets, kept so the next call can apply only the difference.
     */
    private Rect mInsets;
    Launcher mLauncher;
    public int mNavHeight;
    private int mSearchBottomGap;
    private View mSearchButtonView;
    private ViewGroup mSearchContainer;
    /**
     * Touch-down point recorded in onInterceptTouchEvent; determineGestureStart measures swipe
     * direction from it.
     */
    private float mXDown;
    private float mYDown;
    private View vMicButton;
    private RelativeLayout vSearchBody;

    public Hotseat(Context context)
    {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mInsets = new Rect();
        this.mNavHeight = 0;
        this.mBlurRect = new RectF();
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. These static flags feed
        // hasVerticalHotseat, which is read on the next line.
        mTransposeLayoutWithOrientation = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        mIsLandscape = context.getResources().getConfiguration().orientation == 2;
        this.mVertical = hasVerticalHotseat();
        this.mDeferScrollUpdate = false;
        setWillNotDraw(false);
        this.mContentIsRefreshable = false;
        this.setDataIsReady();
        this.mFlingGesture = new FlingGesture();
        this.mFlingGesture.setListener(this);
        // mLauncher is still null here, so setDrawable skips its page-indicator padding step when
        // called from the constructor.
        if (SettingData.getDockBgEnable(getContext()))
        {
            this.setDrawable();
        }
        if (Utilities.IS_IOS_LAUNCHER)
        {
            this.setVisibility(View.GONE);
        }
    }

    // Hotseat screen ids of 1000 and above carry the hotseat page in the hundreds digit.
    public static void decodeScreenIdAndPageId(ItemInfo item)
    {
        if (item.screenId >= 1000L)
        {
            int id = (int) item.screenId;
            int a = id % 1000;
            int b = a / 100;
            int c = a % 100;
            int d = c % 10;
            item.screenId = d;
            item.mCurrentHotseatPageId = b;
        }
    }

    /**
     * The dock gesture setting is read as flat records of five strings: item id, event, action,
     * then two extra arguments passed to the action. The first record that matches both id and
     * event with an action other than "0" plays the swipe animation, starts the action with source
     * 9 and returns true. When nothing matches, event 3 may open all apps if the flags allow it,
     * but the method still returns false. So true means only that a configured action ran.
     */
    public static boolean getAnbleAndIsAction(int event, CellLayout.CellInfo cellInfo, Launcher launcher, long infoId, Bundle bundle)
    {
        String[] guestureMsg = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(launcher));
        if (guestureMsg != null)
        {
            // Each record takes five entries, and the fields are read at offsets i through i + 4.
            for (int i = 0, j = guestureMsg.length; i < j; i += 5)
            {
                if (guestureMsg[i].equals(String.valueOf(infoId)) && guestureMsg[i + 1].equals(String.valueOf(event)) && !guestureMsg[i + 2].equals("0"))
                {
                    showDockSwipeAnimation(cellInfo, event, launcher);
                    GestureActionUtil.startGestureAction(9, launcher, GestureActionUtil.switchGuestureStringToInt(guestureMsg[i + 2]), guestureMsg[i + 3], guestureMsg[i + 4], bundle);
                    return true;
                }
            }
            if (event == 3 && !Launcher.ALL_APPS_PULL_UP && !Utilities.IS_IOS_LAUNCHER)
            {
                launcher.showAllApps(true, true);
                return false;
            }
            return false;
        }
        else
        {
            if (event == 3 && !Launcher.ALL_APPS_PULL_UP && !Utilities.IS_IOS_LAUNCHER)
            {
                launcher.showAllApps(true, true);
                return false;
            }
            return false;
        }
    }

    /**
     * Keeps only the units digit of an encoded order. For example, 1102 becomes 2. A vertical dock
     * has one column, so the result is always 0 there.
     */
    static int getCellXFromOrder(int order)
    {
        if (order >= 1000)
        {
            int id = order;
            int a = id % 1000;
            int b = a % 100;
            int c = b % 10;
            order = c;
        }
        int cellX;
        if (hasVerticalHotseat())
        {
            cellX = 0;
        }
        else
        {
            cellX = order;
        }
        return cellX;
    }

    /**
     * On a vertical dock, order 0 sits in the bottom row. With 5 rows, order 0 maps to cellY 4 and
     * order 4 maps to cellY 0. A horizontal dock has one row, so the result is 0.
     */
    static int getCellYFromOrderAndLayout(int order, CellLayout layout)
    {
        if (order >= 1000)
        {
            int id = order;
            int a = id % 1000;
            int b = a % 100;
            int c = b % 10;
            order = c;
        }
        int cellY;
        if (hasVerticalHotseat())
        {
            cellY = layout.getCountY() - (order + 1);
        }
        else
        {
            cellY = 0;
        }
        return cellY;
    }

    /**
     * Returns -1 when the cell has no tag. Any exception is swallowed and also gives -1, such as a
     * null cell or a tag that is not an ItemInfo.
     */
    public static long getInfoId(CellLayout.CellInfo cellInfo)
    {
        long id = -1;

        try
        {
            ItemInfo item = (ItemInfo) cellInfo.cell.getTag();
            if (item != null)
            {
                id = item.id;
            }
        }
        catch (Exception e)
        {
        }
        return id;
    }

    /**
     * Unlike getAnbleAndIsAction, this matches on the item id alone, whatever the event or action
     * in the record.
     */
    public static long getIsHaveGuesturesInfoId(Launcher launcher, CellLayout.CellInfo cellInfo)
    {
        long infoId = getInfoId(cellInfo);
        if (infoId == -1L)
        {
            return -1L;
        }
        String[] guestureMsg = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(launcher));
        if (guestureMsg != null)
        {
            for (int i = 0, j = guestureMsg.length; i < j; i += 5)
            {
                if (guestureMsg[i].equals(String.valueOf(infoId)))
                {
                    return infoId;
                }
            }
        }
        return -1L;
    }

    /**
     * True only when the last constructed hotseat saw landscape and the resource allows
     * transposing.
     */
    static boolean hasVerticalHotseat()
    {
        return mIsLandscape && mTransposeLayoutWithOrientation;
    }

    /**
     * Returns false in every case, whatever the all-apps setting.
     */
    public static boolean isAllAppsButtonRank()
    {
        if (AppsCustomizePagedView.DISABLE_ALL_APPS)
        {
        }
        return false;
    }

    /**
     * Matches only records for event "3" with an action other than "0", the same pairing that
     * getAnbleAndIsAction tests for that event.
     */
    public static boolean isCellInfoWithGesture(Launcher launcher, long infoId)
    {
        String[] guestureMsg = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(launcher));
        if (guestureMsg != null)
        {
            for (int i = 0, j = guestureMsg.length; i < j; i += 5)
            {
                if (guestureMsg[i].equals(String.valueOf(infoId)) && guestureMsg[i + 1].equals("3") && !guestureMsg[i + 2].equals("0"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Event 4 loads the dock_down animation and event 3 loads dock_up. Any other event, or a null
     * cell, plays nothing.
     */
    private static void showDockSwipeAnimation(final CellLayout.CellInfo cellInfo, int event, Launcher launcher)
    {
        if (cellInfo == null)
        {
            return;
        }
        Animation anim = null;
        switch (event)
        {
            case 4:
                anim = AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_down);
                break;

            case 3:
                anim = AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_up);
                break;
        }
        if (anim != null && cellInfo.cell != null)
        {

            Runnable r = new Runnable()
            {

                public void run()
                {
                    cellInfo.cell.clearAnimation();
                }
            };
            cellInfo.cell.startAnimation(anim);
            launcher.getWindow().getDecorView().getHandler().removeCallbacks(r);
            // Clears the animation 130 ms after it starts, leaving the icon in its normal state
            // once the swipe effect has shown.
            launcher.getWindow().getDecorView().getHandler().postDelayed(r, 130L);
        }
    }

    /**
     * Acts only while the paged view is in touch state 5, the same state in which onTouchEvent
     * hands events to mFlingGesture. The touched cell comes from the current page's tag. A folder
     * icon opens its folder when the make-cover flag is set and the folder is not marked
     * isMakefolder. Any other item with a valid id goes to the configured gesture lookup.
     * Exceptions are swallowed, so a failed lookup does nothing.
     */
    public final void OnFling(int event)
    {

        if (mTouchState != 5)
        {
            return;
        }
        try
        {
            CellLayout curLayout = getCurLayout();
            if (curLayout != null && curLayout.getTag() != null && (curLayout.getTag() instanceof CellLayout.CellInfo))
            {
                CellLayout.CellInfo cellinfo = (CellLayout.CellInfo) curLayout.getTag();
                View cell = cellinfo.cell;
                if (cell instanceof FolderIcon && Launcher.isGuesturesMakeCover
                        && !((FolderIcon) cell).mFolder.mInfo.isMakefolder)
                {
                    mLauncher.handleFolderClick((FolderIcon) cell, true);
                    return;
                }
                long infoId = getInfoId(cellinfo);
                if (infoId != -1L)
                {
                    getAnbleAndIsAction(event, cellinfo, mLauncher, infoId, null);
                    return;
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Checks a move against the down point from onInterceptTouchEvent before letting the paged
     * view decide whether a gesture starts.
     */
    protected final void determineGestureStart(MotionEvent event)
    {

        if (!Launcher.isGuesturesDock && !Launcher.isGuesturesMakeCover)
        {
            return;
        }
        // No gesture may start while the workspace is still switching state.
        if (mLauncher.mWorkspace != null && !mLauncher.mWorkspace.isFinishedSwitchingState())
        {
            return;
        }
        float deltaX = event.getX() - mXDown;
        float deltaY = event.getY() - mYDown;
        float absdx = Math.abs(deltaX);
        float absdy = Math.abs(deltaY);
        // A purely horizontal move returns here, which also avoids dividing by zero in the atan
        // below.
        if (Float.compare(absdy, 0.0F) == 0)
        {
            return;
        }
        // atan(|dx| / |dy|) is the angle away from vertical, from 0 for straight up or down to
        // pi/2 for sideways.
        float atan = (float) Math.atan(absdx / absdy);
        // Once movement passes the touch slop on either axis, a pending long press on the page is
        // cancelled.
        if (absdx > (float) mTouchSlop || absdy > (float) mTouchSlop)
        {
            cancelCurrentPageLongPress();
        }
        // 1.0471976 and 0.5235988 are pi/3 and pi/6 (60 and 30 degrees). Moves steeper than 30
        // degrees use 0.1. From 30 to 60 degrees the value rises as 0.1 * (1 + 4 * sqrt((angle -
        // 30) / 30)): 45 degrees gives about 0.38, and 60 degrees gives 0.5. Moves past 60 degrees
        // never reach the superclass.
        if (atan <= 1.0471976F)
        {
            if (atan > 0.5235988F)
            {
                float gradientSensitivity = 0.1F;
                float a0 = atan - 0.5235988F;
                float a1 = a0 / 0.5235988F;
                float a2 = (float) Math.sqrt(a1);
                float a3 = a2 * 4.0F;
                float a4 = 1.0F + a3;
                gradientSensitivity *= a4;
                super.determineGestureStart(event, gradientSensitivity);
                return;
            }
            super.determineGestureStart(event, 0.1F);
            return;
        }
    }

    /**
     * Instance form of getCellYFromOrderAndLayout that uses the current page. It also stores that
     * page in mContent as a side effect.
     */
    final int getCellYFromOrder(int order)
    {
        if (order >= 1000)
        {
            int id = order;
            int a = id % 1000;
            int b = a % 100;
            int c = b % 10;
            order = c;
        }
        mContent = getCurLayout();
        int cellY;
        if (hasVerticalHotseat())
        {
            cellY = (mContent.getCountY() - (order + 1));
        }
        else
        {
            cellY = 0;
        }
        return cellY;
    }

    /**
     * Rebuilds the child order that setScreenNum creates, where odd pages go in at the front. For
     * 4 children the list becomes [3, 1, 0, 2], so child index curPage maps to the page number in
     * its screen id. The current page must be below the child count, or get throws.
     */
    final CellLayout getCurLayout()
    {
        int curPage = getCurrentPage();
        int count = getChildCount();
        List arepeat = new ArrayList();
        int i = 0;
        while (i < count)
        {
            int j;
            if (i % 2 == 1)
            {
                j = 0;
            }
            else
            {
                j = i;
            }
            arepeat.add(j, i);
            i++;
        }
        return getLayoutByPageId((Integer) arepeat.get(curPage));
    }

    public final CellLayout getLayout()
    {
        return getCurLayout();
    }

    /**
     * The argument is a child index, not the page number held in mHotseatScreenId.
     */
    final CellLayout getLayout(int pageId)
    {
        return (CellLayout) getChildAt(pageId);
    }

    /**
     * Recovers the page number from a screen id. For example, 1200 gives (1200 - 1000) / 100 = 2.
     * Returns null if no child has that page.
     */
    final CellLayout getLayoutByPageId(int pageId)
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            CellLayout cellLayout = (CellLayout) getChildAt(i);
            long j = cellLayout.mHotseatScreenId;
            if ((j - 1000) / 100 == pageId)
            {
                return cellLayout;
            }
        }

        return null;
    }

    /**
     * Inverse of getCellYFromOrder: on a vertical dock, cellY 4 of 5 rows gives order 0. Otherwise
     * the order is the column.
     */
    final int getOrderInHotseat(int cellX, int cellY)
    {
        int orderInHotseat;
        mContent = getCurLayout();
        if (hasVerticalHotseat())
        {
            orderInHotseat = mContent.getCountY() - cellY - 1;
        }
        else
        {
            orderInHotseat = cellX;
        }
        return orderInHotseat;
    }

    /**
     * The blur drawable is registered only while the view is attached and unregistered on detach,
     * so it is not held while the view is off screen.
     */
    protected void onAttachedToWindow()
    {

        super.onAttachedToWindow();
        if (this.mBlurDrawable != null)
        {
            this.mBlurDrawable.register();
        }
    }

    public void onChildViewAdded(View parent, View child)
    {
    }

    protected void onDetachedFromWindow()
    {

        super.onDetachedFromWindow();
        if (this.mBlurDrawable != null)
        {
            this.mBlurDrawable.unregister();
        }
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        if (Launcher.isGuesturesDock || Launcher.isGuesturesMakeCover)
        {
            // Masked action 0 is ACTION_DOWN. Only the press point is recorded, and the event
            // always goes on to the superclass.
            int maskedAction = ev.getAction() & 0xff;
            switch (maskedAction)
            {
                case 0:
                    mXDown = ev.getX();
                    mYDown = ev.getY();
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (mBlurDrawable != null && mLauncher != null)
        {
            // The iPhone8 style clears the blur rect. Otherwise the rect is inset 2% of the width
            // on each side: width 1080 gives 21, so it spans 21 to 1059. The bottom padding is
            // left out of the rect unless navigation is enabled.
            if (this.mIPhone8Style)
            {
                this.mBlurRect.setEmpty();
            }
            else
            {
                int w = getWidth();
                int h = getHeight();
                int lr = (int) (0.02F * w);
                int paddingBottom = SettingData.getNavigationEnable(mLauncher) ? 0 : getPaddingBottom();
                this.mBlurRect.set(lr, 0, w - lr, h - paddingBottom);
            }
            this.mBlurDrawable.mRect.set(this.mBlurRect);
            // Gives the blur drawable this view's top edge within its parent, from the layout's t
            // value.
            this.mBlurDrawable.setPositionY((float) t);
        }
    }

    /**
     * Long press stays off while a page scroll is in progress and is turned back on in
     * onPageEndMoving.
     */
    protected final void onPageBeginMoving()
    {

        super.onPageBeginMoving();
        setAllowLongPress(false);
        setLongClickable(false);
    }

    protected final void onPageEndMoving()
    {

        super.onPageEndMoving();
        setAllowLongPress(true);
        setLongClickable(true);
    }

    public boolean onTouchEvent(MotionEvent ev)
    {

        // In state 5, every event goes to mFlingGesture and is consumed, so the paged view does
        // not scroll. An iOS-style build also forwards the event a second time through the variant
        // that takes a context.
        if (mTouchState == 5)
        {
            if (Launcher.isSideBar && Launcher.isEnableAllowSwipeLeft == false)
            {
                mLauncher.getSlidingMenu().setSlidingEnabled(true);
            }
            this.mFlingGesture.ForwardTouchEvent(ev);
            if (Utilities.IS_IOS_LAUNCHER)
            {
                this.mFlingGesture.ForwardTouchEvent(ev, getContext());
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Walks every page, including pages that are not visible, down through each
     * ShortcutAndWidgetContainer, and resets each folder icon's preview background before asking
     * it to lay out again.
     */
    final void refreshFolderIcon()
    {

        int celllayoutCount = getChildCount();
        for (int cellLayoutIndex = 0; cellLayoutIndex < celllayoutCount; cellLayoutIndex++)
        {
            CellLayout celllayout = (CellLayout) getChildAt(cellLayoutIndex);
            int shortcutCount = celllayout.getChildCount();
            for (int shortcutIndex = 0; shortcutIndex < shortcutCount; shortcutIndex++)
            {
                View shortcutView = celllayout.getChildAt(shortcutIndex);
                if (!(shortcutView instanceof ShortcutAndWidgetContainer))
                {
                    continue;
                }
                ShortcutAndWidgetContainer shortcutContainer = (ShortcutAndWidgetContainer) shortcutView;
                int viewCount = shortcutContainer.getChildCount();
                for (int viewIndex = 0; viewIndex < viewCount; viewIndex++)
                {
                    View view = shortcutContainer.getChildAt(viewIndex);
                    if (view instanceof FolderIcon)
                    {
                        FolderIcon folderIcon = (FolderIcon) view;
                        folderIcon.setPreviewBackground(folderIcon.getFolderInfo());
                        view.requestLayout();
                    }
                }
            }
        }
    }

    /**
     * pageId is a child index. removeAllViewsInLayout drops the page's views without requesting a
     * new layout.
     */
    final void resetLayout(int pageId)
    {
        CellLayout layout = (CellLayout) getChildAt(pageId);
        layout.removeAllViewsInLayout();
    }

    /**
     * The search container lives in the drag layer, not inside this view (see setup), so alpha,
     * translationY and visibility are copied to it by hand. setTranslationX is not copied.
     */
    public void setAlpha(float a)
    {
        super.setAlpha(a);
        if (this.mSearchContainer != null)
        {
            this.mSearchContainer.setAlpha(a);
        }
    }

    /**
     * The dock alpha setting works as a transparency percent. A value of 40 gives (60 / 100) * 255
     * = 153 opacity, 0 gives fully opaque, and 100 gives fully clear. On iOS-style builds the
     * background is a wallpaper blur from the Launcher context, with square corners in the iPhone8
     * style. Otherwise it is a shape drawable that also knows the navigation-bar height.
     */
    public final void setDrawable()
    {
        if (SettingData.getDockBgEnable(getContext()))
        {
            Drawable background;
            if (Utilities.IS_IOS_LAUNCHER)
            {
                this.mBlurDrawable = ((Launcher) getContext()).mBlurWallpaperProvider.createDrawable(this.mIPhone8Style ? 0.0F : (float) getResources().getDimensionPixelSize(R.dimen.hotseat_background_corner), 1);
                int dockBgAlpha = SettingData.getDockBgAlpha(getContext());
                this.mBlurDrawable.setOpacity((int) (((float) (100 - dockBgAlpha) / 100.0F) * 255.0F));
                this.mBlurDrawable.rectValid = true;
                background = this.mBlurDrawable;
            }
            else
            {
                int dockBgShape = SettingData.getDockBgShape(getContext());
                int dockBgColor = SettingData.getDockBgColor(getContext());
                int dockBgAlpha = SettingData.getDockBgAlpha(getContext());
                boolean navigationEnable = SettingData.getNavigationEnable(getContext());
                this.mDrawable = new ShapeDrawable(getContext(), dockBgShape, dockBgColor, (int) (((float) (100 - dockBgAlpha) / 100.0F) * 255.0F), navigationEnable);
                this.mDrawable.setIsSetting(false);
                this.mDrawable.setNavHeight(this.mNavHeight);
                background = this.mDrawable;
            }
            setBackgroundDrawable(background);
            // A visible dock background adds 6 dp of bottom padding to the workspace page
            // indicator, and the else branch sets it back to 0. Vertical-bar layouts and a
            // launcher not yet set up skip this step.
            if (mLauncher != null && !Launcher.getDeviceProfile().isVerticalBarLayout() && mLauncher.mWorkspace != null && mLauncher.mWorkspace.getPageIndicator() != null)
            {
                PageIndicator pageIndicator = mLauncher.mWorkspace.getPageIndicator();
                pageIndicator.setPadding(pageIndicator.getPaddingLeft(), pageIndicator.getPaddingTop(), pageIndicator.getPaddingRight(), Utilities.pxFromDp(6.0F, this.getResources().getDisplayMetrics()));
            }
        }
        else
        {
            setBackgroundDrawable(null);
            if (mLauncher != null && !Launcher.getDeviceProfile().isVerticalBarLayout() && mLauncher.mWorkspace != null && mLauncher.mWorkspace.getPageIndicator() != null)
            {
                PageIndicator pageIndicator1 = mLauncher.mWorkspace.getPageIndicator();
                pageIndicator1.setPadding(pageIndicator1.getPaddingLeft(), pageIndicator1.getPaddingTop(), pageIndicator1.getPaddingRight(), 0);
            }
        }
    }

    /**
     * Margins, padding and size change only by the difference from the previous insets, so a
     * repeated call with the same insets changes nothing. For example, a bottom inset going from 0
     * to 126 adds 126 to the bottom padding and to the height. The new insets are stored at the
     * end.
     */
    public final void setInsets(Rect insets)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.topMargin += insets.top - this.mInsets.top;
        lp.leftMargin += insets.left - this.mInsets.left;
        lp.rightMargin += insets.right - this.mInsets.right;
        boolean hasMenuKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
        String brand = Build.BRAND;
        LauncherAppState app = LauncherAppState.getInstance();
        boolean verticalLayout = app != null ? app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout() : false;
        // Navigation-bar handling runs only on devices without a permanent menu key and whose
        // Build.BRAND differs from the listed value.
        if (!hasMenuKey && !"Meizu".equals(brand))
        {
            this.mNavHeight = Utilities.getNavBarHeight(mLauncher.getResources());
            if (!verticalLayout)
            {
                boolean allAppsPullUp = Launcher.ALL_APPS_PULL_UP;
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (insets.bottom - this.mInsets.bottom));
                lp.height += insets.bottom - this.mInsets.bottom;
            }
            else
            {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (insets.right - this.mInsets.right), getPaddingBottom());
                lp.width += insets.right - this.mInsets.right;
                lp.rightMargin -= insets.right - this.mInsets.right;
            }
            // This overwrites the getNavBarHeight value set above, so the bottom inset is what the
            // drawable and the search margin use.
            this.mNavHeight = insets.bottom;
            if (this.mDrawable != null)
            {
                this.mDrawable.setNavHeight(this.mNavHeight);
            }
        }
        if (this.mSearchContainer != null)
        {
            FrameLayout.LayoutParams searchLp = (FrameLayout.LayoutParams) this.mSearchContainer.getLayoutParams();
            searchLp.gravity = lp.gravity;
            searchLp.topMargin = lp.topMargin;
            // The search bar sits above the navigation bar with half the gap when a bar is
            // present, or the full gap when it is not. With mNavHeight 126 and a 40 px gap this
            // gives 146; with mNavHeight 0 it gives 40.
            searchLp.bottomMargin = this.mNavHeight + (this.mNavHeight != 0 ? this.mSearchBottomGap / 2 : this.mSearchBottomGap);
        }
        if (app != null && Utilities.IS_IOS_LAUNCHER && !verticalLayout && !hasMenuKey)
        {
            DeviceProfile device = app.getDynamicGrid().getDeviceProfile();
            int availableWidth = device.availableWidthPx;
            // On iOS-style builds the dock's bottom margin is 2% of the available width: 1080 px
            // gives 21.
            lp.bottomMargin = (int) (0.02F * (float) availableWidth);
        }
        this.mInsets = insets;
    }

    public void setOnLongClickListener(OnLongClickListener l)
    {
        // Only the current page gets the listener; the other pages keep whatever listener they
        // had.
        getCurLayout().setOnLongClickListener(l);
    }

    /**
     * Removes all pages and builds num new ones. Page i gets screen id 1000 + 100 * i, and odd
     * pages are inserted at index 0. For num 3 the children end up as [p1, p0, p2], which is the
     * order getCurLayout rebuilds. Each page's icon count comes from the setting stored for its
     * screen id.
     */
    public final void setScreenNum(int num)
    {
        removeAllViews();
        PagedView.LayoutParams mPageLayoutParams = null;
        mPageLayoutParams = new PagedView.LayoutParams(-1, -1);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        this.mAllAppsButtonRank = grid.hotseatAllAppsRank;
        if (num > 0)
        {
            for (int i = 0; i < num; i++)
            {
                HotseatCellLayout cl = new HotseatCellLayout(mLauncher);
                int index = i % 2 == 1 ? 0 : i;
                cl.setIsHotseat();
                // A vertical dock pads the top below the status bar and the bottom by the scaled
                // edge margin. A horizontal dock pads only left and right.
                if (this.mVertical)
                {
                    int p = (int) ((float) (grid.edgeMarginPx * 2) * grid.hotseatWidthMarginScale);
                    int top = (int) ((float) grid.showTransparentStatusBarH + (float) grid.edgeMarginPx * 2 * grid.hotseatWidthMarginScale);
                    cl.setPadding(0, top, 0, p);
                }
                else
                {
                    int mLeft = 0;
                    int mRight = 0;
                    String launcherModel = SettingData.getLauncherModel(getContext());
                    boolean mS10 = Utilities.IS_S10_LAUNCHER;
                    if (!mS10 && TextUtils.equals(launcherModel, "launcher_model_s10"))
                    {
                        mLeft = (int) ((float) (grid.edgeMarginPx * 2) * grid.hotseatWidthMarginScale);
                        mRight = (int) ((float) (grid.edgeMarginPx * 2) * grid.hotseatWidthMarginScale);
                    }
                    else
                    {
                        mLeft = grid.getWorkspacePadding(1).left;
                        mRight = grid.getWorkspacePadding(1).right;
                    }
                    cl.setPadding(mLeft, 0, mRight, 0);
                }
                cl.mHotseatScreenId = 1000 + 100 * i;
                int countx = this.mVertical ? 1 : SettingData.getDockIconNum(this.mLauncher, (int) cl.mHotseatScreenId);
                int county = this.mVertical ? SettingData.getDockIconNum(this.mLauncher, (int) cl.mHotseatScreenId) : 1;
                cl.setGridSize(countx, county);
                addView(cl, index, mPageLayoutParams);
            }
            this.requestLayout();
        }
        // Keeps the current page inside the new page count, snapping to the last page (-1 when num
        // is 0).
        if (this.mCurrentPage >= num)
        {
            this.mCurrentPage = num - 1;
            snapToPage(this.mCurrentPage);
        }
    }

    public void setTranslationX(float translationX)
    {
        super.setTranslationX(translationX);
    }

    public void setTranslationY(float translationX)
    {
        super.setTranslationY(translationX);
        if (this.mSearchContainer != null)
        {
            this.mSearchContainer.setTranslationY(translationX);
        }
    }

    public void setVisibility(int level)
    {
        super.setVisibility(level);
        if (this.mSearchContainer != null)
        {
            this.mSearchContainer.setVisibility(level);
        }
    }

    /**
     * Must run before touch or inset handling, since those use mLauncher. When the hotseat search
     * bar is enabled and the layout is not a vertical bar, the bar is inflated against this view
     * for its layout params but added to the drag layer. Its position and visibility then follow
     * the hotseat through setInsets and the overridden setters.
     */
    public final void setup(Launcher launcher)
    {
        this.mLauncher = launcher;
        this.setOnKeyListener(new HotseatIconKeyEventListener());
        DeviceProfile grid = Launcher.getDeviceProfile();
        if (SettingData.isShowHotseatSearchBar(this.mLauncher) && !grid.isVerticalBarLayout())
        {
            this.mSearchContainer = (ViewGroup) LayoutInflater.from(this.mLauncher).inflate(R.layout.hotseat_qsb_container, this, false);
            this.vSearchBody = (RelativeLayout) this.mSearchContainer.findViewById(R.id.hotseat_search_qsb_rv);
            this.mSearchBottomGap = (int) getResources().getDimension(R.dimen.dynamic_grid_search_bottom_gap);
            if (this.mSearchContainer != null)
            {
                int searchDockLineColor = SettingData.getSearchBarColor(this.mLauncher);
                SearchDrawable bg = new SearchDrawable(getContext(), 1, searchDockLineColor, 1);
                this.vSearchBody.setBackgroundDrawable(bg);
            }
            this.mSearchButtonView = this.mSearchContainer.findViewById(R.id.hotseat_search_button_container);
            if (this.mSearchButtonView != null)
            {
                this.mSearchButtonView.setOnClickListener(new View.OnClickListener()
                {

                    public final void onClick(View v)
                    {

                        // The search button passes 0 and the mic button passes 1 to the same
                        // search request, which tells the two apart.
                        Launcher.onSearchRequested(0, mLauncher);
                    }
                });
            }
            this.vMicButton = this.mSearchContainer.findViewById(R.id.hotseat_voice_button_container);
            if (this.vMicButton != null)
            {
                this.vMicButton.setOnClickListener(new View.OnClickListener()
                {

                    public final void onClick(View v)
                    {

                        Launcher.onSearchRequested(1, mLauncher);
                    }
                });
            }
            this.mLauncher.getDragLayer().addView(this.mSearchContainer);
        }
    }

    /**
     * Only clears the page's views.
     */
    public final void syncPageItems(int page)
    {
        resetLayout(page);
    }
}
