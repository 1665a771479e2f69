package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.store.adapter.ThemeListAdapter;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The store's newer themes screen with the tag filter. Only what its pieces use is here: the
 * suffix of the broadcast that the tag config changed (the action is the package name followed by
 * it), the theme list and its empty view (ListUpdateHandler), the filter's choice, result list and
 * area (FilterApplyClickListener), and the dimming of the screen behind the filter popup
 * (AlphaAnimationRunnable, PopupDismissListener). Nothing starts this screen.
 */
public class NewThemeTabActivity extends AppCompatActivity {

    public static final String TAB_ACTION_SUFFIX = ".ACTION_THEME_TAG_CONFIG_CHANGED";

    /** The filter's groups in the order the tag config lists them (ThemeConfigService). */
    private static final String[] TAG_GROUPS = {"Style", "Shape", "Color", "Life"};

    // what=1: obj is the screen's alpha as a Float
    final Handler alphaHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = (Float) msg.obj;
                getWindow().setAttributes(params);
            }
        }
    };

    List<ThemeInfo> themeList = new ArrayList<>();
    View themeListView;
    View emptyView;
    ThemeListAdapter themeAdapter;

    String selectedCategory;
    String selectedStyle;
    String selectedSort;
    String selectedPrice;
    final List<ThemeInfo> filteredList = new ArrayList<>();
    ThemeListAdapter filterAdapter;
    View filterLayout;

    /**
     * The themes of themeList that carry the chosen tags. Each value is the position of the chosen
     * chip in its group, null for none; the four groups are those of the tag config in its order,
     * and a theme carries a tag when its tags or categories hold it.
     */
    List<ThemeInfo> filterThemes(String category, String style, String sort, String price) {
        String[] chosen = {category, style, sort, price};
        JSONObject groups;
        try {
            groups = new JSONObject(ThemeConfigService.readLabelConfig()).getJSONObject("data");
        } catch (Exception e) {
            groups = new JSONObject();
        }
        List<ThemeInfo> result = new ArrayList<>(themeList);
        for (int i = 0; i < chosen.length; i++) {
            if (chosen[i] == null) {
                continue;
            }
            JSONArray tags = groups.optJSONArray(TAG_GROUPS[i]);
            String tag = tags != null ? tags.optString(Integer.parseInt(chosen[i])) : "";
            for (Iterator<ThemeInfo> it = result.iterator(); it.hasNext(); ) {
                ThemeInfo theme = it.next();
                if (!theme.tags.contains(tag) && !theme.categories.contains(tag)) {
                    it.remove();
                }
            }
        }
        return result;
    }

    /** After the filter's result is shown; nothing in the code says what else follows it. */
    void onFilterChanged() {
    }

    /** The filter popup closed: the screen behind it fades back in. */
    void onFilterPopupDismissed() {
        new Thread(new AlphaAnimationRunnable(this, false)).start();
    }
}
