/*
 * Shows a freshly fetched sentence by setting the title text and loading its image into the camera
 * button. Drawable e is the placeholder and error image, and the activity is reached through the
 * callback.
 */
package com.example.search;

import com.example.search.model.OneWordInfo;
import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;

final class BindWordCachedRunnable implements Runnable {
    final WordResultCallback parent;
    final OneWordInfo wordModel;

    BindWordCachedRunnable(WordResultCallback callback, OneWordInfo oneWordInfo) {
        this.parent = callback;
        this.wordModel = oneWordInfo;
    }

    @Override
    public void run() {
        this.parent.activity.titleText.setText(this.wordModel.getSentence());
        Picasso.with(this.parent.activity).load(HostSetting.resolve(this.wordModel.getImage())).placeholder(R.drawable.e).fit().error(R.drawable.e).into(this.parent.activity.cameraButton);
    }
}
