/*
 * A custom A–Z search keyboard for the app drawer. It types into an input field that lives in the
 * parent layout and tells an AppsCustomizePagedView when to enter or leave search. init must run
 * once the view is inflated and attached, because it looks up the input field, hint text and logo
 * through getParent(), and onClick and removeSearch rely on them. Whether the letter rows are
 * shown is saved through SettingData, and enterSearch, init and the collapse and expand keys all
 * read or write that flag so the layout matches it. Each tap copies the current text, changes it
 * by one key, writes it back and then starts or ends search on the paged view.
 */
package com.model.s.launcher.allapps.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.AppsCustomizePagedView;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Acts as the click listener for every key, so one onClick handles all thirty buttons by their
 * view id.
 */
public class SearchKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Stays null until init runs, and onClick returns early while it is null; it is found in the
     * parent layout, not in this view.
     */
    EditText mEditTextView;
    /**
     * Holds the letter rows; visibility VISIBLE (0) means expanded and GONE (8) means collapsed.
     */
    public LinearLayout mQuickKeyboard;
    /**
     * Its background is set to the keyboard colour when expanded and cleared to 0 when collapsed.
     */
    public LinearLayout mSearchKeyboard;
    private AppsCustomizePagedView mAppsPagedView;
    /**
     * Set by the pound key and cleared again at the end of the same onClick call, so it never
     * carries over between taps.
     */
    private boolean mClickPound;
    private ImageButton mDelete;
    private ImageButton mDown;
    /**
     * The expand key; it is shown only while the letter rows are hidden, and the two are always
     * toggled together.
     */
    public ImageButton mDown2;

    private View mFirstLine;
    private ImageButton mPound;
    private TextView mSearchTextView;
    private ImageView mSearchLogoView;
    private View mSecondLine;
    private View mThirdLine;
    private ImageButton quickKeyA;
    private ImageButton quickKeyB;
    private ImageButton quickKeyC;
    private ImageButton quickKeyD;
    private ImageButton quickKeyE;
    private ImageButton quickKeyF;
    private ImageButton quickKeyG;
    private ImageButton quickKeyH;

    private ImageButton quickKeyI;
    private ImageButton quickKeyJ;
    private ImageButton quickKeyK;
    private ImageButton quickKeyL;
    private ImageButton quickKeyM;
    private ImageButton quickKeyN;
    private ImageButton quickKeyO;
    private ImageButton quickKeyP;

    private ImageButton quickKeyQ;
    private ImageButton quickKeyR;
    private ImageButton quickKeyS;
    private ImageButton quickKeyT;
    private ImageButton quickKeyU;
    private ImageButton quickKeyV;
    private ImageButton quickKeyW;
    private ImageButton quickKeyX;

    private ImageButton quickKeyY;
    private ImageButton quickKeyZ;

    public SearchKeyboardView(Context paramContext) {
        super(paramContext);
    }

    public SearchKeyboardView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public SearchKeyboardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Passing 0 forces the letter rows on and saves that choice, and any other value keeps the
     * saved choice. Either way the view is made visible and the input gets focus. For example,
     * enterSearch(0) writes true, so the read below takes the expanded branch.
     */
    public final void enterSearch(int paramInt) {
        if (paramInt == 0) {
            this.mQuickKeyboard.setVisibility(0);
            this.mDown2.setVisibility(8);
            this.mSearchKeyboard.setBackgroundColor(-13948117);
            SettingData.setQuickKeyboard(getContext(), true);
        }
        setVisibility(0);
        this.mEditTextView.requestFocus();
        // Reads the flag after the optional write above, so a 0 argument always ends in the
        // expanded layout.
        if (!SettingData.getQuickKeyboard(getContext())) {
            this.mQuickKeyboard.setVisibility(8);
            this.mDown2.setVisibility(0);
            this.mSearchKeyboard.setBackgroundColor(0);
            return;
        }
        this.mQuickKeyboard.setVisibility(0);
        this.mDown2.setVisibility(8);
        this.mSearchKeyboard.setBackgroundColor(-13948117);
    }

    /**
     * Must be called before any key is tapped; every button lookup assumes these ids exist in the
     * inflated layout, or the listener calls below throw.
     */
    public final void init(AppsCustomizePagedView paramCustomizePagedView) {
        this.mSearchKeyboard = ((LinearLayout) findViewById(R.id.search_keyboard));
        this.mQuickKeyboard = ((LinearLayout) findViewById(R.id.quick_keyboard));
        this.quickKeyA = ((ImageButton) findViewById(R.id.quick_a));
        this.quickKeyB = ((ImageButton) findViewById(R.id.quick_b));
        this.quickKeyC = ((ImageButton) findViewById(R.id.quick_c));
        this.quickKeyD = ((ImageButton) findViewById(R.id.quick_d));
        this.quickKeyE = ((ImageButton) findViewById(R.id.quick_e));
        this.quickKeyF = ((ImageButton) findViewById(R.id.quick_f));
        this.quickKeyG = ((ImageButton) findViewById(R.id.quick_g));
        this.quickKeyH = ((ImageButton) findViewById(R.id.quick_h));
        this.quickKeyI = ((ImageButton) findViewById(R.id.quick_i));
        this.quickKeyJ = ((ImageButton) findViewById(R.id.quick_j));
        this.quickKeyK = ((ImageButton) findViewById(R.id.quick_k));
        this.quickKeyL = ((ImageButton) findViewById(R.id.quick_l));
        this.quickKeyM = ((ImageButton) findViewById(R.id.quick_m));
        this.quickKeyN = ((ImageButton) findViewById(R.id.quick_n));
        this.quickKeyO = ((ImageButton) findViewById(R.id.quick_o));
        this.quickKeyP = ((ImageButton) findViewById(R.id.quick_p));
        this.quickKeyQ = ((ImageButton) findViewById(R.id.quick_q));
        this.quickKeyR = ((ImageButton) findViewById(R.id.quick_r));
        this.quickKeyS = ((ImageButton) findViewById(R.id.quick_s));
        this.quickKeyT = ((ImageButton) findViewById(R.id.quick_t));
        this.quickKeyU = ((ImageButton) findViewById(R.id.quick_u));
        this.quickKeyV = ((ImageButton) findViewById(R.id.quick_v));
        this.quickKeyW = ((ImageButton) findViewById(R.id.quick_w));
        this.quickKeyX = ((ImageButton) findViewById(R.id.quick_x));
        this.quickKeyY = ((ImageButton) findViewById(R.id.quick_y));
        this.quickKeyZ = ((ImageButton) findViewById(R.id.quick_z));

        this.mDown = ((ImageButton) findViewById(R.id.quick_down));
        this.mDown2 = ((ImageButton) findViewById(R.id.quick_down2));
        this.mPound = ((ImageButton) findViewById(R.id.quick_pound));
        this.mDelete = ((ImageButton) findViewById(R.id.quick_delete));
        this.mFirstLine = findViewById(R.id.quick_first);
        this.mSecondLine = findViewById(R.id.quick_second);
        this.mThirdLine = findViewById(R.id.quick_third);
        this.quickKeyA.setOnClickListener(this);
        this.quickKeyB.setOnClickListener(this);
        this.quickKeyC.setOnClickListener(this);
        this.quickKeyD.setOnClickListener(this);
        this.quickKeyE.setOnClickListener(this);
        this.quickKeyF.setOnClickListener(this);
        this.quickKeyG.setOnClickListener(this);
        this.quickKeyH.setOnClickListener(this);
        this.quickKeyI.setOnClickListener(this);
        this.quickKeyJ.setOnClickListener(this);
        this.quickKeyK.setOnClickListener(this);
        this.quickKeyL.setOnClickListener(this);
        this.quickKeyM.setOnClickListener(this);
        this.quickKeyN.setOnClickListener(this);
        this.quickKeyO.setOnClickListener(this);
        this.quickKeyP.setOnClickListener(this);
        this.quickKeyQ.setOnClickListener(this);
        this.quickKeyR.setOnClickListener(this);
        this.quickKeyS.setOnClickListener(this);
        this.quickKeyT.setOnClickListener(this);
        this.quickKeyU.setOnClickListener(this);
        this.quickKeyV.setOnClickListener(this);
        this.quickKeyW.setOnClickListener(this);
        this.quickKeyX.setOnClickListener(this);
        this.quickKeyY.setOnClickListener(this);
        this.quickKeyZ.setOnClickListener(this);
        this.mDown.setOnClickListener(this);
        this.mDown2.setOnClickListener(this);
        this.mPound.setOnClickListener(this);
        this.mDelete.setOnClickListener(this);
        // The first child always gets the keyboard colour; collapsing clears only
        // mSearchKeyboard's background.
        getChildAt(0).setBackgroundColor(-13948117);
        // Assumes the parent is a ViewGroup that contains these three ids; onClick and
        // removeSearch later use the results without null checks, except for the logo in
        // removeSearch.
        this.mSearchTextView = ((TextView) ((ViewGroup) getParent()).findViewById(R.id.Search_app_web));
        this.mSearchLogoView = ((ImageView) ((ViewGroup) getParent()).findViewById(R.id.search_button_apps_custom));
        this.mEditTextView = ((EditText) ((ViewGroup) getParent()).findViewById(R.id.search_keyboard_input));
        this.mAppsPagedView = paramCustomizePagedView;
        // Shows the text in upper case while the stored text stays in the lower-case letters that
        // onClick appends.
        this.mEditTextView.setAllCaps(true);
        setFocusable(true);
        // A long press clears the input all at once, without the removeSearch call that a short
        // press on the last character makes.
        this.mDelete.setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(View paramAnonymousView) {
                mEditTextView.setText("");
                return true;
            }
        });
        // Applies the saved expand or collapse choice to the freshly bound views.
        if (!SettingData.getQuickKeyboard(getContext())) {
            this.mQuickKeyboard.setVisibility(8);
            this.mDown2.setVisibility(0);
            this.mSearchKeyboard.setBackgroundColor(0);
            return;
        }
        this.mQuickKeyboard.setVisibility(0);
        this.mDown2.setVisibility(8);
        this.mSearchKeyboard.setBackgroundColor(-13948117);
    }

    /**
     * Returns false before init; the "#" placeholder counts as input.
     */
    public final boolean isInputText() {
        return (this.mEditTextView != null) && (this.mEditTextView.getText().length() > 0);
    }

    /**
     * Rebuilds the whole input on each tap: it reads the text, changes a copy by one key, then
     * writes it back with the cursor at the end.
     */
    public void onClick(View paramView) {
        if (this.mEditTextView == null) {
            return;
        }
        // On the first key press the input field takes the place of the hint text and logo.
        if (this.mEditTextView.getVisibility() != 0) {
            this.mEditTextView.setVisibility(0);
            this.mEditTextView.requestFocus();
            this.mSearchTextView.setVisibility(8);
            mSearchLogoView.setVisibility(8);
        }
        String searchString = this.mEditTextView.getText().toString();
        // The pound placeholder is thrown away, so typing "a" after "#" gives "a", not "#a".
        if (searchString.equals("#")) {
            searchString = "";
        }
        StringBuilder sb = new StringBuilder(searchString);
        // Letter keys append their lower-case letter; the control keys fall through to the nested
        // switch below.
        switch (paramView.getId()) {
            case R.id.quick_a:
                sb.append("a");
                break;
            case R.id.quick_b:
                sb.append("b");
                break;
            case R.id.quick_c:
                sb.append("c");
                break;
            case R.id.quick_d:
                sb.append("d");
                break;
            case R.id.quick_e:
                sb.append("e");
                break;
            case R.id.quick_f:
                sb.append("f");
                break;
            case R.id.quick_g:
                sb.append("g");
                break;
            case R.id.quick_h:
                sb.append("h");
                break;
            case R.id.quick_i:
                sb.append("i");
                break;
            case R.id.quick_j:
                sb.append("j");
                break;
            case R.id.quick_k:
                sb.append("k");
                break;
            case R.id.quick_l:
                sb.append("l");
                break;
            case R.id.quick_m:
                sb.append("m");
                break;
            case R.id.quick_n:
                sb.append("n");
                break;
            case R.id.quick_o:
                sb.append("o");
                break;
            case R.id.quick_p:
                sb.append("p");
                break;
            case R.id.quick_q:
                sb.append("q");
                break;
            case R.id.quick_r:
                sb.append("r");
                break;
            case R.id.quick_s:
                sb.append("s");
                break;
            case R.id.quick_t:
                sb.append("t");
                break;
            case R.id.quick_u:
                sb.append("u");
                break;
            case R.id.quick_v:
                sb.append("v");
                break;
            case R.id.quick_w:
                sb.append("w");
                break;
            case R.id.quick_x:
                sb.append("x");
                break;
            case R.id.quick_y:
                sb.append("y");
                break;
            case R.id.quick_z:
                sb.append("z");
                break;
            case R.id.quick_down:
            case R.id.quick_down2:
            case R.id.quick_pound:
            case R.id.quick_delete:
                switch (paramView.getId()) {
                    case R.id.quick_down:
                        // Collapses if the saved flag is on or the expand key is hidden, then
                        // saves false, so the layout and the setting agree afterwards.
                        if (SettingData.getQuickKeyboard(getContext()) || (this.mDown2.getVisibility() == 8)) {
                            this.mQuickKeyboard.setVisibility(8);
                            this.mDown2.setVisibility(0);
                            this.mSearchKeyboard.setBackgroundColor(0);
                        }
                        SettingData.setQuickKeyboard(getContext(), false);
                        break;
                    case R.id.quick_down2:
                        // Mirrors the collapse case: it expands if the saved flag is off or the
                        // rows are hidden, then saves true.
                        if ((!SettingData.getQuickKeyboard(getContext())) || (this.mQuickKeyboard.getVisibility() == 8)) {
                            this.mQuickKeyboard.setVisibility(0);
                            this.mDown2.setVisibility(8);
                            this.mSearchKeyboard.setBackgroundColor(-13948117);
                        }
                        SettingData.setQuickKeyboard(getContext(), true);
                        break;
                    case com.model.s10.launcher.R.id.quick_pound:
                        // Pound only raises the flag; the text is replaced after the search call
                        // below.
                        mClickPound = true;
                        break;
                    case com.model.s10.launcher.R.id.quick_delete:

                        // Removes the last character, so "ab" becomes "a". When the text was "#",
                        // the placeholder was already dropped above, so sb is empty here.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        // Deleting the last character, or pressing delete on empty or "#" input,
                        // ends search on the paged view.
                        if (sb.length() == 0) {
                            mAppsPagedView.removeSearch();
                        }
                        break;
                }
        }
        // Any key that leaves non-empty text, including collapse and expand, calls enterSearch
        // again; a delete that empties the text does not.
        if(mAppsPagedView != null) {
            if (sb.length() > 0 || mClickPound) {
                mAppsPagedView.enterSearch();
            }
        }

        // The pound key replaces the whole input with "#"
        if (mClickPound) {
            // No cursor position is set here, and the flag is reset so the next tap behaves
            // normally.
            this.mEditTextView.setText("#");
            mClickPound = false;
        } else {
            this.mEditTextView.setText(sb.toString());
            // Keeps the cursor after the last character, since setText would otherwise move it.
            this.mEditTextView.setSelection(sb.length());
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Returns true only when the keyboard was visible and has now been hidden. That case also
     * brings back the hint text and logo and clears the input. The paged view's removeSearch is
     * called whether or not anything was hidden.
     */
    public final boolean removeSearch() {
        boolean bool = false;
        if (getVisibility() != 8) {
            bool = true;
            setVisibility(8);

            mEditTextView.setVisibility(8);
            mSearchTextView.setVisibility(0);
            // Only the logo is null-checked here; the input field and hint text must already have
            // been found by init.
            if(mSearchLogoView != null) {
                mSearchLogoView.setVisibility(0);
            }

            mEditTextView.setText("");
        }
        if(mAppsPagedView != null){
            mAppsPagedView.removeSearch();
        }
        return bool;
    }

    /**
     * Sets only the bottom padding of the first child and keeps its other three sides. A value of
     * 0 is replaced by 4 dp converted to pixels for this display, and any other value, negative
     * included, is used as given in pixels.
     */
    public final void setInsert(int bottom) {
        View localView = getChildAt(0);
        int i = bottom;
        if (bottom == 0) {
            i = Utilities.pxFromDp(4.0F, getResources().getDisplayMetrics());
        }
        // Does nothing when the view has no children yet.
        if (localView != null) {
            localView.setPadding(localView.getPaddingLeft(), localView.getPaddingTop(), localView.getPaddingRight(), i);
        }
    }
}
