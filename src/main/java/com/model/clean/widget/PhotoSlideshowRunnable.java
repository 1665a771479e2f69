/*
 * Self-rescheduling slideshow step for the photo widget. Each run picks a random path from
 * photoPaths and loads it with Picasso through a FileProvider URI. It shows the file's
 * modification month and its name without the extension, then posts itself again ten seconds
 * later.
 */
package com.model.clean.widget;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

final class PhotoSlideshowRunnable implements Runnable {
    final PhotoWidgetView photoWidget;

    PhotoSlideshowRunnable(PhotoWidgetView photoWidget) {
        this.photoWidget = photoWidget;
    }

    @Override
    public final void run() {
        // With no paths, or with a picked file that no longer exists, the display stays unchanged
        // but the loop keeps going.
        if (this.photoWidget.photoPaths != null && this.photoWidget.photoPaths.size() > 0) {
            this.photoWidget.currentPhoto = this.photoWidget.photoPaths.get(new Random().nextInt(this.photoWidget.photoPaths.size()));
            File file = new File(this.photoWidget.currentPhoto);
            if (file.exists()) {
                Uri uri = FileProvider.getUriForFile(this.photoWidget.launcher, "com.model.s10.launcher.fileprovider", file);
                com.squareup.picasso.Picasso.with(this.photoWidget.launcher).load(uri).into(this.photoWidget.photoView);
                String format = new SimpleDateFormat("yyyy-MM").format(new Date(file.lastModified()));
                this.photoWidget.dateView.setText(format);
                String name = file.getName();
                // Only a dot after the first character is stripped: holiday.jpg becomes holiday,
                // while .nomedia stays as it is.
                int lastIndexOf = name.lastIndexOf(".");
                if (lastIndexOf > 0) {
                    name = name.substring(0, lastIndexOf);
                }
                this.photoWidget.nameView.setText(name);
            }
        }
        // Rescheduling always happens; the loop stops only when PhotoWidgetView removes its
        // callbacks on detach.
        this.photoWidget.postDelayed(this, 10000);
    }
}
