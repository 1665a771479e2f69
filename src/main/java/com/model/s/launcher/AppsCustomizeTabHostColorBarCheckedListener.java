/*
 * Reacts to a choice in the drawer's color bar. It maps the checked id to an index: 0 all, 1 red,
 * 2 yellow, 3 green, 4 blue, 5 purple, 6 black. The index goes into the static
 * AppsCustomizeTabHost.COLOR_BAR_CHOSEN, and the button's screen position goes into the static
 * centerX and centerY. It then saves the index, refreshes the apps pane and, on an
 * AppsCustomizeCellLayoutNVertical page, hands centerX to that page's recycler view before calling
 * changingRadius.
 */
package com.model.s.launcher;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.model.s.launcher.allapps.AllAppsRecyclerView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

final class AppsCustomizeTabHostColorBarCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AppsCustomizeTabHost host;
	final Button all;
	final RadioButton red;
	final RadioButton yellow;
	final RadioButton green;
	final RadioButton blue;
	final RadioButton purple;
	final RadioButton black;

	AppsCustomizeTabHostColorBarCheckedListener(AppsCustomizeTabHost host, Button all, RadioButton red, RadioButton yellow, RadioButton green, RadioButton blue, RadioButton purple, RadioButton black) {
		super();
		this.host = host;
		this.all = all;
		this.red = red;
		this.yellow = yellow;
		this.green = green;
		this.blue = blue;
		this.purple = purple;
		this.black = black;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int[] location;
		switch(checkedId) {
			case R.id.color_all: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 0;
				// getLocationOnScreen fills the array with the view's left and top edges in screen
				// pixels. So centerX and centerY get the button's top-left corner, not its middle.
				location = new int[2];
				this.all.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			case R.id.color_black: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 6;
				location = new int[2];
				this.black.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			case R.id.color_purple: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 5;
				location = new int[2];
				this.purple.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			case R.id.color_green: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 3;
				location = new int[2];
				this.green.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			case R.id.color_yellow: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 2;
				location = new int[2];
				this.yellow.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			case R.id.color_blue: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 4;
				location = new int[2];
				this.blue.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			case R.id.color_red: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 1;
				location = new int[2];
				this.red.getLocationOnScreen(location);
				AppsCustomizeTabHost.centerX = location[0];
				AppsCustomizeTabHost.centerY = location[1];
				break;
			}
			// An unknown id resets the index to 0 but leaves centerX and centerY at the last
			// button's position.
			default: {
				AppsCustomizeTabHost.COLOR_BAR_CHOSEN = 0;
				break;
			}
		}

		// Saved after the switch, so the stored value matches the static field whichever branch
		// ran.
		SettingData.setColorChosen(this.host.getContext(), AppsCustomizeTabHost.COLOR_BAR_CHOSEN);
		this.host.mAppsCustomizePane.refreshAppsView();
		// Only the page currently shown is checked; other pages get just the refresh above.
		View page = this.host.mAppsCustomizePane.getPageAt(this.host.mAppsCustomizePane.getCurrentPage());
		if((page instanceof AppsCustomizeCellLayoutNVertical)) {
			AllAppsRecyclerView container = ((AppsCustomizeCellLayoutNVertical)page).getAppsCustomizeVerticalContainer();
			// Only the x coordinate is passed on here; centerY is not read in this method.
			container.setCenterLocation(AppsCustomizeTabHost.centerX);
			container.changingRadius();
		}
	}
}
