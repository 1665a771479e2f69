package com.model.s.launcher.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Base of adapters whose rows fall into titled sections: the first row of each section shows the
 * section's title (and its icon, when the subclass has one for it), and the pinned header of a
 * PinnedHeaderListView shows the title of the section at the top. The sections come from the
 * SectionIndexer set with setSectionIndexer.
 */
public abstract class IndexedPinnedHeaderListViewAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {
    private SectionIndexer mIndexer;

    public void setSectionIndexer(SectionIndexer indexer) {
        mIndexer = indexer;
        notifyDataSetChanged();
    }

    public Object getSectionTitle(int section) {
        return mIndexer.getSections()[section];
    }

    /**
     * The icon shown with a section's title; sections have none unless a subclass gives one.
     */
    protected Drawable getIconByTitle(CharSequence title) {
        return null;
    }

    /**
     * Shows the section title on the first row of a section; other rows keep the header's space
     * but show nothing in it.
     */
    protected void bindSectionHeader(TextView header, int position) {
        int section = mIndexer.getSectionForPosition(position);
        if (section >= 0 && section < mIndexer.getSections().length
                && mIndexer.getPositionForSection(section) == position) {
            showTitle(header, section);
        } else {
            header.setText(null);
            header.setCompoundDrawables(null, null, null, null);
        }
    }

    private void showTitle(TextView header, int section) {
        CharSequence title = (CharSequence) getSectionTitle(section);
        header.setText(title);
        Drawable icon = getIconByTitle(title);
        header.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        int section = mIndexer.getSectionForPosition(position);
        if (section >= 0 && section < mIndexer.getSections().length && header instanceof TextView) {
            showTitle((TextView) header, section);
        }
    }

    @Override
    public boolean isLastRowOfSection(int position) {
        if (position + 1 >= getCount()) {
            return false;
        }
        return mIndexer.getSectionForPosition(position + 1) != mIndexer.getSectionForPosition(position);
    }
}
