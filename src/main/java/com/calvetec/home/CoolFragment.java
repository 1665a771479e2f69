/*
 * Drives the cooling screen: after inflating its views it starts a thermometer fill animation and,
 * depending on the stored cool_mode, starts a background loader for running processes or for
 * recent apps. Each loader fills a shared list on this fragment and posts message 2 or 1 to
 * CoolHandler, which either shows that list in the RecyclerView with a cross-fade or replaces the
 * screen with a CardFragment. Tapping the cool button hands recentApps to CoolUtils.killApps and
 * records the time. startCoolAnimation spins the fan, after which RotateEndListener shows the card
 * screen. Fragment swaps that arrive while state is saved are parked in pendingAction and run by
 * onResume.
 */
package com.calvetec.home;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.adapter.AppAdapter;
import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.data.AppItem;
import com.calvetec.data.Prefs;
import com.calvetec.data.ThermometerDrawable;
import com.calvetec.util.ColorItemDecoration;
import com.calvetec.util.CoolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoolFragment extends Fragment implements View.OnClickListener, AppAdapter.CoolListener {
    /**
     * Shows levelDrawable; TempTicker reposts itself through this view's message queue.
     */
    ImageView thermometer;
    AppCompatActivity activity;
    HomeFragment.TitleListener titleCallback;
    /**
     * Fragment replacement deferred because the FragmentManager had already saved its state;
     * onResume runs it once and clears it.
     */
    Runnable pendingAction;
    CoolHandler handler;
    /**
     * Direction of the thermometer sweep used by TempTicker: true while level climbs toward 10000,
     * false while it falls toward 0.
     */
    boolean rising;
    /**
     * Filled by AppListLoader on a worker thread and handed to the adapter when message 1 arrives;
     * onClick passes it to CoolUtils.killApps.
     */
    List<AppItem> recentApps = new ArrayList<>();
    ArrayList<String> packageNames = new ArrayList<>();
    /**
     * Replaced on each ProcessLoader run; the previous list is cleared first.
     */
    ArrayList<ActivityManager.RunningAppProcessInfo> runningProcesses;
    /**
     * List shown for message 2 and sorted by descending usage before display; when it is empty in
     * mode 0, ProcessLoader falls back to the recent-apps path.
     */
    List<AppItem> processItems = new ArrayList<>();
    /**
     * Counters read and written by ProcessLoader's loop, which stops once retryCount reaches 3 or
     * killedCount is not positive.
     */
    int retryCount;
    int killedCount;
    /**
     * Its level, from 0 to 10000, is what TempTicker animates.
     */
    ClipDrawable levelDrawable;
    private TextView temperatureText;
    private ImageView coolButton;
    private View fanView;
    private LinearLayout appContainer;
    private FrameLayout topContainer;
    private FrameLayout animContainer;
    private ObjectAnimator rotateAnimator;
    private RecyclerView appRecycler;
    private AppAdapter appAdapter;
    private Map<String, ApplicationInfo> packageInfos;
    private HashMap<String, AppItem> appCache = new HashMap<>();
    private String topCommand = "top -n 1 -m 60";
    /**
     * Copy of the cool_mode preference taken in onCreateView: 0 or 1 starts the process path, and
     * any other value starts the recent-apps path.
     */
    int coolMode = 0;
    /**
     * Current fill level, moved in steps of 100 between 0 and 10000.
     */
    int level = 0;
    /**
     * Number of times the fill has reached 10000; TempTicker stops once it is 2.
     */
    int cycles = 0;
    Runnable temperatureTicker = new TempTicker(this);

    /**
     * Runs on the thread that created it in onCreateView and receives the loaders' results: what 1
     * for recentApps, what 2 for processItems; other codes are ignored.
     */
    final class CoolHandler extends Handler {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            // Read fresh for each message, so it may differ from the coolMode field captured at
            // view creation.
            int coolMode = Prefs.getInt(CoolFragment.this.activity, "cool_mode", 0);
            switch (message.what) {
                case 1:
                    // A first run (mode 0) that reaches the recent-apps result stores mode 2, so
                    // later screens go straight to AppListLoader.
                    if (coolMode == 0) {
                        Prefs.setInt(CoolFragment.this.activity, "cool_mode", 2);
                    }
                    // Falls back to the card screen when there is nothing to list or when
                    // checkInterval on battery_cool_time returns false.
                    if (CoolFragment.this.recentApps.size() <= 0
                            || !CoolUtils.checkInterval(CoolFragment.this.activity, "battery_cool_time",
                            1)) {
                        Fragment cardFragment = new CardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("cooler", "Cooler");
                        cardFragment.setArguments(bundle);
                        // A detached fragment does nothing here, since it has no FragmentManager
                        // to use.
                        if (CoolFragment.this.isAdded()) {
                            FragmentManager manager =
                                CoolFragment.this.getActivity().getSupportFragmentManager();
                            // Committing after state is saved would throw, so the swap is stored
                            // and replayed by onResume.
                            if (manager.isStateSaved()) {
                                CoolFragment.this.pendingAction =
                                    new ShowFragmentTask(CoolFragment.this, cardFragment);
                            } else {
                                // Pops the top back-stack entry before adding the card, so the
                                // card takes its place rather than stacking on top of it.
                                manager.popBackStack();
                                FragmentTransaction transaction = manager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.a, R.anim.b);
                                transaction.replace(R.id.aq, cardFragment, "card_fragment")
                                    .addToBackStack(null).commit();
                                // The static title is updated together with the callback, so both
                                // reflect the card screen.
                                BatteryActivity.currentTitle =
                                    CoolFragment.this.activity.getResources().getString(R.string.q);
                                if (CoolFragment.this.titleCallback != null) {
                                    CoolFragment.this.titleCallback.onTitleChanged(
                                        CoolFragment.this.activity.getResources().getString(
                                            R.string.q));
                                }
                            }
                        }
                    } else {
                        // Starts fully transparent so the cross-fade brings the list in while
                        // topContainer fades out.
                        CoolFragment.this.appContainer.setAlpha(0.0f);
                        CoolFragment.this.appContainer.setVisibility(View.VISIBLE);
                        CoolUtils.crossFade(CoolFragment.this.appContainer, CoolFragment.this.topContainer,
                            null);
                        System.out.println(CoolFragment.this.recentApps.size());
                        CoolFragment.this.appAdapter.setItems(CoolFragment.this.recentApps);
                        CoolFragment.this.appAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Same as case 1 but for processes: a first run stores mode 1, which keeps
                    // later screens on the process path.
                    if (coolMode == 0) {
                        Prefs.setInt(CoolFragment.this.activity, "cool_mode", 1);
                    }
                    if (CoolFragment.this.processItems.size() <= 0
                            || !CoolUtils.checkInterval(CoolFragment.this.activity, "battery_cool_time",
                            1)) {
                        Fragment cardFragment2 = new CardFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("cooler", "Cooler");
                        cardFragment2.setArguments(bundle2);
                        if (CoolFragment.this.isAdded()) {
                            FragmentManager manager2 =
                                CoolFragment.this.getActivity().getSupportFragmentManager();
                            if (manager2.isStateSaved()) {
                                CoolFragment.this.pendingAction =
                                    new ShowFragmentTask(CoolFragment.this, cardFragment2);
                            } else {
                                manager2.popBackStack();
                                FragmentTransaction transaction2 = manager2.beginTransaction();
                                transaction2.setCustomAnimations(R.anim.a, R.anim.b);
                                transaction2.replace(R.id.aq, cardFragment2, "card_fragment")
                                    .addToBackStack(null).commit();
                                BatteryActivity.currentTitle =
                                    CoolFragment.this.activity.getResources().getString(R.string.q);
                                if (CoolFragment.this.titleCallback != null) {
                                    CoolFragment.this.titleCallback.onTitleChanged(
                                        CoolFragment.this.activity.getResources().getString(
                                            R.string.q));
                                }
                            }
                        }
                    } else {
                        // Orders heaviest usage first; for example, usages 3, 9, 5 become 9, 5, 3.
                        Collections.sort(
                            CoolFragment.this.processItems,
                            new TempComparator(this));
                        CoolFragment.this.appContainer.setAlpha(0.0f);
                        CoolFragment.this.appContainer.setVisibility(View.VISIBLE);
                        CoolUtils.crossFade(CoolFragment.this.appContainer, CoolFragment.this.topContainer,
                            null);
                        CoolFragment.this.appAdapter.setItems(CoolFragment.this.processItems);
                        CoolFragment.this.appAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    }

    /**
     * Starts AppListLoader on a new thread; its result comes back as message 1.
     */
    final void loadRecentApps() {
        new Thread(new AppListLoader(this)).start();
    }

    /**
     * Builds a package-name map of installed applications, minus this app's own package, then
     * starts ProcessLoader on a new thread. Its result comes back as message 2 or as a fallback to
     * loadRecentApps.
     */
    private void loadInstalledApps() {
        List<ApplicationInfo> installedApplications = this.activity.getPackageManager().getInstalledApplications(8192);
        this.packageInfos = new HashMap<>();
        List arrayList = new ArrayList();
        for (ApplicationInfo applicationInfo : installedApplications) {
            this.packageInfos.put(applicationInfo.packageName, applicationInfo);
            arrayList.add(applicationInfo.packageName);
        }
        arrayList.remove(this.activity.getPackageName());
        this.packageInfos.remove(this.activity.getPackageName());
        new Thread(new ProcessLoader(this)).start();
    }

    /**
     * Spins fanView one full turn over 2000 ms while cross-fading animContainer in over
     * appContainer; the animator is passed to crossFade, and RotateEndListener shows the card
     * screen when it ends.
     */
    @Override
    public final void startCoolAnimation() {
        this.rotateAnimator =
            ObjectAnimator.ofFloat(this.fanView, ViewAnimator.ROTATION, 0.0f, 360.0f);
        this.rotateAnimator.setDuration(2000L);
        this.rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.rotateAnimator.addListener(new RotateEndListener(this));
        this.animContainer.setAlpha(0.0f);
        this.animContainer.setVisibility(View.VISIBLE);
        CoolUtils.crossFade(this.animContainer, this.appContainer, this.rotateAnimator);
    }

    @Override
    public final void onClick(View view) {
        this.appAdapter.startCooling();
        CoolUtils.killApps(this.activity, this.recentApps);
        CoolUtils.recordTime(this.activity, "battery_cool_time");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
        Bundle bundle) {
        // The activity is cached once here; CoolHandler, the loaders and the listeners all read
        // this field.
        this.activity = (AppCompatActivity) getActivity();
        AppCompatActivity appCompatActivityToHomeFragment = this.activity;
        // The title callback is optional; it stays null when the host activity does not implement
        // TitleListener.
        if (appCompatActivityToHomeFragment instanceof HomeFragment.TitleListener) {
            this.titleCallback =
                (HomeFragment.TitleListener) appCompatActivityToHomeFragment;
        }
        View inflate = layoutInflater.inflate(R.layout.o, viewGroup, false);
        this.topContainer = (FrameLayout) inflate.findViewById(R.id.aX);
        this.thermometer = (ImageView) inflate.findViewById(R.id.L);
        this.levelDrawable =
            new ThermometerDrawable(ContextCompat.getDrawable(this.activity, R.drawable.i));
        // On API level 15 and below, the thermometer view gets layer type 1 before the clip
        // drawable is set.
        if (Build.VERSION.SDK_INT <= 15) {
            this.thermometer.setLayerType(1, null);
        }
        this.thermometer.setImageDrawable(this.levelDrawable);
        // The fill animation begins 500 ms after inflation and then reposts itself through
        // TempTicker.
        this.thermometer.postDelayed(this.temperatureTicker, 500L);
        this.appContainer = (LinearLayout) inflate.findViewById(R.id.g);
        this.temperatureText = (TextView) inflate.findViewById(R.id.R);
        this.appRecycler = (RecyclerView) inflate.findViewById(R.id.aV);
        this.appRecycler.setLayoutManager(new LinearLayoutManager(this.activity));
        this.appRecycler.addItemDecoration(
            new ColorItemDecoration(452984831));
        this.appRecycler.setNestedScrollingEnabled(true);
        this.appAdapter = new AppAdapter(appCompatActivityToHomeFragment,
            CoolUtils.loadAppSettings(appCompatActivityToHomeFragment));
        this.appAdapter.setCoolListener(this);
        this.appRecycler.setAdapter(this.appAdapter);
        this.coolButton = (ImageView) inflate.findViewById(R.id.P);
        this.coolButton.setOnClickListener(this);
        this.animContainer = (FrameLayout) inflate.findViewById(R.id.Q);
        this.fanView = inflate.findViewById(R.id.N);
        this.coolMode = Prefs.getInt(this.activity, "cool_mode", 0);
        // Created before either loader starts, since both post their results to it.
        this.handler = new CoolHandler();
        int i = this.coolMode;
        // Mode 0 (first run) and mode 1 start from installed apps and processes; mode 2 and any
        // other value go straight to recent apps.
        if (i == 0 || i == 1) {
            loadInstalledApps();
        } else {
            loadRecentApps();
        }
        return inflate;
    }

    @Override
    public final void onResume() {
        // A reading of 0 counts as unavailable and falls back to the stored battery_temperature,
        // default 20.
        int processCount = CoolUtils.readTemperature();
        if (processCount != 0) {
            // Above 50 degrees uses one status string; 50 or below, and the fallback, use the
            // other. For example, 52 gives "52℃ " followed by string x.
            if (processCount > 50) {
                this.temperatureText.setText(
                    String.valueOf(processCount) + "℃ " + getResources().getString(R.string.x));
            } else {
                this.temperatureText.setText(
                    String.valueOf(processCount) + "℃ " + getResources().getString(R.string.y));
            }
        } else {
            this.temperatureText.setText(
                String.valueOf(Prefs.getInt(this.activity, "battery_temperature", 20)) + "℃ " +
                    getResources().getString(R.string.y));
        }
        // Replays a fragment swap that arrived while state was saved, then clears it so it runs
        // only once.
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
        super.onResume();
    }
}
