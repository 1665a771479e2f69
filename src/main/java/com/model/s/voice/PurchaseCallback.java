package com.model.s.voice;

import android.content.Context;
import android.content.Intent;

/**
 * Voice search: the intent that starts the device's voice assistant to search by voice.
 */
public final class PurchaseCallback {

    private PurchaseCallback() {
    }

    /** The intent that starts a voice search, as a new task from any context. */
    public static Intent getVoiceIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
