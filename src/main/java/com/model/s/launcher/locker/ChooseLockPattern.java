package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.List;

/**
 * Sets a pattern: it is drawn once, then again to confirm, and stored as digits through
 * SettingData. Request 1107 sets the app-lock pattern; 1102 and 1108 (the iOS flavour's code for the
 * same step) set the common one that guards the hidden apps, the security settings and guest mode.
 * The result is RESULT_OK once a pattern is stored.
 */
public class ChooseLockPattern extends Activity {

    /** Fewer dots than this are refused. */
    static final int MIN_PATTERN_SIZE = 4;

    private LockPatternView mLockPatternView;
    private TextView mMessageText;
    private int mRequestCode;
    /** The first drawing, waiting to be confirmed; null while a new pattern is asked for. */
    private String mFirstPattern;

    private final Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    /**
     * The pattern as the digits 1 to 9 of its dots in the order drawn, counted row by row from
     * the top left; this is the form stored and compared.
     */
    public static String getNumericPwd(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            builder.append(cell.row * 3 + cell.column + 1);
        }
        return builder.toString();
    }

    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        intent.putExtra("extra_requestcode_tag", requestCode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattren_activity_layout);
        mRequestCode = getIntent().getIntExtra("extra_requestcode_tag", 1102);

        TextView title = (TextView) findViewById(R.id.unlock_pattern_title);
        ImageView image = (ImageView) findViewById(R.id.unlock_pattern_image);
        if (mRequestCode == 1107) {
            title.setText(R.string.lockpatern_app_lock_title);
            image.setImageResource(R.drawable.ic_app_lock_image);
        } else {
            title.setText(R.string.pref_common_security_and_privacy_title);
            image.setImageResource(R.drawable.icon_security_and_privacy);
        }
        findViewById(R.id.unlock_pattern_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMessageText = (TextView) findViewById(R.id.messageText);
        mMessageText.setText(R.string.choose_lock_pattern_draw);

        mLockPatternView = (LockPatternView) findViewById(R.id.unlockPattern);
        mLockPatternView.setInStealthMode(LockPatternUtils.isInStealthMode());
        mLockPatternView.setTactileFeedbackEnabled(LockPatternUtils.isTactileFeedbackEnabled());
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                mLockPatternView.removeCallbacks(mClearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    private void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        String drawn = getNumericPwd(pattern);
        if (mFirstPattern == null) {
            if (pattern.size() < MIN_PATTERN_SIZE) {
                showWrong(getString(R.string.choose_lock_pattern_too_short, MIN_PATTERN_SIZE));
                return;
            }
            mFirstPattern = drawn;
            mMessageText.setText(R.string.choose_lock_pattern_confirm);
            mLockPatternView.clearPattern();
        } else if (drawn.equals(mFirstPattern)) {
            if (mRequestCode == 1107) {
                SettingData.setAppLockUnlockPattern(this, drawn);
            } else {
                SettingData.setCommonChangeUnlockPattern(this, drawn);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // A confirmation that differs starts over with a new first drawing.
            mFirstPattern = null;
            showWrong(getString(R.string.choose_lock_pattern_mismatch));
        }
    }

    /** Shows the drawing in the error colour with the message, and clears it after a second. */
    private void showWrong(String message) {
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        mMessageText.setText(message);
        mLockPatternView.removeCallbacks(mClearPatternRunnable);
        mLockPatternView.postDelayed(mClearPatternRunnable, 1000);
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
}
