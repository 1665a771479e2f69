package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Picks several apps from all the apps (for a new drawer or desktop folder, the private folder,
 * the hidden apps). The apps already chosen come first, ticked. "Done" returns the choice under
 * "intent_key_apps": the components (startActivityForComponentNameResult), or the distinct
 * package names (startActivityForPackageResult, whose request code is 33).
 */
public class ABCChoseAppsActivity extends BaseThemeActivity {
    public static final String EXTRA_SELECTED = "extra_selected_components";
    public static final String EXTRA_HIDDEN_PKGS = "extra_hidden_pkgs";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_RETURN_PACKAGES = "extra_return_packages";
    /** The result: ArrayList of ComponentName, or of String package names. */
    public static final String INTENT_KEY_APPS = "intent_key_apps";
    public static final int REQUEST_PACKAGES = 33;

    SimpleAllAppsView mAppsView;
    boolean mReturnPackages;

    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String title, int requestCode) {
        startActivityForComponentNameResult(activity, selected, null, title, requestCode);
    }

    /** hiddenPkgs ("a;b;") are the user's hidden apps: none of them is offered or kept chosen. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected, String hiddenPkgs, String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected == null ? new ArrayList<ComponentName>() : selected);
        intent.putExtra(EXTRA_HIDDEN_PKGS, hiddenPkgs);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks the apps to hide; pkgs ("a;b;") are the ones hidden now, which come first, ticked. */
    public static void startActivityForPackageResult(Activity activity, String pkgs, String title) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, componentsOfPackages(pkgs));
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_RETURN_PACKAGES, true);
        activity.startActivityForResult(intent, REQUEST_PACKAGES);
    }

    /** The components of all the apps whose package is in the list. */
    static ArrayList<ComponentName> componentsOfPackages(String pkgs) {
        ArrayList<ComponentName> components = new ArrayList<>();
        LinkedHashSet<String> packages = splitPackages(pkgs);
        LauncherAppState app = LauncherAppState.getInstance();
        if (packages.isEmpty() || app == null || app.getModel() == null) {
            return components;
        }
        for (Object item : app.getModel().mBgAllAppsList.data) {
            AppInfo info = (AppInfo) item;
            if (info.componentName != null && packages.contains(info.componentName.getPackageName())) {
                components.add(info.componentName);
            }
        }
        return components;
    }

    static LinkedHashSet<String> splitPackages(String pkgs) {
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(pkgs)) {
            for (String pkg : pkgs.split(";")) {
                if (!pkg.isEmpty()) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_select);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
        }
        mReturnPackages = intent.getBooleanExtra(EXTRA_RETURN_PACKAGES, false);
        LinkedHashSet<String> hidden = splitPackages(intent.getStringExtra(EXTRA_HIDDEN_PKGS));
        ArrayList<ComponentName> selected = new ArrayList<>();
        ArrayList<ComponentName> given = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (given != null) {
            for (ComponentName component : given) {
                if (component != null && !hidden.contains(component.getPackageName())) {
                    selected.add(component);
                }
            }
        }
        mAppsView = (SimpleAllAppsView) findViewById(R.id.apps_select_view);
        if (isFinishing()) {
            // The launcher's grid isn't set up (no launcher ran yet): there is nothing to pick from.
            return;
        }
        mAppsView.setSelectedApps(selected);
        mAppsView.init(-100);
        findViewById(R.id.apps_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, buildResult(mAppsView.getSelectedApps()));
                finish();
            }
        });
        findViewById(R.id.apps_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    Intent buildResult(ArrayList<ComponentName> chosen) {
        Intent data = new Intent();
        if (mReturnPackages) {
            LinkedHashSet<String> packages = new LinkedHashSet<>();
            for (ComponentName component : chosen) {
                packages.add(component.getPackageName());
            }
            data.putStringArrayListExtra(INTENT_KEY_APPS, new ArrayList<>(packages));
        } else {
            data.putParcelableArrayListExtra(INTENT_KEY_APPS, chosen);
        }
        return data;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
