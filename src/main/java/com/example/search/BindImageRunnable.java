/*
 * Loads the sentence's image into the activity's camera button on the UI thread; it is used when
 * the cached sentence is shown. Drawable e serves as both placeholder and error image, and fit
 * scales the image to the button's size.
 */
package com.example.search;

import com.example.search.model.OneWordInfo;
import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;

final class BindImageRunnable implements Runnable {
    final WordResultCallback parent;
    final OneWordInfo wordModel;

    BindImageRunnable(WordResultCallback callback, OneWordInfo oneWordInfo) {
        this.parent = callback;
        this.wordModel = oneWordInfo;
    }

    @Override
    public void run() {
        Picasso.with(this.parent.activity).load(HostSetting.resolve(this.wordModel.getImage())).placeholder(R.drawable.e).fit().error(R.drawable.e).into(this.parent.activity.cameraButton);
    }
}
