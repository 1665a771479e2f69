/*
 * Supplies the settings activity's switch names to its draggable grid: the item count and each
 * cell come from the activity's names list, and moveItem reorders that list and saves it. getItem
 * returns the position itself rather than a name.
 */
package com.model.switchwidget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.model.s.launcher.data.UserFonts;
import com.model.switchwidget.util.GridItemAdapter;
import com.model.switchwidget.util.SwitchFactory;
import com.model.s10.launcher.R;

import java.util.Collections;

final class SwitchGridAdapter implements GridItemAdapter {
    final SettingSwitchActivity activity;

    SwitchGridAdapter(SettingSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.names.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final void moveItem(int from, int to) {
    	// Dragging swaps two entries in the activity's list in place, so its order changes as the
    	// user drags; each change is saved for the widget at once.
    	Collections.swap(this.activity.names, from, to);
    	this.activity.saveSwitchOrder();
    }

    @Override
    public final View getView(int position) {
        // Each call inflates a fresh cell and makes a new SwitchItem through SwitchFactory for the
        // name at that position; binding hands the item to the image view, which releases it on
        // unbind.
        View itemView = View.inflate(this.activity, R.layout.switchwidget_item, null);
        SwitchViewImageView switchView = (SwitchViewImageView) itemView.findViewById(R.id.switchview);
        SwitchItem item = SwitchFactory.createSwitch(this.activity, this.activity.names.get(position));
        switchView.bind(item);
        
        TextView switchTitle = (TextView) itemView.findViewById(R.id.title);
        switchTitle.setText(item.getTitle());
        // The cell title takes the preferred typeface and style when one is stored, matching the
        // activity's titles.
        final Typeface tf = UserFonts.getTypefaceFromPref(this.activity);
        if(tf != null) {
        	final int style = UserFonts.getTypefaceStyleFromPref(this.activity);
	    	switchTitle.setTypeface(tf, style);
	    }
        
        return itemView;
    }
}
