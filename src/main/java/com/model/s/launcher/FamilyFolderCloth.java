package com.model.s.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * The folders' "cloth", opened from the drawer's menu button: a list, over the activity, of the
 * styles the folder icons are drawn in (the settings' "Folder icon" choices), the current one
 * checked. The style picked is stored as the settings store it, and the launcher's folder icons
 * are drawn in it at once. Cloth style 1 shows the list light, 2 dark (the effect UI style).
 * The icons' style the caller passes doesn't change the list.
 */
public class FamilyFolderCloth {
    private static final int CLOTH_STYLE_DARK = 2;

    private final Activity mActivity;

    public FamilyFolderCloth(Activity activity, int clothStyle, int iconsStyle) {
        mActivity = activity;
        int theme = clothStyle == CLOTH_STYLE_DARK ? AlertDialog.THEME_DEVICE_DEFAULT_DARK
                : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        final String[] values = activity.getResources().getStringArray(R.array.pref_key_folder_preview_style_values);
        new AlertDialog.Builder(activity, theme).setTitle(R.string.pref_key_folder_preview_style_title)
                .setSingleChoiceItems(R.array.pref_key_folder_preview_style_entries,
                        SettingData.getFolderPreviewStyle(activity), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                applyStyle(values[which]);
                            }
                        })
                .show();
    }

    /** Stores the style and has each folder icon on the pages and in the dock drawn in it. */
    private void applyStyle(String style) {
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
                .putString("pref_key_folder_preview_style", style).commit();
        if (!(mActivity instanceof Launcher) || ((Launcher) mActivity).mWorkspace == null) {
            return;
        }
        ((Launcher) mActivity).mWorkspace.mapOverItems(false, new Workspace.ItemOperator() {
            @Override
            public boolean evaluate(ItemInfo info, View view) {
                if (view instanceof FolderIcon) {
                    // The icon makes its preview anew, in the stored style, when it next draws
                    ((FolderIcon) view).mPreviewProvider = null;
                    view.invalidate();
                }
                return false;
            }
        });
    }
}
