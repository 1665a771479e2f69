/*
 * Adapts a list of status-bar notifications and notification groups to a RecyclerView. Row 0 is a
 * header with a clock, the date and media controls, and rows 1 to n are loose notifications. When
 * any group exists, a title row follows, then one row per group. Setting expandedGroup replaces
 * that group's row with a title row plus one row per notification in it. getItemCount,
 * getItemViewType, onBindViewHolder, removeItem and the click listeners all repeat the same
 * position arithmetic, so they must change together. removeItem edits the lists and cancels the
 * removed notifications through ShowBadgeListenerService.
 */
package com.model.notificationtoolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.blur.BlurView;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class ItemClearListener extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Formats epoch milliseconds with an android.text.format.DateFormat pattern. The header clock
     * uses kk:mm and the notification and group rows use hh:mm a.
     */
    private static String formatTime(long millis, String format) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(millis);
        return android.text.format.DateFormat.format(format, calendar).toString();
    }

    Context context;
    /**
     * Receives each row's BlurView background as its holder is created. GroupExpandClickListener
     * also reports to it the position of a newly expanded group's title row.
     */
    NotificationCallback callback;
    /**
     * Loose notifications, shown at positions 1 to n, where n is the size of this list.
     */
    ArrayList<StatusBarNotification> notifications = new ArrayList<>();
    /**
     * Groups, shown from position n + 2 onward; each collapsed row displays the group's first
     * notification.
     */
    ArrayList<NotificationGroup> groups = new ArrayList<>();

    /**
     * Index into groups of the group shown expanded, or -1 for none. getItemCount and
     * getItemViewType also treat values at or past groups.size() as nothing expanded.
     */
    int expandedGroup = -1;

    /**
     * Read by HeaderCollapseClickListener; while it is false, clicks on the media area do nothing.
     */
    boolean canCollapse = true;

    /**
     * Clock timer and its task; stopTimers cancels and clears both.
     */
    private Timer clockTimer;
    private TimerTask clockTask;
    /**
     * Header views captured on each header bind, so that stopTimers can hide the media panel of
     * the header currently shown.
     */
    private TextView timeText;
    private TextView dateText;
    private ConstraintLayout mediaLayout;
    private TextView artistText;
    private TextView titleText;

    private ImageView thumbnailIcon;
    private ImageView playPauseIcon;
    private SeekBar volumeSeek;
    private SeekBar positionSeek;
    private TextView positionText;
    private TextView durationText;

    Handler handler = new Handler();

    /**
     * Clears the expanded group and rebinds every row, because every row after that group changes
     * both its position and its type.
     */
    public final void collapseGroups() {
        expandedGroup = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's lists by reference, so removals made in removeItem also change the
     * caller's lists.
     */
    public ItemClearListener(Context context, ArrayList<StatusBarNotification> arrayList, ArrayList<NotificationGroup> arrayList2, NotificationCallback notificationCallback) {
        this.notifications = arrayList;
        this.groups = arrayList2;
        this.callback = notificationCallback;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Counts the header and the loose rows, plus a title row and one row per group when any
        // group exists: n = 2 with 3 groups gives 1 + 2 + 1 + 3 = 7.
        int size = 1 + notifications.size() + (groups.size() > 0 ? 1 + groups.size() : 0);
        if (expandedGroup == -1) {
            return size;
        }
        int i = this.expandedGroup;
        // Negative indexes other than -1 also count as nothing expanded.
        if (groups.size() > i && i < 0) {
            return size;
        }
        if (groups.size() > i) {
            // The expanded group's row becomes its title row and each of its notifications gets a
            // row of its own, a net gain of its count: the 7 rows above plus a 3-notification
            // group give 10.
            size = (size - 1) + 1 + groups.get(expandedGroup).getCount();
        }
        return size;
    }

    // 0 header, 1 loose notification, 3 title row, 2/22 group, 11/1111 single-item group,
    // 4 expanded group title, 111 notification inside the expanded group
    @Override
    public final int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        }
        if (i <= notifications.size()) {
            return 1;
        }
        // Position n + 1 is the title row, which exists only when groups is non-empty, as
        // getItemCount shows.
        if (i == notifications.size() + 1) {
            return 3;
        }
        // A group with exactly one notification is drawn as a notification row (type 11 or 1111)
        // instead of a group row.
        int i3 = 11;
        // With nothing expanded, the group index is i - n - 2, so with n = 2, position 4 is group
        // 0.
        if (expandedGroup == -1 || groups.size() <= expandedGroup) {
            if (groups.get((i - 1) - notifications.size() - 1).getCount() != 1) {
                i3 = 2;
            }
            if (i3 == 2) {
                NotificationGroup notificationGroup = groups.get((i - 1) - notifications.size() - 1);
                String str = NotificationCenterView.CLASS_NAME;
                StringBuilder sb = new StringBuilder("getItemViewType: ");
                sb.append(String.valueOf(i));
                sb.append(" ");
                String key = notificationGroup.getKey();
                sb.append(String.valueOf(key));
            }
            return i3;
        }
        // i5 is the title position n + 2 + expandedGroup and count is the position of the group's
        // last notification. For example, n = 2 with group 1 expanded holding 3 notifications
        // gives i5 = 5 and count = 8.
        int size = 1 + 1 + notifications.size();
        int i4 = this.expandedGroup;
        int i5 = size + i4;
        int count = i5 + groups.get(i4).getCount();
        if (i < i5) {
            // Rows before the title row are earlier groups, indexed as if nothing were expanded.
            i3 = groups.get((i - 1) - notifications.size() - 1).getCount() != 1 ? 2 : 11;
        } else {
            // Rows past count are later groups shifted by the expanded count, so position 9 in the
            // example is group 2. Position i5 itself is the title row (type 4), and rows 6 to 8
            // are the group's notifications (type 111).
            i3 = (i < i5 || i > count) ? groups.get((i - 1) - (notifications.size() + 1) - groups.get(expandedGroup).getCount()).getCount() == 1 ? 1111 : 22 : i == i5 ? 4 : 111;
        }
        return i3;
    }

    /**
     * Holder shared by all single-notification row types (1, 11, 111 and 1111); clicks go to
     * NotificationClickListener with this adapter.
     */
    final class NotificationItemHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView messageText;
        TextView nameText;
        TextView timeText;
        TextView titleText;

        public NotificationItemHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.notification_item_ivIcon);
            this.messageText = (TextView) view.findViewById(R.id.notification_item_tvMsg);
            this.nameText = (TextView) view.findViewById(R.id.notification_item_tvName);
            this.timeText = (TextView) view.findViewById(R.id.notification_item_tvTime);
            this.titleText = (TextView) view.findViewById(R.id.notification_item_tvTitle);
            View findViewById = view.findViewById(R.id.view_blur_bg);
            // instanceof is false for a missing view, so rows without a BlurView background are
            // not reported.
            if ((findViewById instanceof BlurView) && callback != null) {
                callback.onBlurViewReady((BlurView) findViewById);
            }
            view.setOnClickListener(new NotificationClickListener(this, ItemClearListener.this));
        }
    }

    /**
     * Holder for rows of groups with more than one notification (types 2 and 22); a click expands
     * the group through GroupExpandClickListener.
     */
    final class GroupHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView messageText;
        TextView nameText;
        TextView numberText;
        TextView timeText;
        TextView titleText;

        public GroupHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.notification_group_ivIcon);
            this.messageText = (TextView) view.findViewById(R.id.notification_group_tvMsg);
            this.nameText = (TextView) view.findViewById(R.id.notification_group_tvName);
            this.numberText = (TextView) view.findViewById(R.id.notification_group_tvNumber);
            this.timeText = (TextView) view.findViewById(R.id.notification_group_tvTime);
            this.titleText = (TextView) view.findViewById(R.id.notification_group_tvTitle);
            View findViewById = view.findViewById(R.id.view_blur_bg);
            if ((findViewById instanceof BlurView) && callback != null) {
                callback.onBlurViewReady((BlurView) findViewById);
            }
            view.setOnClickListener(new GroupExpandClickListener(this, ItemClearListener.this));
        }
    }

    /**
     * Holder for the expanded group's title row (type 4), with separate listeners on the whole
     * row, the show-less area and the delete button.
     */
    final class ActionButtonsHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        LinearLayout showLessLayout;
        TextView appNameText;

        public ActionButtonsHolder(View view) {
            super(view);
            this.deleteButton = (ImageView) view.findViewById(R.id.notification_group_title_ivDelete);
            this.showLessLayout = (LinearLayout) view.findViewById(R.id.notification_group_title_showLess);
            this.appNameText = (TextView) view.findViewById(R.id.notification_group_title_tvAppName);
            view.setOnClickListener(new PlaceholderClickListener(this, ItemClearListener.this));
            this.showLessLayout.setOnClickListener(new ActionClickListener(this, ItemClearListener.this));
            this.deleteButton.setOnClickListener(new DismissNotificationClickListener(this, ItemClearListener.this));
        }
    }

    /**
     * Holder for the title row between the loose notifications and the groups (type 3), with
     * listeners on the row and on its delete button.
     */
    final class ControlPanelHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;

        public ControlPanelHolder(View view) {
            super(view);
            this.deleteButton = (ImageView) view.findViewById(R.id.notification_title_ivDelete);
            view.setOnClickListener(new EmptyClickListener(this, ItemClearListener.this));
            this.deleteButton.setOnClickListener(new StartThreadClickListener(this, ItemClearListener.this));
        }
    }

    /**
     * Holder for the header row (type 0): the clock, the date, the lock icon and the media panel
     * with its buttons and two seek bars, each wired to a listener that shares this adapter.
     */
    final class MediaControlsHolder extends RecyclerView.ViewHolder {
        ImageView closeButton;
        ConstraintLayout mediaLayout;
        ImageView nextButton;
        TextView artistText;
        ImageView lockIcon;
        TextView titleText;
        TextView dateText;
        TextView timeText;
        ImageView prevButton;
        ImageView playPauseButton;
        SeekBar positionSeek;
        TextView positionText;
        TextView durationText;
        ImageView thumbnailView;
        SeekBar volumeSeek;

        public MediaControlsHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(R.id.notification_header_tvTime);
            this.dateText = (TextView) view.findViewById(R.id.notification_header_tvDate);
            this.lockIcon = (ImageView) view.findViewById(R.id.notification_header_ivLock);
            this.mediaLayout = (ConstraintLayout) view.findViewById(R.id.notification_header_mp);
            this.thumbnailView = (ImageView) view.findViewById(R.id.notification_header_mp_ivThumbnail);
            this.titleText = (TextView) view.findViewById(R.id.notification_header_mp_tvLabel);
            this.artistText = (TextView) view.findViewById(R.id.notification_header_mp_tvArtist);
            this.prevButton = (ImageView) view.findViewById(R.id.notification_header_mp_ivPrev);
            this.playPauseButton = (ImageView) view.findViewById(R.id.notification_header_mp_ivPlayPause);
            this.nextButton = (ImageView) view.findViewById(R.id.notification_header_mp_ivNext);
            this.closeButton = (ImageView) view.findViewById(R.id.notification_header_mp_ivClose);
            this.volumeSeek = (SeekBar) view.findViewById(R.id.notification_header_mp_sbVolume);
            this.positionSeek = (SeekBar) view.findViewById(R.id.notification_header_mp_sbPosition);
            this.positionText = (TextView) view.findViewById(R.id.notification_header_mp_tvPosition);
            this.durationText = (TextView) view.findViewById(R.id.notification_header_mp_tvDuration);
            view.setOnClickListener(new HeaderClickListener(this, ItemClearListener.this));
            // Clicks on the media area are the ones that collapse the center; the rest of the
            // header goes to HeaderClickListener.
            this.mediaLayout.setOnClickListener(new HeaderCollapseClickListener(this, ItemClearListener.this));
            this.closeButton.setOnClickListener(new ToolbarHost(this, ItemClearListener.this));
            this.prevButton.setOnClickListener(new PreviousTrackClickListener(this, ItemClearListener.this));
            this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this, ItemClearListener.this));
            this.nextButton.setOnClickListener(new NextTrackClickListener(this, ItemClearListener.this));
            this.volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this, ItemClearListener.this));
            this.positionSeek.setOnSeekBarChangeListener(new PlaybackPositionSeekListener(this, ItemClearListener.this));
        }
    }

    @Override
    @TargetApi(19)
    public final void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
        StatusBarNotification groupNotification;
        // Branches on the holder's own view type, which onCreateViewHolder chose from
        // getItemViewType, so the cast in each branch matches the holder.
        int itemViewType = uVar.getItemViewType();
        if (itemViewType == 4) {
            try {
                ActionButtonsHolder actionButtonsHolder = (ActionButtonsHolder) uVar;
                PackageManager packageManager = context.getPackageManager();
                // The expanded group's key is used as a package name, and 128 is
                // PackageManager.GET_META_DATA. A failed lookup leaves the previous text in place.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(groups.get(expandedGroup).getKey(), 128);
                actionButtonsHolder.appNameText.setText(packageManager.getApplicationLabel(applicationInfo).toString().toUpperCase());
            } catch (Exception unused) {
            }
        } else if (itemViewType == 0) {
            try {
                MediaControlsHolder mediaControlsHolder = (MediaControlsHolder) uVar;
                // Stores the header views in adapter fields so that stopTimers can act on the
                // header currently shown.
                this.timeText = mediaControlsHolder.timeText;
                this.dateText = mediaControlsHolder.dateText;
                String valueOf = String.valueOf(formatTime(System.currentTimeMillis(), "kk:mm"));
                Calendar instance = Calendar.getInstance();
                // Calendar fields 7, 2 and 5 are DAY_OF_WEEK, MONTH and DAY_OF_MONTH, and style 2
                // is LONG, giving full weekday and month names in the default locale.
                String str2 = instance.getDisplayName(7, 2, Locale.getDefault()) + ", " + instance.getDisplayName(2, 2, Locale.getDefault()) + " " + instance.get(5);
                if (this.timeText != null) {
                    this.timeText.setText(valueOf);
                }
                if (this.dateText != null) {
                    this.dateText.setText(str2);
                }
                // The lock icon is reset to the unlocked drawable on every header bind.
                mediaControlsHolder.lockIcon.setImageResource(R.drawable.control_center_ic_unlock);
                this.mediaLayout = mediaControlsHolder.mediaLayout;
                this.playPauseIcon = mediaControlsHolder.playPauseButton;
                this.thumbnailIcon = mediaControlsHolder.thumbnailView;
                this.artistText = mediaControlsHolder.artistText;
                this.titleText = mediaControlsHolder.titleText;
                this.volumeSeek = mediaControlsHolder.volumeSeek;
                this.positionSeek = mediaControlsHolder.positionSeek;
                this.positionText = mediaControlsHolder.positionText;
                this.durationText = mediaControlsHolder.durationText;
                if (Build.VERSION.SDK_INT >= 21 && ShowBadgeListenerService.myService != null) {
                    ShowBadgeListenerService showBadgeListenerService = ShowBadgeListenerService.myService;
                    Object mediaController = ShowBadgeListenerService.getMediaController();
                    if (mediaController != null) {
                        boolean isGoneMpController = ShowBadgeListenerService.isGoneMpController;
                    }
                }
            } catch (Exception unused2) {
            }
        } else if (itemViewType == 2 || itemViewType == 22) {
            int groupIndex;
            Bundle bundle;
            try {
                if (itemViewType == 2) {
                    // Type 2 rows come before any expanded block, so the index is i - n - 2.
                    groupIndex = (i - 1) - notifications.size() - 1;
                } else {
                    // Type 22 rows follow the expanded block, so the expanded group's notification
                    // count is also subtracted.
                    groupIndex = (i - 1) - notifications.size() - 1 - groups.get(expandedGroup).getCount();
                }
                // The group's first notification stands for the whole group; an empty group or a
                // bad index throws here and the bind returns early.
                groupNotification = groups.get(groupIndex).getNotifications().get(0);
                if (!Utilities.ATLEAST_KITKAT) {
                    ((GroupHolder) uVar).numberText.setText(((groups.get(groupIndex).getCount() - 1) + " " + context.getString(R.string.lock_screen_notification_group_more)));
                    return;
                }
                bundle = groupNotification.getNotification().extras;
            } catch (Exception unused5) {
                // Because this catch returns, groupNotification and bundle are both assigned for
                // the code below.
                return;
            }
            try {
                // The icon and the app name sit in their own try, so a package that cannot be
                // found still gets its texts bound.
                GroupHolder holder = (GroupHolder) uVar;
                PackageManager packageManager2 = context.getPackageManager();
                Drawable applicationIcon = packageManager2.getApplicationIcon(groupNotification.getPackageName());
                holder.iconView.setImageDrawable(applicationIcon);
                String charSequence = packageManager2.getApplicationLabel(packageManager2.getApplicationInfo(groupNotification.getPackageName(), 128)).toString();
                holder.nameText.setText(charSequence.toUpperCase());
            } catch (Exception unused3) {
            }
            String str3 = NotificationCenterView.CLASS_NAME;
            StringBuilder sb = new StringBuilder();
            sb.append("onBindViewHolder: position:");
            sb.append(i);
            sb.append(" ");
            sb.append(itemViewType);
            sb.append(" ");
            sb.append(((Object) ((GroupHolder) uVar).nameText.getText()));
            try {
                GroupHolder holder2 = (GroupHolder) uVar;
                holder2.timeText.setText(formatTime(groupNotification.getPostTime(), "hh:mm a"));
                // The title falls back from android.title to android.title.big. Both GONE (8) and
                // VISIBLE (0) are set explicitly because holders are reused and may still show an
                // earlier row's state.
                String string = bundle.getString("android.title");
                if (TextUtils.isEmpty(string)) {
                    string = bundle.getString("android.title.big");
                }
                if (TextUtils.isEmpty(string)) {
                    holder2.titleText.setVisibility(8);
                } else {
                    holder2.titleText.setVisibility(0);
                    holder2.titleText.setText(string);
                }
                // The message falls back to android.bigText only when Utilities.ATLEAST_LOLLIPOP
                // holds, and it follows the same show or hide rule as the title.
                String string2 = bundle.getString("android.text");
                if (TextUtils.isEmpty(string2) && Utilities.ATLEAST_LOLLIPOP) {
                    string2 = bundle.getString("android.bigText");
                }
                if (TextUtils.isEmpty(string2)) {
                    holder2.messageText.setVisibility(8);
                } else {
                    holder2.messageText.setVisibility(0);
                    holder2.messageText.setText(string2);
                }
                // The count line shows the number of notifications beyond the first one.
                holder2.numberText.setText((groups.get(groupIndex).getCount() - 1) + " " + context.getString(R.string.lock_screen_notification_group_more));
            } catch (Exception unused4) {
            }
        } else if (itemViewType == 3) {
        } else {
            // The remaining types all use NotificationItemHolder and differ only in where their
            // notification comes from.
            StatusBarNotification statusBarNotification;
            if (itemViewType == 1) {
                // The loose notification at position i is list entry i - 1.
                statusBarNotification = notifications.get((i - 1) - 0);
            } else if (itemViewType == 111) {
                // Inside the expanded block the entry is i - i5 - 1, so with n = 2 and group 1
                // expanded, position 6 is that group's notification 0.
                statusBarNotification = groups.get(expandedGroup).getNotifications().get(((i - 1) - (notifications.size() + 1)) - expandedGroup - 1);
            } else if (itemViewType == 1111) {
                ArrayList<NotificationGroup> arrayList = groups;
                // A single-notification group after the expanded block, with its index shifted by
                // the expanded count.
                statusBarNotification = arrayList.get(((i - 1) - (notifications.size() + 1)) - arrayList.get(expandedGroup).getCount()).getNotifications().get(0);
            } else {
                // Type 11 is a single-notification group with no expanded block before it, found
                // at i - n - 2.
                statusBarNotification = groups.get((i - 1) - notifications.size() - 1).getNotifications().get(0);
            }
            // Notification.extras needs API 19, so on older devices the row is left as it was.
            if (Build.VERSION.SDK_INT < 19) {
                return;
            }
            Bundle bundle2 = statusBarNotification.getNotification().extras;
            try {
                NotificationItemHolder holder4 = (NotificationItemHolder) uVar;
                PackageManager packageManager3 = context.getPackageManager();
                // As with group rows, a failure on the icon or the name does not stop the text
                // binding below.
                Drawable applicationIcon2 = packageManager3.getApplicationIcon(statusBarNotification.getPackageName());
                holder4.iconView.setImageDrawable(applicationIcon2);
                String charSequence2 = packageManager3.getApplicationLabel(packageManager3.getApplicationInfo(statusBarNotification.getPackageName(), 128)).toString();
                holder4.nameText.setText(charSequence2.toUpperCase());
            } catch (Exception unused6) {
            }
            try {
                NotificationItemHolder holder5 = (NotificationItemHolder) uVar;
                holder5.timeText.setText(formatTime(statusBarNotification.getPostTime(), "hh:mm a"));
                String string3 = bundle2.getString("android.title");
                if (TextUtils.isEmpty(string3)) {
                    string3 = bundle2.getString("android.title.big");
                }
                if (TextUtils.isEmpty(string3)) {
                    holder5.titleText.setVisibility(8);
                } else {
                    holder5.titleText.setVisibility(0);
                    holder5.titleText.setText(string3);
                }
                String string4 = bundle2.getString("android.text");
                // Uses the same title and message fallbacks as group rows, but here the bigText
                // fallback checks SDK_INT 21 directly.
                if (TextUtils.isEmpty(string4) && Build.VERSION.SDK_INT >= 21) {
                    string4 = bundle2.getString("android.bigText");
                }
                if (TextUtils.isEmpty(string4)) {
                    holder5.messageText.setVisibility(8);
                } else {
                    holder5.messageText.setVisibility(0);
                    holder5.messageText.setText(string4);
                }
            } catch (Exception unused7) {
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Maps each view type to its layout and its holder.
        if (i == 0) {
            return new MediaControlsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_header, viewGroup, false));
        }
        if (i == 3) {
            return new ControlPanelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_title, viewGroup, false));
        }
        if (i == 4) {
            return new ActionButtonsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_group_title, viewGroup, false));
        }
        // All single-notification types share the notification_item layout.
        if (i == 1 || i == 11 || i == 111 || i == 1111) {
            return new NotificationItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false));
        }
        // Types 2 and 22, and any other value, get a group row.
        return new GroupHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_group, viewGroup, false));
    }

    public final void removeItem(RecyclerView.ViewHolder uVar) {
        ArrayList<StatusBarNotification> arrayList;
        StatusBarNotification statusBarNotification;
        try {
            // Positions are read with the same layout that getItemViewType uses.
            int adapterPosition = uVar.getAdapterPosition();
            // The header, the title row and the expanded group's title are not removable
            if (adapterPosition != 0 && adapterPosition != notifications.size() + 1 && (expandedGroup == -1 || adapterPosition != (notifications.size() + 1) + 1 + expandedGroup)) {
                // For a loose notification, the list entry at position - 1 is removed and then
                // cancelled.
                if (adapterPosition <= notifications.size()) {
                    arrayList = notifications;
                    statusBarNotification = arrayList.remove((adapterPosition - 1) - 0);
                    if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // On API 21 and later the notification is cancelled by its key; on API
                            // 19 and 20 it is cancelled by package, tag and id.
                            ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getKey());
                        } else {
                            ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
                        }
                    }
                } else {
                    if (expandedGroup != -1 && groups.size() > expandedGroup) {
                        // size is the expanded group's title position and count is the position of
                        // its last notification.
                        int size = notifications.size() + 1 + 1 + expandedGroup;
                        int count = size + groups.get(expandedGroup).getCount();
                        // An earlier group is removed whole, and expandedGroup drops by one
                        // because the expanded group's index shifts down: removing group 0 while
                        // group 1 is expanded leaves group 0 expanded.
                        if (adapterPosition < size) {
                            ArrayList<NotificationGroup> arrayList2 = groups;
                            NotificationGroup remove = arrayList2.remove(((adapterPosition - 1) - notifications.size()) - 1);
                            expandedGroup--;
                            if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                                Iterator<?> it2 = remove.getNotifications().iterator();
                                while (it2.hasNext()) {
                                    StatusBarNotification statusBarNotification2 = (StatusBarNotification) it2.next();
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        ShowBadgeListenerService.myService.cancelNotification(statusBarNotification2.getKey());
                                    } else {
                                        ShowBadgeListenerService.myService.cancelNotification(statusBarNotification2.getPackageName(), statusBarNotification2.getTag(), statusBarNotification2.getId());
                                    }
                                }
                            }
                        } else if (adapterPosition < size || adapterPosition > count) {
                            ArrayList<NotificationGroup> arrayList3 = groups;
                            // A later group is removed at position - n - 2 - expanded count.
                            // expandedGroup keeps its value because the indexes before it do not
                            // move.
                            NotificationGroup remove2 = arrayList3.remove(((adapterPosition - 1) - notifications.size()) - 1 - groups.get(expandedGroup).getCount());
                            if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                                Iterator<?> it3 = remove2.getNotifications().iterator();
                                while (it3.hasNext()) {
                                    StatusBarNotification statusBarNotification3 = (StatusBarNotification) it3.next();
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        ShowBadgeListenerService.myService.cancelNotification(statusBarNotification3.getKey());
                                    } else {
                                        ShowBadgeListenerService.myService.cancelNotification(statusBarNotification3.getPackageName(), statusBarNotification3.getTag(), statusBarNotification3.getId());
                                    }
                                }
                            }
                        } else {
                            // A notification inside the expanded block sits at index position -
                            // size - 1. This branch cancels it through the service and removes
                            // nothing from the lists.
                            StatusBarNotification statusBarNotification4 = groups.get(expandedGroup).getNotifications().get((((adapterPosition - 1) - notifications.size()) - 1) - expandedGroup - 1);
                            if (Build.VERSION.SDK_INT >= 19 && ShowBadgeListenerService.myService != null) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    ShowBadgeListenerService.myService.cancelNotification(statusBarNotification4.getKey());
                                } else {
                                    ShowBadgeListenerService.myService.cancelNotification(statusBarNotification4.getPackageName(), statusBarNotification4.getTag(), statusBarNotification4.getId());
                                }
                            }
                        }
                    } else {
                        ArrayList<NotificationGroup> arrayList4 = groups;
                        // With nothing expanded, the group at position - n - 2 is removed and each
                        // of its notifications is cancelled.
                        NotificationGroup remove3 = arrayList4.remove((adapterPosition - 1) - notifications.size() - 1);
                        if (Build.VERSION.SDK_INT >= 19) {
                            if (ShowBadgeListenerService.myService != null) {
                                Iterator<?> it4 = remove3.getNotifications().iterator();
                                while (it4.hasNext()) {
                                    StatusBarNotification statusBarNotification5 = (StatusBarNotification) it4.next();
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        ShowBadgeListenerService.myService.cancelNotification(statusBarNotification5.getKey());
                                    } else {
                                        ShowBadgeListenerService.myService.cancelNotification(statusBarNotification5.getPackageName(), statusBarNotification5.getTag(), statusBarNotification5.getId());
                                    }
                                }
                            }
                        }
                    }
                }
                // Every later row shifts position, so the whole list is rebound.
                notifyDataSetChanged();
            } else {
                // Rows that cannot be removed are still rebound, so their views are redrawn
                // unchanged.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failure is only printed; removals made before it stay in the lists.
            e.printStackTrace();
        }
    }

    /**
     * Hides the media panel (8 is GONE), then cancels the clock task and the timer, nulling each
     * so a second call does nothing. Each step has its own try, so one failure does not skip the
     * other.
     */
    public final void stopTimers() {
        if (mediaLayout != null) {
            mediaLayout.setVisibility(8);
        }
        try {
            if (clockTask != null) {
                clockTask.cancel();
            }
            clockTask = null;
        } catch (Exception unused) {
        }
        try {
            if (clockTimer != null) {
                clockTimer.cancel();
            }
            clockTimer = null;
        } catch (Exception unused2) {
        }
    }
}
