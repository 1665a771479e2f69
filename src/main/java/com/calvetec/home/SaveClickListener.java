/*
 * Handles the save button of ModeEditFragment: it applies the edited settings and stores them,
 * with the selected mode id and the name, in battery_pref. It then announces the mode name in a
 * local broadcast and closes the screen.
 */
package com.calvetec.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvetec.prefs.ModeStore;
import com.calvetec.util.AccessUtils;
import com.calvetec.util.SettingsWriter;

final class SaveClickListener implements View.OnClickListener {
    final ModeEditFragment owner;

    SaveClickListener(ModeEditFragment modeEditFragment) {
        this.owner = modeEditFragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is applied or saved while AccessUtils reports that a permission is needed.
        if (AccessUtils.needsPermission(this.owner.getActivity())) {
            return;
        }
        // Each edit() call below opens its own editor; only the name write is committed here.
        SharedPreferences sharedPreferences = this.owner.getActivity().getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        SettingsWriter.applyMode(this.owner.getActivity(), this.owner.editMode.getSettings());
        SettingsWriter.save(this.owner.editMode.getSettings(), sharedPreferences.edit());
        ModeStore.saveSelectedMode(sharedPreferences.edit(), this.owner.editMode.getId());
        sharedPreferences.edit().putString("custom_mode_name", this.owner.editMode.getName()).commit();
        Intent intent = new Intent("apply_mode_broadcast");
        intent.putExtra("extra_mode_name", this.owner.editMode.getName());
        LocalBroadcastManager.getInstance(this.owner.getActivity()).sendBroadcast(intent);
        // The back press leaves the editing screen after the broadcast has been sent.
        this.owner.getActivity().onBackPressed();
    }
}
