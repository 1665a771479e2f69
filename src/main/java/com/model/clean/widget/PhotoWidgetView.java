/*
 * Photo widget that shows random camera pictures in the launcher widget's container. initViews
 * inflates the photo layout into the inherited container, sets its colours, wires the click
 * handler and loads image paths from MediaStore. loadPhotoPaths looks in the camera folder first
 * and falls back to DCIM itself. Each attach restarts the slideshow runnable after 1.5 seconds,
 * the runnable then repeats on its own, and detach removes it; the runnable and click handler read
 * and write photoPaths, currentPhoto and the view fields directly.
 */
package com.model.clean.widget;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.theme.store.util.RoundRectImageView;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class PhotoWidgetView extends BasicWidgetView {
    /**
     * Computed once at class load from the primary external storage path.
     */
    private static final String cameraDir = (Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private static final String bucketId = bucketIdOf(cameraDir);
    private View photoContainer;
    TextView dateView;
    String currentPhoto;
    /**
     * This initializer runs after initViews, because initViews is called from the super
     * constructor; the runnable is set by the time the view is attached.
     */
    Runnable slideshowRunnable = new PhotoSlideshowRunnable(this);
    /**
     * Null when permission is missing or a query returns no cursor; may also be empty.
     */
    ArrayList<String> photoPaths;
    RoundRectImageView photoView;
    TextView nameView;

    // MediaStore bucket id of a folder: hash of its lowercased path
    private static String bucketIdOf(String str) {
        return String.valueOf(str.toLowerCase().hashCode());
    }

    /**
     * Returns image file paths from the _data column, or null without read permission or when a
     * query returns no cursor. The order is whatever MediaStore returns, since no sort order is
     * given.
     */
    public static ArrayList<String> loadPhotoPaths(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "bucket_id = ?", new String[]{bucketId}, null);
            if (cursor == null) {
                return null;
            }
            // An empty camera bucket falls back to images directly in DCIM, whose bucket id is
            // computed the same way.
            if (cursor.getCount() == 0) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                }
                String dcimBucketId = bucketIdOf(Environment.getExternalStorageDirectory() + "/DCIM");
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "bucket_id = ?", new String[]{dcimBucketId}, null);
            }
            if (cursor == null) {
                return null;
            }
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                do {
                    arrayList.add(cursor.getString(columnIndexOrThrow));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return arrayList;
        } else {
            return null;
        }
    }

    public PhotoWidgetView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        LayoutInflater.from(this.launcher).inflate(R.layout.photo_widget_layout, this.container, true);
        this.container.setStartColor(-1712394514);
        this.container.setEndColor(-1712394514);
        this.photoContainer = this.container.findViewById(R.id.photo_container);
        this.photoView = (RoundRectImageView) this.container.findViewById(R.id.photo_iv);
        this.photoView.useLargeCorners();
        this.nameView = (TextView) this.container.findViewById(R.id.photo_name);
        this.dateView = (TextView) this.container.findViewById(R.id.photo_date);
        // Without permission this is null, and PhotoWidgetClickListener loads it again on a later
        // tap.
        this.photoPaths = loadPhotoPaths(this.launcher);
        this.photoView.setOnClickListener(new PhotoWidgetClickListener(this));
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.photo_widget);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending post first keeps a single slideshow loop when the view is attached
        // again.
        removeCallbacks(this.slideshowRunnable);
        postDelayed(this.slideshowRunnable, 1500);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this.slideshowRunnable);
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.photoView != null) {
            this.photoView.invalidatePath();
        }
    }
}
