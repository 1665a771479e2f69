/*
 * Image view that owns at most one SwitchItem: bind releases any earlier item before taking the
 * new one and letting it draw itself, unbind releases and forgets it, and a click passes to the
 * item's onTap.
 */
package com.model.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {
	
	public SwitchViewImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnClickListener(this);
	}

	public SwitchViewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}

	public SwitchViewImageView(Context context) {
		super(context);
		this.setOnClickListener(this);
	}

	private SwitchItem item;

	public final void unbind() {
		// The null check makes a repeated unbind do nothing, so an item is released only once.
		if(this.item != null) {
			this.item.release();
			this.item = null;
		}
	}
	
	public final void bind(final SwitchItem item) {
		this.unbind();
		this.item = item;
		item.bindImage(this);
	}
	
	@Override
	public void onClick(View v) {
		// A click on an unbound view does nothing.
		if(this.item != null) item.onTap();
	}
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
