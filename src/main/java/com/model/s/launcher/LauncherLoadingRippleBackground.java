/*
 * Loops a ripple behind a central image. Three wave images each grow to 1.9 times their size
 * around their centre while fading out over 4 seconds, repeat forever, and start 2 seconds apart.
 * init must run once the children normal, wave1, wave2 and wave3 exist, and before either wave
 * method, because those methods use the fields init fills. Tapping the normal image toggles the
 * waves.
 */
package com.model.s.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.model.s10.launcher.R;

public class LauncherLoadingRippleBackground extends RelativeLayout {
	
	private ImageView mNormal,mWave1;
	ImageView mWave2,mWave3;
	private AnimationSet mAnimationSet1;
	AnimationSet mAnimationSet2,mAnimationSet3;
	/**
	 * Starts true, so the first tap clears the waves rather than starting them.
	 */
	boolean animationStatus = true;
	/**
	 * Message 2 starts wave 2 and message 3 starts wave 3; the handler is bound to the looper of
	 * the thread that builds the view.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				mWave2.startAnimation(mAnimationSet2);
				break;
			case 3:
				mWave3.startAnimation(mAnimationSet3);
				break;
			}
		}
		
	};

	public LauncherLoadingRippleBackground(Context context) {
		super(context);
	}

	public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LauncherLoadingRippleBackground(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns a new set on each call so every wave keeps its own timing; the scale and fade share
	 * one interpolator.
	 */
	private static AnimationSet initAnimationSet(){
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1,1.9f,1,1.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation.setDuration(4000);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(4000);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}
	
	public final void clearWaveAnimation(){
		mWave1.clearAnimation();
		mWave2.clearAnimation();
		mWave3.clearAnimation();
	}
	
	public final void showWaveAnimation(){
		mWave1.startAnimation(mAnimationSet1);
		// Against a 4000 ms cycle, wave 3 starts just as wave 1 begins its second cycle, so those
		// two move in step while wave 2 runs half a cycle apart.
		mHandler.sendEmptyMessageDelayed(2, 2000);
		mHandler.sendEmptyMessageDelayed(3, 4000);
	}
	
	public final void init() {
		mNormal = (ImageView) findViewById(R.id.normal);
		mWave1 = (ImageView) findViewById(R.id.wave1);
		mWave2 = (ImageView) findViewById(R.id.wave2);
		mWave3 = (ImageView) findViewById(R.id.wave3);
		mAnimationSet1 = initAnimationSet();
		mAnimationSet2 = initAnimationSet();
		mAnimationSet3 = initAnimationSet();
		mNormal.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (animationStatus) {
					clearWaveAnimation();
					animationStatus = false;
				}else{
					showWaveAnimation();
					animationStatus = true;
				}
				
			}
		});
		
	}

}
