/*
 * Handles both buttons of the crop screen. Cancel only finishes the activity. Save captures the
 * preview, cuts a mask-sized centre out of it, erases the mask shape and lays the frame on top.
 * The result is written to a file and recorded as the entry's first file, replacing and deleting
 * any older one. The entry is saved before the update broadcast goes out, so widgets that reload
 * on the broadcast read the new file.
 */
package com.model.s.widget.rahmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.model.s.widget.rahmen.util.MySurfaceView;
import com.model.s.widget.rahmen.util.RahmenImageUtil;
import com.model.s10.launcher.R;

import java.util.List;

final class SaveRahmenClickListener implements View.OnClickListener
{


    SaveRahmenClickListener(final CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.action) {
            final Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), activity.maskImageRes);
            final MySurfaceView previewPanel = activity.previewPanel;
            // The snapshot is as large as the panel, so drawing the panel into it captures the
            // photo exactly as the user positioned it.
            final Bitmap snapshot = Bitmap.createBitmap(previewPanel.getWidth(), previewPanel.getHeight(), Bitmap.Config.ARGB_8888);
            previewPanel.draw(new Canvas(snapshot));
            final int width = mask.getWidth();
            final int height = mask.getHeight();
            // crop the centre of the preview to the mask's size
            final Bitmap cropped = Bitmap.createBitmap(snapshot, (snapshot.getWidth() - width) / 2, (snapshot.getHeight() - height) / 2, width, height);
            // getMaskedBitmap recycles cropped, so only masked is used from here.
            final Bitmap masked = CropPhotoActivity.getMaskedBitmap(cropped, mask, new Rect(0, 0, width, height));
            final Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), activity.frameImageRes);
            // The output takes the frame's size; the photo and then the frame are drawn unscaled
            // from the top-left, so the mask and front drawables must share an origin.
            final Bitmap overlay = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas2 = new Canvas(overlay);
            canvas2.drawBitmap(masked, new Matrix(), null);
            canvas2.drawBitmap(frame, new Matrix(), null);
            final String fileName = RahmenImageUtil.saveBitmap(activity, overlay);
            final List<String> files = activity.rahmenData.getFiles();
            if (files.size() > 0) {
                final String s = files.get(0);
                // deleteFile removes the previous photo from app-private storage, so each widget
                // keeps one image file.
                activity.deleteFile(s);
                files.set(0, fileName);
            }
            else {
                files.add(fileName);
            }
            activity.rahmenData.setFiles(files);
            activity.store.saveEntry(activity.rahmenData);
            activity.sendBroadcast(new Intent(RahmenWidgetExtras.ACTION_SHOW_RAHMEN_UPDATE_EVENT));
            // Recycling happens only after the file is written and the entry saved.
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }
            if (masked != null && !masked.isRecycled()) {
                masked.recycle();
            }
            if (frame != null && !frame.isRecycled()) {
                frame.recycle();
            }
            if (overlay != null && !overlay.isRecycled()) {
                overlay.recycle();
            }
        }
        // Runs for both buttons.
        activity.finish();
    }
    
    final private CropPhotoActivity activity;
}
