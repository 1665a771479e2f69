/*
 * Tap handler for the photo widget's image. With storage read permission granted, it loads the
 * photo paths if needed and tries to open the current photo in a viewer through a FileProvider
 * URI. It falls back to the gallery app when there is no current photo or the viewer cannot be
 * started. Without permission it asks for read and write storage access on Marshmallow and later,
 * and does nothing on older releases.
 */
package com.model.clean.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.util.AppUtil;

import java.io.File;
import java.util.Random;

final class PhotoWidgetClickListener implements View.OnClickListener {
    final PhotoWidgetView photoWidget;

    PhotoWidgetClickListener(PhotoWidgetView photoWidget) {
        this.photoWidget = photoWidget;
    }

    @Override
    public final void onClick(View view) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this.photoWidget.launcher, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            // Paths are loaded here only when missing or empty, for example when initViews ran
            // before permission was granted and got null.
            if (this.photoWidget.photoPaths == null || this.photoWidget.photoPaths.size() == 0) {
                this.photoWidget.photoPaths = PhotoWidgetView.loadPhotoPaths(this.photoWidget.launcher);
                if (this.photoWidget.photoPaths != null && this.photoWidget.photoPaths.size() > 0) {
                    this.photoWidget.currentPhoto = this.photoWidget.photoPaths.get(new Random().nextInt(this.photoWidget.photoPaths.size()));
                }
            }
            if (!TextUtils.isEmpty(this.photoWidget.currentPhoto)) {
                String path = this.photoWidget.currentPhoto;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(FileProvider.getUriForFile(this.photoWidget.launcher, "com.model.s10.launcher.fileprovider", new File(path)), "image/*");
                // 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION, which
                // lets the viewer open the content URI.
                intent.setFlags(3);
                try {
                    this.photoWidget.launcher.startActivity(intent);
                    // Returning here skips the gallery fallback below.
                    return;
                } catch (Exception unused) {
                }
            }
            try {
                Intent galleryIntent = AppUtil.getGalleryIntent(this.photoWidget.launcher.getPackageManager());
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                galleryIntent.setFlags(268435456);
                this.photoWidget.launcher.startActivity(galleryIntent);
            } catch (Exception unused2) {
            }
        } else if (Utilities.ATLEAST_MARSHMALLOW) {
            String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // The result goes to the launcher's permission callback under this request code; this
            // handler does not repeat the tap afterwards.
            ActivityCompat.requestPermissions(this.photoWidget.launcher, strArr, 3328);
        }
    }
}
