/*
 * One page of the feature walkthrough: it inflates its own layout and then picks the page's text
 * from the id it was given. Ids 0 to 3 each map to one string, and any other id leaves the text as
 * the layout sets it.
 */
package com.model.s.launcher.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

public final class PreviewLayout extends LinearLayout {

    private Context mContext;

    private LayoutInflater mInflater;

    private TextView mFeatureText;
    private ImageView mImage;

    public int mFeatureId = 0;

    public PreviewLayout(Context context, int id) {
        super(context);
        mFeatureId = id;
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root and no attach flag, the inflated views are attached to this layout and
        // view is this layout itself, so the lookups search its children.
        View view = mInflater.inflate(R.layout.prime_preview_layout, this);
        mFeatureText = (TextView) view.findViewById(R.id.text);
        mImage = (ImageView) view.findViewById(R.id.image);
        switch (mFeatureId) {
        case 0:
            mFeatureText.setText(R.string.user_guide_editmode);
            break;
        case 1:
            mFeatureText.setText(R.string.user_guide_sidepage);
            break;
        case 2:
            mFeatureText.setText(R.string.user_guide_search);
            break;
        case 3:
            mFeatureText.setText(R.string.user_guide_longtouch_icon);
            break;
        }
    }

}
