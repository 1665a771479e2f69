package com.model.s.launcher.setting.sub;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.model.s.launcher.data.SelfFontBean;
import com.model.s.launcher.data.UserFonts;
import com.model.s10.launcher.R;

import java.util.List;

/**
 * The launcher's font: the system font or one of the user fonts in font.db. The choice is stored
 * in the form UserFonts reads (SelfFontBean.getSavePrefStr()), "" for the system font.
 */
public class FontListPreference extends MaterialListPreference {

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFonts();
    }

    /** The entries are read again before each opening, so newly scanned fonts are offered. */
    @Override
    public void showDialog(Bundle state) {
        loadFonts();
        super.showDialog(state);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        CharSequence entry = getEntry();
        setSummary(entry == null ? getContext().getString(R.string.pref_theme_font_default) : entry);
    }

    private void loadFonts() {
        List<SelfFontBean> fonts = UserFonts.GetInstance().getFonts(getContext());
        CharSequence[] entries = new CharSequence[fonts.size() + 1];
        CharSequence[] values = new CharSequence[fonts.size() + 1];
        entries[0] = getContext().getString(R.string.pref_theme_font_default);
        values[0] = "";
        for (int i = 0; i < fonts.size(); i++) {
            entries[i + 1] = fonts.get(i).mShowStr;
            values[i + 1] = fonts.get(i).getSavePrefStr();
        }
        setEntries(entries);
        setEntryValues(values);
        CharSequence entry = getEntry();
        setSummary(entry == null || TextUtils.isEmpty(getValue())
                ? getContext().getString(R.string.pref_theme_font_default) : entry);
    }
}
