package settings.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/**
 * A row of the controls picker: the add or remove button, the control's icon and title, and the
 * handle (icon) by which an included control is dragged to another place.
 */
public class ControlCenterItemHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView icon;
    final ImageView action;
    final ImageView controlIcon;
    final TextView title;

    ControlCenterItemHolder(View view) {
        super(view);
        itemLayout = view.findViewById(R.id.controlcenter_control_row);
        icon = view.findViewById(R.id.controlcenter_control_handle);
        action = view.findViewById(R.id.controlcenter_control_action);
        controlIcon = view.findViewById(R.id.controlcenter_control_icon);
        title = view.findViewById(R.id.controlcenter_control_title);
    }
}
