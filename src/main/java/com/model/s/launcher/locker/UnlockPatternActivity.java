/*
 * Unlock screen that asks for a drawn pattern or, when the setting is on and the device runs
 * Marshmallow or later, a fingerprint. Callers start it through startUnlockActivity with a request
 * tag. In onCreate that tag picks the title, image and message, and it decides which stored
 * pattern a drawing must match. It also decides what success does: most tags set RESULT_OK and
 * finish, while tag 1103 launches the component passed in the intent extras. A wrong drawing
 * switches the view to Wrong mode, shows a toast and clears the pattern one second later.
 */
package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.model.s.launcher.FingerprintCore;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import java.util.List;

public class UnlockPatternActivity extends Activity{

    protected LockPatternView mLockPatternView;
    /**
     * Request tag from the launching intent. It defaults to 1100, which no case in onCreate or
     * onPatternDetected handles, so the layout's default texts stay and a match finishes with no
     * result set.
     */
    private  int switchTag;
    /**
     * Set only for tag 1103; startAppIntent launches it and does nothing while it is null.
     */
    private ComponentName mComponentName;
    private ImageView unlockImage,unlockBack;
    private TextView unlockTitle;
    /**
     * Stored numeric string that onPatternDetected compares with the drawing's numeric form.
     */
    private String patternBase;
    private FingerprintCore fingerprintCore;

    /**
     * Clears the drawing. onPatternStart removes any pending post of this runnable, so it cannot
     * wipe a stroke in progress.
     */
    private Runnable mCancelPatternRunnable =  new Runnable(){
        public void run(){
            mLockPatternView.clearPattern();
        }
    };

