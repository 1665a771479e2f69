/*
 * Pages through a list of bitmaps, each shown in its own image page. A page is inflated fresh for
 * each position and removed on destroy, and the page view itself is the key ViewPager tracks.
 */
package com.welrovan.theme.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.DisplayUtils;

import java.util.List;

public final class PreviewPagerAdapter extends PagerAdapter {
    private List<Bitmap> bitmaps;
    private Context context;

    public PreviewPagerAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        bitmaps = list;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return bitmaps.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Pages are never reused: each call inflates a new layout and destroyItem just detaches
        // it.
        View inflate = View.inflate(context, R.layout.d, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.l);
        // Padding is 7 dp left and right, 41 dp top and 0 bottom, converted to pixels for the
        // screen density.
        imageView.setPadding(DisplayUtils.dpToPx(context, 7.0f), DisplayUtils.dpToPx(context, 41.0f), DisplayUtils.dpToPx(context, 7.0f), DisplayUtils.dpToPx(context, 0.0f));
        imageView.setImageBitmap(bitmaps.get(i));
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // This match works because instantiateItem returns the inflated page itself as the key
        // object.
        return view == obj;
    }
}
