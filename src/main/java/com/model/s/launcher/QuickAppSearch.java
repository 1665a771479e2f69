/*
 * Shows a launcher panel for finding apps with an on-screen letter keyboard. Each key press edits
 * a search field, each text change restarts loader 0, and QuickSearchLoader ranks the drawer apps
 * by title and pinyin prefixes on a background thread before onLoadFinished puts the hits into the
 * grid. The recent, star and pound keys instead fill the grid with recent, all or digit-titled
 * apps, all through the adapter's selectedApp list and the shared mShowText and mShowEmpty labels.
 * The change key saves the other keyboard style in SettingData and broadcasts an update, so
 * myReceiver inflates the new layout and rebinds every key view. onFinishInflate must run first,
 * because it sets mLauncher, the loader manager and the adapter that everything else uses; tapping
 * a result launches it and hides the panel.
 */
package com.model.s.launcher;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midelor.PinyinUtil;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class QuickAppSearch extends RelativeLayout implements LoaderManager.LoaderCallbacks, View.OnClickListener,
		Insettable {

	LoaderManager mLoaderManager;
	/**
	 * Written by the background thread started in onFinishInflate and read on the UI thread by the
	 * pound key, hence volatile; null until one of them builds it.
	 */
	volatile ArrayList<AppInfo> mSpecialApps;
	private AllappsAdapter mAllappsAdapter;
	private GridView mGridView;
	EditText mSearchText;
	TextView mShowText;
	Launcher mLauncher;
	/**
	 * Both style strings are compile-time constants, which lets them serve as case labels in the
	 * switches on the stored SettingData style.
	 */
	final String mStyleA = "A-Z keyboard";
	final String mStyleB = "QWERTY keyboard";
	/**
	 * Holds the latest text of the search field; onCreateLoader copies it into each new loader, so
	 * every restart searches the text current at that moment.
	 */
	String mQuery = "";

	private ImageButton mKeyA, mKeyB, mKeyC, mKeyD, mKeyE, mKeyF, mKeyG, mKeyH, mKeyI, mKeyJ, mKeyK, mKeyL, mKeyM, mKeyN, mKeyO,
			mKeyP, mKeyQ, mKeyR, mKeyS, mKeyT, mKeyU, mKeyV, mKeyW, mKeyX, mKeyY, mKeyZ, mDelete, mChange, mPound;
	private ImageButton mRecent, mStar;
	private TextView mShowEmpty;
	private LinearLayout mChangeLayout, mKeyBoradFirst, mKeyBoradSecond, mKeyBoradThird, mKeyBoradFourth,
			mKeyBoradFifth, mKeyboardA, mKeyboardB;
	private FrameLayout mContent;
	/**
	 * A new receiver is registered on each attach and unregistered on detach.
	 */
	private myReceiver mReceiver;
	/**
	 * Stays true until the first loader result arrives, so that result (for the empty initial
	 * query) cannot replace the recent-apps list or hide its empty message.
	 */
	private boolean firstShowRecentApps = true;

	public QuickAppSearch(Context context) {
		super(context);
	}

	public QuickAppSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAppSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuickAppSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/** Apps whose title starts with a digit. */
	static ArrayList<AppInfo> getSpecialApps(QuickAppSearch search) {
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		// Keeps drawer order and needs mLauncher already set, which onFinishInflate does before it
		// starts the thread that calls this.
		for (AppInfo info : search.mLauncher.mDrawerShowApps) {
			if (titleStartWithNumber(info)) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Looks views up across the whole panel, so the current keyboard layout must already be inside
	 * mContent; it runs again after a style switch because the old buttons were discarded. The
	 * letter, delete, change and pound keys get listeners without null checks, so every keyboard
	 * layout has to contain them, while the recent and star keys are optional.
	 */
	private void initBindView() {
		mKeyA = (ImageButton) findViewById(R.id.quick_a);
		mKeyB = (ImageButton) findViewById(R.id.quick_b);
		mKeyC = (ImageButton) findViewById(R.id.quick_c);
		mKeyD = (ImageButton) findViewById(R.id.quick_d);
		mKeyE = (ImageButton) findViewById(R.id.quick_e);
		mKeyF = (ImageButton) findViewById(R.id.quick_f);
		mKeyG = (ImageButton) findViewById(R.id.quick_g);
		mKeyH = (ImageButton) findViewById(R.id.quick_h);
		mKeyI = (ImageButton) findViewById(R.id.quick_i);
		mKeyJ = (ImageButton) findViewById(R.id.quick_j);
		mKeyK = (ImageButton) findViewById(R.id.quick_k);
		mKeyL = (ImageButton) findViewById(R.id.quick_l);
		mKeyM = (ImageButton) findViewById(R.id.quick_m);
		mKeyN = (ImageButton) findViewById(R.id.quick_n);
		mKeyO = (ImageButton) findViewById(R.id.quick_o);
		mKeyP = (ImageButton) findViewById(R.id.quick_p);
		mKeyQ = (ImageButton) findViewById(R.id.quick_q);
		mKeyR = (ImageButton) findViewById(R.id.quick_r);
		mKeyS = (ImageButton) findViewById(R.id.quick_s);
		mKeyT = (ImageButton) findViewById(R.id.quick_t);
		mKeyU = (ImageButton) findViewById(R.id.quick_u);
		mKeyV = (ImageButton) findViewById(R.id.quick_v);
		mKeyW = (ImageButton) findViewById(R.id.quick_w);
		mKeyX = (ImageButton) findViewById(R.id.quick_x);
		mKeyY = (ImageButton) findViewById(R.id.quick_y);
		mKeyZ = (ImageButton) findViewById(R.id.quick_z);
		mDelete = (ImageButton) findViewById(R.id.quick_delete);
		mChange = (ImageButton) findViewById(R.id.quick_change);
		mPound = (ImageButton) findViewById(R.id.quick_pound);
		mSearchText = (EditText) findViewById(R.id.quick_input_text);
		mShowText = (TextView) findViewById(R.id.quick_show_text);
		mShowEmpty = (TextView) findViewById(R.id.quick_show_empty);
		mGridView = (GridView) findViewById(R.id.quick_gridview);
		mKeyBoradFirst = (LinearLayout) findViewById(R.id.quick_first);
		mKeyBoradSecond = (LinearLayout) findViewById(R.id.quick_second);
		mKeyBoradThird = (LinearLayout) findViewById(R.id.quick_third);
		mKeyBoradFourth = (LinearLayout) findViewById(R.id.quick_fourth);
		mKeyBoradFifth = (LinearLayout) findViewById(R.id.quick_fifth);
		mRecent = (ImageButton) findViewById(R.id.quick_recent);
		mStar = (ImageButton) findViewById(R.id.quick_star);
		mChangeLayout = (LinearLayout) findViewById(R.id.quick_change_layout);

		mKeyA.setOnClickListener(this);
		mKeyB.setOnClickListener(this);
		mKeyC.setOnClickListener(this);
		mKeyD.setOnClickListener(this);
		mKeyE.setOnClickListener(this);
		mKeyF.setOnClickListener(this);
		mKeyG.setOnClickListener(this);
		mKeyH.setOnClickListener(this);
		mKeyI.setOnClickListener(this);
		mKeyJ.setOnClickListener(this);
		mKeyK.setOnClickListener(this);
		mKeyL.setOnClickListener(this);
		mKeyM.setOnClickListener(this);
		mKeyN.setOnClickListener(this);
		mKeyO.setOnClickListener(this);
		mKeyP.setOnClickListener(this);
		mKeyQ.setOnClickListener(this);
		mKeyR.setOnClickListener(this);
		mKeyS.setOnClickListener(this);
		mKeyT.setOnClickListener(this);
		mKeyU.setOnClickListener(this);
		mKeyV.setOnClickListener(this);
		mKeyW.setOnClickListener(this);
		mKeyX.setOnClickListener(this);
		mKeyY.setOnClickListener(this);
		mKeyZ.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mChange.setOnClickListener(this);
		mPound.setOnClickListener(this);
		if (mRecent != null) {
			mRecent.setOnClickListener(this);
		}
		if (mStar != null) {
			mStar.setOnClickListener(this);
		}
		// A long press wipes the whole query at once and returns the panel to its idle look:
		// change row shown, delete key and grid hidden.
		mDelete.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mSearchText.setText("");
				mChangeLayout.setVisibility(View.VISIBLE);
				mDelete.setVisibility(View.INVISIBLE);
				mGridView.setVisibility(View.GONE);

				return true;
			}
		});
	}

	private void initKeyboard() {
		// The context must be a Launcher for this cast. With a display 1920 px high, style A gives
		// each of its five rows 1920 / 15 = 128 px and style B gives its three rows (int) (1920 *
		// 0.075) = 144 px; any other stored style keeps the heights from the layout.
		int height = ((Launcher) getContext()).getWindowManager().getDefaultDisplay().getHeight();
		String style = SettingData.getQuickSearchKeyboardStyle(getContext());
		switch (style) {
		case mStyleA:
			mKeyBoradFirst.getLayoutParams().height = height / 15;
			mKeyBoradSecond.getLayoutParams().height = height / 15;
			mKeyBoradThird.getLayoutParams().height = height / 15;
			mKeyBoradFourth.getLayoutParams().height = height / 15;
			mKeyBoradFifth.getLayoutParams().height = height / 15;
			break;
		case mStyleB:
			mKeyBoradFirst.getLayoutParams().height = (int) (height * 0.075f);
			mKeyBoradSecond.getLayoutParams().height = (int) (height * 0.075f);
			mKeyBoradThird.getLayoutParams().height = (int) (height * 0.075f);
			break;

		default:
			break;
		}
	}

	/**
	 * Tests the ten digits 0 to 9 as a prefix of the title and of the title with spaces removed,
	 * so a title " 2048" counts as special through the second form.
	 */
	static boolean titleStartWithNumber(AppInfo info) {
		String title = info.title.toString().toLowerCase();
		String titleNoSpace = title.trim().replaceAll(" ", "");
		for (int i = 0; i < 10; i++) {
			if (title.startsWith(String.valueOf(i)) || titleNoSpace.startsWith(String.valueOf(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Guards against a call before onFinishInflate has bound the field.
	 */
	public final void clear() {
		if (mSearchText == null)
			return;
		mSearchText.setText("");
	}

	@Override
	protected void onAttachedToWindow() {
		IntentFilter filter = new IntentFilter();
		mReceiver = new myReceiver();
		filter.addAction("quick_search_update");
		try {
			// A failed registration is only printed; the panel then misses keyboard-style updates
			// until it is attached again.
			mLauncher.registerReceiver(mReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		// Letter and delete keys become synthetic key events on the search field; the remaining
		// keys switch what the grid lists.
		switch (v.getId()) {
		case R.id.quick_a:
			keyDown(KeyEvent.KEYCODE_A);
			break;
		case R.id.quick_b:
			keyDown(KeyEvent.KEYCODE_B);
			break;
		case R.id.quick_c:
			keyDown(KeyEvent.KEYCODE_C);
			break;
		case R.id.quick_d:
			keyDown(KeyEvent.KEYCODE_D);
			break;
		case R.id.quick_e:
			keyDown(KeyEvent.KEYCODE_E);

			break;
		case R.id.quick_f:
			keyDown(KeyEvent.KEYCODE_F);
			break;
		case R.id.quick_g:
			keyDown(KeyEvent.KEYCODE_G);
			break;
		case R.id.quick_h:
			keyDown(KeyEvent.KEYCODE_H);
			break;
		case R.id.quick_i:
			keyDown(KeyEvent.KEYCODE_I);
			break;
		case R.id.quick_j:
			keyDown(KeyEvent.KEYCODE_J);
			break;
		case R.id.quick_k:
			keyDown(KeyEvent.KEYCODE_K);
			break;
		case R.id.quick_l:
			keyDown(KeyEvent.KEYCODE_L);
			break;
		case R.id.quick_m:
			keyDown(KeyEvent.KEYCODE_M);
			break;
		case R.id.quick_n:
			keyDown(KeyEvent.KEYCODE_N);
			break;
		case R.id.quick_o:
			keyDown(KeyEvent.KEYCODE_O);
			break;
		case R.id.quick_p:
			keyDown(KeyEvent.KEYCODE_P);
			break;
		case R.id.quick_q:
			keyDown(KeyEvent.KEYCODE_Q);
			break;
		case R.id.quick_r:
			keyDown(KeyEvent.KEYCODE_R);
			break;
		case R.id.quick_s:
			keyDown(KeyEvent.KEYCODE_S);
			break;
		case R.id.quick_t:
			keyDown(KeyEvent.KEYCODE_T);
			break;
		case R.id.quick_u:
			keyDown(KeyEvent.KEYCODE_U);
			break;
		case R.id.quick_v:
			keyDown(KeyEvent.KEYCODE_V);
			break;
		case R.id.quick_w:
			keyDown(KeyEvent.KEYCODE_W);
			break;
		case R.id.quick_x:
			keyDown(KeyEvent.KEYCODE_X);
			break;
		case R.id.quick_y:
			keyDown(KeyEvent.KEYCODE_Y);
			break;
		case R.id.quick_z:
			keyDown(KeyEvent.KEYCODE_Z);
			break;
		case R.id.quick_delete:
			keyDown(KeyEvent.KEYCODE_DEL);
			break;
		case R.id.quick_change:
			// Any stored value other than style B, including an unknown one, switches to style B,
			// so the toggle always lands on one of the two known styles.
			String text = SettingData.getQuickSearchKeyboardStyle(getContext());
			if (text.equals(mStyleB)) {
				SettingData.setQuickSearchKeyboardStyle(getContext(), mStyleA);
			} else {
				SettingData.setQuickSearchKeyboardStyle(getContext(), mStyleB);
			}
			// The broadcast reaches this panel's own myReceiver through the action registered in
			// onAttachedToWindow, which rebuilds the keyboard.
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("quick_search_update");
			getContext().sendBroadcast(intent);
			break;
		case R.id.quick_recent:
			if (mShowText != null) {
				mShowText.setVisibility(View.VISIBLE);
				mShowText.setText("Recent Apps");
			}
			// The list call comes after clearing the text because afterTextChanged hides the grid
			// whenever the text is empty.
			if (mSearchText != null) {
				mSearchText.setText("");
			}
			mAllappsAdapter.showRecentApp();
			break;
		case R.id.quick_star:
			// Unlike the recent key, this also hides the change row and any empty-list message
			// before showing the full drawer list.
			mChangeLayout.setVisibility(View.GONE);
			if (mShowText != null) {
				mShowText.setVisibility(View.VISIBLE);
				mShowText.setText("All Apps");
			}
			if (mSearchText != null) {
				mSearchText.setText("");
			}
			if (mShowEmpty != null) {
				mShowEmpty.setVisibility(View.GONE);
			}
			mAllappsAdapter.showAllApp();
			break;
		case R.id.quick_pound:
			// 相当于special app页面功能
			if (mShowText != null) {
				mShowText.setVisibility(View.VISIBLE);
				mShowText.setText("Special Apps");
			}
			if (mSearchText != null) {
				mSearchText.setText("");
			}

			// mSpecialApps is filled by the background thread started in onFinishInflate, or here
			// if that thread has not finished yet.
			if (mSpecialApps == null) {
				mSpecialApps = getSpecialApps(this);
			}
			// An empty list still goes to showSpecialApps, which clears the grid while the message
			// explains why.
			if (mSpecialApps.size() == 0) {
				mShowEmpty.setVisibility(VISIBLE);
				mShowEmpty.setText("No special apps.");
			} else {
				mShowEmpty.setVisibility(GONE);
			}
			mAllappsAdapter.showSpecialApps();
			break;
		default:
			break;
		}
	}

	/**
	 * When a list label is showing, the label is hidden first, and a delete press then clears the
	 * whole text instead of removing one character.
	 */
	private void keyDown(int keyEvent) {
		if (mShowText != null && mShowText.getVisibility() == View.VISIBLE) {
			mShowText.setVisibility(View.GONE);
			if (keyEvent == KeyEvent.KEYCODE_DEL) {
				mSearchText.setText("");
			}
		}
		// The EditText handles the synthetic key itself, inserting a lowercase letter or deleting
		// the character before the cursor, which in turn fires the TextWatcher and restarts the
		// search.
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, keyEvent);
		mSearchText.onKeyDown(keyEvent, key);
		String mQueryString = mSearchText.getText().toString();
		// The change-style row is offered only while the query is empty.
		if (mQueryString.equals("")) {
			mChangeLayout.setVisibility(View.VISIBLE);
		} else {
			mChangeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
		// Each loader scans the same drawer list reference the adapter uses, with the query frozen
		// at creation.
		QuickSearchLoader load = new QuickSearchLoader(mLauncher, mLauncher.mDrawerShowApps);
		load.mQuery = mQuery;
		return load;
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// Exceptions, such as a receiver that was never registered, are only printed.
			mLauncher.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The panel only works inside a Launcher; this cast fails for any other context.
		mLauncher = (Launcher) getContext();

		String style = SettingData.getQuickSearchKeyboardStyle(getContext());
		mContent = (FrameLayout) findViewById(R.id.quick_search_content);
		LayoutInflater inflater = mLauncher.getLayoutInflater();
		// The stored style decides which keyboard layout goes into mContent before initBindView
		// looks up its keys.
		switch (style) {
		case mStyleA:
			mKeyboardA = (LinearLayout) inflater.inflate(R.layout.quick_search_keyboard_a, null).findViewById(
					R.id.quick_appsearch_keyboard_a);
			mContent.removeAllViews();
			mContent.addView(mKeyboardA);
			mRecent = (ImageButton) findViewById(R.id.quick_recent);
			mStar = (ImageButton) findViewById(R.id.quick_star);
			mKeyBoradFourth = (LinearLayout) findViewById(R.id.quick_fourth);
			mKeyBoradFifth = (LinearLayout) findViewById(R.id.quick_fifth);
			break;
		case mStyleB:
			mKeyboardB = (LinearLayout) inflater.inflate(R.layout.quick_search_keyboard_b, null).findViewById(
					R.id.quick_appsearch_keyboard_b);
			mContent.removeAllViews();
			mContent.addView(mKeyboardB);
			break;

		default:
			break;
		}

		setBackgroundColor(getResources().getColor(R.color.quick_search_transparency));
		mLoaderManager = mLauncher.getLoaderManager();
		// Loader id 0 is started here with an empty query, so its first result is an empty list
		// that onLoadFinished ignores through firstShowRecentApps.
		mLoaderManager.initLoader(0, null, this).forceLoad();

		initBindView();
		initKeyboard();

		// Lowercase letters are only shown as uppercase; the stored text and so mQuery stay
		// lowercase.
		mSearchText.setTransformationMethod(new ReplacementTransformationMethod() {
			@Override
			protected char[] getOriginal() {
				char[] ch = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
						'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
				return ch;
			}

			@Override
			protected char[] getReplacement() {
				char[] ch = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
						'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
				return ch;
			}
		});
		mSearchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// An empty query hides the results grid and the delete key, and any text shows
				// both.
				String searchString = mSearchText.getText().toString();
				if (searchString.equals("")) {
					mDelete.setVisibility(View.INVISIBLE);
					mGridView.setVisibility(View.GONE);
				} else {
					mDelete.setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change restarts loader 0 with a fresh QuickSearchLoader, so a result for
				// older text is not delivered once a newer load replaces it.
				if (mShowText != null && mShowText.getVisibility() == View.VISIBLE) {
					mShowText.setVisibility(View.GONE);
				}
				if (mSearchText != null) {
					mQuery = mSearchText.getText().toString();
					mLoaderManager.restartLoader(0, null, QuickAppSearch.this).forceLoad();
				}
			}
		});
		// The adapter keeps the launcher's drawer list by reference, so showAllApp shows later
		// changes to it.
		mAllappsAdapter = new AllappsAdapter(mLauncher.mDrawerShowApps, getContext());
		mGridView.setAdapter(mAllappsAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppInfo info = (AppInfo) mAllappsAdapter.getItem(position);
				// Starting the app hides the whole panel rather than clearing the query, so the
				// old results remain when it is shown again.
				mLauncher.startActivitySafely(null, info.intent, null);
				QuickAppSearch.this.setVisibility(INVISIBLE);
			}
		});

		// The special-app list is built on a background thread. Until it finishes mSpecialApps is
		// null, and the pound key builds it itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mSpecialApps = getSpecialApps(QuickAppSearch.this);
			}
		}).start();

		// The panel opens on the recent-apps list with an empty query.
		if (mShowText != null) {
			mShowText.setVisibility(View.VISIBLE);
			mShowText.setText("Recent Apps");
		}
		if (mSearchText != null) {
			mSearchText.setText("");
		}
		mAllappsAdapter.showRecentApp();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// An empty result with text typed shows the no-results message; otherwise the message is
		// hidden, except on the first result so a "No recent apps." message from startup stays
		// visible.
		ArrayList<AppInfo> result = (ArrayList<AppInfo>) data;
		if (mAllappsAdapter != null) {
			if (result.size() == 0 && !TextUtils.isEmpty(mSearchText.getText())) {
				mShowEmpty.setVisibility(VISIBLE);
				mShowEmpty.setText("Search result is empty.");
			} else {
				if (!firstShowRecentApps)
					mShowEmpty.setVisibility(GONE);
			}
			// Results for an empty query never replace the grid contents, so clearing the text
			// keeps whichever recent, all or special list was last chosen.
			if (!firstShowRecentApps && !TextUtils.isEmpty(mSearchText.getText())) {
				mAllappsAdapter.setData(result);
				mAllappsAdapter.notifyDataSetChanged();
			}
			if (firstShowRecentApps) {
				firstShowRecentApps = false;
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// A reset loader is started again straight away.
		loader.startLoading();
	}

	/**
	 * Per-position holder for the icon view and the app intent it was bound with.
	 */
	final class ViewHolder {
		BubbleTextView mAppIconTitleIntent;

		Intent mIntent;

	}

	/**
	 * Shows whichever list selectedApp currently refers to: search hits, recent, all or special
	 * apps.
	 */
	final class AllappsAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * Caches one view per position for the adapter's lifetime and ignores convertView; entries
		 * are never removed, so the map grows to the longest list shown.
		 */
		private HashMap<Integer, ViewHolder> viewMap;
		private LayoutInflater mInflater;
		private ArrayList<AppInfo> allApps;
		private ArrayList<AppInfo> selectedApp = new ArrayList<AppInfo>();
		private ArrayList<AppInfo> adapterRecentApp = new ArrayList<AppInfo>();

		public AllappsAdapter(ArrayList<AppInfo> apps, Context localContext) {
			super();
			this.allApps = apps;
			mContext = localContext;
			mInflater = LayoutInflater.from(mContext);
			viewMap = new HashMap<Integer, ViewHolder>();

		}

		@Override
		public int getCount() {
			return selectedApp.size();
		}

		@Override
		public Object getItem(int position) {
			return selectedApp.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the same id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder hodler;
			if (!viewMap.containsKey(position) || viewMap.get(position) == null) {
				view = mInflater.inflate(R.layout.application, null);
				BubbleTextView mAppIconTitleIntent = (BubbleTextView) view;
				mAppIconTitleIntent.setTextColor(0xFFFFFFFF);
				hodler = new ViewHolder();
				hodler.mAppIconTitleIntent = mAppIconTitleIntent;
				hodler.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
				hodler.mIntent = selectedApp.get(position).intent;
				viewMap.put(position, hodler);
			} else {
				hodler = viewMap.get(position);
				view = hodler.mAppIconTitleIntent;
			}
			// Rebinds on both paths, so a cached view for a position shows whatever app the
			// current list holds there.
			hodler.mAppIconTitleIntent.applyFromAppInfo(selectedApp.get(position));
			hodler.mAppIconTitleIntent.setFocusable(false);
			return view;
		}

		/**
		 * Replaces the list reference without notifying; onLoadFinished calls notifyDataSetChanged
		 * right after.
		 */
		public final void setData(ArrayList<AppInfo> result) {
			selectedApp = result;
		}

		public final void showAllApp() {
			// Shares the drawer list itself rather than a copy.
			selectedApp = allApps;
			mGridView.setVisibility(VISIBLE);
			notifyDataSetChanged();
		}

		public final void showRecentApp() {
			// With an empty drawer nothing changes, not even the empty message.
			if (allApps.size() == 0) {
				return;
			}
			// The returned strings are compared with flattened component names, and matches are
			// collected in drawer order, not in the order of the recent list; a string listed
			// twice adds its app twice.
			List<String> list = DrawerSortByFavoriteManager.getInstance(mContext).getRecentsFavoriteList(8);
			adapterRecentApp.clear();
			for (AppInfo info : allApps) {
				for (String packagename : list) {
					String componentName = info.componentName.flattenToString();
					if (componentName.equals(packagename)) {
						adapterRecentApp.add(info);
					}
				}
			}
			// When nothing matches, only the message is shown and the grid keeps its previous
			// list.
			if (adapterRecentApp.size() == 0) {
				mShowEmpty.setVisibility(VISIBLE);
				mShowEmpty.setText("No recent apps.");
			} else {
				mShowEmpty.setVisibility(GONE);
				selectedApp = adapterRecentApp;
				mGridView.setVisibility(VISIBLE);
				notifyDataSetChanged();
			}

		}

		public final void showSpecialApps() {
			// mSpecialApps must be non-null here; the pound key builds it first if the background
			// thread has not finished.
			selectedApp = mSpecialApps;
			mGridView.setVisibility(VISIBLE);
			notifyDataSetChanged();
		}
	}

	/**
	 * Background search over the drawer list for one query, created afresh by onCreateLoader on
	 * each restart.
	 */
	static final class QuickSearchLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {
		Context mContext;

		ArrayList<AppInfo> allApps;
		String mQuery;
		/**
		 * Splits on runs of whitespace, Java space characters or the literal '|' inside the
		 * character class.
		 */
		private static final Pattern SPLIT_PATTERN = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");

		public QuickSearchLoader(Context c, ArrayList<AppInfo> apps) {
			super(c);
			mContext = c;
			allApps = apps;
			// Marking content as changed makes onStartLoading force a load as soon as the
			// LoaderManager starts this loader.
			onContentChanged();
		}

		/**
		 * Each app gets a match type from 1 to 11, lower meaning a stronger match, and the buckets
		 * are joined in type order while drawer order is kept inside each. For query "ca",
		 * "Camera" is type 1 because the title starts with it, and "Google Calendar" is type 2
		 * because the second title word does, so Camera comes first.
		 */
		private ArrayList<AppInfo> getTitleMatchResultApp(String query) {
			query = query.toLowerCase();
			final String[] words = SPLIT_PATTERN.split(query);
			final ArrayList<AppInfo> result = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app1 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app2 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app3 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app4 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app5 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app6 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app7 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app8 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app9 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app10 = new ArrayList<AppInfo>();
			ArrayList<AppInfo> app11 = new ArrayList<AppInfo>();

			for (AppInfo appinfo : allApps) {
				int index = 0;
				index = matches(appinfo, words);
				if (index != 0) {
					switch (index) {
					case 1:
						app1.add(appinfo);
						break;
					case 2:
						app2.add(appinfo);
						break;
					case 3:
						app3.add(appinfo);
						break;
					case 4:
						app4.add(appinfo);
						break;
					case 5:
						app5.add(appinfo);
						break;
					case 6:
						app6.add(appinfo);
						break;
					case 7:
						app7.add(appinfo);
						break;
					case 8:
						app8.add(appinfo);
						break;
					case 9:
						app9.add(appinfo);
						break;
					case 10:
						app10.add(appinfo);
						break;
					case 11:
						app11.add(appinfo);
						break;
					}
				}
			}

			result.addAll(app1);
			result.addAll(app2);
			result.addAll(app3);
			result.addAll(app4);
			result.addAll(app5);
			result.addAll(app6);
			result.addAll(app7);
			result.addAll(app8);
			result.addAll(app9);
			result.addAll(app10);
			result.addAll(app11);
			return result;
		}

		/**
		 * static判断查询字符串与应用名称是否匹配
		 * 
		 * @param appInfo 应用信息
		 * @param words 查询字符串数组
		 * @return 匹配类型，0 表示不匹配
		 */
		private static int matches(AppInfo appInfo, String[] words) {
			// An app without a title never matches.
			if (TextUtils.isEmpty(appInfo.title)) {
				return 0;
			}
			try {
				String title = appInfo.title.toString().toLowerCase();
				// Any exception from the pinyin conversion or later steps falls to the empty catch
				// and counts as no match.
				String pinyin = PinyinUtil.getInstance().getPinyin(title).toLowerCase();
				String title_no_space = title.trim().replaceAll(" ", "");
				String pinyin_no_space = pinyin.trim().replaceAll(" ", "");
				// The first query word that yields a nonzero type decides; if a query starts with
				// a separator its first word is empty, and every title starts with the empty
				// string, so every titled app is then type 1.
				for (int i = 0; i < words.length; i++) {
					String word = words[i];
					boolean starts = false;
					int type = 0;

					// Type 1 is a prefix of the whole title or of the pinyin with or without
					// spaces.
					if (title.startsWith(word) || pinyin.startsWith(word) || pinyin_no_space.startsWith(word)) {
						starts = true;
						type = 1;
					} else {
						String[] Titlewords = title.split(" ");
						String[] PinyinWords = pinyin.split(" ");
						// One index walks title words and then pinyin words: title word d (for d
						// under 4) gives type d + 1, pinyin word p = d minus the title word count
						// gives p + 5 for p under 4 and 9 otherwise.
						for (int d = 0; d < Titlewords.length + PinyinWords.length; d++) {
							if (d < Titlewords.length) {
								if (Titlewords[d].startsWith(word)) {
									// A title word at index 4 or later sets type 5 but leaves
									// starts false, and the break skips the pinyin words, so the
									// checks below may still change the type to 10 or 11.
									if (d<4) {
										starts = true;
										type = d+1;
									}else {
										// a later title word still ranks 5 unless a weaker check below matches
										type = 5;
									}
									
									break;
								}
							} else {
								if (PinyinWords[d - Titlewords.length].startsWith(word)) {
									starts = true;
									if (d-Titlewords.length<4) {
										type = d+5-Titlewords.length;
									}else{
										type = 9;
									}
									break;
								}
							}
						}
						// Type 10 is a query found anywhere in the initials of the pinyin words;
						// pinyin words "ab" and "cd" give "ac". An empty pinyin word, as from two
						// spaces in a row, makes substring throw and the app count as no match.
						if (!starts) {
							String pinyins = "";
							for (int d = 0; d < PinyinWords.length; d++) {
								pinyins += PinyinWords[d].substring(0, 1);
							}
							if (pinyins.contains(word)) {
								starts = true;
								type = 10;
							}
						}
						// Type 11 drops whole pinyin words from the front of the spaceless pinyin
						// and checks the rest as a prefix: pinyin "ab cd ef" gives "cdef" after
						// the first step, so query "cde" matches even though no single word starts
						// with it.
						if (!starts) {
							String quanpin = pinyin_no_space;
							int tokens = PinyinWords.length - 1;
							for (int k = 0; k < tokens; k++) {
								int length = PinyinWords[k].length();
								if (length > 0) {
									quanpin = quanpin.substring(length, quanpin.length());
									if (quanpin.startsWith(word)) {
										starts = true;
										type = 11;
										break;
									}
								}
							}
						}

					}
					if (type != 0) {
						return type;
					}
				}
			} catch (Exception e) {
			}
			return 0;
		}

		@Override
		public final void deliverResult(ArrayList<AppInfo> data) {
			super.deliverResult(data);
		}

		@Override
		public final ArrayList<AppInfo> loadInBackground() {
			ArrayList<AppInfo> result = new ArrayList<AppInfo>();
			result.clear();
			// A null or empty query returns an empty list without scanning the apps.
			if (mQuery != null && !"".equals(mQuery)) {
				result = getTitleMatchResultApp(mQuery);
				return result;
			} else {
				return result;
			}
		}

		@Override
		protected final boolean onCancelLoad() {
			return super.onCancelLoad();
		}

		@Override
		protected final ArrayList<AppInfo> onLoadInBackground() {
			return super.onLoadInBackground();
		}

		@Override
		protected final void onReset() {
			super.onReset();
		}

		@Override
		protected final void onStartLoading() {
			// Forces a new background load only when content was marked changed, which the
			// constructor always does.
			if (takeContentChanged())
				forceLoad();
			super.onStartLoading();

		}

		@Override
		protected final void onStopLoading() {
			super.onStopLoading();
			// Stopping also cancels a load in progress.
			cancelLoad();
		}
	}

	/**
	 * Rebuilds the keyboard after the style change broadcast: the layout for the stored style
	 * replaces mContent's children, then keys and row heights are bound again because the old
	 * button views were thrown away.
	 */
	public class myReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			String style = SettingData.getQuickSearchKeyboardStyle(c);
			switch (style) {
			case mStyleA:
				mKeyboardA = (LinearLayout) mLauncher.getLayoutInflater().inflate(R.layout.quick_search_keyboard_a,
						null).findViewById(R.id.quick_appsearch_keyboard_a);
				// If the content frame was never bound, it returns before rebinding anything.
				if (mContent == null) {
					return;
				}
				mContent.removeAllViews();
				mContent.addView(mKeyboardA);
				break;
			case mStyleB:
				mKeyboardB = (LinearLayout) mLauncher.getLayoutInflater().inflate(R.layout.quick_search_keyboard_b,
						null).findViewById(R.id.quick_appsearch_keyboard_b);
				if (mContent == null) {
					return;
				}
				mContent.removeAllViews();
				mContent.addView(mKeyboardB);
				break;

			default:
				break;
			}
			// With an unknown style the current layout stays and only its keys are rebound.
			initBindView();
			initKeyboard();
		}
	}

	@Override
	public final void setInsets(Rect insets) {
		// Only the bottom inset is applied, replacing the bottom padding; the other sides keep
		// their current padding.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.bottom);
	}

}
