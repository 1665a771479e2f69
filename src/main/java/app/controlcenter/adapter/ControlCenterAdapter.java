/*
 * Feeds a ListView of ControlCenterItem rows, each showing an icon, a title and a checkbox, with
 * one row at most checked. The checked row comes from selectedPosition. setSelectedPosition sets
 * it, and getView replaces it with the row whose id equals the music player id stored in
 * preferences.
 */
package app.controlcenter.adapter;

import Utils.PrefReader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import model.ControlCenterItem;

import com.welrovan.controlcenter.R;

import java.util.List;

public final class ControlCenterAdapter extends BaseAdapter {
    private Context context;
    private List<ControlCenterItem> items;
    private LayoutInflater inflater;
    /**
     * -1 means no row is checked.
     */
    private int selectedPosition = -1;
    private boolean useLightText;


    public ControlCenterAdapter(Context context, List<ControlCenterItem> items, Boolean useLightText) {
        // The Boolean is unboxed here, so passing null throws.
        this.useLightText = useLightText;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given. The holder is kept as the view's
        // tag, so reused views skip findViewById.
        if (convertView == null) {
            View convertView2 = this.inflater.inflate(R.layout.k, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView2.findViewById(R.id.a);
            viewHolder.title = (TextView) convertView2.findViewById(R.id.b);
            viewHolder.checkBox = (CheckBox) convertView2.findViewById(R.id.o);
            convertView2.setTag(viewHolder);
            convertView = convertView2;
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        ControlCenterItem item = this.items.get(position);
        viewHolder.icon.setImageDrawable(item.getIcon());
        viewHolder.title.setText(item.getTitle());
        // Picks one of two fixed colors, chosen by useLightText.
        viewHolder.title.setTextColor(useLightText ? -1 : -16777216);

        // The stored music player id marks the selected entry
        if (item.getId().equals(PrefReader.readPrefString(context, "control_center_music_player")))
            selectedPosition = position;

        // Both branches set the check state, because a recycled view keeps the check of the row it
        // showed before.
        if (selectedPosition == position)
            viewHolder.checkBox.setChecked(true);
        else
            viewHolder.checkBox.setChecked(false);

        return convertView;
    }

    private final class ViewHolder {
        CheckBox checkBox;
        ImageView icon;
        TextView title;
    }
}
