/*
 * Runs a search home screen: a text field that ranks installed apps as the user types, a search
 * engine picker, and a stack of cards (recent apps, rotating hot words, top sites, news and more)
 * whose order comes from preferences or the CardManager screen. onCreate binds every view and
 * builds the card list. It then restores the engine and notification settings, and either asks for
 * storage permissions or posts SearchInitTask. The load methods fill hot words, sites, news and a
 * daily sentence from cached files or from HTTP callbacks that post their results back to the UI
 * thread. The shared viewState (1 home cards, 2 engine picker, 3 typing) is set by the click,
 * text, back and engine listeners and always takes effect through updateViewState. A submitted
 * query opens the chosen engine's result page and is also posted, with the advertising id and a
 * timestamp, to a remote endpoint.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.analytics.tracker.AnalyticsTracker;
import com.galtanix.util.AdvertisingId;
import com.example.search.adapter.HotWordAdapter;
import com.example.search.adapter.NewsAdapter;
import com.example.search.adapter.RecentAdapter;
import com.example.search.adapter.SearchAdapter;
import com.example.search.adapter.SiteAdapter;
import com.example.search.model.SearchAppInfo;
import com.example.search.model.HotWordInfo;
import com.example.search.model.NewsInfo;
import com.example.search.model.OneWordInfo;
import com.example.search.model.SiteInfo;
import com.example.search.utils.AppUtils;
import com.example.search.utils.AsyncHttpRequest;
import com.example.search.utils.FullyGridLayoutManager;
import com.example.search.utils.JsonParser;
import com.example.search.view.RippleView;
import com.lib.http.HttpRequests;
import com.midelor.PinyinUtil;
import com.midelor.util.DensityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as its own TextWatcher, click listener, permission-result callback and ripple callback,
 * so most input from the layout arrives in methods of this class and is routed by view id.
 */
public class SearchActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, RippleView.RippleCallback {

    private static final String LOG_TAG = "SearchActivity";
    /**
     * Inside the brackets '|' is a literal character, so a query is split on any run of
     * whitespace, Unicode space characters or pipes: "we|chat now" gives three keywords.
     */
    private static final Pattern SPACES_PATTERN = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");
    /**
     * Gates the per-entry log in updateCards and the hot-word log; this class only ever assigns it
     * false.
     */
    private boolean debugLogging = false;
    private boolean nightMode = false;
    /**
     * Holds five entries of the form "index" or "index|GONE", built in onCreate from the "card"
     * preferences, passed to CardManager and replaced by the list it returns.
     */
    private ArrayList<String> cardOrder = new ArrayList();
    private RecyclerView resultsList;
    SharedPreferences prefs;
    Context appContext = this;
    private boolean unusedFlag = false;
    private boolean networkReady = false;
    /**
     * Filled in place by rotateHotWords and never reassigned here; HotWordClickListener reads it
     * by adapter position.
     */
    List<HotWordInfo> visibleHotWords = new ArrayList<HotWordInfo>(); // 6 hotwords display on screen
    /**
     * The full pool, parsed from cache or network; rotateHotWords reads it from hotwordIndex
     * onward and may shuffle it.
     */
    List<HotWordInfo> allHotWords = new ArrayList<HotWordInfo>();
    /**
     * Start position in allHotWords for the next page; seeded in onCreate from the
     * "count_hotwords" preference, or a resource integer when that is absent.
     */
    int hotwordIndex;
    /**
     * Replaced as a whole by loadTopSites; WebsiteClickListener indexes it by the clicked
     * position.
     */
    List<SiteInfo> topSites = new ArrayList<SiteInfo>();
    List<NewsInfo> newsItems = new ArrayList<NewsInfo>();
    AppListProvider launcherApp;
    /**
     * Stays null until UiHandler copies the time from loadTask; passed to NewsAdapter and to
     * MoreNewsActivity.
     */
    public String lastUpdateTime;
    /**
     * Registered in onCreate and unregistered in onDestroy when non-null.
     */
    private ConnectivityReceiver networkReceiver = null;
    /**
     * Card views in the order onCreate adds them; the numbers in cardOrder index into this list,
     * and updateCards always moves the last one to the bottom.
     */
    private ArrayList<View> cardViews = new ArrayList<>();
    /**
     * Taken from the "extra_with_news" extra, default true; when false the news card defaults to
     * hidden.
     */
    private boolean withNews = true;
    /**
     * True only when the package name equals one of two fixed launcher package names; it hides
     * most cards by default, makes the bars transparent and is passed to the app adapters.
     */
    private boolean isLauncherApp = false;
    /**
     * 1 shows the home cards, 2 shows the engine picker, 3 is the typing state; read by
     * updateViewState and onBackPressed.
     */
    private int viewState = 1;
    /**
     * The candidates ranked by afterTextChanged; it stays empty unless the Application implements
     * AppListProvider.
     */
    private ArrayList<SearchAppInfo> allApps = new ArrayList<SearchAppInfo>();
    private RecyclerView hotwordsList;
    private HotWordAdapter hotwordAdapter;
    private RecentAdapter appsAdapter;
    private RecyclerView appsList;
    private LinearLayout appsContainer;
    private RecyclerView sitesList;
    private RecyclerView newsList;
    private RippleView cardManageButton;
    private LinearLayout cardsContainer;
    /**
     * Carries "country" as the lowercased locale country; it is sent as request parameters for hot
     * words and news and handed to the news screen.
     */
    Bundle requestParams;
    TextView titleText;
    private LinearLayout suggestionsLayout;
    private LinearLayout contentLayout;
    private FrameLayout darkOverlay;
    private ScrollView scrollView;
    private View searchIconView;
    private ImageView searchIcon;
    ImageView cameraButton, engineButton, newsRefreshIcon, refreshIcon;
    LinearLayout sitesContainer, newsContainer;
    LinearLayout newsSection;
    SiteAdapter sitesAdapter;
    NewsAdapter newsAdapter;
    private LinearLayout mainContainer;
    private View engineContainer;
    private TextView hintButton;
    ImageButton refreshButton;
    /**
     * Both are endless linear spins built in onCreate for the loading icons of the hot-word and
     * news cards.
     */
    ObjectAnimator hotwordAnimator, newsAnimator;
    /**
     * One 400 ms turn of refreshButton, played on each manual hot-word refresh.
     */
    private ObjectAnimator refreshAnimator;
    private EditText searchInput;
    private RadioGroup engineGroup;
    CheckBox notificationCheck;

