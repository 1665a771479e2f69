/*
 * A settings row with a title and two alternative parts, an icon and a switch container. An XML
 * boolean attribute read once at construction hides one of the two. Clicking the row flips the
 * checked state, swaps the icon drawable unless that attribute is set, and reports the position
 * given to setListener. Clicks do nothing until a listener is set, and also while
 * setSwitchEnabled(false) is in effect. setChecked changes the state and icon without calling the
 * listener.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.R;

public class SwitchView extends FrameLayout implements View.OnClickListener {
	private RelativeLayout clickArea;
	private TextView       valueView, titleView;
	private ImageView      iconView;
	private RelativeLayout switchContainer;
	private View           divider;
	private String         text, title;
	private boolean        iconOnly;
	private boolean        checked;
	private boolean        enabled;

	// 监听事件和位置
	private SwitchListener listener;
	private int            position;

	public interface SwitchListener {
		void onToggled(int position);
	}

	public SwitchView(Context context) {
		this(context, null, 0);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		checked = false;
		iconOnly = false;
		enabled = true;
		// 读取配置的属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.aB);
		int count = array.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int attr = array.getIndex(i);
			if (attr == R.styleable.aC) {
				iconOnly = array.getBoolean(i, false);
			} else if (attr == R.styleable.aD) {
				title = array.getString(i);
			}
		}
		array.recycle();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating against this view without attaching lets addView below attach the layout, with
		// params generated from this frame.
		View layout = inflater.inflate(R.layout.C, this, false);

		clickArea = (RelativeLayout) layout.findViewById(R.id.C);
		clickArea.setOnClickListener(this);

		divider = layout.findViewById(R.id.F);

		titleView = (TextView) layout.findViewById(R.id.L);
		titleView.setText(title);

		iconView = (ImageView) layout.findViewById(R.id.J);
		switchContainer = (RelativeLayout) layout.findViewById(R.id.K);
		valueView = (TextView) layout.findViewById(R.id.aQ);
		// A true attribute hides the icon and a false one hides the switch container. The choice
		// is fixed for the life of the view.
		if (iconOnly) {
			iconView.setVisibility(GONE);
		} else {
			switchContainer.setVisibility(GONE);
		}
		addView(layout);
	}

	public final void hideDivider() {
		if (divider == null) {
			return;
		}
		divider.setVisibility(INVISIBLE);
	}

	/**
	 * 设置点击监听事件
	 */
	public final void setListener(SwitchListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	/**
	 * 设置按钮的值
	 */
	public final void setValue(String value) {
		this.text = value;
		valueView.setText(text);
	}

	/**
	 * 开启/关闭该按钮
	 */
	public final void setSwitchEnabled(boolean isEnabled) {
		int textColor;

		if (isEnabled) {
			// The enabled and disabled states use two different text colors for the title.
			textColor = getResources().getColor(R.color.s);
		} else {
			textColor = getResources().getColor(R.color.t);
		}
		titleView.setTextColor(textColor);
		// onClick checks the enabled field, because disabling this frame does not stop clicks on
		// the child click area.
		setEnabled(isEnabled);
		this.enabled = isEnabled;
	}

	/**
	 * 设置是否选中
	 */
	public final void setChecked(boolean checked) {
		// Sets the icon even when the attribute above has hidden it. The listener is not called,
		// so code can restore a state without a callback.
		this.checked = checked;
		Drawable drawable;
		if (checked) {
			drawable = getResources().getDrawable(R.drawable.aa);
		} else {
			drawable = getResources().getDrawable(R.drawable.Z);
		}
		iconView.setBackgroundDrawable(drawable);
	}

	/**
	 * 获取是否选中
	 */
	public final boolean isChecked() {
		return checked;
	}

	@Override
	public void onClick(View v) {
		if (listener != null && enabled) {
			// The state flips before the listener runs, so a listener that reads isChecked sees
			// the new value.
			checked = !checked;
			if (!iconOnly) {
				Drawable drawable;
				if (checked) {
					drawable = getResources().getDrawable(R.drawable.aa);
				} else {
					drawable = getResources().getDrawable(R.drawable.Z);
				}
				iconView.setBackgroundDrawable(drawable);
			}
			listener.onToggled(position);
		}
	}

}
