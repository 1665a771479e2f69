/*
 * Feeds an expandable list in which each group position picks the key its child maps are read
 * with, and its own row layout: 0 uses "cache", 1 "temp", 2 "apk", 3 "big" and any higher position
 * "otherCache". Selection lives in each CleanItem's checked flag and in the per-group groupChecked
 * array, and JunkScanFragment.cleanedSize holds the running total of selected sizes. getChildView
 * attaches per-row listeners that flip an item, adjust the total and recompute the group flag.
 * getGroupView attaches a GroupCheckListener that does the same for a whole group, and every
 * checking listener ends with notifyDataSetChanged so rows are rebuilt from the model.
 */
package com.calvetec.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.home.JunkScanFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CleanupListAdapter extends BaseExpandableListAdapter
{
    /**
     * One map per group; getGroupView reads its GroupInfo under the key "group" for title, size
     * and, beyond position 3, icon.
     */
    List<Map<String, JunkScanFragment.GroupInfo>> groups = new ArrayList();
    Context context;
    /**
     * One list per group, each entry a map holding that row's CleanItem under the key for its
     * group position ("cache", "temp", "apk", "big" or "otherCache"); the listeners read and
     * update these same objects.
     */
    List<List<Map<String, CleanItem>>> children = new ArrayList();
    /**
     * Per-group all-checked flag, read by getGroupView and written by GroupCheckListener and the
     * per-row listeners.
     */
    public boolean[] groupChecked;
    /**
     * Arrow backgrounds for the four fixed group positions 0 to 3; later groups use the icon from
     * their own GroupInfo.
     */
    private int[] groupIcons = new int[] { R.drawable.F, R.drawable.H, R.drawable.s, R.drawable.x };
    private SizeFormatter formatter;
    private LayoutInflater childInflater;
    private LayoutInflater groupInflater;
    
    public CleanupListAdapter(final Context context, final List<Map<String, JunkScanFragment.GroupInfo>> groups, final List<List<Map<String, CleanItem>>> children) {
        super();
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.childInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        this.groupInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // groupChecked is sized from children, not groups, and getGroupView indexes it by group
        // position, so the two lists are expected to have the same length.
        this.groupChecked = new boolean[this.children.size()];
        // With more than two groups, the first two start checked. Only group 0's size is added
        // here; group 1's children are added one by one when getGroupView draws group 1 while it
        // is checked, since that pass checks each unchecked "temp" child and adds its size.
        if (this.children.size() > 2) {
            this.groupChecked[0] = true;
            JunkScanFragment.cleanedSize += this.groups.get(0).get("group").size;
            this.groupChecked[1] = true;
        }
        this.formatter = SizeFormatter.getInstance();
    }
    
    /**
     * Sets group n's flag to true only when every child's "big" item is checked: children
     * [checked, unchecked] give false, and an empty group gives true. Each child map must hold a
     * CleanItem under "big".
     */
    public final void updateBigState(final int n, final List<List<Map<String, CleanItem>>> list) {
        boolean b = true;
        for (int i = 0; i < list.get(n).size(); ++i) {
            b = (b && list.get(n).get(i).get("big").isChecked());
        }
        this.groupChecked[n] = b;
    }
    
    /**
     * Only swaps the list reference; groupChecked keeps the length it got in the constructor, so
     * the new list must not have more groups than that.
     */
    public final void setChildren(final List<List<Map<String, CleanItem>>> children) {
        this.children = children;
    }
    
    /**
     * Same all-checked rule as updateBigState, reading each child's "apk" item.
     */
    public final void updateApkState(final int n, final List<List<Map<String, CleanItem>>> list) {
        boolean b = true;
        for (int i = 0; i < list.get(n).size(); ++i) {
            b = (b && list.get(n).get(i).get("apk").isChecked());
        }
        this.groupChecked[n] = b;
    }
    
    /**
     * Same all-checked rule, reading each child's "temp" item.
     */
    public final void updateTempState(final int n, final List<List<Map<String, CleanItem>>> list) {
        boolean b = true;
        for (int i = 0; i < list.get(n).size(); ++i) {
            b = (b && list.get(n).get(i).get("temp").isChecked());
        }
        this.groupChecked[n] = b;
    }
    
    @Override
    public final Object getChild(final int n, final int n2) {
        return this.children.get(n).get(n2);
    }
    
    @Override
    public final long getChildId(final int n, final int n2) {
        // Every child gets id 0; hasStableIds returns false, so the list does not rely on these
        // ids.
        return 0L;
    }
    
    @Override
    public final View getChildView(final int n, final int n2, final boolean b, View inflate, final ViewGroup viewGroup) {
        // Two labels steer the flow: leaving cacheGroup runs the group 0 code after that block,
        // and leaving missingEntry skips to attaching only a ChildClickListener. Every
        // non-negative group position inflates a new row on each call instead of filling the
        // recycled view passed in.
        missingEntry: {
            try {
                cacheGroup: {
                    // Group 0 leaves this block and falls through to the "cache" row code below.
                    if (n == 0) {
                        break cacheGroup;
                    }
                    if (n == 1) {
                        // Group 1 rows show a "temp" item, with its count and summary filled into
                        // the R.string.aj format.
                        inflate = this.childInflater.inflate(R.layout.G, (ViewGroup)null);
                        final ViewHolder viewHolder = new ViewHolder();
                        viewHolder.icon = (ImageView)inflate.findViewById(R.id.f);
                        viewHolder.title = (TextView)inflate.findViewById(R.id.h);
                        viewHolder.summary = (TextView)inflate.findViewById(R.id.i);
                        viewHolder.checkBox = (CheckBox)inflate.findViewById(R.id.au);
                        inflate.setTag((Object)viewHolder);
                        final ViewHolder viewHolder2 = (ViewHolder)inflate.getTag();
                        final CleanItem cleanItem = this.children.get(n).get(n2).get("temp");
                        if (this.children.get(n).get(n2).get("temp") != null) {
                            viewHolder2.icon.setImageResource(R.drawable.G);
                            viewHolder2.title.setText((CharSequence)cleanItem.getTitle());
                            viewHolder2.summary.setText((CharSequence)String.format(this.context.getResources().getString(R.string.aj), cleanItem.getCount(), cleanItem.getSummary()));
                            // The listener is attached only after setChecked, so restoring the
                            // saved state does not reach TempCheckListener and change cleanedSize.
                            viewHolder2.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                            viewHolder2.checkBox.setChecked(cleanItem.isChecked());
                            viewHolder2.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new TempCheckListener(this, cleanItem, n));
                        }
                        inflate.setOnClickListener((View.OnClickListener)new TempClickListener(this, cleanItem, n));
                        return inflate;
                    }
                    if (n == 2 || n == 3) {
                        // Groups 2 and 3 share one row layout and differ only in how it is filled.
                        inflate = this.childInflater.inflate(R.layout.F, (ViewGroup)null);
                        final ViewHolder viewHolder3 = new ViewHolder();
                        viewHolder3.icon = (ImageView)inflate.findViewById(R.id.f);
                        viewHolder3.title = (TextView)inflate.findViewById(R.id.h);
                        viewHolder3.summary = (TextView)inflate.findViewById(R.id.i);
                        viewHolder3.checkBox = (CheckBox)inflate.findViewById(R.id.au);
                        inflate.setTag((Object)viewHolder3);
                        final ViewHolder viewHolder4 = (ViewHolder)inflate.getTag();
                        if (n == 2) {
                            final CleanItem cleanItem2 = this.children.get(n).get(n2).get("apk");
                            final ApkInfo apkInfo = cleanItem2.getApkInfo();
                            if (apkInfo != null) {
                                viewHolder4.icon.setImageDrawable(apkInfo.getIcon());
                                viewHolder4.title.setText((CharSequence)apkInfo.getLabel());
                                // Installed and not-installed packages get different summary
                                // formats, each filled with the package name.
                                if (apkInfo.isInstalled()) {
                                    viewHolder4.summary.setText((CharSequence)String.format(this.context.getResources().getString(R.string.D), apkInfo.getPackageName()));
                                }
                                else {
                                    viewHolder4.summary.setText((CharSequence)String.format(this.context.getResources().getString(R.string.aw), apkInfo.getPackageName()));
                                }
                                viewHolder4.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                                // Set before ApkCheckListener is attached, for the same reason as
                                // in the "temp" branch.
                                viewHolder4.checkBox.setChecked(cleanItem2.isChecked());
                                viewHolder4.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new ApkCheckListener(this, cleanItem2, n));
                            }
                            inflate.setOnClickListener((View.OnClickListener)new ApkClickListener(this, cleanItem2, n));
                            return inflate;
                        }
                        if (n == 3) {
                            final CleanItem cleanItem3 = this.children.get(n).get(n2).get("big");
                            if (cleanItem3 != null) {
                                // icon chosen by the file extension
                                final String substring = cleanItem3.getTitle().substring(cleanItem3.getTitle().length() - 3);
                                // The last three characters of the title pick the icon: "clip.MP4"
                                // gives "MP4", which matches mp4 ignoring case, while "notes.pdf"
                                // gives "pdf" and falls to the generic icon. A title under three
                                // characters throws StringIndexOutOfBoundsException, which the
                                // catch below handles.
                                if (substring.equalsIgnoreCase("mp4")) {
                                    viewHolder4.icon.setImageResource(R.drawable.z);
                                }
                                else if (substring.equalsIgnoreCase("mp3")) {
                                    viewHolder4.icon.setImageResource(R.drawable.y);
                                }
                                else if (substring.equalsIgnoreCase("zip")) {
                                    viewHolder4.icon.setImageResource(R.drawable.I);
                                }
                                else {
                                    viewHolder4.icon.setImageResource(R.drawable.B);
                                }
                                viewHolder4.title.setText((CharSequence)cleanItem3.getTitle());
                                viewHolder4.summary.setText((CharSequence)cleanItem3.getSummary());
                                viewHolder4.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                                viewHolder4.checkBox.setChecked(cleanItem3.isChecked());
                                viewHolder4.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new BigCheckListener(this, cleanItem3, n));
                                inflate.setOnClickListener((View.OnClickListener)new BigClickListener(this, cleanItem3, n));
                                return inflate;
                            }
                            return inflate;
                        }
                    }
                    else {
                        // Only a negative position gets here, and it returns the passed-in view
                        // unchanged.
                        if (n <= 3) {
                            return inflate;
                        }
                        // Positions above 3 are "otherCache" groups drawn with their own layout.
                        inflate = this.childInflater.inflate(R.layout.D, (ViewGroup)null);
                        final ViewHolder viewHolder5 = new ViewHolder();
                        viewHolder5.icon = (ImageView)inflate.findViewById(R.id.f);
                        viewHolder5.title = (TextView)inflate.findViewById(R.id.h);
                        viewHolder5.summary = (TextView)inflate.findViewById(R.id.i);
                        viewHolder5.checkBox = (CheckBox)inflate.findViewById(R.id.au);
                        inflate.setTag((Object)viewHolder5);
                        final ViewHolder viewHolder6 = (ViewHolder)inflate.getTag();
                        final CleanItem cleanItem4 = this.children.get(n).get(n2).get("otherCache");
                        final OtherCacheEntry cacheInfo = cleanItem4.getOtherCacheEntry();
                        if (cacheInfo != null) {
                            viewHolder6.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                            viewHolder6.checkBox.setChecked(cleanItem4.isChecked());
                            viewHolder6.title.setText((CharSequence)cacheInfo.getLabel());
                            // Formatted with the static SizeFormatter.formatSize, the same
                            // formatter the group header uses.
                            final String format = SizeFormatter.formatSize(cacheInfo.getSize());
                            viewHolder6.summary.setText((CharSequence)format);
                            viewHolder6.icon.setImageResource(R.drawable.t);
                            // Uses a click listener on the box rather than a checked-change
                            // listener, so toggling is handled in OtherCacheClickListener only
                            // on taps.
                            viewHolder6.checkBox.setOnClickListener((View.OnClickListener)new OtherCacheClickListener(this, cleanItem4, cacheInfo, n));
                            // The row gets a second listener instance, so tapping either the box
                            // or the row toggles the item once.
                            inflate.setOnClickListener((View.OnClickListener)new OtherCacheClickListener(this, cleanItem4, cacheInfo, n));
                            return inflate;
                        }
                        return inflate;
                    }
                    return inflate;
                }
                // Group 0 rows have no checkbox (the box id is never looked up), so this group is
                // selected only through its group header.
                inflate = this.childInflater.inflate(R.layout.E, (ViewGroup)null);
                final ViewHolder viewHolder7 = new ViewHolder();
                viewHolder7.icon = (ImageView)inflate.findViewById(R.id.f);
                viewHolder7.title = (TextView)inflate.findViewById(R.id.h);
                viewHolder7.summary = (TextView)inflate.findViewById(R.id.i);
                inflate.setTag((Object)viewHolder7);
                final ViewHolder viewHolder8 = (ViewHolder)inflate.getTag();
                final AppEntry appEntry = this.children.get(n).get(n2).get("cache").getAppEntry();
                // An item with no AppEntry skips filling the row and gets only the click listener.
                if (appEntry == null) {
                    break missingEntry;
                }
                viewHolder8.icon.setImageDrawable(appEntry.icon);
                viewHolder8.title.setText((CharSequence)appEntry.appName);
                final TextView summary = viewHolder8.summary;
                final DecimalFormat decimalFormat = new DecimalFormat("0.00");
                final double n3 = appEntry.cacheSize;
                String s;
                // a negative size means it is still being computed
                if (n3 * 1.0 / 1024.0 < 0.0) {
                    s = "Calculating...";
                }
                else {
                    final long size = appEntry.cacheSize;
                    final double n4 = size;
                    // Thresholds work on the raw count: 0 shows "0B"; below 1048576 (where integer
                    // division gives 0) it shows kilobytes, e.g. 1536 gives "1.50KB" and 500 gives
                    // "0.49KB"; otherwise megabytes, e.g. 3145728 gives "3.00MB".
                    if (n4 * 1.0 / 1024.0 == 0.0) {
                        s = appEntry.cacheSize + "B";
                    }
                    else if (appEntry.cacheSize / 1048576L <= 0L) {
                        final StringBuilder sb = new StringBuilder();
                        final long size2 = appEntry.cacheSize;
                        final double n5 = size2;
                        sb.append(decimalFormat.format(n5 / 1024.0));
                        s = sb.append("KB").toString();
                    }
                    else {
                        final StringBuilder sb2 = new StringBuilder();
                        final long n6 = appEntry.cacheSize;
                        final double n7 = n6;
                        sb2.append(decimalFormat.format(n7 / 1024.0 / 1024.0));
                        s = sb2.append("MB").toString();
                    }
                }
                summary.setText((CharSequence)s);
                // Group and child positions go to ChildClickListener rather than the item itself.
                inflate.setOnClickListener((View.OnClickListener)new ChildClickListener(this, n, n2));
                return inflate;
            }
            catch (IndexOutOfBoundsException ex) {
                return inflate;
            }
        }
        inflate.setOnClickListener((View.OnClickListener)new ChildClickListener(this, n, n2));
        return inflate;
    }
    
    @Override
    public final int getChildrenCount(final int n) {
        return this.children.get(n).size();
    }
    
    @Override
    public final Object getGroup(final int n) {
        return this.groups.get(n);
    }
    
    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }
    
    @Override
    public final long getGroupId(final int n) {
        return n;
    }
    
    @Override
    public final int getGroupType(final int n) {
        return super.getGroupType(n);
    }
    
    @Override
    public final View getGroupView(final int n, final boolean b, View inflate, final ViewGroup viewGroup) {
        // Unlike child rows, group rows reuse the recycled view; the holder is built only on first
        // inflation.
        if (inflate == null) {
            inflate = this.groupInflater.inflate(R.layout.z, (ViewGroup)null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView)inflate.findViewById(R.id.ar);
            viewHolder.arrow = (ImageView)inflate.findViewById(R.id.az);
            viewHolder.title = (TextView)inflate.findViewById(R.id.bs);
            viewHolder.checkBox = (CheckBox)inflate.findViewById(R.id.au);
            viewHolder.summary = (TextView)inflate.findViewById(R.id.bt);
            viewHolder.badge = (TextView)inflate.findViewById(R.id.aQ);
            viewHolder.container = (RelativeLayout)inflate.findViewById(R.id.aC);
            inflate.setTag((Object)viewHolder);
        }
        final ViewHolder viewHolder2 = (ViewHolder)inflate.getTag();
        // On API 23 and later, group 0's container is set GONE (8).
        if (Build.VERSION.SDK_INT >= 23 && n == 0) {
            viewHolder2.container.setVisibility(8);
        }
        final Map<String, JunkScanFragment.GroupInfo> map = this.groups.get(n);
        if (map != null) {
            // Positions 0 to 3 use the fixed groupIcons entries; later groups use the drawable
            // from their GroupInfo.
            if (n <= 3) {
                viewHolder2.arrow.setBackgroundResource(this.groupIcons[n]);
            }
            else {
                viewHolder2.arrow.setBackgroundDrawable(map.get("group").icon);
            }
            viewHolder2.title.setText((CharSequence)map.get("group").title);
            // A zero size shows the R.string.R text instead of a formatted size.
            if (map.get("group").size == 0L) {
                viewHolder2.summary.setText(R.string.R);
            }
            else {
                viewHolder2.summary.setText((CharSequence)SizeFormatter.formatSize(map.get("group").size));
            }
            // Only group 4 shows the badge; every other position hides it, which matters because
            // the view may be recycled from group 4.
            if (n == 4) {
                if (viewHolder2.badge.getVisibility() == 8) {
                    viewHolder2.badge.setVisibility(View.VISIBLE);
                }
            }
            else if (viewHolder2.badge.getVisibility() == View.VISIBLE) {
                viewHolder2.badge.setVisibility(8);
            }
            // Any checked-change listener is cleared and the group box uses only a click listener
            // (GroupCheckListener), so the setChecked below changes no totals.
            viewHolder2.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
            viewHolder2.checkBox.setChecked(this.groupChecked[n]);
            // This test passes only for group 1. Drawing a checked group 1 checks each unchecked
            // "temp" child and adds its size to cleanedSize, which is how the constructor's
            // pre-check of group 1 reaches the total; already checked children are skipped, so
            // repeated redraws add nothing.
            if ((n == 0 || n == 1) && this.groupChecked[n] && n != 0) {
                if (n == 1) {
                    for (int i = 0; i < this.children.get(n).size(); ++i) {
                        if (!this.children.get(n).get(i).get("temp").isChecked()) {
                            JunkScanFragment.cleanedSize += this.children.get(n).get(i).get("temp").getSize();
                            this.children.get(n).get(i).get("temp").setChecked(true);
                        }
                    }
                }
            }
            viewHolder2.checkBox.setOnClickListener((View.OnClickListener)new GroupCheckListener(this, n));
        }
        // The group's expanded flag picks between two indicator images.
        if (b) {
            viewHolder2.icon.setImageResource(R.drawable.w);
        }
        else {
            viewHolder2.icon.setImageResource(R.drawable.D);
        }
        return inflate;
    }
    
    @Override
    public final boolean hasStableIds() {
        return false;
    }
    
    @Override
    public final boolean isChildSelectable(final int n, final int n2) {
        // Children are not selectable; taps are handled by the click listeners attached in
        // getChildView.
        return false;
    }
    
    /**
     * Holds the views of one row. Group rows fill all seven, while child rows fill icon, title and
     * summary, plus checkBox for groups 1 and up.
     */
    final class ViewHolder
    {
        ImageView icon;
        ImageView arrow;
        TextView title;
        CheckBox checkBox;
        TextView summary;
        TextView badge;
        RelativeLayout container;
    }
}
