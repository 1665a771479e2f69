/*
 * Lists the frame styles for a widget in a grid; a tap is handled by RahmenItemClickListener.
 * startRahmenSelect is the launcher's entry point and keeps a weak launcher reference and a flag
 * in static fields. When the activity is destroyed without a selection and the flag is set,
 * onDestroy reopens the launcher's widgets view. The statics are shared, so each startRahmenSelect
 * call overwrites what an earlier one stored.
 */
package com.model.s.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.Launcher;
import com.model.s10.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectRahmenActivity extends Activity {
	
	private float density;

	private GridView rahmenGrid;

	private RahmenGridAdapter adapter;

	private List<com.model.s.widget.rahmen.SelectRahmenActivity.RahmenItem> rahmenItems = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new RahmenItemClickListener(this);

	boolean rahmenSelected = false;

	/**
	 * A weak reference so a stored launcher can still be garbage collected.
	 */
	private static WeakReference<Launcher> launcherRef;

	private static boolean showWidgetsOnExit;

	/**
	 * The activity must be a Launcher, or the cast throws ClassCastException after the new screen
	 * has already been started.
	 */
	public static void startRahmenSelect(Activity activity, int widgetId, boolean isDropWidget, boolean showWidgetsView) {
		Intent intent = new Intent(activity, SelectRahmenActivity.class);
		intent.putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(RahmenWidgetExtras.EXTRA_IS_DROP_WIDGET, isDropWidget);
		activity.startActivity(intent);
		launcherRef = new WeakReference((Launcher) activity);
		showWidgetsOnExit = showWidgetsView;
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.rahemn_selelct_activity);
		// The type strings must match the titles that getFrameResources checks, because the chosen
		// type is saved as the entry title that later selects the frame drawables.
		RahmenItem loveItem = new RahmenItem();
		loveItem.setType("Love");
		loveItem.setFrameRes(R.drawable.photo_frame_heart_front);
		// The size text is only displayed.
		loveItem.setSize("4X3");
		rahmenItems.add(loveItem);
		RahmenItem frameItem = new RahmenItem();
		frameItem.setType("Frame");
		frameItem.setFrameRes(R.drawable.photo_frame_rectangle_front);
		frameItem.setSize("4X3");
		rahmenItems.add(frameItem);
		rahmenGrid = (GridView) findViewById(R.id.rahmen_grid);
		density = getResources().getDisplayMetrics().density;
		// The byte argument only selects this constructor, which delegates to the private one.
		adapter = new RahmenGridAdapter((byte) 0);
		rahmenGrid.setAdapter(adapter);
		rahmenGrid.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared after use, so a later destroy without a new startRahmenSelect
		// finds get() null and does nothing.
		if (launcherRef != null && launcherRef.get() != null) {
			if (!rahmenSelected && showWidgetsOnExit) {
				launcherRef.get().showWidgetsView(true);
			}
			launcherRef.clear();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsTracker.onResume(this);
	}

	/**
	 * An inner class, so each item keeps a reference to its activity.
	 */
	public final class RahmenItem {

		private String type;

		private int frameRes;

		private String size;

		public final void setType(String type) {
			this.type = type;
		}

		public final String getType() {
			return this.type;
		}

		public final int getFrameRes() {
			return frameRes;
		}

		public final void setFrameRes(int frameRes) {
			this.frameRes = frameRes;
		}

		public final void setSize(String size) {
			this.size = size;
		}

		public final String getSize() {
			return this.size;
		}
	}

	private final class RahmenGridAdapter extends BaseAdapter {
		public final int getCount() {
			return rahmenItems.size();
		}

		public final Object getItem(int i) {
			return rahmenItems.get(i);
		}

		/**
		 * The position doubles as the id.
		 */
		public final long getItemId(int i) {
			return i;
		}

		/**
		 * Recycled cells keep their layout params; a newly inflated cell gets WRAP_CONTENT width
		 * and a fixed height of 100 dp. For example, at density 3.0 the height is 300 px.
		 */
		public final View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = LayoutInflater.from(SelectRahmenActivity.this)
						.inflate(R.layout.rahmen_item, viewGroup, false);
				view.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
				view.getLayoutParams().height = (int) (density * 100);
			}
			RahmenItem rahmenItem = rahmenItems.get(i);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.rahmen_type);
			imageView.setImageResource(rahmenItem.getFrameRes());
			TextView textView = (TextView) view.findViewById(R.id.size);
			textView.setText(rahmenItem.getSize());
			// The tag is how RahmenItemClickListener finds the tapped item.
			view.setTag(rahmenItem);
			return view;
		}

		private RahmenGridAdapter() {
		}

		RahmenGridAdapter(byte marker) {
			this();
		}
	}

}
