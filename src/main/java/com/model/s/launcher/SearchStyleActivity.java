package com.model.s.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.model.s.launcher.setting.SearchDrawable;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Picks the desktop search bar's style (SettingData.getSearchBarBg, 0..5), each shown on a
 * sample of the bar. Done stores the choice; the search bar reads it when it is built.
 */
public class SearchStyleActivity extends Activity {

    private static final int[] SAMPLE_IDS = {R.id.search_style_sample_0, R.id.search_style_sample_1,
            R.id.search_style_sample_2, R.id.search_style_sample_3, R.id.search_style_sample_4,
            R.id.search_style_sample_5};

    RadioGroup mStyleGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_style);
        int color = SettingData.getSearchBarColor(this);
        int logo = SettingData.getSearchBarLogo(this);
        for (int style = 0; style < SAMPLE_IDS.length; style++) {
            findViewById(SAMPLE_IDS[style]).setBackground(new SearchDrawable(this, style, color, logo));
        }
        mStyleGroup = (RadioGroup) findViewById(R.id.search_style_group);
        int current = SettingData.getSearchBarBg(this);
        if (current >= 0 && current < mStyleGroup.getChildCount()) {
            mStyleGroup.check(mStyleGroup.getChildAt(current).getId());
        }
        findViewById(R.id.search_style_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mStyleGroup.indexOfChild(mStyleGroup.findViewById(mStyleGroup.getCheckedRadioButtonId()));
                if (index >= 0) {
                    SettingData.setSearchBarBg(SearchStyleActivity.this, index);
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }
}
