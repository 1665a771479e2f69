/*
 * Supplies the rows of an IconListPreference dialog list, reading each array straight from the
 * preference on every bind. getView inflates or reuses a row, then fills in the icon, title,
 * optional summary, prime badge and check mark for that position. The checked row is whichever
 * position equals the preference's mClickedDialogEntryIndex.
 */
package com.model.s.launcher.setting.sub;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.theme.ThemeUtil;
import com.model.s10.launcher.R;

final class IconListPreferenceEntryAdapter extends BaseAdapter {
    final IconListPreference preference;

    IconListPreferenceEntryAdapter(IconListPreference preference) {
        this.preference = preference;
    }

    /**
     * mEntries must be non-null, since getCount and getItem both index it directly.
     */
    private CharSequence getItemText(int position) {
        return this.preference.mEntries[position];
    }

    public final int getCount() {
        return this.preference.mEntries.length;
    }

    public final Object getItem(int position) {
        return getItemText(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.summary_listview_row, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iconId);
        TextView tv = convertView.findViewById(R.id.titleId);
        TextView summaryView = convertView.findViewById(R.id.summaryId);
        CheckedTextView checkedTextView = convertView.findViewById(R.id.checkboxId);
        ImageView primeImage = convertView.findViewById(R.id.list_prime);
        // All binding is skipped when the row layout has no title view, so a reused row would keep
        // its previous contents.
        if (tv != null) {
            if (this.preference.mEntryIcons == null) {
                imageView.setVisibility(View.GONE);
            } else {
                // An icons array shorter than the entries gives later rows a null drawable instead
                // of failing. Tinting with SRC_IN and the theme's primary icon colour keeps only
                // the icon's shape.
                imageView.setImageDrawable(this.preference.mEntryIcons.length > position && this.preference.mEntryIcons[position] != null ? this.preference.mEntryIcons[position] : null);
                imageView.setColorFilter(ThemeUtil.getIconColorPrimary(this.preference.getContext()), PorterDuff.Mode.SRC_IN);
            }
            tv.setText(getItemText(position));
            // A non-null summaries array is indexed without a length check, so it must be at least
            // as long as the entries.
            if (this.preference.mEntrySummarys == null) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setText(this.preference.mEntrySummarys[position]);
            }
            // With isShowPrime off, the badge is GONE. With no marker array it is INVISIBLE, which
            // keeps its space. Otherwise a row marked "isPrime" shows the badge only while
            // isEnablePrimes is set; other rows get INVISIBLE, or GONE when primes are disabled.
            if (this.preference.isShowPrime) {
                if (this.preference.mEntryPrimes != null) {
                    if (this.preference.mEntryPrimes[position] == null || !this.preference.mEntryPrimes[position].equals("isPrime") || !this.preference.isEnablePrimes) {
                        if (!this.preference.isEnablePrimes) {
                            primeImage.setVisibility(View.GONE);
                        } else {
                            primeImage.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        primeImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    primeImage.setVisibility(View.INVISIBLE);
                }
            } else {
                primeImage.setVisibility(View.GONE);
            }
            checkedTextView.setChecked(this.preference.mClickedDialogEntryIndex == position);
        }
        return convertView;
    }
}
