/*
 * Shows a sentence on SearchActivity directly. It sets the title text and loads the image from the
 * address HostSetting resolves into the camera button, scaled to fit, with drawable e as
 * placeholder and error image.
 */
package com.example.search;

import com.example.search.model.OneWordInfo;
import com.lib.http.HostSetting;
import com.squareup.picasso.Picasso;

final class BindWordRunnable implements Runnable {
    final SearchActivity activity;
    final OneWordInfo wordModel;

    BindWordRunnable(SearchActivity activity, OneWordInfo oneWordInfo) {
        this.activity = activity;
        this.wordModel = oneWordInfo;
    }

    @Override
    public void run() {
        this.activity.titleText.setText(this.wordModel.getSentence());
        Picasso.with(this.activity).load(HostSetting.resolve(this.wordModel.getImage())).placeholder(R.drawable.e).fit().error(R.drawable.e).into(this.activity.cameraButton);
    }
}
