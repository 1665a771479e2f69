/*
 * Closes the mode dialog without applying anything: no settings, id or broadcast are written on
 * this path.
 */
package com.calvetec.home;

import android.view.View;

// 取消按钮点击事件：关闭对话框
final class CancelClickListener implements View.OnClickListener {
    final ModeApplyDialogFragment fragment;

    CancelClickListener(ModeApplyDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getDialog().dismiss();
    }
}
