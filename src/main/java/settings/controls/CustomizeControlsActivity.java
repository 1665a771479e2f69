package settings.controls;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.AppListProvider;
import com.example.search.model.SearchAppInfo;
import com.model.s10.launcher.R;
import com.yanzhenjie.recyclerview.swipe.c.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import Utils.ControlCenterPrefs;
import Utils.SwipeMenuRecyclerViewControlCenter;
import model.ControlCenterItem;

/**
 * Chooses the shortcuts of the control center and their order: the included ones (at most eight,
 * the panel's slots) above, dragged by their handle to another place or removed with their minus,
 * and the others below, added with their plus. The built-in controls (flashlight, alarms,
 * calculator, camera) come first, then the apps. Each change is stored at once
 * (ControlCenterPrefs.setSelectedControls, "ComponentInfo{pkg/cls};" per control in order).
 */
public class CustomizeControlsActivity extends Activity {
    static final int MAX_CONTROLS = 8;

    final ArrayList<ControlCenterItem> included = new ArrayList<>();
    final ArrayList<ControlCenterItem> more = new ArrayList<>();
    private ControlsAdapter includedAdapter;
    private ControlsAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controlcenter_customize_controls);
        loadControls();
        includedAdapter = new ControlsAdapter(included, true);
        moreAdapter = new ControlsAdapter(more, false);
        SwipeMenuRecyclerViewControlCenter includedList = findViewById(R.id.controlcenter_controls_included);
        includedList.setLayoutManager(new LinearLayoutManager(this));
        includedList.setAdapter(includedAdapter);
        includedList.setLongPressDragEnabled(true);
        includedList.setOnItemMoveListener(new c_2() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                Collections.swap(included, fromPosition, toPosition);
                includedAdapter.notifyItemMoved(fromPosition, toPosition);
                save();
                return true;
            }
        });
        RecyclerView moreList = findViewById(R.id.controlcenter_controls_more);
        moreList.setLayoutManager(new LinearLayoutManager(this));
        moreList.setAdapter(moreAdapter);
    }

    private void loadControls() {
        List<ControlCenterItem> all = new ArrayList<>();
        all.add(builtIn("controlCenterFlashLight", com.welrovan.controlcenter.R.string.p, com.welrovan.controlcenter.R.drawable.p));
        all.add(builtIn("controlCenterClock", com.welrovan.controlcenter.R.string.o, com.welrovan.controlcenter.R.drawable.o));
        all.add(builtIn("controlCenterCalculator", com.welrovan.controlcenter.R.string.m, com.welrovan.controlcenter.R.drawable.m));
        all.add(builtIn("controlCenterCamera", com.welrovan.controlcenter.R.string.n, com.welrovan.controlcenter.R.drawable.n));
        all.add(builtIn("controlCenterScreenShots", R.string.controlcenter_screenshot, R.drawable.controlcenter_screenshot));
        if (getApplication() instanceof AppListProvider) {
            for (SearchAppInfo app : ((AppListProvider) getApplication()).getAllApps()) {
                all.add(new ControlCenterItem(app.intent.getComponent().toString(), app.label, app.icon));
            }
        }
        for (String selected : ControlCenterPrefs.getSelectedControls(this).split(";")) {
            for (ControlCenterItem item : all) {
                if (item.getId().equals(selected) && !included.contains(item)) {
                    included.add(item);
                }
            }
        }
        for (ControlCenterItem item : all) {
            if (!included.contains(item)) {
                more.add(item);
            }
        }
    }

    private ControlCenterItem builtIn(String name, int title, int icon) {
        return new ControlCenterItem(new ComponentName(getPackageName(), name).toString(), getString(title), getResources().getDrawable(icon));
    }

    void include(int position) {
        if (included.size() >= MAX_CONTROLS) {
            Toast.makeText(this, R.string.controlcenter_controls_full, Toast.LENGTH_SHORT).show();
            return;
        }
        included.add(more.remove(position));
        moreAdapter.notifyItemRemoved(position);
        includedAdapter.notifyItemInserted(included.size() - 1);
        save();
    }

    void remove(int position) {
        more.add(0, included.remove(position));
        includedAdapter.notifyItemRemoved(position);
        moreAdapter.notifyItemInserted(0);
        save();
    }

    private void save() {
        StringBuilder controls = new StringBuilder();
        for (ControlCenterItem item : included) {
            controls.append(item.getId()).append(';');
        }
        ControlCenterPrefs.setSelectedControls(this, controls.toString());
    }

    private final class ControlsAdapter extends RecyclerView.Adapter<ControlCenterItemHolder> {
        private final List<ControlCenterItem> items;
        private final boolean isIncluded;

        ControlsAdapter(List<ControlCenterItem> items, boolean isIncluded) {
            this.items = items;
            this.isIncluded = isIncluded;
        }

        @Override
        public ControlCenterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ControlCenterItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.controlcenter_control_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ControlCenterItemHolder holder, int position) {
            ControlCenterItem item = items.get(position);
            holder.controlIcon.setImageDrawable(item.getIcon());
            holder.title.setText(item.getTitle());
            holder.action.setImageResource(isIncluded ? R.drawable.controlcenter_control_remove : R.drawable.controlcenter_control_add);
            holder.icon.setVisibility(isIncluded ? View.VISIBLE : View.INVISIBLE);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (at == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isIncluded) {
                        remove(at);
                    } else {
                        include(at);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
