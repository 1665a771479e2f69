/*
 * Tile for the master auto-sync flag that reads and writes ContentResolver's global setting and
 * redraws its icon directly inside setId. On the first tap it also shows a one-time toast, tracked
 * through SettingData. No observer or receiver is registered, so changes made elsewhere only show
 * at the next bindImage or tap.
 */
package com.model.s.switchwidget.toggle;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.s.launcher.setting.data.SettingData;
import com.model.switchwidget.SwitchItem;
import com.model.s10.launcher.R;

public final class AutoSyncSwitch extends SwitchItem {

    private final int stateOn = 1;
    private final int stateOff = 0;

    private int[] iconIds = {
            R.drawable.switch_sync_off, R.drawable.switch_sync_on
    };

    private ImageView iconView;

    public AutoSyncSwitch(Activity activity) {
        super(activity);
        title = activity.getResources().getString(R.string.switch_autosyncswitch);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setId(int id) {
        ContentResolver.setMasterSyncAutomatically(id == 1);
        // The redraw happens before the base class is updated, with the opposite value as the old
        // id; for example, id 1 gives onSwap(0, 1).
        onSwap(id == 1 ? 0 : 1, id);
        super.setId(id);
    }

    @Override
    public void onSwap(int oldId, int newId) {
        iconView.setImageResource(iconIds[newId]);
        super.onSwap(oldId, newId);
    }

    @Override
    public void bindImage(ImageView imageView) {
        iconView = imageView;
        int id = getId();
        imageView.setImageResource(iconIds[id]);
    }

    @Override
    public void onTap() {
        // The toast appears only while the first-use flag is set, and clearing it keeps later taps
        // silent.
        if (SettingData.getFirstAutosync(getContext())) {
            Toast.makeText(getContext(), "Auto sync data to your phone's cloud account",
                    Toast.LENGTH_LONG).show();
            SettingData.clearFirstAutosync(getContext());
        }

        setId(getId() == stateOn ? stateOff : stateOn);
    }

    @Override
    public int getId() {
        return ContentResolver.getMasterSyncAutomatically() ? stateOn : stateOff;
    }

    /**
     * There is nothing to undo, since bindImage registers no listener for this switch.
     */
    @Override
    public void release() {

    }
}
