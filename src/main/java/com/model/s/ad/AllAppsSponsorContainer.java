/*
 * Hosts an ad template with a divider and a close button. It binds the three child views by id
 * once inflation finishes and wires the close button to CloseClickListener, which hides them and
 * resets the shared countdown.
 */
package com.model.s.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnolia.ad.view.TemplateView;
import com.model.s10.launcher.R;

@Deprecated
public class AllAppsSponsorContainer extends RelativeLayout {

	static String placementId;
	public TemplateView templateView;
	public ImageView dividerLine;
	public ImageView closeButton;

	/**
	 * Static, so every container shares it; CloseClickListener resets it after a close.
	 */
	public static int countDown;

	public AllAppsSponsorContainer(Context context) {
		this(context, null);
	}

	public AllAppsSponsorContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AllAppsSponsorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		templateView = (TemplateView) findViewById(R.id.my_template);
		dividerLine = (ImageView) findViewById(R.id.divider_line);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
}
