/*
 * Keeps the character counter and the submit button in step with the description box after every
 * edit.
 */
package com.example.feedback_client;

import android.text.Editable;
import android.text.TextWatcher;

// 意见描述输入框的字数监听：实时更新 "XXX / 1000" 计数，控制提交按钮可用/样式，超 1000 字时计数变红
final class CountTextWatcher implements TextWatcher {
    private final MainActivity activity;

    CountTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For 37 characters the counter reads "37 / 1000".
        this.activity.headerText.setText(String.format("%s / 1000", new Object[]{String.valueOf(s.length())}));
        if (s.length() > 0) {
            this.activity.submitButton.setClickable(true);
            this.activity.submitButton.setBackgroundResource(R.drawable.a);
        } else {
            this.activity.submitButton.setClickable(false);
            this.activity.submitButton.setBackgroundResource(R.drawable.b);
        }
        // This check runs after the branch above and overrides it. At 1001 characters the button
        // is first enabled, then disabled again, and the counter turns opaque red (-65536 is
        // 0xFFFF0000).
        if (s.length() >= 1001) {
            this.activity.submitButton.setClickable(false);
            this.activity.submitButton.setBackgroundResource(R.drawable.b);
            this.activity.headerText.setTextColor(-65536);
        }
    }
}
