package com.model.s.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * The first-run guide of the iOS-style launcher, shown over the home screen right after the
 * welcome terms: one gesture per step (search, the side page, moving icons, editing the home
 * screen), "Next" going on and "Skip" leaving. It ends with RESULT_OK once every step was seen,
 * RESULT_CANCELED when skipped or left with the back key; the launcher gets the result under the
 * request code of the terms screen.
 */
public class IOSGuideActivity extends Activity {
    static final int[] STEPS = {R.string.user_guide_search, R.string.user_guide_sidepage,
            R.string.user_guide_longtouch_icon, R.string.user_guide_editmode};

    int mStep;
    TextView mText;
    TextView mCounter;
    TextView mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ios_guide);
        mText = (TextView) findViewById(R.id.ios_guide_text);
        mCounter = (TextView) findViewById(R.id.ios_guide_counter);
        mNext = (TextView) findViewById(R.id.ios_guide_next);
        mStep = savedInstanceState == null ? 0 : savedInstanceState.getInt("step", 0);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStep >= STEPS.length - 1) {
                    end(RESULT_OK);
                } else {
                    mStep++;
                    showStep();
                }
            }
        });
        findViewById(R.id.ios_guide_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(RESULT_CANCELED);
            }
        });
        showStep();
    }

    void showStep() {
        mText.setText(STEPS[mStep]);
        mCounter.setText(getString(R.string.ios_guide_counter, mStep + 1, STEPS.length));
        mNext.setText(mStep >= STEPS.length - 1 ? R.string.ios_guide_done : R.string.ios_guide_next);
    }

    void end(int result) {
        setResult(result);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", mStep);
    }

    @Override
    public void onBackPressed() {
        end(RESULT_CANCELED);
    }
}
