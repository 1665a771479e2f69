// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.content.Context;

public class FingerprintCore {
    public FingerprintCore(Context context) {
        throw new UnsupportedOperationException("scaffold");
    }

    public interface IFingerprintResultListener {
        void onAuthenticateFailed(int helpCode);

        void onAuthenticateSuccess();
    }

    public void onDestroy() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        throw new UnsupportedOperationException("scaffold");
    }
}
