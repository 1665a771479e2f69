package switchbutton;

import android.content.Context;
import android.content.Intent;

import com.model.switchwidget.SwitchItem;

/**
 * What a switch of the control center does. Each one drives one of the launcher's toggles
 * (com.model.s.switchwidget.toggle), which shows its state on the switch's image: a click flips
 * it and, for the types the panel knows (wifi, bluetooth, lock), sends the <pkg>.state_change
 * broadcast with the new state (1 on, 0 off) so the panel shows a tip; a long click opens the
 * system screen of the setting.
 */
public abstract class OnSwitchListener {
    final Context context;
    final SwitchItem item;
    private final String settingsAction;
    private final String stateType;

    OnSwitchListener(Context context, SwitchItem item, String settingsAction, String stateType) {
        this.context = context;
        this.item = item;
        this.settingsAction = settingsAction;
        this.stateType = stateType;
    }

    public void onSwitchClicked() {
        int state = item.getId() == 1 ? 0 : 1;
        item.onTap();
        if (stateType != null) {
            Intent intent = new Intent(context.getPackageName() + ".state_change");
            intent.putExtra("type", stateType);
            intent.putExtra("state", state);
            context.sendBroadcast(intent);
        }
    }

    public void onSwitchLongClicked() {
        Intent intent = new Intent(settingsAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
