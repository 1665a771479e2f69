/*
 * Builds and shows a popup menu of actions for a launcher item, placed above, below or over an
 * anchor rectangle. Static factory methods each decide from the item, and for some its view and
 * the launcher flags, whether an action applies, and return a QuickActionItem or null. The item
 * getters supply the id, icon and text that addItem needs. Row clicks, the back key and outside
 * touches all dismiss the popup and report to the listener, passing the constructor's view and
 * target: a row click reports its own id, and the other two report the back id.
 */
package com.model.s.launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.s.launcher.FolderPagedView;
import com.model.s.launcher.ItemInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.blur.LauncherRootBlurView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * QuickAction popup, shows a list of action items as icon and text next to an anchor rect.
 */
public final class QuickAction implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

    final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Inflated once in the constructor; it owns the row container, receives key and touch events,
     * and is what the PopupWindow displays.
     */
    protected ViewGroup mContentView;
	PopupWindow mPopupWindow;
    /**
     * Every row built by addItem is appended here, so rows appear in call order.
     */
    private LinearLayout mItemGroup;

    private onActionListener mListener;

    /**
     * Reused by onTouch to hold the content view's hit rectangle without allocating on each touch.
     */
    private final Rect mScrollRect = new Rect();

    /**
     * Rectangle that show centres and clamps the popup against; its coordinates go straight into
     * showAtLocation.
     */
    private Rect mAnchor;
    /**
     * Opaque object passed back unchanged with every listener callback.
     */
    private Object mTarget;
    /**
     * Its tag sets isShortcutInfo, it is the parent passed to showAtLocation, and every callback
     * receives it.
     */
    private View mPView;
    /**
     * Tint for row icons, read when each row is added; null leaves icons untinted.
     */
    private ColorFilter mColorFilter;

    private int mScreenWidth;
    private int mScreenHeight;
    private int mArrowPaddingLeft = 0;
    private int mArrowPaddingRight = 0;

    /**
     * Stays true until addItem finishes building at least one row.
     */
    public boolean isEmpty = true;
    public boolean isDark = false;
    /**
     * Written by show to say whether the popup sits above the anchor; it picks the animation
     * style.
     */
    public boolean onTop = true;
    public boolean isShortcutInfo = true;
    LauncherRootBlurView mBlurView;
    /**
     * Counts addItem calls, including calls whose row failed with OutOfMemoryError.
     */
    int viewSize = 0;

    /**
     * Builds the popup content for the given anchor rect and target view.
     *
     * @param context - Context
     */
    public QuickAction(Context context, Object t, Rect rect, View v, onActionListener listener) {
        this.mListener = listener;
        this.mAnchor = rect;
        this.mContext = context;
        this.mTarget = t;
        this.mPView = v;

        // Night mode decides the dark row background here and the text colours in addItem.
        isDark = SettingData.getNightModeEnable(mContext);
        isShortcutInfo = mPView.getTag() instanceof ShortcutInfo;
        final WindowManager lWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read once here; show keeps the popup inside these bounds.
        mScreenWidth = lWM.getDefaultDisplay().getWidth();
        mScreenHeight = lWM.getDefaultDisplay().getHeight();

        mInflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so show sets wrap-content layout params before measuring it.
        mContentView = (ViewGroup) mInflater.inflate(R.layout.quickaction, null);
        // These two listeners give the back-key and outside-touch dismissal handled in onKey and
        // onTouch.
        mContentView.setOnKeyListener(this);
        mContentView.setOnTouchListener(this);
        mPopupWindow = new PopupWindow(mContentView);
        mItemGroup = (LinearLayout) mContentView.findViewById(R.id.tracks);
        final Resources res = mContext.getResources();
        mArrowPaddingLeft = res.getDimensionPixelOffset(R.dimen.qa_arrow_padding_left);
        mArrowPaddingRight = res.getDimensionPixelOffset(R.dimen.qa_arrow_padding_right);

        if (isDark) {
            Drawable popupBg = mContext.getResources().getDrawable(R.drawable.item_bg_white_pill);
	         // SRC_IN keeps the pill drawable's alpha shape but replaces the colour of every pixel
	         // with the given colour.
	         popupBg.setColorFilter(0xff222222, PorterDuff.Mode.SRC_IN);
	         mItemGroup.setBackgroundDrawable(popupBg);
        }
    }

    public static QuickActionItem createAddToHomeScreenItem(Workspace aWorkspace, ItemInfo itemInfo) {
    	// A shortcut gets this item either while the open folder is flagged isOSAppLibraryFolder
    	// or when its container id is -201; both branches build the same item, and anything else
    	// gets null.
    	if ((itemInfo instanceof ShortcutInfo) && aWorkspace.getOpenFolder() != null && aWorkspace.getOpenFolder().isOSAppLibraryFolder) {
    		return new QuickActionItem(ID_ADD_TO_HOME_SCREEN, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_add_to_home_screen);
    	} else if ((itemInfo instanceof ShortcutInfo) && itemInfo.container == -201L) {
    		return new QuickActionItem(ID_ADD_TO_HOME_SCREEN, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_add_to_home_screen);
    	}
    	return null;
    }

	public static QuickActionItem createAddToScreenLastItem(Workspace aWorkspace, View v, ItemInfo itemInfo) {
		// Any item whose intent string contains DEEP_SHORTCUT never gets this action.
		final Intent intent = itemInfo.getIntent();
		if (intent != null) {
			if (intent.toString().contains(DEEP_SHORTCUT)) {
				return null;
	    	}
		}
        // not offered for items inside a folder on iOS-style launchers
		if (v.getParent().getParent().getParent() instanceof FolderPagedView && (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER)) {
			return null;

		} else {
			// Requires IS_IOS_LAUNCHER, a component intent, container id -100 and the item on page
			// index 0 or 1. For example, an item on page 3 gets null here and is offered the
			// screen-one and screen-two items instead.
			if (Utilities.IS_IOS_LAUNCHER == true
					&& intent != null
					&& intent.getComponent() != null
					&& itemInfo.container == -100L
					&& (aWorkspace.getPageIndexForScreenId(itemInfo.screenId) == 0 || aWorkspace
							.getPageIndexForScreenId(itemInfo.screenId) == 1)) {
				return new QuickActionItem(ID_PUT_TO_LAST_SCREEN, R.drawable.quick_item_ic_put_to_last_screen,
						R.string.put_to_last_screen);

			} else {
				return null;
			}
		}
	}

	public static QuickActionItem createAddToScreenOneItem(Workspace aWorkspace, View v, ItemInfo itemInfo) {
		// Uses the same filters as the last-screen check but with the opposite page test: the page
		// index must be neither 0 nor 1.
		final Intent intent = itemInfo.getIntent();
		if (intent != null) {
			if (intent.toString().contains(DEEP_SHORTCUT)) {
                return null;
	    	}
		}

		// v must have at least three ancestors, or the chained getParent calls throw; a
		// FolderPagedView as great-grandparent marks an icon inside a folder page.
		if (v.getParent().getParent().getParent() instanceof FolderPagedView && (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER)) {
			return null;

		} else {
			if (Utilities.IS_IOS_LAUNCHER == true
					&& intent != null
					&& intent.getComponent() != null
					&& itemInfo.container == -100L
					&& aWorkspace.getPageIndexForScreenId(itemInfo.screenId) != 0
					&& aWorkspace.getPageIndexForScreenId(itemInfo.screenId) != 1) {
				return new QuickActionItem(ID_PUT_TO_SCREEN_ONE, R.drawable.quick_item_ic_put_to_screen_one,
						R.string.put_to_screen_one);

			} else {
				return null;
			}
		}
	}

	/**
	 * Its conditions match createAddToScreenOneItem exactly, so the two items are offered together
	 * or not at all.
	 */
	public static QuickActionItem createAddToScreenTwoItem(Workspace aWorkspace, View v, ItemInfo itemInfo) {
		final Intent intent = itemInfo.getIntent();
		if (intent != null) {
			if (intent.toString().contains(DEEP_SHORTCUT)) {
                return null;
	    	}
		}
        // not offered for items inside a folder on iOS-style launchers
		if (v.getParent().getParent().getParent() instanceof FolderPagedView && (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER)) {
			return null;

		} else {
			if (Utilities.IS_IOS_LAUNCHER == true
					&& intent != null
					&& intent.getComponent() != null
					&& itemInfo.container == -100L
					&& aWorkspace.getPageIndexForScreenId(itemInfo.screenId) != 0
					&& aWorkspace.getPageIndexForScreenId(itemInfo.screenId) != 1) {
				return new QuickActionItem(ID_PUT_TO_SCREEN_TWO, R.drawable.quick_item_ic_put_to_screen_two,
						R.string.put_to_screen_two);

			} else {
				return null;
			}
		}
	}

	public static QuickActionItem createAppInfoItem(Launcher lanucher, ItemInfo itemInfo) {
        final Intent intent = itemInfo.getIntent();
		// App info is offered for deep shortcuts even when they count as URI shortcuts, and for
		// anything that is not a URI shortcut; only a URI shortcut without the deep marker gets
		// null.
		boolean isUriShortcut = Workspace.isUriShortcut(lanucher, itemInfo);
		if ((intent != null && intent.toString().contains(DEEP_SHORTCUT)) || !isUriShortcut) {
			return new QuickActionItem(ID_APPINFO, R.drawable.quick_item_ic_appinfo, R.string.quickmenu_info);
		} else {
			return null;
		}
	}

	/**
	 * Offered only for a shortcut whose component package equals an entry of
	 * Launcher.PARALLEL_SPACE_PKGS; the first match returns, and an intent or component that is
	 * null gives null.
	 */
	public static QuickActionItem createAttentionItem(ItemInfo itemInfo) {
		if (itemInfo instanceof ShortcutInfo) {
			final ShortcutInfo info = (ShortcutInfo) itemInfo;
			if (info.intent != null && info.intent.getComponent() != null) {
				for (int i = 0; i < Launcher.PARALLEL_SPACE_PKGS.length; i++) {
					if (Launcher.PARALLEL_SPACE_PKGS[i].equals(info.intent.getComponent().getPackageName())) {
						return new QuickActionItem(ID_ATTENTION, R.drawable.quick_item_ic_attention,
								R.string.parallel_tips_title);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the edit item unless the item is a deep shortcut or sits in a folder page while
	 * either iOS-style flag is set.
	 */
	public static QuickActionItem createEditIconItem(View v, ItemInfo itemInfo) {
		final Intent intent = itemInfo.getIntent();
		if (intent != null) {
			if (intent.toString().contains(DEEP_SHORTCUT)) {
                return null;
	    	}
		}
        // not offered for items inside a folder on iOS-style launchers
		if (v.getParent().getParent().getParent() instanceof FolderPagedView
				&& (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER)) {
			return null;
		} else {
			return new QuickActionItem(ID_EDIT, R.drawable.quick_item_ic_edit, R.string.quickmenu_edit);
		}
	}

	/**
	 * Follows the same rule as createEditIconItem, with the gesture id and resources.
	 */
	public static QuickActionItem createGestureItem(View v, ItemInfo itemInfo) {
		final Intent intent = itemInfo.getIntent();
		if (intent != null) {
			if (intent.toString().contains(DEEP_SHORTCUT)) {
                return null;
			}
		}
        // not offered for items inside a folder on iOS-style launchers
		if (v.getParent().getParent().getParent() instanceof FolderPagedView
				&& (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER)) {
			return null;
		} else {
			return new QuickActionItem(ID_GESTURE, R.drawable.quick_item_ic_gesture, R.string.quickmenu_gestures);
		}
	}

	/**
	 * Offered only under IS_IOS_LAUNCHER or IS_OS14_LAUNCHER, and only for items that are neither
	 * deep shortcuts nor URI shortcuts.
	 */
	public static QuickActionItem createHideItem(Launcher lanucher, ItemInfo itemInfo) {
        final Intent intent = itemInfo.getIntent();
		if (intent != null) {
			if (intent.toString().contains(DEEP_SHORTCUT)) {
                return null;
			}
		}
		if (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER) {
			boolean isUriShortcut = Workspace.isUriShortcut(lanucher, itemInfo);
			if (!isUriShortcut) {
				return new QuickActionItem(ID_HIDE, R.drawable.quick_item_ic_hideapp,
						R.string.quickmenu_hide_app);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public static QuickActionItem createRemoveItem(Launcher lanucher, View v, ItemInfo itemInfo) {
		
		final Intent intent = itemInfo.getIntent();
		// Inside a folder page with an iOS-style flag, removal is offered only under
		// IS_OS14_LAUNCHER while an open folder is not the app library folder; this branch skips
		// all the checks below.
		if (v.getParent().getParent().getParent() instanceof FolderPagedView && (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER)) {
            if (Utilities.IS_OS14_LAUNCHER && lanucher.mWorkspace.getOpenFolder() != null && !lanucher.mWorkspace.getOpenFolder().isOSAppLibraryFolder) {
                return new QuickActionItem(ID_REMOVE, R.drawable.quick_item_ic_remove, R.string.quickmenu_remove);
            } else {
            return null;
        }

		} else if (intent != null && intent.toString().contains(DEEP_SHORTCUT)) {
			return new QuickActionItem(ID_REMOVE, R.drawable.quick_item_ic_remove, R.string.quickmenu_remove);

		} else if (intent != null && (!Utilities.IS_IOS_LAUNCHER
				|| ((intent.getComponent() == null && !Intent.ACTION_VIEW.equals(intent.getAction()))
						|| ((intent.getComponent() != null) 
								&& lanucher.getPackageManager().getLaunchIntentForPackage(intent.getComponent().getPackageName()) != null
								&& (!intent.getComponent().toString().equals(
										lanucher.getPackageManager().getLaunchIntentForPackage(intent.getComponent().getPackageName()).getComponent().toString())
								 || !lanucher.getPackageManager().getLaunchIntentForPackage(intent.getComponent().getPackageName()).getAction().equals(intent.getAction())))
				 ) ) ) {
			return new QuickActionItem(ID_REMOVE, R.drawable.quick_item_ic_remove, R.string.quickmenu_remove);
		} else {
			// Under IS_OS14_LAUNCHER every case that reaches here still gets a remove item,
			// including an item with a null intent.
			return Utilities.IS_OS14_LAUNCHER ? new QuickActionItem(ID_REMOVE, R.drawable.quick_item_ic_remove, R.string.quickmenu_remove) : null;
		}
	}

	public static QuickActionItem createTidyItem(Workspace aWorkspace, ItemInfo itemInfo) {
		// A shortcut gets tidy exactly when neither createAddToHomeScreenItem condition holds, so
		// each shortcut is offered one of the two; non-shortcuts get neither.
		if ((itemInfo instanceof ShortcutInfo) && aWorkspace.getOpenFolder() != null && aWorkspace.getOpenFolder().isOSAppLibraryFolder) {
			return null;
		} else {
			if (!(itemInfo instanceof ShortcutInfo) || itemInfo.container == -201L) {
				return null;
			}
			return new QuickActionItem(ID_TIDY, R.drawable.quick_item_ic_tidy, R.string.quickmenu_tidy);
		}
	}

	public static QuickActionItem createUninstallItem(Launcher aLauncher, ItemInfo itemInfo) {
		// Follows the app info rule, except that deep shortcuts get null here.
		final Intent intent = itemInfo.getIntent();
		boolean isUriShortcut = Workspace.isUriShortcut(aLauncher, itemInfo);
        if (intent != null && intent.toString().contains(DEEP_SHORTCUT)) {
            return null;
		}
		if (!isUriShortcut) {
			return new QuickActionItem(ID_UNINSTALL, R.drawable.quick_item_ic_uninstall,
					R.string.quickmenu_uninstall);
		} else {
			return null;
		}
	}

    /**
     * Holds an action id, an icon drawable resource and a text resource; its private constructor
     * means only QuickAction's code creates instances.
     */
    public static final class QuickActionItem {
        private int id;
        private int iconRes;
        private int textRes;

        private QuickActionItem(int id, int icon, int text) {
            this.id = id;
            this.iconRes = icon;
            this.textRes = text;
        }

        public final int getIconRes() {
            return iconRes;
        }

        public final int getId() {
            return id;
        }

        public final int getTextRes() {
            return textRes;
        }
    }

    /**
     * actionId is the clicked row's id, or ID_BACK on cancel; view and t are the view and target
     * given to the constructor.
     */
    public interface onActionListener {
        public void onActionClick(int actionId, View view, Object t);
    }

	private void dismiss() {
		
		// Does nothing when the popup is not showing.
		if (!mPopupWindow.isShowing()) {
            return;
		}

        if (mBlurView != null) {
            // Drops the blur view's drag view reference before the window closes.
            mBlurView.mDragViewWeak = null;
		}
		
		// The window closes 50 ms later on the content view's queue, so isShowing stays true until
		// then.
		mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
				mPopupWindow.dismiss();
			}
		}, 50L);
    }

    public void addBlurView(LauncherRootBlurView blurView) {
        mBlurView = blurView;
    }

    /**
     * Add action item
     *
     * @param id       - Action Id for this action
     * @param icon     - Icon to use
     * @param stringId - Title of the action
     */
    public void addItem(int id, int icon, int stringId) {
        // Inflates one row into mItemGroup and tags its text view with the action id that onClick
        // reads back. If building the row throws OutOfMemoryError, the error is printed, the row
        // is skipped and isEmpty stays as it was.
        try {
            viewSize++;
            final ViewGroup container = (ViewGroup) mInflater.inflate(
                    R.layout.quickactionitem, mItemGroup, false);
			final TextView text = (TextView) container
					.findViewById(R.id.deep_shortcut);
            text.setTag(id);
            text.setFocusable(true);

            if (isDark && Utilities.IS_OS14_LAUNCHER) {
                View divide = container.findViewById(R.id.deep_shortcut_divide);
                if (divide != null) {
                    divide.setBackgroundColor(0xff494949);
                }
            }
			// The icon takes the current mColorFilter, so setColorFilter must come before addItem
			// to affect a row.
			final Drawable icon1 = mContext.getResources().getDrawable(icon);
			if (mColorFilter != null) {
				icon1.setColorFilter(mColorFilter);
			} else {
				icon1.setColorFilter(null);
			}
            text.setText(stringId);

            // uninstall is shown in red, other items in white in dark mode
			if (id == QuickAction.ID_UNINSTALL) {
                text.setTextColor(0xffff0000);
            } else if (isDark) {
                text.setTextColor(0xffffffff);
            }

            // When the text sits in a RelativeLayout, the whole row takes clicks and onClick finds
            // the text view again to read its tag.
            if (text.getParent() != null && text.getParent() instanceof RelativeLayout) {
                RelativeLayout item = (RelativeLayout) text.getParent();
				item.setOnClickListener(this);
            } else {
				text.setOnClickListener(this);
			}
			container.findViewById(R.id.deep_shortcut_icon).setBackgroundDrawable(icon1);
            mItemGroup.addView(container);
            isEmpty = false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss the popup and report the back action to the listener.
     */
	public void cancel() {
		// The popup is dismissed before the listener hears of the back action.
		dismiss();
        if (mListener != null) {
            mListener.onActionClick(ID_BACK, this.mPView, mTarget);
        }
    }

    /**
     * 选项框是否正在显示
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        dismiss();
		// A row click arrives as the RelativeLayout and a plain click as the text view; in both
		// cases the Integer tag is the action id, and any other tag reports nothing.
		final View text = v instanceof RelativeLayout ? (TextView) v
                .findViewById(R.id.deep_shortcut) : v;
        Object obj = text.getTag();

        if (obj != null && obj instanceof Integer) {
            int position = (Integer) obj;
            if (mListener != null) {
                mListener.onActionClick(position, mPView, mTarget);
            }
        }
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		final int action = event.getAction();
		// Key-down events pass through, so back acts once, on key-up.
		if (action == KeyEvent.ACTION_DOWN) {
			return false;
		}
		switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mPopupWindow.isShowing()) {
                    this.cancel();
                }
				// Back is consumed even when the popup is no longer showing.
				return true;
		}
		return false;
	}

    // cancel the popup on touches outside its content
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_UP is checked; an up outside the content view's hit rectangle cancels the
		// popup and consumes the event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final int eventX = (int) event.getX();
			final int eventY = (int) event.getY();
			mContentView.getHitRect(mScrollRect);
			if (mPopupWindow.isShowing()
					&& !mScrollRect.contains(eventX, eventY)) {
                this.cancel();
				return true;
			}
		}
		return false;
	}

    public void setColorFilter(int color) {
        // Opaque white clears the tint; any other colour tints with SRC_ATOP, and only rows added
        // afterwards are affected.
        if (color == 0xffffffff) {
            mColorFilter = null;
        } else {
            mColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Show quickaction popup. Popup is automatically positioned, on top or bottom of anchor view.
     */
	public void show() {
		// A popup that is already showing is asked to dismiss, but that close is itself delayed by
		// 50 ms.
		if (mPopupWindow.isShowing()) {
            dismiss();
		}

        if (mContentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }

		mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// On dismissal under IS_IOS_LAUNCHER with a Launcher context, the workspace's quick action
		// state is cleared. The folder blur is removed when that setting is on; otherwise the
		// workspace blur is removed, but only if a blur view was attached.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if ((Utilities.IS_IOS_LAUNCHER) && (mContext != null) && (mContext instanceof Launcher)) {
                    Launcher aLauncher = (Launcher) mContext;
                    if (SettingData.getIsFolderBlur(mContext)) {
                        aLauncher.mWorkspace.dismissQuickAction();
                        aLauncher.removeBlurFolder();
                    } else {
                        if (mBlurView != null) {
                        aLauncher.mWorkspace.dismissQuickAction();
                        aLauncher.removeBlurWorkspace();
                    }
					}
				}
			}
		});

        mContentView
				.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Measured here so its width and height are known before the position is worked out.
        mContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setFocusableInTouchMode(true);
        mContentView.setFocusable(true);
        mContentView.requestFocus();
        final int height = mContentView.getMeasuredHeight();
        final int width = mContentView.getMeasuredWidth();
        final int anchorCenterX = mAnchor.centerX();
        final int anchorCenterY = mAnchor.centerY();
        // Centred horizontally on the anchor, then kept on screen. For example, with screen 1080,
        // width 400 and anchor centre 1000, x starts at 800, but 1000 + 200 exceeds 1080, so x
        // becomes 680.
        int x = anchorCenterX - width / 2;
        final int y;
        final int anchorHeight = mAnchor.height();
        final float percent = (float) anchorHeight / (float) mScreenHeight;

        if (width > mScreenWidth) {
            x = 0;
        }
        if (anchorCenterX + width / 2 > mScreenWidth) {
            x = mScreenWidth - width;
        }
        // Negative results, including those from a popup wider than the screen, are pulled back to
        // 0.
        if (x < 0) {
            x = 0;
        }

        // An anchor taller than 80% of the screen gets the popup centred vertically over it.
        // Otherwise the popup goes above when it fits above the anchor's top, else below it; for
        // example, height 300 with anchor top 500 gives y 200 and onTop true.
        if (percent > 0.8f) {
            y = anchorCenterY - height / 2;
            onTop = false;

        } else {
            if (mAnchor.top > height) {
                y = mAnchor.top - height;
                onTop = true;

            } else {
                y = mAnchor.bottom;
                onTop = false;
            }
        }

        if (onTop) {
            mPopupWindow.setAnimationStyle(R.style.QuickActionAboveAnimation);
        } else {
            mPopupWindow.setAnimationStyle(R.style.QuickActionBelowAnimation);
        }

		// Positioned at absolute coordinates with NO_GRAVITY; mPView supplies the window to attach
		// to.
		mPopupWindow.showAtLocation(this.mPView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Searched for in an intent's toString to spot deep shortcuts.
     */
    private static final String DEEP_SHORTCUT = "com.model.s10.launcher.DEEP_SHORTCUT";

    /**
     * Ids reported through onActionListener; ID_BACK comes only from cancel.
     */
    private static final int ID_BACK = 100;
	private static final int ID_TIDY = 111;
    private static final int ID_ADD_TO_HOME_SCREEN = 119;
	private static final int ID_PUT_TO_LAST_SCREEN = 117;
	private static final int ID_PUT_TO_SCREEN_ONE = 115;
	private static final int ID_PUT_TO_SCREEN_TWO = 116;
	private static final int ID_ATTENTION = 113;
	private static final int ID_REMOVE = 102;
	private static final int ID_HIDE = 114;
	private static final int ID_UNINSTALL = 103;
	private static final int ID_APPINFO = 101;
	private static final int ID_EDIT = 105;
	
	private static final int ID_GESTURE = 107;
}