    private FingerprintCore.IFingerprintResultListener mResultListener =
            new FingerprintCore.IFingerprintResultListener(){

                @Override
                public void onAuthenticateFailed(final int helpCode) {
                    // Only help code 0 shows the retry toast; other failure codes pass silently.
                    if(helpCode == 0){
                        Toast.makeText(UnlockPatternActivity.this, "Try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAuthenticateSuccess() {
                    // Fingerprint success returns RESULT_OK, except for tag 1103, where it
                    // launches the app as a pattern match does.
                    if (switchTag == 1103) {
                        UnlockPatternActivity.this.startAppIntent();
                    } else {
                        UnlockPatternActivity.this.setResult(Activity.RESULT_OK);
                    }
                    // The screen closes on every fingerprint success, whichever branch ran.
                    UnlockPatternActivity.this.finish();
                }
            };

    /**
     * The bitmap always travels inside a nested bundle, and only tag 1104 reads it back. The
     * component name extra is added only when it is non-empty.
     */
    public static void startUnlockActivity(Context context,int tag,String componentName,Bitmap bitmap){
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", tag);

        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_icon_bitmap", bitmap);
        intent.putExtra("extra_bundle", bundle);

        if(componentName != null && !componentName.isEmpty()){
            intent.putExtra("extra_componentname", componentName);
        }

        // Every tag except 1103 is started for a result with the tag as request code, so the
        // caller's onActivityResult can tell which unlock finished. Tag 1103 launches the app
        // itself and returns nothing.
        if (tag != 1103) {
            try {
                ((Activity) context).startActivityForResult(intent, tag);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, tag);
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e){
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the retry adds it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fingerprint listener is wired only when the setting is on and the fingerprint API
        // exists, which needs Marshmallow or later.
        if (SettingData.getFingerprintEnable(getApplicationContext()) && Utilities.ATLEAST_MARSHMALLOW) {
            this.fingerprintCore = new FingerprintCore(this);
            this.fingerprintCore.setFingerprintManager(this.mResultListener);
        }

        setContentView(R.layout.unlock_pattren_activity_layout);

        TextView messageTextView = (TextView) findViewById(R.id.messageText);
        unlockTitle = (TextView) findViewById(R.id.unlock_pattern_title);
        unlockImage = (ImageView) findViewById(R.id.unlock_pattern_image);
        unlockBack = (ImageView) findViewById(R.id.unlock_pattern_back_button);
        unlockBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnlockPatternActivity.this.finish();
            }
        });

        switchTag = getIntent().getIntExtra("extra_requestcode_tag", 1100);

        // Each case sets the title, image and prompt. The prompt mentions fingerprints whenever
        // the setting is on.
        switch(switchTag){
            case 1101:
                unlockTitle.setText(R.string.hide_apps_show_title);
                unlockImage.setImageResource(R.drawable.ic_hide_app_image);

                if (SettingData.getFingerprintEnable(getApplicationContext())){
                    messageTextView.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageTextView.setText(R.string.unlock_draw_pattern);
                }
                break;
            case 1102:
                unlockTitle.setText(R.string.pref_common_security_and_privacy_title);
                unlockImage.setImageResource(R.drawable.icon_security_and_privacy);
                if (SettingData.getFingerprintEnable(getApplicationContext())){
                    messageTextView.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageTextView.setText(R.string.unlock_draw_pattern);
                }
                break;
            case 1107:
                unlockTitle.setText(R.string.lockpatern_app_lock_title);
                unlockImage.setImageResource(R.drawable.ic_app_lock_image);
                if (SettingData.getFingerprintEnable(getApplicationContext())){
                    messageTextView.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageTextView.setText(R.string.unlock_draw_pattern);
                }
                break;

            case 1103:
                // Parses the flattened package/class string that startUnlockActivity put in the
                // extras; startAppIntent later launches the result.
                mComponentName = ComponentName.unflattenFromString(getIntent().getStringExtra
                        ("extra_componentname"));
                getPackageManager();

                try {
                    unlockTitle.setText(R.string.lockpatern_app_lock_title);
                    unlockImage.setImageResource(R.drawable.ic_app_lock_image);
                    if (SettingData.getFingerprintEnable(getApplicationContext())){
                        messageTextView.setText(R.string.unlock_draw_pattern_or_fingerprint);
                    } else {
                        messageTextView.setText(R.string.unlock_draw_pattern);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 1104:
                Bundle bundle = getIntent().getBundleExtra("extra_bundle");

                unlockTitle.setText(R.string.editmode_private_folder_title);

                // The icon comes from the bitmap that startUnlockActivity nested in the extra
                // bundle.
                unlockImage.setImageBitmap((Bitmap) bundle.getParcelable("extra_icon_bitmap"));
                if (SettingData.getFingerprintEnable(getApplicationContext())){
                    messageTextView.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageTextView.setText(R.string.unlock_draw_pattern);
                }
                break;
        }

        mLockPatternView = ((LockPatternView) findViewById(R.id.unlockPattern));

        if(getResources().getBoolean(R.bool.is_tablet)) {
            LinearLayout.LayoutParams unlockLayoutParams =
                    (LinearLayout.LayoutParams) mLockPatternView
                            .getLayoutParams();
            // Margins are in pixels, 250 on each side. The cast needs the view's parent to be a
            // LinearLayout.
            unlockLayoutParams.setMargins(250, 250, 250, 250);
            mLockPatternView.setLayoutParams(unlockLayoutParams);
        }

        // Turning off state saving stops a half-drawn pattern from being restored after a
        // configuration change.
        mLockPatternView.setSaveEnabled(false);
        mLockPatternView.setFocusable(false);
        mLockPatternView.setTactileFeedbackEnabled(false);
        mLockPatternView.setInStealthMode(false);

        mLockPatternView.setOnPatternListener(new UnlockPatternListener());

        // App-lock requests are checked against the app-lock pattern, all others against the common one
        if(switchTag == 1107 ||
                (switchTag == 1103 && Utilities.IS_IOS_LAUNCHER)) {
            patternBase = SettingData.getAppLockUnlockPattern(this);
        }else {
            patternBase = SettingData.getCommonChangeUnlockPattern(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the fingerprint core first, so no authentication callback reaches this activity
        // after destruction.
        if (this.fingerprintCore != null){
            this.fingerprintCore.onDestroy();
            this.fingerprintCore = null;
        }
        this.mResultListener =null;
        super.onDestroy();
        mLockPatternView.clearPattern();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call, so the tracker sees each visible session start and end.
        AnalyticsTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this);
    }

    /**
     * Receives drawing events from the pattern view and decides the unlock outcome.
     */
    final class UnlockPatternListener
            implements LockPatternView.OnPatternListener {

        private UnlockPatternListener() {
        }

        @Override
        public void onPatternStart() {
            // A new stroke cancels any queued post of the cancel runnable.
            mLockPatternView.removeCallbacks(mCancelPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            // A null patternBase can never match, so every drawing counts as wrong.
            if (ChooseLockPattern.getNumericPwd(pattern).equals(patternBase)) {
                //Pattern match !
                reset();
                // Tags 1105 and 1106 get RESULT_OK here though onCreate has no case for them. An
                // unlisted tag such as the default 1100 sets nothing, so the caller receives
                // RESULT_CANCELED.
                switch (switchTag) {
                    case 1101:
                    case 1102:
                    case 1104:
                    case 1105:
                    case 1106:
                    case 1107:
                        setResult(RESULT_OK);
                        break;
                    case 1103:
                        startAppIntent();
                        break;

                }
                // The screen closes after every match, whichever tag it has.
                finish();
            } else {
                mLockPatternView
                        .setDisplayMode(LockPatternView.DisplayMode.Wrong);
                Toast.makeText(UnlockPatternActivity.this, getString(R.string.unlock_false_toast),
                        Toast.LENGTH_SHORT).show();

                // The wrong path stays visible for 1000 ms before the drawing is cleared.
                mLockPatternView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLockPatternView.clearPattern();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Re-enables input and clears the drawing before the screen finishes.
     */
    public final void reset() {
            mLockPatternView.enableInput();
            mLockPatternView.setEnabled(true);
            mLockPatternView.clearPattern();
    }

    public final void startAppIntent() {
        // Null for tags other than 1103, so the call does nothing for them.
        if(mComponentName != null){
            AppUtil.openPackageAndClassname(this, mComponentName.getPackageName(), mComponentName
                    .getClassName());
        }
    }
}
