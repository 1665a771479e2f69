package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * The bar at the top of the home screen: the search box, which gives way to the delete and edit drop
 * targets while an item is dragged, and comes back when the drag ends. While the drawer shows, the
 * search box is hidden.
 */
public class SearchDropTargetBar extends FrameLayout implements DragController.DragListener {
    private View mQsbBar;
    private View mDropTargetBar;
    private ButtonDropTarget mDeleteDropTarget;
    private ButtonDropTarget mEditDropTarget;
    private boolean mIsSearchBarHidden;
    // The setting as read when the launcher started, when DeviceProfile made the bar's room or not.
    private boolean mShowSearchBar;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mQsbBar = findViewById(R.id.qsb_search_bar);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        mDeleteDropTarget = (ButtonDropTarget) mDropTargetBar.findViewById(R.id.delete_target_text);
        mEditDropTarget = (ButtonDropTarget) mDropTargetBar.findViewById(R.id.edit_target_text);
        mDropTargetBar.setVisibility(View.GONE);
        mShowSearchBar = SettingData.getShowSearchBar(getContext());
        if (!mShowSearchBar) {
            mQsbBar.setVisibility(View.INVISIBLE);
            // With neither the search box nor the drop targets showing, the bar takes no touches
            // from the icons of the first row beneath it.
            setVisibility(View.INVISIBLE);
        }
    }

    /** The delete and edit targets take drops from the drag controller. */
    public void setup(Launcher launcher, DragController dragController) {
        dragController.addDragListener(this);
        mDeleteDropTarget.setup(launcher, dragController);
        mEditDropTarget.setup(launcher, dragController);
    }

    public void hideSearchBar() {
        mIsSearchBarHidden = true;
        mQsbBar.setVisibility(View.INVISIBLE);
    }

    public void showSearchBar() {
        mIsSearchBarHidden = false;
        if (mShowSearchBar) {
            mQsbBar.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /** A drag began: the drop targets take the search box's place. */
    @Override
    public void onDragStart(DragSource source, Object info) {
        setVisibility(View.VISIBLE);
        mDropTargetBar.setVisibility(View.VISIBLE);
        mDropTargetBar.setAlpha(1f);
        mQsbBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDragEnd() {
        mDropTargetBar.setVisibility(View.GONE);
        if (!mIsSearchBarHidden) {
            showSearchBar();
        }
        if (mQsbBar.getVisibility() != View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
    }
}
