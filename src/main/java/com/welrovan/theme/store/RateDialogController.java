package com.welrovan.theme.store;

import android.app.Activity;

/**
 * An application that may show its Prime/rate dialog before a store theme opens; the tap stops
 * there when it does.
 */
public interface RateDialogController {
    boolean showPrimeRateDialog(Activity activity);
}
