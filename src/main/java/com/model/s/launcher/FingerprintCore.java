package com.model.s.launcher;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Listens for a fingerprint on the device's sensor while a lock screen shows, and tells its
 * listener whether the finger was one of the enrolled ones. Without a sensor or an enrolled
 * finger it does not listen, and only the pattern unlocks.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintCore {

    private final Context mContext;
    private IFingerprintResultListener mListener;
    private CancellationSignal mCancellationSignal;

    private final FingerprintManager.AuthenticationCallback mAuthenticationCallback =
            new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    mCancellationSignal = null;
                    if (mListener != null) {
                        mListener.onAuthenticateSuccess();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    // A finger that is not enrolled: 0, and the sensor goes on listening.
                    if (mListener != null) {
                        mListener.onAuthenticateFailed(0);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    // The sensor could not read the finger well (partial, dirty, too fast...).
                    if (mListener != null) {
                        mListener.onAuthenticateFailed(helpCode);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Listening has ended (cancelled, locked out after too many tries, no sensor).
                    mCancellationSignal = null;
                }
            };

    public FingerprintCore(Context context) {
        mContext = context;
    }

    /** Starts listening and reports to the listener. */
    public void setFingerprintManager(IFingerprintResultListener listener) {
        mListener = listener;
        FingerprintManager manager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        manager.authenticate(null, mCancellationSignal, 0, mAuthenticationCallback, null);
    }

    /** Stops listening; no callback reaches the listener afterwards. */
    public void onDestroy() {
        mListener = null;
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    public interface IFingerprintResultListener {
        void onAuthenticateFailed(int helpCode);

        void onAuthenticateSuccess();
    }
}
