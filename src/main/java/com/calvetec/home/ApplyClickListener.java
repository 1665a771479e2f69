/*
 * Handles the apply tap of the mode dialog, working on the mode held in the dialog's static
 * fields.
 */
package com.calvetec.home;

import android.view.View;

import com.calvetec.util.SettingsWriter;

// 应用按钮点击事件：应用模式、保存模式 id、发送广播后关闭对话框
final class ApplyClickListener implements View.OnClickListener {
    final ModeApplyDialogFragment fragment;

    ApplyClickListener(ModeApplyDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsWriter.applyMode(this.fragment.getActivity(), ModeApplyDialogFragment.modeSettings);
        // The id is saved before the broadcast goes out, so anything reacting to that broadcast
        // runs after the save.
        ModeApplyDialogFragment.saveModeId(this.fragment, ModeApplyDialogFragment.modeId);
        ModeApplyDialogFragment.sendApplyBroadcast(this.fragment);
        this.fragment.getDialog().dismiss();
    }
}
