/*
 * Launcher widget view that shows four switches from a widget's saved order, plus a button that
 * opens SettingSwitchActivity for that widget. bindSwitches builds a new group view, releases the
 * switches of the group it replaces and puts the new one in the container; it runs at
 * construction, when an update broadcast for this widget arrives, and on reattach after a detach.
 * Attaching registers the update receiver, while detaching unbinds the switches, unregisters it
 * and sets the detached flag that tells the next attach to rebuild.
 */
package com.model.switchwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.switchwidget.util.SwitchFactory;
import com.model.switchwidget.util.SwitchOrderStore;
import com.model.s10.launcher.R;

import java.util.List;

public final class SwitchWidgetHostView extends LauncherKKWidgetHostView {
	
	/**
	 * Made with the view, but registered only while the view is attached.
	 */
	private BroadcastReceiver updateReceiver = new SwitchUpdateReceiver(this);
	
	/**
	 * Chooses which saved order to load and which broadcasts to accept, and becomes the group
	 * view's id.
	 */
	int widgetId = 0;
	public SwitchWidgetHostView(final Context context, final int widgetId) {
		super(context);
		
		this.widgetId = widgetId;
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.switchwidget_groupview, this);
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// container is this host view itself.
		this.container = (ViewGroup) view;
		
		this.bindSwitches();
	}
	
	final void bindSwitches() {
		Context context = this.getContext();
		// The saved order needs at least four entries, since indices 0 to 3 are read; later
		// entries are not shown.
		this.switches = SwitchOrderStore.loadSwitchOrder(context, this.widgetId);
		
		View groupView = View.inflate(context, R.layout.switchwidget_switchgroup, null);
		// The widget id as view id is how both the replaced group and the group to unbind on
		// detach are found.
		groupView.setId(this.widgetId);
		
		// The context is cast to Activity, so this view must be created with an Activity context.
		SwitchItem position_1 = SwitchFactory.createSwitch((Activity) context, this.switches.get(0));
		SwitchItem position_2 = SwitchFactory.createSwitch((Activity) context, this.switches.get(1));
		SwitchItem position_3 = SwitchFactory.createSwitch((Activity) context, this.switches.get(2));
		SwitchItem position_4 = SwitchFactory.createSwitch((Activity) context, this.switches.get(3));
		
		SwitchViewImageView switchView_1 = (SwitchViewImageView) groupView.findViewById(R.id.position_1);
		SwitchViewImageView switchView_2 = (SwitchViewImageView) groupView.findViewById(R.id.position_2);
		SwitchViewImageView switchView_3 = (SwitchViewImageView) groupView.findViewById(R.id.position_3);
		SwitchViewImageView switchView_4 = (SwitchViewImageView) groupView.findViewById(R.id.position_4);
		
		View switchesBtn = groupView.findViewById(R.id.more);
		OpenSettingsClickListener switchesBtnClickListener = new OpenSettingsClickListener(this, context);
		switchesBtn.setOnClickListener(switchesBtnClickListener);
		
		switchView_1.bind(position_1);
		switchView_2.bind(position_2);
		switchView_3.bind(position_3);
		switchView_4.bind(position_4);
		
		// The old group's switches are released first, so their receivers don't outlive it.
		View oldGroup = this.container.findViewById(this.widgetId);
		if (oldGroup != null) {
			((SwitchViewImageView) oldGroup.findViewById(R.id.position_1)).unbind();
			((SwitchViewImageView) oldGroup.findViewById(R.id.position_2)).unbind();
			((SwitchViewImageView) oldGroup.findViewById(R.id.position_3)).unbind();
			((SwitchViewImageView) oldGroup.findViewById(R.id.position_4)).unbind();
		}
		// The new group replaces whatever the container held, so only one group is ever shown.
		this.container.removeAllViews();
		this.container.addView(groupView);
	}
	
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Switches released on detach are bound again; the released group is dropped first.
		if (this.detached) {
			this.detached = false;
			this.container.removeAllViews();
			this.bindSwitches();
		}
		
		Context context = this.getContext();
		final IntentFilter filter = new IntentFilter("com.model.s..switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
		// API 33 and above take an explicit export flag; not exported keeps the receiver to
		// broadcasts from inside the app, such as the one saveSwitchOrder sends.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this.updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this.updateReceiver, filter);
		}
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		Context context = this.getContext();
		// The group is found by the widget id that bindSwitches gave it.
		View groupView = this.findViewById(this.widgetId);
		
		SwitchViewImageView switchView_1 = (SwitchViewImageView) groupView.findViewById(R.id.position_1);
		SwitchViewImageView switchView_2 = (SwitchViewImageView) groupView.findViewById(R.id.position_2);
		SwitchViewImageView switchView_3 = (SwitchViewImageView) groupView.findViewById(R.id.position_3);
		SwitchViewImageView switchView_4 = (SwitchViewImageView) groupView.findViewById(R.id.position_4);
		
		switchView_1.unbind();
		switchView_2.unbind();
		switchView_3.unbind();
		switchView_4.unbind();
		// Tells the next onAttachedToWindow to rebuild the switches released here.
		this.detached = true;
		
		if(this.updateReceiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; any such failure is swallowed.
				this.getContext().unregisterReceiver(this.updateReceiver);
			} catch (Exception e) {
			}
		}
	}
	
	private ViewGroup container;
	private List<String> switches;
	private boolean detached;

}