    /**
     * Created and executed at the end of onCreate; UiHandler reads its formatted time when a
     * message arrives.
     */
    private ServerTimeTask loadTask;

    /**
     * Starts this activity from any context. The first flag decides whether the news card shows by
     * default. Any exception from startActivity is caught and ignored, so a failed launch does
     * nothing.
     */
    public static void launch(Context context, boolean withNews, boolean projectUpdated) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_with_news", withNews);
        intent.putExtra("extra_drawer_open", projectUpdated);
        intent.setFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
        }
    }

    // each entry is a card index, optionally followed by "|GONE"
    private void updateCards(ArrayList<String> projectUpdated) {
        // Each requested entry is logged only while debugLogging is on.
        if (this.debugLogging) {
            for (int i = 0; i < projectUpdated.size(); i++) {
                Log.e(LOG_TAG, "_____________" + projectUpdated.get(i) + "\n");
            }
        }
        // Starts at 1 so the container's first child stays on top; each child's tag is logged
        // before removeViewAt detaches it.
        for (int i2 = 1; i2 < this.cardsContainer.getChildCount(); i2++) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.cardsContainer.getChildAt(i2).getTag());
            sb.append("");
            Log.e(LOG_TAG, sb.toString());
            this.cardsContainer.removeViewAt(i2);
        }
        // Rebuilds the stack in list order. An entry with a "|GONE" suffix splits into two parts
        // and removes every child whose tag equals that card's tag. A plain number is parsed,
        // looked up in cardViews and appended. For example ["0", "2|GONE", "1"] appends card 0,
        // removes card 2, then appends card 1. A non-numeric or out-of-range plain entry is caught
        // and skipped.
        for (int i3 = 0; i3 < projectUpdated.size(); i3++) {
            String[] arr = projectUpdated.get(i3).split("\\|");
            int cardIndex;
            View v;
            if (arr.length >= 2) {
                cardIndex = Integer.parseInt(arr[0]);
                v = this.cardViews.get(cardIndex);
                for (int m = 0; m < this.cardsContainer.getChildCount(); m++) {
                    if (this.cardsContainer.getChildAt(m).getTag() != null) {
                        // Children are matched by tag rather than by identity, and untagged
                        // children are passed over.
                        if (v.getTag().equals(this.cardsContainer.getChildAt(m).getTag())) {
                            this.cardsContainer.removeViewAt(m);
                        }
                    }
                }
            } else {
                if (arr.length == 1) {
                    try {
                        cardIndex = Integer.parseInt(arr[0]);
                        v = this.cardViews.get(cardIndex);
                    } catch (Exception e) {
                        v = null;
                    }
                } else {
                    v = null;
                }
                if (v != null) {
                    // A view may have only one parent, so it is detached first; this also lets a
                    // card already in the container move to its new place.
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    this.cardsContainer.addView(v);
                }
            }
        }
        // The last view in cardViews is always detached and appended after the loop, so it ends at
        // the bottom whatever the order list says.
        ArrayList<View> cardViews = this.cardViews;
        if (cardViews.get(cardViews.size() - 1).getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) cardViews.get(cardViews.size() - 1).getParent();
            viewGroup.removeView(cardViews.get(cardViews.size() - 1));
        }
        this.cardsContainer.addView(cardViews.get(cardViews.size() - 1));
    }

    /**
     * Stores the picked engine under "engine_style" in the "engine_style" preferences file, which
     * performSearch and restoreEngineSelection read back. It then logs an analytics event, focuses
     * the input, toggles the keyboard and returns to view state 3.
     */
    final class EngineStyleListener implements RadioGroup.OnCheckedChangeListener {
        final SharedPreferences sharedPreferences;
        final SearchActivity activity;

        EngineStyleListener(SearchActivity activity) {
            this.activity = activity;
            sharedPreferences = activity.getSharedPreferences("engine_style", 0);
        }

        /**
         * commit() writes synchronously, so the choice is stored before the next search reads it.
         * An id outside the six leaves the stored engine unchanged and logs the bare event prefix
         * with an empty name.
         */
        public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            String engineName;
            if (checkedId == R.id.z) {
                this.sharedPreferences.edit().putString("engine_style", "google").commit();
                engineName = "google";
            } else if (checkedId == R.id.A) {
                this.sharedPreferences.edit().putString("engine_style", "bing").commit();
                engineName = "bing";
            } else if (checkedId == R.id.B) {
                this.sharedPreferences.edit().putString("engine_style", "yahoo").commit();
                engineName = "yahoo";
            } else if (checkedId == R.id.C) {
                this.sharedPreferences.edit().putString("engine_style", "yandex").commit();
                engineName = "yandex";
            } else if (checkedId == R.id.D) {
                this.sharedPreferences.edit().putString("engine_style", "duckduckgo").commit();
                engineName = "duckduckgo";
            }
            else if (checkedId == R.id.E) {
                this.sharedPreferences.edit().putString("engine_style", "baidu").commit();
                engineName = "baidu";
            }
            else {
                engineName = "";
            }
            AnalyticsTracker.trackEvent(activity, "search_homepage_SE_".concat(String.valueOf(engineName)));
            searchInput.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);

            // Return to the search state after engine selection
            viewState = 3;
            updateViewState();
        }
    }

    /**
     * Returns the rank of the first keyword that matches the app's label at all, or 0 when none
     * does; a lower rank is listed earlier by afterTextChanged. 1 means a prefix of the whole
     * label or its pinyin, 2 to 4 a prefix of label words 1 to 3, 5 to 8 a prefix of pinyin words
     * 0 to 3, and 9 a later pinyin word. 10 means the keyword appears in the pinyin initials, and
     * 11 a prefix of the pinyin left after dropping leading words. An empty label or any exception
     * gives 0.
     */
    private static int matchRank(SearchAppInfo appInfo, String[] keywords) {
        if (TextUtils.isEmpty(appInfo.label)) {
            return 0;
        }
        try {
            // Normalize app label and generate pinyin
            String appLowerCase = appInfo.label.toString().toLowerCase();
            // The lowercased label is turned into pinyin and lowered again; the splits below treat
            // each space-separated piece of it as one word.
            String appPinyin = PinyinUtil.getInstance().getPinyin(appLowerCase).toLowerCase();

            // Remove spaces for compact comparison
            String pinyin = appPinyin.trim().replaceAll(" ", "");

            for (String keyword : keywords) {
                // Rank 1 when the keyword is a prefix of the label, the spaced pinyin or the
                // compact pinyin.
                boolean match = appLowerCase.startsWith(keyword) || appPinyin.startsWith(keyword) || pinyin.startsWith(keyword);
                int matchRank = match ? 1 : 0;
                if (!match) {
                    String[] splitLabel = appLowerCase.split(" ");
                    String[] splitPinyin = appPinyin.split(" ");
                    boolean matchFound = false;
                    // One index walks the label words first and then the pinyin words: with a
                    // 2-word label and 3 pinyin words, i = 0..1 checks the label and i = 2..4
                    // checks pinyin words 0..2.
                    int totalLength = splitLabel.length + splitPinyin.length;
                    int i = 0;

                    // A label word past the fourth keeps rank 5 unless a later check matches
                    matchRank = 5;
                    while (true) {
                        if (i >= totalLength) {
                            // No direct match found
                            matchRank = 0;
                            break;
                        }

                        if (i < splitLabel.length) {
                            // Match at start of a label word
                            if (splitLabel[i].startsWith(keyword)) {
                                // Label word index 0..3 gives rank 1..4; the keyword "ma" against
                                // "google maps" matches word 1 and gets rank 2.
                                if (i < 4) {
                                    matchRank = i + 1;
                                    matchFound = true;
                                    break;
                                } else {
                                    break;
                                }
                            }
                        } else {
                            // Match at start of a pinyin word
                            int pinyinIndex = i - splitLabel.length;
                            if (splitPinyin[pinyinIndex].startsWith(keyword)) {
                                if (i - splitLabel.length < 4) {
                                    // Pinyin word p in 0..3 gets rank 5 + p: with a 2-word label,
                                    // i = 3 is pinyin word 1 and gets 3 + 5 - 2 = 6; any later
                                    // pinyin word gets 9.
                                    matchRank = (i + 5) - splitLabel.length;
                                    matchFound = true;
                                    break;
                                } else {
                                    matchRank = 9;
                                    matchFound = true;
                                    break;
                                }
                            }
                        }
                        i++;
                    }

                    // Match by acronyms of pinyin
                    if (!matchFound) {
                        // Collects the first letter of every pinyin word, so "wei xin" gives "wx".
                        // contains() is used rather than startsWith, so "x" alone also matches at
                        // rank 10.
                        String acronym = "";
                        for (int j = 0; j < splitPinyin.length; j++) {
                            acronym += splitPinyin[j].substring(0, 1);
                        }
                        if (acronym.contains(keyword)) {
                            matchRank = 10;
                            matchFound = true;
                        }
                    }

                    // Match by the pinyin left after dropping leading words
                    if (!matchFound) {
                        // Drops one leading syllable at a time from the compact pinyin and tests
                        // what is left, never dropping the last word: "zhong guo ren" tests
                        // "guoren" and then "ren", so the keyword "ren" gets rank 11.
                        int lastIndex = splitPinyin.length - 1;
                        String remainingPinyin = pinyin;
                        for (int k = 0; k < lastIndex; k++) {
                            int prefixLength = splitPinyin[k].length();
                            if (prefixLength > 0) {
                                remainingPinyin = remainingPinyin.substring(prefixLength, remainingPinyin.length());
                                if (remainingPinyin.startsWith(keyword)) {
                                    matchRank = 11;
                                    matchFound = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Keywords are tried in query order and the first nonzero rank is returned, so a
                // later keyword can never improve it.
                if (matchRank != 0) {
                    return matchRank;
                }
            }
        } catch (Exception e) {
            // Handle exceptions silently
        }
        return 0;
    }

    /**
     * True only when both the read and the write external storage permissions are granted; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    private boolean hasStoragePermissions() {
        int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 ? 1 : 0;
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 ? 1 : 0;
        if (!(hasReadExternalStoragePermission != 0 && hasWriteExternalStoragePermission != 0)) {
            return false;
        }
        return true;
    }

    /**
     * Posts SearchInitTask after 100 ms on a Handler for the calling thread's looper. onCreate,
     * the permission result and the connectivity receiver all call it, so a load can be queued
     * more than once.
     */
    private void scheduleLoad() {
        new Handler().postDelayed(new SearchInitTask(this), 100);
    }

    /**
     * Fills the hot-word card with the next page of six words. If the loading spinner refreshIcon
     * is visible (0 is View.VISIBLE), this is the first fill after loading: the spinner is
     * stopped, hidden (8 is View.GONE) and replaced by refreshButton, and the list is not cleared.
     * Otherwise it is a manual refresh: the button spins once and the list is emptied first.
     */
    final void rotateHotWords() {
        if (this.allHotWords.size() <= 0) {
            return;
        }
        boolean reshuffled = false;
        int previousIndex = 0;
        if (this.refreshIcon.getVisibility() == 0) {
            this.hotwordAnimator.cancel();
            this.refreshIcon.setVisibility(8);
            this.refreshButton.setVisibility(0);
        } else {
            this.refreshAnimator.start();
            this.visibleHotWords.clear();
        }

        // Takes six words from hotwordIndex and wraps with modulo, and the first wrap shuffles the
        // pool once. With 8 words and index 5, k = 0..2 take 5, 6 and 7, k = 3 takes index 0
        // before the shuffle, and k = 4..5 take indices 1 and 2 of the shuffled pool. With fewer
        // than six words the same word appears more than once.
        for (int k = 0; k < 6; k++) {
            if (this.hotwordIndex + k < this.allHotWords.size()) {
                this.visibleHotWords.add(this.allHotWords.get(this.hotwordIndex + k));
                previousIndex = this.hotwordIndex + k;
            } else {
                List<HotWordInfo> allHotWords = this.allHotWords;
                this.visibleHotWords.add(allHotWords.get((this.hotwordIndex + k) % allHotWords.size()));
                previousIndex = (this.hotwordIndex + k) % this.allHotWords.size();
                if (!reshuffled) {
                    Collections.shuffle(this.allHotWords);
                    reshuffled = true;
                }
            }
        }
        // Stores the index of the last word placed, not the one after it, so in the example above
        // the next page starts at 2.
        this.hotwordIndex = previousIndex;
        hotwordAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the news loading state through runOnUiThread, so it can be called from a worker
     * thread.
     */
    final void showLoadError() {
        runOnUiThread(new HideNewsLoadingRunnable(this));
    }

    @Override
    protected void onStop() {
        // Queues SaveHotwordCountRunnable through AsyncHttpRequest every time the activity stops,
        // before the framework's own stop handling.
        AsyncHttpRequest.submit(new SaveHotwordCountRunnable(this));
        super.onStop();
    }

    /**
     * Ranks every app in allApps against the query keywords and shows the matches in a 4-column
     * grid, grouped by rank 1 to 11 and keeping allApps order within each rank. Empty text returns
     * at once, leaving onTextChanged to bring the cards back. Any non-empty text also switches to
     * view state 3, even when nothing matches.
     */
    @Override
    public void afterTextChanged(Editable editable){
        String query = editable.toString();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Lowercased because matchRank compares it with startsWith against a lowercased label and
        // pinyin.
        query = query.toLowerCase();
        // Leading whitespace yields an empty first token, and "" is a prefix of every string, so
        // every app with a label then gets rank 1.
        String[] tokens = SPACES_PATTERN.split(query);
        List<SearchAppInfo> exactMatch = new ArrayList();
        List<SearchAppInfo> startMatch1 = new ArrayList();
        List<SearchAppInfo> startMatch2 = new ArrayList();
        List<SearchAppInfo> startMatch3 = new ArrayList();
        List<SearchAppInfo> pinyinMatch = new ArrayList();
        List<SearchAppInfo> pinyinStartMatch1 = new ArrayList();
        List<SearchAppInfo> pinyinStartMatch2 = new ArrayList();
        List<SearchAppInfo> pinyinStartMatch3 = new ArrayList();
        List<SearchAppInfo> pinyinLateMatch = new ArrayList();
        List<SearchAppInfo> pinyinAcronym = new ArrayList();
        List<SearchAppInfo> pinyinPartialMatch = new ArrayList();
        for (SearchAppInfo app : this.allApps) {
            int rank = matchRank(app, tokens);
            // Each rank has its own bucket; concatenating the buckets in rank order sorts by rank
            // without comparing apps and keeps their order within a rank.
            if (rank != 0) {
                switch (rank) {
                    case 1:
                        exactMatch.add(app);
                        continue;
                    case 2:
                        startMatch1.add(app);
                        continue;
                    case 3:
                        startMatch2.add(app);
                        continue;
                    case 4:
                        startMatch3.add(app);
                        continue;
                    case 5:
                        pinyinMatch.add(app);
                        continue;
                    case 6:
                        pinyinStartMatch1.add(app);
                        continue;
                    case 7:
                        pinyinStartMatch2.add(app);
                        continue;
                    case 8:
                        pinyinStartMatch3.add(app);
                        continue;
                    case 9:
                        pinyinLateMatch.add(app);
                        continue;
                    case 10:
                        pinyinAcronym.add(app);
                        continue;
                    case 11:
                        pinyinPartialMatch.add(app);
                        continue;
                    default:
                        continue;
                }
            }
        }
        ArrayList<SearchAppInfo> suggestionsList = new ArrayList<SearchAppInfo>();
        suggestionsList.addAll(exactMatch);
        suggestionsList.addAll(startMatch1);
        suggestionsList.addAll(startMatch2);
        suggestionsList.addAll(startMatch3);
        suggestionsList.addAll(pinyinMatch);
        suggestionsList.addAll(pinyinStartMatch1);
        suggestionsList.addAll(pinyinStartMatch2);
        suggestionsList.addAll(pinyinStartMatch3);
        suggestionsList.addAll(pinyinLateMatch);
        suggestionsList.addAll(pinyinAcronym);
        suggestionsList.addAll(pinyinPartialMatch);
        //show search suggestions
        if(suggestionsList.size()>0) {
            suggestionsLayout.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on each edit that produces matches.
            resultsList.setLayoutManager(new FullyGridLayoutManager(4));
            resultsList.setAdapter(new SearchAdapter(suggestionsList, appContext ,isLauncherApp));
        } else {
            suggestionsLayout.setVisibility(View.GONE);
        }
        // Set after the results are shown so the engine picker is hidden while the user types.
        viewState = 3;
        updateViewState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Runs before afterTextChanged. Empty text brings the cards back and hides the suggestions,
     * and afterTextChanged then leaves that state alone because it returns early on empty text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (TextUtils.isEmpty(charSequence)) {
            this.cardsContainer.setVisibility(View.VISIBLE);
            suggestionsLayout.setVisibility(View.GONE);
        } else {
            this.cardsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the clicked top site and logs an event with its name. The position indexes topSites
     * directly.
     */
    final class WebsiteClickListener implements SiteAdapter.OnItemClickListener {
        final SearchActivity activity;

        WebsiteClickListener(SearchActivity activity) {
            this.activity = activity;
        }

        public final void onItemClick(int position) {
            AppUtils.openUrl(this.activity, topSites.get(position).getUrl());
            AnalyticsTracker.trackEvent(activity, "search_homepage_recommendation_".concat(topSites.get(position).getName()));

        }
    }

    final class HotWordClickListener implements HotWordAdapter.OnItemClickListener {
        final SearchActivity activity;

        HotWordClickListener(SearchActivity activity) {
            this.activity = activity;
        }

        public final void onItemClick(int position) {
            String hotw = visibleHotWords.get(position).getWord();
            try {
                String encodedQuery = URLEncoder.encode(hotw, "utf-8");
                if (debugLogging)
                    Log.e(LOG_TAG, "Hot Word: " + hotw + "; Encoded: " + encodedQuery);
                Uri uri = Uri.parse("http:" + visibleHotWords.get(position).getUrl());
                hintButton.setText(hotw);
                AppUtils.openSearchUrl(this.activity, uri);
                recordTimestamp("se_hotword");
                AnalyticsTracker.trackEvent(activity, "search_homepage_hasearch_".concat(String.valueOf(hotw)));
            } catch (UnsupportedEncodingException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Listens for connectivity broadcasts. onCreate sets networkReady to true just before
     * registering, and every broadcast clears it, so the first broadcast only clears the flag.
     * Later broadcasts that find a connected network call scheduleLoad.
     */
    private final class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() { }

        /**
         * Delegates to the no-argument constructor; onCreate passes 0.
         */
        ConnectivityReceiver(byte b) {
            this();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(0);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(1);
                    // Counts as online when an active network exists and either of the two queried
                    // network types is connected. Any exception, such as a null action, is caught
                    // and printed.
                    if (connectivityManager.getActiveNetworkInfo() != null && (mNetworkInfo.isConnected() || wifiNetInfo.isConnected()) && !networkReady) {
                        scheduleLoad();
                    }
                    networkReady = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On a press (0 is MotionEvent.ACTION_DOWN) outside the bounds of a focused EditText, the
        // soft keyboard is hidden. Every branch still passes the event to super, so the tap
        // reaches its target. The bounds are exclusive, so a tap exactly on an edge counts as
        // outside.
        if (motionEvent.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) {
                return super.dispatchTouchEvent(motionEvent);
            }
            if (currentFocus instanceof EditText) {
                boolean inField;
                int[] location = new int[]{0, 0};
                currentFocus.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = currentFocus.getHeight()+ top;
                int right = currentFocus.getWidth() + left;
                inField = motionEvent.getX() > ((float) left) && motionEvent.getX() < ((float) right) && motionEvent.getY() > ((float) top) && motionEvent.getY() < ((float) bottom);
                if (!inField) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    return super.dispatchTouchEvent(motionEvent);
                } else {
                    return super.dispatchTouchEvent(motionEvent);
                }
            } else {
                return super.dispatchTouchEvent(motionEvent);
            }
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1, started from onComplete for CardManager, is handled; the news screen's
        // request 11 is ignored.
        if (requestCode != 1) {
            return;
        }
        // -1 is RESULT_OK; the returned "list" replaces cardOrder and the cards are rebuilt from
        // it.
        if (resultCode == -1) {
            this.cardOrder = data.getStringArrayListExtra("list");
            updateCards(this.cardOrder);
        }

    }

    @Override
    public void onBackPressed() {
        // In the engine picker, or while suggestions show, back does not close the activity. Any
        // typed text is first reported with the advertising id and the time, with no callback. The
        // field is then cleared and the view returns to home state 1.
        if (viewState == 2 || suggestionsLayout.getVisibility() == View.VISIBLE) {
            if (searchInput != null && !searchInput.getText().toString().equals("")) {
                String keyword = searchInput.getText().toString();
                String gaid = AdvertisingId.get(appContext);
                final Bundle bundle = new Bundle();
                bundle.putString("search_key", keyword);
                bundle.putString("gaid", gaid);
                bundle.putString("time", String.valueOf(System.currentTimeMillis()));
                HttpRequests.fetchWithCallback("http://203.0.113.20:8002/search/str.php", bundle, null);
                searchInput.setText("");
            }
            viewState = 1;
            updateViewState();
            return;
        }
        // In the typing state with suggestions hidden, the field is cleared and the activity
        // closes normally.
        if (viewState == 3) {
            if(searchInput != null) {
                searchInput.setText("");
            }
        }
        super.onBackPressed();
    }

    /**
     * Applies viewState to the containers. State 1 shows the cards and fades the scroll view in
     * from transparent over 300 ms. State 2 shows the engine picker and hides the cards and
     * suggestions. State 3 only hides the picker and leaves the cards and suggestions to the text
     * watcher. Any other value changes nothing.
     */
    private void updateViewState() {
        switch (this.viewState) {
            case 1:
                this.mainContainer.setVisibility(View.VISIBLE);
                this.scrollView.setAlpha(0.0f);
                this.engineContainer.setVisibility(View.GONE);
                this.suggestionsLayout.setVisibility(View.GONE);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this.scrollView, ViewAnimator.ALPHA, this.scrollView.getAlpha(), 1.0f);
                alpha.setDuration(300);
                alpha.start();
                this.cardsContainer.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.cardsContainer.setVisibility(View.GONE);
                this.mainContainer.setVisibility(View.VISIBLE);
                this.engineContainer.setVisibility(View.VISIBLE);
                this.suggestionsLayout.setVisibility(View.GONE);
                return;
            case 3:
                this.mainContainer.setVisibility(View.VISIBLE);
                this.engineContainer.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    final void loadSentence() {
        // prefs is shared, and onCreate, restoreEngineSelection and performSearch each point it at
        // a different file, so "downTime" is read from whichever file was set last.
        String downTime = this.prefs.getString("downTime", "2017-01-01");
        String cached = AppUtils.readFile("OneWord.txt");
        Date date = new Date(System.currentTimeMillis());
        // the cached sentence is only used on the day it was downloaded
        if (new SimpleDateFormat("yyyy-MM-dd").format(date).equals(downTime) && !TextUtils.isEmpty(cached)) {
            OneWordInfo sentence = JsonParser.parseOneWord(cached);
            // The cache is parsed on the calling thread, and only the binding is posted to the UI
            // thread.
            runOnUiThread(new BindWordRunnable(this, sentence));
            return;
        }
        try {
            // On a cache miss the sentence is downloaded, and the stale cached text is handed to
            // WordResultCallback along with the request.
            AsyncHttpRequest.get(this, new WordResultCallback(this, cached),
                    "http://203.0.113.10:8002/sentence/sentence.txt", new Bundle());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void loadHotWords() {
        Bundle params = this.requestParams;
        // Runs only when requestParams is null or has a non-empty country; onCreate always sets a
        // Bundle, so an empty locale country skips the load.
        if (params == null || !TextUtils.isEmpty(params.getString("country"))) {
            String cached = AppUtils.readFile("HotWord.txt");
            // A non-empty HotWord.txt that has not expired replaces allHotWords, and
            // DelayedRefresher is posted; otherwise the loading state is shown and the list is
            // fetched with requestParams as parameters.
            if (!TextUtils.isEmpty(cached) && !AppUtils.isHotWordCacheExpired(this)) {
                this.allHotWords = JsonParser.parseHotWords(cached);
                runOnUiThread(new DelayedRefresher(this));
                return;
            }
            try {
                runOnUiThread(new ShowLoadingRunnable(this));
                AsyncHttpRequest.get(this, new HotWordCallback(this),
                        "http://203.0.113.10:8002/hotword/hotword.php", this.requestParams);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any non-empty TopSites.txt is used with no expiry check, and the network is asked only when
     * that file is empty. Either path replaces topSites with a new list.
     */
    final void loadTopSites() {
        try {
            String cached = AppUtils.readFile("TopSites.txt");
            if (!TextUtils.isEmpty(cached)) {
                this.topSites = JsonParser.parseSites(cached);
                runOnUiThread(new ShowAdapterRunnable(this));
                return;
            }
            AsyncHttpRequest.get(this, new TopSitesCallback(this),
                    "http://203.0.113.10:8002/hotsites/get_hotsites.php", new Bundle());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void loadNews() {
        Bundle params = this.requestParams;
        // Uses the same country gate as loadHotWords.
        if (params == null || !TextUtils.isEmpty(params.getString("country"))) {
            try {
                String cached = AppUtils.readFile("News.txt");
                // On a fresh cache hit newsAdapter is updated directly, without runOnUiThread, so
                // this path has to run on the UI thread.
                if (!TextUtils.isEmpty(cached) && !AppUtils.isNewsCacheExpired(this)) {
                    this.newsItems.clear();
                    this.newsItems = JsonParser.parseNews(cached, this.requestParams.getString("country"));
                    this.newsAdapter.setItems(this.newsItems);
                    this.newsAdapter.notifyDataSetChanged();
                    return;
                }
                try {
                    runOnUiThread(new ShowNewsLoadingRunnable(this));
                    AsyncHttpRequest.get(this, new NewsCallback(this),
                            "http://203.0.113.10:8002/news/news.php", this.requestParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                showLoadError();
                e.printStackTrace();
            }
        }
    }

    public final void performSearch() {
        // This also repoints the shared prefs field at the engine file.
        prefs = getSharedPreferences("engine_style", 0);
        if (!TextUtils.isEmpty(this.searchInput.getText())) {
            String parameter = searchInput.getText().toString();
            String searchEngineStyle = prefs.getString("engine_style", "google");
            // Uri.encode percent-encodes the text, so "a b" becomes "a%20b". An unknown stored
            // engine name opens nothing, but the query is still reported below.
            String encodedQuery = Uri.encode(parameter);
            if (searchEngineStyle != null && searchEngineStyle.equals("google")) {
                AppUtils.openUrl(this, "http://www.google.com/search?q=" + encodedQuery);
            } else if (searchEngineStyle != null && searchEngineStyle.equals("bing")) {
                AppUtils.openUrl(this, "http://bing.com/search?q=" + encodedQuery);
            } else if (searchEngineStyle != null && searchEngineStyle.equals("yahoo")) {
                AppUtils.openUrl(this, "https://search.yahoo.com/search?p=" + encodedQuery);
            } else if (searchEngineStyle != null && searchEngineStyle.equals("yandex")) {
                AppUtils.openUrl(this, "https://yandex.com/search/?text=" + encodedQuery);
            } else if (searchEngineStyle != null && searchEngineStyle.equals("duckduckgo")) {
                AppUtils.openUrl(this, "https://i.duckduckgo.com/?q=" + encodedQuery);
            } else if (searchEngineStyle != null && searchEngineStyle.equals("baidu")) {
                AppUtils.openUrl(this, "https://www.baidu.com/s?wd=" + encodedQuery);
            }

            // Each non-empty query is posted with the advertising id and the current time in
            // milliseconds; the null callback means the reply is not handled here.
            String gaid = AdvertisingId.get(appContext);
            final Bundle bundle = new Bundle();
            bundle.putString("search_key", parameter);
            bundle.putString("gaid", gaid);
            bundle.putString("time", String.valueOf(System.currentTimeMillis()));
            HttpRequests.fetchWithCallback("http://203.0.113.20:8002/search/str.php", bundle, null);
        }
        // Both analytics events fire even when the field is empty.
        AnalyticsTracker.trackEvent(appContext, "new_click_search_go_search");
        AnalyticsTracker.trackEvent(appContext, "search_click_searchpic");
    }

    /**
     * Stores the current local time as "yyyy-MM-dd HH:mm:ss" under the given key in the default
     * preferences, written synchronously with commit().
     */
    public final void recordTimestamp(String key) {
        String format_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, format_time).commit();

    }

    /**
     * Routes clicks by view id for the views that registered this activity; ids with no branch do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.l) {
            AnalyticsTracker.trackEvent(appContext, "search_homepage_hwrefresh");
            this.rotateHotWords();
        } else if (viewId == R.id.Z) {
            // Shows the engine picker, then re-checks the stored engine so the radio group matches
            // the preferences.
            this.viewState = 2;
            this.updateViewState();
            this.restoreEngineSelection();
            AnalyticsTracker.trackEvent(appContext, "search_homepage_SE");
        } else if (viewId == R.id.Y) {
            this.performSearch();
        } else if (viewId == R.id.f) {
            // Focuses the input and moves to the typing state.
            this.searchInput.requestFocus();
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            viewState = 3;
            updateViewState();
            AnalyticsTracker.trackEvent(appContext, "search_homepage_search");
        } else if (viewId == R.id.n) {
            AnalyticsTracker.trackEvent(appContext, "search_click_picture");
        }
    }

    /**
     * Receives the RippleView that triggered it. The card-manage view opens CardManager with
     * cardOrder as request 1, and onActivityResult consumes the answer. The more-news view opens
     * MoreNewsActivity with the country bundle and lastUpdateTime.
     */
    @Override
    public final void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.M) {
            Intent intent = new Intent(this, CardManager.class);
            intent.putStringArrayListExtra("list", cardOrder);
            startActivityForResult(intent, 1);
            AnalyticsTracker.trackEvent(appContext, "search_homepage_cardmanage");
        }
        if (rippleView.getId() == R.id.L) {
            Intent it = new Intent(getApplicationContext(), MoreNewsActivity.class);
            it.putExtra(getPackageName() + ".country", requestParams);
            it.putExtra("current_time", lastUpdateTime);
            startActivityForResult(it, 11);
            AnalyticsTracker.trackEvent(appContext, "search_homepage_more_news");
        }
    }

    final class EnterKeyListener implements View.OnKeyListener {
        final SearchActivity activity;

        EnterKeyListener(SearchActivity activity) {
            this.activity = activity;
        }

        /**
         * 66 is KeyEvent.KEYCODE_ENTER. Both its down and up events are consumed, but the search
         * runs only on the down event, so it happens once per press.
         */
        public final boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (i != 66) {
                return false;
            }
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                activity.performSearch();
            }
            return true;
        }
    }

    final class ToolbarToggleListener implements View.OnClickListener {
        final SearchActivity activity;

        ToolbarToggleListener(SearchActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the checkbox state to "pref_enable_notification_toolbar" with apply(); onCreate
         * reads the same key to set the box.
         */
        public final void onClick(View view) {
            if (notificationCheck.isChecked()) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("pref_enable_notification_toolbar", true).apply();
                AnalyticsTracker.trackEvent(activity, "search_homepage_news_notification_on");
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("pref_enable_notification_toolbar", false).apply();
            AnalyticsTracker.trackEvent(activity, "search_homepage_news_notification_off");
        }
    }

    /**
     * Binds every view before scheduleLoad or the permission request, so the adapters used by the
     * load methods already exist when loading starts. cardOrder is complete before updateCards
     * runs, and the UiHandler exists before loadTask executes.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.i);

        Intent intent = getIntent();
        if (intent != null) {
            withNews = intent.getBooleanExtra("extra_with_news", true);
        }
        nightMode = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("pref_night_mode_enable", false);
        // Compares the package name with two fixed launcher package names.
        isLauncherApp = ("com.welrovan.os.launcher".equals(this.getPackageName())
                || "com.welrovan.os14.launcher".equals(this.getPackageName()));
        View extraCard = findViewById(R.id.J);
        View hotwordsCard = findViewById(R.id.i);
        View sitesCard = findViewById(R.id.aa);
        View newsCard = findViewById(R.id.p);
        View footerView = findViewById(R.id.a);
        View appsCard = findViewById(R.id.H);
        darkOverlay = findViewById(R.id.O);
        // The add order sets the card indices used by cardOrder and CardManager: appsCard 0,
        // hotwordsCard 1, sitesCard 2, newsCard 3, extraCard 4 and footerView 5, which must stay
        // last.
        cardViews.add(appsCard);
        cardViews.add(hotwordsCard);
        cardViews.add(sitesCard);
        cardViews.add(newsCard);
        cardViews.add(extraCard);
        cardViews.add(footerView);
        // Stored "v1" to "v5" values override these defaults. In the launcher packages every card
        // after 0 defaults to hidden, and news is also hidden when withNews is false. Outside a
        // launcher with withNews false, the defaults give ["0", "1", "2", "3|GONE", "4"].
        prefs = getSharedPreferences("card", 0);
        String v1 = prefs.getString("v1", "0");
        String v2 = prefs.getString("v2", !isLauncherApp ? "1" :"1|GONE");
        String v3 = prefs.getString("v3", !isLauncherApp ? "2" : "2|GONE");
        String v4 = prefs.getString("v4", (isLauncherApp || !withNews) ? "3|GONE" : "3");
        String v5 = prefs.getString("v5", !isLauncherApp ? "4" : "4|GONE");
        cardOrder.add(v1);
        cardOrder.add(v2);
        cardOrder.add(v3);
        cardOrder.add(v4);
        cardOrder.add(v5);
        if (isLauncherApp){
            // In the launcher packages, on API 21 and up, the status and navigation bars are made
            // transparent; otherwise the status bar colour follows night mode.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(67108864);
                window.addFlags(134217728);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            if (nightMode) {
                AppUtils.setStatusBarColor(this, Color.parseColor("#000000"));
                darkOverlay.setVisibility(View.VISIBLE);
            } else {
                AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.b));
                darkOverlay.setVisibility(View.GONE);
            }
        }
        this.cardManageButton = findViewById(R.id.M);
        this.cardManageButton.setRippleCallback(this);
        searchIconView = findViewById(R.id.f);
        searchIconView.setOnClickListener(this);
        this.requestParams = new Bundle();
        // The locale country is stored lowercased, so "US" becomes "us"; an empty country makes
        // loadHotWords and loadNews skip their work.
        String stringExtra = this.getResources().getConfiguration().locale.getCountry();
        this.requestParams.putString("country", stringExtra.toLowerCase());
        scrollView = findViewById(R.id.g);
        suggestionsLayout = findViewById(R.id.S);
        resultsList = findViewById(R.id.T);
        contentLayout = findViewById(R.id.W);
        mainContainer = findViewById(R.id.R);
        cameraButton = this.findViewById(R.id.n);
        cameraButton.setOnClickListener(this);
        // The banner's weight is set to the screen width minus 20 dp in pixels, and its height to
        // that value / 3.43. If dpToPx gives 60 px on a 1080 px screen, the weight is 1020 and the
        // height is 297.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cameraButton.getLayoutParams();
        layoutParams.weight = (float) (width - DensityUtils.dpToPx(20.0f, this.getResources().getDisplayMetrics()));
        layoutParams.height = (int) (layoutParams.weight / 3.43f);
        titleText = this.findViewById(R.id.aj);
        hintButton = this.findViewById(R.id.ag);
        hintButton.setOnClickListener(this);
        cardsContainer = findViewById(R.id.o);
        RelativeLayout relativeLayout = this.findViewById(R.id.w);
        relativeLayout.setVisibility(View.GONE);
        engineButton = this.findViewById(R.id.Z);
        engineButton.setOnClickListener(this);
        searchInput = this.findViewById(R.id.X);
        searchInput.addTextChangedListener(this);
        searchInput.setOnClickListener(this);
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        searchIcon = this.findViewById(R.id.Y);
        searchIcon.setOnClickListener(this);
        engineContainer = findViewById(R.id.P);
        engineGroup = engineContainer.findViewById(R.id.y);
        notificationCheck = findViewById(R.id.b);
        // The second check overwrites the first, so the box ends up showing only
        // "pref_enable_notification_toolbar".
        if (PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("pref_set_notification", false)) {
            notificationCheck.setChecked(true);
        } else {
            notificationCheck.setChecked(false);
        }
        if (PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("pref_enable_notification_toolbar", false)) {
            notificationCheck.setChecked(true);
        } else {
            notificationCheck.setChecked(false);
        }
        notificationCheck.setOnClickListener(new ToolbarToggleListener(this));
        engineGroup.setOnCheckedChangeListener(new EngineStyleListener(this));
        // Runs after the listener is attached, so if this check changes the group's selection,
        // EngineStyleListener also fires. It rewrites the same engine, logs its event and sets
        // view state 3, and every view it touches is already bound above.
        restoreEngineSelection();
        sitesContainer = findViewById(R.id.aa);
        sitesList = findViewById(R.id.ab);
        sitesList.setLayoutManager(new FullyGridLayoutManager(5));
        // The list sits inside the ScrollView, so its own nested scrolling is turned off.
        sitesList.setNestedScrollingEnabled(false); // improve sliding smooth.
        sitesAdapter = new SiteAdapter(this, topSites);
        sitesList.setAdapter(sitesAdapter);
        sitesAdapter.setOnItemClickListener(new WebsiteClickListener(this));
        // News module
        newsSection = findViewById(R.id.p);
        newsRefreshIcon = findViewById(R.id.r);
        newsList = findViewById(R.id.q);
        newsList.setNestedScrollingEnabled(false);
        newsAdapter = new NewsAdapter(this, newsItems, requestParams.getString("country"),lastUpdateTime);
        newsList.setAdapter(newsAdapter);
        newsList.setLayoutManager(new FullyGridLayoutManager(1));
        newsContainer = findViewById(R.id.i);
        ((FrameLayout)findViewById(R.id.l)).setOnClickListener(this);
        refreshButton = findViewById(R.id.k);
        refreshIcon = findViewById(R.id.j);
        hotwordsList = findViewById(R.id.h);
        hotwordsList.setNestedScrollingEnabled(false); // nested inside the ScrollView
        hotwordsList.setLayoutManager(new FullyGridLayoutManager(2));
        hotwordAdapter = new HotWordAdapter(this, visibleHotWords);
        hotwordsList.setAdapter(hotwordAdapter);
        hotwordAdapter.setOnItemClickListener(new HotWordClickListener(this));
        // Set just before registering, so the receiver's first broadcast only clears it instead of
        // starting another load.
        networkReady = true;
        networkReceiver = new ConnectivityReceiver((byte) 0);
        IntentFilter intentFilter= new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver,intentFilter);
        int countHotwords = this.getResources().getInteger(R.integer.a);
        // The hot-word page resumes at the stored "count_hotwords" index, or at a resource integer
        // when none is stored.
        hotwordIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", countHotwords);
        refreshAnimator = ObjectAnimator.ofFloat(refreshButton,"rotation",0.0f,360.0f);
        refreshAnimator.setDuration(400);
        newsAnimator = ObjectAnimator.ofFloat(newsRefreshIcon, "rotation", 0.0f,360.0f);
        newsAnimator.setDuration(500);
        newsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        newsAnimator.setInterpolator(new LinearInterpolator());
        hotwordAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0.0f,360.0f);
        hotwordAnimator.setDuration(500);
        hotwordAnimator.setRepeatCount(ValueAnimator.INFINITE);
        hotwordAnimator.setInterpolator(new LinearInterpolator());

        // ask for Read storage & Write storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.hasStoragePermissions()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                 "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            this.scheduleLoad();
        }

        // App Recommendations module
        ArrayList<SearchAppInfo> recentApps = new ArrayList<>();
        // allApps stays empty and the apps card is hidden unless the Application implements
        // AppListProvider, which then supplies both the searchable apps and the recent apps.
        if (this.getApplication() instanceof AppListProvider) {
            if (!allApps.isEmpty()) {
                allApps.clear();
            }
            launcherApp = (AppListProvider) this.getApplication();
            allApps = launcherApp.getAllApps();
            recentApps = launcherApp.getRecentApps();
        }
        appsContainer = findViewById(R.id.H);
        appsList = findViewById(R.id.I);
        appsList.setLayoutManager(new FullyGridLayoutManager(4));
        appsAdapter = new RecentAdapter(this, recentApps, isLauncherApp);
        appsList.setAdapter(appsAdapter);
        // Hides the apps card when the provider returns null or no recent apps.
        if (recentApps == null ||  recentApps.size() == 0) {
            appsContainer.setVisibility(View.GONE);
        }
        ((RippleView)findViewById(R.id.L)).setRippleCallback(this);

        // Focuses the input and forces the soft keyboard up as the screen opens.
        searchInput.requestFocus();
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

        // Applies the stored or default card order now that every card view exists.
        updateCards(this.cardOrder);

        // With the "GUIDE_TO_SHOW_SEARCH" extra set, ActivityFinisher is posted to run after 1.5
        // seconds.
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("GUIDE_TO_SHOW_SEARCH", false)) {
            new Handler().postDelayed(new ActivityFinisher(this), 1500);
        }
        UiHandler handler = new UiHandler();

        // ServerTimeTask gets the handler above, which must exist before execute() runs.
        loadTask=new ServerTimeTask(handler);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, before the framework's own teardown.
        if (this.networkReceiver != null) {
            this.unregisterReceiver(this.networkReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and hasStoragePermissions then confirms both.
        // After a denial a toast is shown, and loading waits until the connectivity receiver calls
        // scheduleLoad.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasStoragePermissions()) {
                    this.scheduleLoad();
                }
            } else {
                Toast.makeText(this, "Please allow permission for search!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks the radio button for the stored engine, default "google"; an unknown stored value
     * leaves the group as it is. The shared prefs field is repointed at the engine file.
     */
    private void restoreEngineSelection() {

        prefs = getSharedPreferences("engine_style", 0);

        if (this.prefs.getString("engine_style", "google").equals("google")) {
            this.engineGroup.check(R.id.z);
        } else if (prefs.getString("engine_style", "google").equals("bing")) {
            this.engineGroup.check(R.id.A);
        } else if (prefs.getString("engine_style", "google").equals("yahoo")) {
            this.engineGroup.check(R.id.B);
        } else if (prefs.getString("engine_style", "google").equals("yandex")) {
            this.engineGroup.check(R.id.C);
        }else if (prefs.getString("engine_style", "google").equals("duckduckgo")) {
            this.engineGroup.check(R.id.D);
        }else if (prefs.getString("engine_style", "google").equals("baidu")) {
            this.engineGroup.check(R.id.E);
        }
    }

    /**
     * Bound to the looper of the thread that creates it, which is the main thread since onCreate
     * builds it. On any message it copies loadTask's formatted time into lastUpdateTime and
     * newsAdapter.currentTime and redraws the news list; the message content is not read.
     */
    public final class UiHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            lastUpdateTime = loadTask.getFormattedTime();
            newsAdapter.currentTime = lastUpdateTime;
            newsAdapter.notifyDataSetChanged();
        }
    }
}
