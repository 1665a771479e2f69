/*
 * Runs on a worker thread and streams alpha values to the activity's alphaHandler as what=1
 * messages, one about every 4 ms, so the handler's thread applies each value while this thread
 * only counts and sleeps; the direction is fixed at construction.
 */
package com.welrovan.theme.store;

import android.os.Message;

/**
 * 透明度渐变线程——fadeIn 为 true 时从 1.0f 逐步降到 0.5f，否则从 0.5f 逐步升回接近 1.0f；
 * 每步 0.01、间隔 4ms，通过 alphaHandler 发送 what=1 的消息。
 */
final class AlphaAnimationRunnable implements Runnable {
    final NewThemeTabActivity activity;
    final boolean fadeIn;

    AlphaAnimationRunnable(NewThemeTabActivity activity, boolean fadeIn) {
        this.activity = activity;
        this.fadeIn = fadeIn;
    }

    @Override
    public void run() {
        if (fadeIn) {
            // alpha 从 1.0f 逐步降至 0.5f
            for (float alpha = 1.0F; alpha > 0.5F; ) {
                try {
                    // The sleep comes before each message, so the first value arrives about 4 ms
                    // after start; an interrupt is only logged and the loop carries on.
                    Thread.sleep(4L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = activity.alphaHandler.obtainMessage();
                message.what = 1;
                // The value is lowered before it is sent, so the first message carries about 0.99,
                // 1.0 itself is never sent, and the last one lands near 0.5.
                alpha -= 0.01F;
                message.obj = alpha;
                activity.alphaHandler.sendMessage(message);
            }
        } else {
            // alpha 从 0.5f 逐步升回
            for (float alpha = 0.5F; alpha < 0.99F; ) {
                try {
                    Thread.sleep(4L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = activity.alphaHandler.obtainMessage();
                message.what = 1;
                // Rising, the first message carries about 0.51 and the loop stops once the value
                // reaches 0.99, so full opacity 1.0 is never sent.
                alpha += 0.01F;
                message.obj = alpha;
                activity.alphaHandler.sendMessage(message);
            }
        }
    }
}
