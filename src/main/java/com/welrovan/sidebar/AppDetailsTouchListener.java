/*
 * Opens the system app-details settings screen for one list entry's package as soon as the row is
 * touched down.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.calvetec.adapter.AppEntry;

final class AppDetailsTouchListener implements View.OnTouchListener {
	final CleanerActivity.InstallAdapter adapter;
	final AppEntry item;

	AppDetailsTouchListener(CleanerActivity.InstallAdapter installAdapter, AppEntry item) {
		this.adapter = installAdapter;
		this.item = item;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent motionEvent){
			// Only ACTION_DOWN is consumed; move and up events return false and pass on to other
			// handlers.
			if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				try{
					Intent localIntent = new Intent();
					localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					localIntent.setData(Uri.fromParts("package", item.packageName, null));
					adapter.activity.startActivity(localIntent);
                }catch(Exception localException){
					localException.printStackTrace();
				}
                return true;
			}
          return false;
     }	
}
