/*
 * Drop target that opens EditInfoActivity for a dragged app or shortcut instead of taking the
 * drop, since acceptDrop returns false in every case. onDragStart decides whether the target is
 * active and visible: only drags from AppsCustomizePagedView activate it, and the launcher's own
 * settings entry hides it. onDragEnter and onDragExit run the edit drawable's transition and swap
 * between hover and original text colors. onFinishInflate must run before any drag, because it
 * loads mEditDrawable and the original colors that onDragStart reuses.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

public class EditDropTarget extends ButtonDropTarget {
    private TransitionDrawable mDrawable;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean acceptDrop(DragObject d) {
        // Only app and shortcut items start the editor; for any other type only the cleanup flag
        // and false return apply.
        if (d.dragInfo instanceof AppInfo || d.dragInfo instanceof ShortcutInfo) {
            ItemInfo iteminfo = (ItemInfo) d.dragInfo;
            // Shortcut icons come from the shared icon cache through getIcon, while apps pass
            // their stored iconBitmap; both pass the item's id, title text, component and false.
            if (iteminfo instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) iteminfo;
                EditInfoActivity.startActivity(mLauncher, iteminfo.id, iteminfo.title.toString(),
                        shortcutInfo.getIcon(LauncherAppState.getInstance().getIconCache()), shortcutInfo.intent.getComponent(), false);
            } else if (d.dragInfo instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) iteminfo;
                EditInfoActivity.startActivity(mLauncher, iteminfo.id, iteminfo.title.toString(),
                        appInfo.iconBitmap , appInfo.intent.getComponent(), false);
            }
        }

        // Get the drag animation out of the way.
        d.deferDragViewCleanupPostAnimation = false;
        // The drop is always reported as not accepted; opening the edit screen is a side effect of
        // this check.
        return false;
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        // Clears the flag set in onDragStart so the target is inactive between drags.
        mActive = false;
    }

    @Override
    public final void onDragEnter(DragObject d) {
        super.onDragEnter(d);

        if (mDrawable != null) {
            mDrawable.startTransition(mTransitionDuration);
        }
        setTextColor(mHoverColor);
    }

    @Override
    public final void onDragExit(DragObject d) {
        super.onDragExit(d);

        // Restore the target to the default state unless the drop is complete.
        if (!d.dragComplete) {
            if (mDrawable != null) {
                mDrawable.resetTransition();
            }
            setTextColor(mOriginalTextColor);
        }
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // Only drags from the all-apps view make the target active; other drags leave this view
        // visible but hide its parent below.
        boolean isAllAppsDrag = (source instanceof AppsCustomizePagedView);

        setVisibility(View.VISIBLE);

        mActive = isAllAppsDrag;

        if(mActive && info instanceof AppInfo) {
            try {
                AppInfo appInfo = (AppInfo) info;
                Intent intent = appInfo.intent;
                // Compares the full intent string with the launcher's settings entry; a match
                // deactivates and hides the target, and any exception, such as a null intent, is
                // swallowed and leaves it active.
                if (intent.toString().equals(AppUtil.getIntentURI("com.model.s10.launcher", "launcher_setting").toString()))
                {
                    mActive = false;
                    setVisibility(View.GONE);
                }
            } catch (Exception e) { }
        }

        // Reinstalls the edit drawable, then reads it back below, so enter and exit animate the
        // current drawable; resetting the old one first drops a leftover hover transition.
        setCompoundDrawablesRelativeWithIntrinsicBounds(mEditDrawable, null, null, null);

        if (mDrawable != null) {
            mDrawable.resetTransition();
        }

        mDrawable = (TransitionDrawable) getCurrentDrawable();

        setTextColor(mOriginalTextColor);

        // Parent visibility follows isAllAppsDrag, not mActive, so the container stays shown even
        // when the settings entry hid this target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(isAllAppsDrag ? View.VISIBLE : View.GONE);
        }
    }

    private TransitionDrawable mEditDrawable;
    private ColorStateList mOriginalTextColor;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Saved so drag exit and drag start can restore the text color after hover.
        mOriginalTextColor = getTextColors();

        Resources r = getResources();
        mHoverColor = r.getColor(R.color.edit_target_hover_tint);
        mEditDrawable = (TransitionDrawable) r.getDrawable(R.drawable.edit_target_selector);

        mDrawable = (TransitionDrawable) getCurrentDrawable();
        if (mDrawable != null) {
            // Cross-fade makes the first layer fade out while the second fades in.
            mDrawable.setCrossFadeEnabled(true);
        }

        // In landscape on screens that are not large, the label is cleared so only the icon shows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!LauncherAppState.getInstance().isScreenLarge()) {
                setText("");
            }

        }
    }
}
