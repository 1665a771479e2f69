/*
 * Full-screen launcher overlay that plays a timed tutorial and consumes touches while
 * Launcher.isShowTeachingView is set. Its package-visible views, animations, runnables and the
 * animating flag are state shared with the helper runnables and listeners in this package.
 * findViews and bindButtons look up child views once and cache them, so they must run after the
 * layout is inflated. replay posts startTask, which chains the later steps through postDelayed.
 * exitTeaching removes the tasks held in fields, cancels the animations, resets the views and
 * clears the global flag.
 */
package com.model.teaching.blurfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.Launcher;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

public class TeachingView extends FrameLayout {
	Launcher launcher;
	TextView playingText;
	TextView titleText;
	ImageView handImage;
	ImageView topSlideImage;
	ImageView rightSlideImage;
	ImageView longClickImage;
	ImageView longClickBgImage;
	View buttonView;
	private ImageView helpButton;
	private ImageView replayButton;
	private ImageView exitButton;
	public View settingView;

	private Animation textEnterAnim;
	private Animation fadeInAnim;
	Animation longClickAnim;

	ObjectAnimator topSlideAnimator;
	ObjectAnimator handAnimator;

	public TeachingView(Context context) {
		this(context, null);
	}

	public TeachingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TeachingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be the Launcher itself; any other Context makes this cast throw
		// ClassCastException.
		launcher = (Launcher) context;
	}

	WindowManager windowManager;

	/**
	 * Set by showMessage when the slide-in text animation starts, and cleared by
	 * ResetAfterSearchRunnable or exitTeaching; StartTeachingRunnable does nothing while it is
	 * true, so a replay cannot start a second, overlapping run.
	 */
	boolean animating = false;

	/**
	 * Hides the gesture images and shows the caption with the given string. The slide-in plays
	 * only for the first message of a run, while the title fade plays on every call. Does nothing
	 * once the tutorial is no longer shown.
	 */
	final void showMessage(int stringId) {
		if (!Launcher.isShowTeachingView)
			return;

		if (handImage != null)
			buttonView.setVisibility(INVISIBLE);
		if (buttonView != null)
			handImage.setVisibility(GONE);
		if (rightSlideImage != null)
			rightSlideImage.setVisibility(GONE);
		if (topSlideImage != null)
			topSlideImage.setVisibility(GONE);
		if (longClickImage != null)
			longClickImage.setVisibility(GONE);
		if (longClickBgImage != null)
			longClickBgImage.setVisibility(GONE);

		if (playingText != null)
			playingText.setVisibility(VISIBLE);
		if (titleText != null)
			titleText.setText(stringId);
		if(settingView != null)
			settingView.setVisibility(VISIBLE);

		// start animation
		if (!animating) {
			animating = true;
			// Cached Animation objects are cancelled before they are started again, so a running
			// instance restarts from the beginning.
			if(textEnterAnim == null)
				textEnterAnim = AnimationUtils.loadAnimation(launcher,
						R.anim.activity_right_to_left_enter);
			else
				textEnterAnim.cancel();
			if (playingText != null)
				playingText.startAnimation(textEnterAnim);
		}
		if (fadeInAnim == null)
			fadeInAnim = AnimationUtils.loadAnimation(launcher,
					R.anim.fade_in_fast);
		else
			fadeInAnim.cancel();
		if (titleText != null)
			titleText.startAnimation(fadeInAnim);
	}

	/**
	 * Each lookup happens only once; the three ids must exist in the inflated layout, or
	 * setOnClickListener throws NullPointerException.
	 */
	public final void bindButtons(){
		if (replayButton == null) {
			replayButton = (ImageView) findViewById(R.id.teaching_replay);
			replayButton.setOnClickListener(new ReplayClickListener(this));
		}

		if (exitButton == null) {
			exitButton = (ImageView) findViewById(R.id.teaching_exit);
			exitButton.setOnClickListener(new ExitClickListener(this));
		}

		if (helpButton == null) {
			helpButton = (ImageView) findViewById(R.id.teaching_help);
			helpButton.setOnClickListener(new HelpClickListener(this));
		}
	}
	
	/**
	 * Fills only the fields that are still null, so repeated calls, such as the one in
	 * exitTeaching, do no further lookups.
	 */
	public final void findViews(){
		if (settingView == null) {
			settingView = findViewById(R.id.teaching_setting_view);
		}

		if (titleText == null) {
			titleText = (TextView) findViewById(R.id.teaching_title);
		}
		
		if (buttonView == null) {
			buttonView = findViewById(R.id.teaching_button);
		}

		if (handImage == null) {
			handImage = (ImageView) findViewById(R.id.teaching_hand);
		}

		if (rightSlideImage == null) {
			rightSlideImage = (ImageView) findViewById(R.id.teaching_gesture_slide_way_right);
		}

		if (topSlideImage == null) {
			topSlideImage = (ImageView) findViewById(R.id.teaching_gesture_slide_way_top);
		}

		if (longClickImage == null) {
			longClickImage = (ImageView) findViewById(R.id.teaching_longclick);
		}

		if (longClickBgImage == null) {
			longClickBgImage = (ImageView) findViewById(R.id.teaching_longclick_bg);
		}

		if (playingText == null) {
			playingText = (TextView) findViewById(R.id.teaching_text_playing);
		}

		if (windowManager == null) {
			windowManager = (WindowManager) launcher
					.getSystemService(Context.WINDOW_SERVICE);
		}
	}

	/**
	 * Tasks are kept in fields so that exitTeaching can remove them with removeCallbacks; the
	 * later tasks are created during the sequence by StartTeachingRunnable and
	 * GestureAnimRunnable.
	 */
	Runnable startTask = new StartTeachingRunnable(this);
	Runnable showHintTask;
	private Runnable fadeTask;
	private Runnable guideTask;
	Runnable searchHintTask;
	Runnable gestureTask;
	Runnable launchSearchTask;
	Runnable resetTask;

	/**
	 * Queues startTask on the view's message queue; the task returns at once if a run is already
	 * animating.
	 */
	public final void replay() {
		post(startTask);
	}

	/**
	 * The sliding menu is re-enabled and removeTeachingView is called even when the flag is
	 * already false; the rest runs only while the tutorial is showing.
	 */
	public final void exitTeaching() {
		if(Launcher.isSideBar) {
			launcher.getSlidingMenu().setSlidingEnabled(true);
		}
		
		if (Launcher.isShowTeachingView) {
			removeCallbacks(startTask);
			removeCallbacks(showHintTask);
			removeCallbacks(fadeTask);
			removeCallbacks(guideTask);
			removeCallbacks(searchHintTask);
			removeCallbacks(gestureTask);
			removeCallbacks(launchSearchTask);
			removeCallbacks(resetTask);

			if (textEnterAnim != null)
				textEnterAnim.cancel();
			if (fadeInAnim != null)
				fadeInAnim.cancel();
			if (longClickAnim != null)
				longClickAnim.cancel();
			if (topSlideAnimator != null)
				topSlideAnimator.cancel();
			if (handAnimator != null)
				handAnimator.cancel();
			if (textEnterAnim != null)
				textEnterAnim.cancel();

			// Leaves overview mode in case the long-click step entered it and its
			// ExitOverviewRunnable, which is not held in a field here, has not yet run.
			Workspace workspace = launcher.mWorkspace;
			if (workspace != null && workspace.isInOverviewMode())
				workspace.exitOverviewMode(true);
			launcher.sendBroadcast(new Intent(
					"com.model.s10.launcher.toucher.ACTION_HIDE_OVERLAY"));

			// When the drag handle setting is off, the sidebar is refreshed one second later.
			if (!SettingData.getToucherDragHandleEnable(launcher)) {
				this.postDelayed(new UpdateSideBarRunnable(this), 1000);
			}

			// Views are looked up first so that the reset below also works if findViews was never
			// called; the reset restores the first step's layout for the next showing.
			findViews();
			if (buttonView != null)
				buttonView.setVisibility(INVISIBLE);
			if (handImage != null)
				handImage.setVisibility(GONE);
			if (rightSlideImage != null)
				rightSlideImage.setVisibility(GONE);
			if (topSlideImage != null)
				topSlideImage.setVisibility(GONE);
			if (longClickImage != null)
				longClickImage.setVisibility(GONE);
			if (longClickBgImage != null)
				longClickBgImage.setVisibility(GONE);

			if (playingText != null)
				playingText.setVisibility(VISIBLE);
			if (titleText != null)
				titleText.setText(R.string.user_guide_editmode);
			if (settingView != null)
				settingView.setVisibility(VISIBLE);
			
			if(launcher.mTeachView != null)
				launcher.mTeachView.setVisibility(View.GONE);
			animating = false;
			// Cleared last; each queued task that checks this flag then does nothing.
			Launcher.isShowTeachingView = false;
		}

		if (launcher != null)
			launcher.removeTeachingView();
	}

	/**
	 * Returning true consumes the touch, so views beneath the overlay never receive it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 教学模式中不响应事件
		if (Launcher.isShowTeachingView)
			return true;
		else
			return super.onTouchEvent(event);
	}
}
