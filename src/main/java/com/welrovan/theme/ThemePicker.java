/*
 * Shows a list dialog of themes and reports the picked one to a ThemeListener. show() fills
 * ThemeItems by mode, wraps them in ThemeAdapter, builds an AlertDialog and attaches a
 * ThemeItemClickListener that closes it and passes on the choice. Mode 0, the constructor's
 * default, adds nothing, so the list is empty. setThemeMode switches to 1, which collects
 * installed theme activities from five launcher-theme queries. Mode 2 lists five built-in icon
 * shapes, but no method here sets it. show() also sets the inflater ThemeAdapter uses.
 */
package com.welrovan.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ThemePicker {

    private Context context;
    private final int maxCount;
    private int mode;
    private LayoutInflater inflater;

    public static int dialogFlags = 196609;

    /**
     * Receives the chosen ThemeItem, typed as Object.
     */
    public interface ThemeListener {
        public void onThemeSelected(Object theme);
    }

    public ThemePicker() {
        maxCount = Integer.MAX_VALUE;
        mode = 0;
    }

    public final class ThemeItem {
        private Drawable icon;
        private String label;
        private String packageName;

        public ThemeItem(Drawable icon, String label, String packageName) {
            this.icon = icon;
            this.label = label;
            this.packageName = packageName;
        }

        public final Drawable getIcon() {
            return icon;
        }

        public final String getLabel() {
            return label;
        }

        public final String getPackageName() {
            return packageName;
        }
    }

    /**
     * Rows inflate layout c through the outer inflater, reuse convertView when given, and show the
     * item's label and icon.
     */
    private final class ThemeAdapter extends ArrayAdapter<ThemeItem> {

        private int layoutResId = R.layout.c;

        public ThemeAdapter(Context context, List<ThemeItem> themes) {
            super(context, R.layout.c, themes);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, null, false);
            }
            ThemeItem theme = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.Z);
            title.setText(theme.getLabel());
            ImageView icon = (ImageView) convertView.findViewById(R.id.u);
            // Clearing first means a reused row never keeps the previous item's icon if setting
            // the new one throws; such exceptions are ignored.
            icon.setImageDrawable(null);
            try {
                icon.setImageDrawable(theme.getIcon());
            } catch (Exception e) {}
            return convertView;
        }
    }

    public final void setThemeMode() {
        mode = 1;
    }

    /**
     * Linear scan by package name, in which TextUtils.equals treats two nulls as equal. Later
     * sources use it to skip packages already listed, so the earlier entry wins: a package found
     * by both the first and second query appears once, with the first query's label and icon.
     */
    private static boolean containsSamePackage(ArrayList<ThemeItem> list, ThemeItem item) {
        for (ThemeItem info : list) {
            if (TextUtils.equals(info.packageName, item.packageName)) {
                return true;
            }
        }
        return false;
    }

    public final void show(Context context, final ThemeListener listener) {
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        final PackageManager packageManager = this.context.getPackageManager();
        List<ResolveInfo> resolveInfos;

        AlertDialog dialog;
        // Starts with room for five items and grows as queries add more.
        final ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>(5);
        Intent intent;
        int count;
        Resources resources = this.context.getResources();
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                intent = new Intent("com.gau.go.launcherex.theme");
                // Every match from this first query is added without a duplicate check, so a
                // package with several matching activities can appear more than once.
                resolveInfos = packageManager.queryIntentActivities(intent, 0);

                int n = 0;
                count = resolveInfos.size();
                ResolveInfo resolveInfo;
                while (n < count) {
                    resolveInfo = resolveInfos.get(n);
                    themes.add(new ThemeItem(resolveInfo.loadIcon(packageManager),
                        resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.activityInfo.packageName));
                    n++;
                }
                Intent intent2 = new Intent("org.adw.launcher.THEMES");
                resolveInfos = packageManager.queryIntentActivities(intent2, 0);

                for (int i = 0; i < resolveInfos.size(); i++) {

                    resolveInfo = resolveInfos.get(i);
                    ThemeItem t = new ThemeItem(resolveInfo.loadIcon(packageManager),
                        resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.activityInfo.packageName);
                    // check if theme exists
                    if (!containsSamePackage(themes, t)) {
                        themes.add(t);
                    }
                }
                Intent intent4 = new Intent("com.oplus.launcher.themes");
                resolveInfos = packageManager.queryIntentActivities(intent4, 0);

                for (int i = 0; i < resolveInfos.size(); i++) {

                    resolveInfo = resolveInfos.get(i);
                    ThemeItem t = new ThemeItem(resolveInfo.loadIcon(packageManager),
                        resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.activityInfo.packageName);
                    // check if theme exists
                    if (!containsSamePackage(themes, t)) {
                        themes.add(t);
                    }
                }
                // These last two queries match MAIN activities by category rather than by action
                // alone.
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                resolveInfos = packageManager.queryIntentActivities(intent, 0);

                for (int i = 0; i < resolveInfos.size(); i++) {
                    resolveInfo = resolveInfos.get(i);
                    ThemeItem t = new ThemeItem(resolveInfo.loadIcon(packageManager),
                        resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.activityInfo.packageName);
                    // check if theme exists
                    if (!containsSamePackage(themes, t)) {
                        themes.add(t);
                    }
                }
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("com.anddoes.launcher.THEME");
                resolveInfos = packageManager.queryIntentActivities(intent, 0);
                for (int i = 0; i < resolveInfos.size(); i++) {
                    resolveInfo = resolveInfos.get(i);
                    ThemeItem t = new ThemeItem(resolveInfo.loadIcon(packageManager),
                        resolveInfo.loadLabel(packageManager).toString(),
                        resolveInfo.activityInfo.packageName);
                    // check if theme exists
                    if (!containsSamePackage(themes, t)) {
                        themes.add(t);
                    }
                }
                break;
            }
            case 2: {
                // Here the packageName field holds a shape key such as "circle" rather than a
                // package, and the listener receives that key inside the item.
                themes.add(new ThemeItem(resources.getDrawable(R.drawable.c),
                    resources.getString(R.string.k), "circle"));
                themes.add(new ThemeItem(resources.getDrawable(R.drawable.d),
                        resources.getString(R.string.l), "round square"));
                themes.add(new ThemeItem(resources.getDrawable(R.drawable.e),
                        resources.getString(R.string.m), "square"));
                themes.add(new ThemeItem(resources.getDrawable(R.drawable.f),
                        resources.getString(R.string.n), "square round"));
                themes.add(new ThemeItem(resources.getDrawable(R.drawable.g),
                        resources.getString(R.string.o), "teardrop"));
                break;
            }
        }
        //Create adapter that reads the themes
        ThemeAdapter adapter = new ThemeAdapter(this.context, themes);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.d);
        // Mode 2 gets title string A, and every other mode gets string B.
        builder.setTitle(mode == 2 ? R.string.A : R.string.B);
        // No builder listener is given, so the dialog adds no click handling of its own; clicks go
        // only to the listener attached below, which dismisses the dialog itself.
        builder.setAdapter(adapter, null);
        dialog = builder.create();
        // create() has already built the list view from the adapter, so the listener is attached
        // before the dialog is shown; if there is no list, clicks do nothing.
        ListView list = dialog.getListView();
        if (list != null) {
            list.setOnItemClickListener(new ThemeItemClickListener(this, dialog, listener, themes));
        }
        dialog.show();
    }
}
