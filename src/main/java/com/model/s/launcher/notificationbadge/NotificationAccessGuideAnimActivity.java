package com.model.s.launcher.notificationbadge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kyleduo.switchbutton.SwitchButton;
import com.model.s10.launcher.R;

/**
 * Shown over the system's notification access settings: a hand moves to a switch and turns it
 * on, a few times, to show the user what to do there. A tap, or the end of the guide, closes it.
 */
public class NotificationAccessGuideAnimActivity extends Activity {

    private AnimatorSet mGuideAnim;
    private int mAnimCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_access_guide_view);
        View root = findViewById(R.id.notification_access_guide);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ImageView hand = (ImageView) findViewById(R.id.iv_hand);
        final ImageView pressedHand = (ImageView) findViewById(R.id.iv_hand_pressed);
        final SwitchButton guideSwitch = (SwitchButton) findViewById(R.id.guide_switch);
        final float distance = getResources().getDimensionPixelOffset(R.dimen.notification_guide_view_padding);
        mGuideAnim = new AnimatorSet();
        mGuideAnim.playTogether(ObjectAnimator.ofFloat(hand, View.TRANSLATION_X, distance),
                ObjectAnimator.ofFloat(hand, View.TRANSLATION_Y, -distance));
        mGuideAnim.setDuration(CustomToast.DEFAULT_ANIM_LENGTH);
        mGuideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimCount++;
                guideSwitch.setChecked(false);
                pressedHand.setVisibility(View.GONE);
                hand.setVisibility(View.VISIBLE);
                hand.setTranslationX(0f);
                hand.setTranslationY(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                pressedHand.setVisibility(View.VISIBLE);
                pressedHand.setTranslationY(-distance);
                hand.setVisibility(View.GONE);
                guideSwitch.setChecked(true);
                if (mAnimCount < CustomToast.DEFAULT_ANIM_REPEAT_TIMES) {
                    hand.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                mGuideAnim.start();
                            }
                        }
                    }, CustomToast.DEFAULT_ANIM_REPEAT_DELAY);
                } else {
                    hand.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, CustomToast.DEFAULT_ANIM_REPEAT_DELAY);
                }
            }
        });
        mGuideAnim.start();
    }

    @Override
    protected void onDestroy() {
        mGuideAnim.cancel();
        super.onDestroy();
    }
}
