package com.model.s.launcher;

import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.dock.ShapeDrawable;
import com.model.s10.launcher.R;

/**
 * The dock background dialog: whether the dock has a background, its shape and its transparency,
 * shown on a preview drawn the way the dock draws it. Confirm stores the three values.
 */
final class LauncherSettingDockBackgroundClickListener implements Preference.OnPreferenceClickListener {

    final LauncherSetting launcherSetting;

    LauncherSettingDockBackgroundClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        View view = launcherSetting.getLayoutInflater().inflate(R.layout.pref_dock_bg_dialog, null);
        final View previewView = view.findViewById(R.id.dock_bg_preview);
        final CheckBox enableBox = (CheckBox) view.findViewById(R.id.dock_bg_enable);
        final RadioGroup shapeGroup = (RadioGroup) view.findViewById(R.id.dock_bg_shape);
        final SeekBar alphaBar = (SeekBar) view.findViewById(R.id.dock_bg_alpha);
        enableBox.setChecked(SettingData.getDockBgEnable(launcherSetting));
        int shape = SettingData.getDockBgShape(launcherSetting);
        if (shape >= 0 && shape < shapeGroup.getChildCount()) {
            shapeGroup.check(shapeGroup.getChildAt(shape).getId());
        }
        // The stored alpha is a transparency percentage, as the dock reads it.
        alphaBar.setMax(100);
        alphaBar.setProgress(SettingData.getDockBgAlpha(launcherSetting));
        final Runnable updatePreview = new Runnable() {
            @Override
            public void run() {
                if (!enableBox.isChecked()) {
                    previewView.setBackground(null);
                    return;
                }
                ShapeDrawable drawable = new ShapeDrawable(launcherSetting, checkedShape(shapeGroup),
                        SettingData.getDockBgColor(launcherSetting),
                        (int) ((100 - alphaBar.getProgress()) / 100.0F * 255.0F), false);
                drawable.setIsSetting(true);
                previewView.setBackground(drawable);
            }
        };
        updatePreview.run();
        enableBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePreview.run();
            }
        });
        shapeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updatePreview.run();
            }
        });
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updatePreview.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final MaterialDialog dialog = new MaterialDialog(launcherSetting);
        dialog.setTitle(R.string.pref_dock_bg_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingData.setDockBgEnable(launcherSetting, enableBox.isChecked());
                        SettingData.setDockBgShape(launcherSetting, checkedShape(shapeGroup));
                        SettingData.setDockBgAlpha(launcherSetting, alphaBar.getProgress());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
        return false;
    }

    /** The shape is the position of the checked button in the group. */
    static int checkedShape(RadioGroup group) {
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return index < 0 ? 0 : index;
    }
}
