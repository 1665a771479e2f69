package com.model.s.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.util.BackupUtil;
import com.model.s10.launcher.R;

import java.util.Calendar;

/**
 * Confirm button of the backup dialog: copies launcher.db and the preferences into a backup
 * folder named as typed (the current time, as the dialog proposes, when the name is cleared). BackupUtil tells of success; a failed
 * copy is told here.
 */
final class LauncherSettingBackupConfirmListener implements View.OnClickListener {

    final EditText titleText;
    final Context context;
    final MaterialDialog dialog;

    LauncherSettingBackupConfirmListener(EditText titleText, Context context, MaterialDialog dialog) {
        this.titleText = titleText;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = titleText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            name = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()).toString();
        }
        try {
            BackupUtil.backupData(context, name);
        } catch (Exception e) {
            Toast.makeText(context, R.string.pref_more_backup_fail, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
