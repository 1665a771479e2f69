/*
 * Provides a settings list preference whose rows each have a label, an optional icon, a summary, a
 * stored value and a prime flag, held as parallel arrays matched by index. The chosen value is a
 * string kept in mValue and in SharedPreferences. findIndexOfValue maps it back to a row, and that
 * row drives the summary, the icon preview in the preference's widget frame and the dialog
 * checkmark. showDialog and showDialogSortAndStyle each build a MaterialDialog around a ListView.
 * A tap stores the row in mClickedDialogEntryIndex, and the choice reaches setValue through
 * onDialogClosed after callChangeListener approves it. Entries and entry values must be set before
 * a dialog opens, or it throws IllegalStateException.
 */
package com.model.s.launcher.setting.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.ad.billing.PrimeRateManager;
import com.model.s.launcher.LauncherSetting;
import com.model.s10.launcher.R;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import com.android.colorpicker.a_2;

/**
 * Extends DialogPreference but replaces the framework dialog with its own MaterialDialog, while
 * still using the inherited onClick and onDialogClosed flow to commit a choice.
 */
public class IconListPreference extends DialogPreference {
  /**
   * Labels, one per row; their length sets the row count, so every other per-row array must be at
   * least this long and aligned with it.
   */
  CharSequence[] mEntries;
  /**
   * Per-row flags; a row counts as prime only when its entry equals the string "isPrime".
   */
  CharSequence[] mEntryPrimes;
  Drawable[] mEntryIcons;
  CharSequence[] mEntrySummarys;
  CharSequence[] mEntryValues;
  /**
   * Read from the first styled attribute (default true); when false, flagged rows get no prime
   * badge in the dialog.
   */
  boolean isEnablePrimes = true;
  /**
   * Cached result of setIsShowPrime; it must be recomputed whenever mEntryPrimes changes, which
   * setEntryPrimes does.
   */
  boolean isShowPrime = false;
  /**
   * Row picked in the open dialog, or -1 when the current value matches no entry value.
   */
  int mClickedDialogEntryIndex;
  boolean mShowPositiveButton = false;
  /**
   * Last view passed to onBindView; refreshPreviewColor needs it and does nothing until a bind has
   * happened.
   */
  View mView;
  /**
   * Screen density used to turn dp sizes into pixels, e.g. 8dp at density 2.0 is 16px.
   */
  private float mDensity = 0;
  /**
   * Zero means no colour preview is shown, so a fully transparent black colour can't be previewed.
   */
  private int mPreviewColor = 0;

  private String mValue;

  public IconListPreference(Context context) {
      this(context, (AttributeSet)null);
  }

  /**
   * Reads all per-row arrays from one styled attribute set; a missing attribute leaves its array
   * null.
   */
  public IconListPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray attributes = context.obtainStyledAttributes(attrs,
              R.styleable.IconListPreference, 0, 0);
      // The styleable indices are read by position (0 to 5), so they must match the attribute
      // order declared for IconListPreference (res/values/core-settings.xml).
      mEntries = attributes.getTextArray(1);
      mEntrySummarys = attributes.getTextArray(4);
      mEntryValues = attributes.getTextArray(5);
      mEntryIcons = getDrawableArray(attributes);
      mEntryPrimes = attributes.getTextArray(3);
      isEnablePrimes = attributes.getBoolean(0, true);
      // Must run after mEntryPrimes is read, because it scans that array.
      setIsShowPrime();
      attributes.recycle();

      mDensity = getContext().getResources().getDisplayMetrics().density;
  }

  /**
   * Scans from the last entry backwards, so with duplicate values the highest index wins: values
   * {"a","b","a"} and "a" give 2. Null input or null values give -1.
   */
  private int findIndexOfValue(String value) {
      if (value != null && mEntryValues != null) {
          for (int i = mEntryValues.length - 1; i >= 0; i--) {
              if (mEntryValues[i].equals(value)) {
                  return i;
              }
          }
      }
      return -1;
  }

  /**
   * Attribute 2 holds a reference to an array resource of drawables. Each item with resource id 0
   * becomes a null slot. An absent attribute returns null, which makes dialog rows hide their
   * icon.
   */
  private static Drawable[] getDrawableArray(TypedArray ta) {
      TypedValue v = new TypedValue();
      if (ta.getValue(2, v)) {
          Resources res = ta.getResources();
          TypedArray paArray = res.obtainTypedArray(v.resourceId);
          Drawable[] drawables = new Drawable[paArray.length()];
          for (int i = 0; i < drawables.length; i++) {
              int id = paArray.getResourceId(i, 0);
              if (id != 0) {
                  drawables[i] = res.getDrawable(id);
              } else {
                  drawables[i] = null;
              }
          }
          // The typed array obtained from resources must be recycled once the drawables are
          // loaded.
          paArray.recycle();
          return drawables;
      }
      return null;
  }

  private int getValueIndex() {
      return findIndexOfValue(mValue);
  }

  /**
   * Sets the flag when any row is marked "isPrime"; a null array leaves it false.
   */
  private void setIsShowPrime(){
    isShowPrime = false;
    if (mEntryPrimes != null) {
        for (int i = 0; i < mEntryPrimes.length; i++) {
            if (mEntryPrimes[i] != null && mEntryPrimes[i].equals("isPrime")) {
                isShowPrime = true;
                break;
            }
        }
    }
  }

  public final CharSequence[] getEntrySummarys() {
      return mEntrySummarys;
  }


  // Replaces the icon at index 6, if there is one.
  public final void mEntryIconsChange(Drawable drawable){
    if(mEntryIcons.length > 6)
        mEntryIcons[6] = drawable;
  }

  @Override
  protected void onBindView(View view) {
      super.onBindView(view);
      mView = view;
      if(mView != null) {
          ImageView imageView = new ImageView(getContext());
          int width = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
          ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, width);

          int minWidth = 0;
          LinearLayout layout = (LinearLayout) mView.findViewById(android.R.id.widget_frame);
          if (layout != null) {
              layout.setVisibility(View.VISIBLE);
              // Only the right padding changes, to 8dp in pixels; the other sides keep their
              // current padding.
              layout.setPadding(layout.getPaddingLeft(),layout.getPaddingTop(),(int)(mDensity * 8),layout.getPaddingBottom());
              int childCount = layout.getChildCount();
              if (childCount > 0) {
                  layout.removeViews(0, childCount);
              }
              layout.addView(imageView, lp);
              layout.setMinimumWidth(minWidth);
              SharedPreferences s = getSharedPreferences();
              // Reads the persisted string directly instead of the mValue field, so the preview
              // follows what is stored under this key. A key with nothing stored gives null, index
              // -1, and an empty image.
              String mValue = s.getString(getKey(), null);
              int index = findIndexOfValue(mValue);
              if (mEntryIcons != null && mEntryIcons.length > index && index >= 0) {
                  imageView.setImageDrawable(mEntryIcons[index]);
                  imageView.setColorFilter(ThemeUtil.getIconColorPrimary(getContext()), PorterDuff.Mode.SRC_IN);
              }
          }
      }

      // Runs last so that, when a preview colour is set, the colour swatch replaces the icon just
      // added.
      refreshPreviewColor();
  }


  @Override
  protected void onDialogClosed(boolean positiveResult) {
      super.onDialogClosed(positiveResult);
      if (positiveResult && mClickedDialogEntryIndex >= 0 && mEntryValues != null) {
          String value = mEntryValues[mClickedDialogEntryIndex].toString();
          if (callChangeListener(value)) {
              if (value != null) {
                  setValue(value);
              }
          }
      }
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
      // The XML default value is read as a string, which onSetInitialValue later casts back to
      // String.
      return a.getString(index);
  }


  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
      super.onPrepareDialogBuilder(builder);

      if (mEntries == null || mEntryValues == null) {
          throw new IllegalStateException(
                  "ListPreference requires an entries array and an entryValues array.");
      }

      mClickedDialogEntryIndex = getValueIndex();
      builder.setSingleChoiceItems(new IconListPreferenceEntryAdapter(this), mClickedDialogEntryIndex, new IconListPreferenceEntryClickListener(this));

      builder.setPositiveButton(null, null);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
      // Compares the exact class rather than using instanceof, so a subclass of SavedState goes to
      // the superclass unchanged.
      if (state == null || !state.getClass().equals(SavedState.class)) {
          // Didn't save state for us in onSaveInstanceState
          super.onRestoreInstanceState(state);
          return;
      }

      SavedState myState = (SavedState) state;
      super.onRestoreInstanceState(myState.getSuperState());
      setValue(myState.value);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
      final Parcelable superState = super.onSaveInstanceState();
      if (isPersistent()) {
          // No need to save instance state since it's persistent
          return superState;
      }

      final SavedState myState = new SavedState(superState);
      myState.value = mValue;
      return myState;
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
      // On restore, the persisted string is used, falling back to the current mValue; otherwise
      // the default from onGetDefaultValue is applied and persisted.
      setValue(restoreValue ? getPersistedString(mValue) : (String) defaultValue);
  }

  /**
   * Swaps the widget frame's content for a colour swatch when a non-zero preview colour is set and
   * a view has been bound. At density 3.0 the swatch is 93px square and the background gets 15px.
   */
  public final void refreshPreviewColor() {
      if (mPreviewColor != 0 && mView != null) {
          LinearLayout layout = (LinearLayout) mView.findViewById(android.R.id.widget_frame);
          if (layout != null) {
              layout.setVisibility(View.VISIBLE);
              layout.setPadding(layout.getPaddingLeft(),layout.getPaddingTop(),(int)(mDensity * 8),layout.getPaddingBottom());
              // Clears all children, including the icon preview added by onBindView.
              layout.removeAllViews();
              ImageView imageView = new ImageView(getContext());
              int dp = 31;
              layout.addView(imageView, new ViewGroup.LayoutParams((int)(mDensity * dp), (int)(mDensity * dp)));
              layout.setMinimumWidth(0);
              imageView.setBackgroundDrawable(new a_2((int)(mDensity * 5)));
              imageView.setImageDrawable(new ColorDrawable(this.mPreviewColor));
          }
      }
  }

  /**
   * Replaces the labels from a string-array resource; keep it the same length as the entry values.
   */
  public final void setEntries(int resId) {
      mEntries = getContext().getResources().getTextArray(resId);
  }


  /**
   * Recomputes isShowPrime so the dialog's badges and click gating follow the new flags.
   */
  public final void setEntryPrimes(CharSequence[] entryPrimes) {
      mEntryPrimes = entryPrimes;
      setIsShowPrime();
  }

  public final void setEntrySummarys(CharSequence[] entrySummarys) {
      mEntrySummarys = entrySummarys;
  }

  public final void setEntryValues(int resId) {
      mEntryValues = getContext().getResources().getTextArray(resId);
  }

  /**
   * One-way switch: once set, taps in showDialog only move the checkmark and an OK button commits
   * the choice.
   */
  public final void setShowPositiveButton() {
      mShowPositiveButton = true;
  }
  /**
   * Persists first, then updates the summary to the matching label. A value that matches no entry
   * is still stored but leaves the summary as it was.
   */
  public final void setValue(String value) {
      mValue = value;
      persistString(value);
      int index = getValueIndex();
      if (index >= 0 && index < mEntries.length) {
          setSummary(mEntries[index]);
      }
  }

    /**
     * Takes effect only on the next refreshPreviewColor call, which onBindView makes.
     */
    public final void setmPreviewColor(int mPreviewColor) {
        this.mPreviewColor = mPreviewColor;
    }
    @Override
  protected void showDialog(Bundle state) {
      if (mEntries == null || mEntryValues == null) {
          throw new IllegalStateException(
                  "ListPreference requires an entries array and an entryValues array.");
      }

      final MaterialDialog dialog = new MaterialDialog(getContext());
      // The checkmark starts on the row of the current value; -1 leaves every row unchecked.
      mClickedDialogEntryIndex = getValueIndex();
      final BaseAdapter adapter = new BaseAdapter() {
          @Override
          public final int getCount() {
              return mEntries.length;
          }

          @Override
          public final Object getItem(int position) {
              return getEntry(position);
          }

          @Override
          public final long getItemId(int position) {
              return position;
          }

          @Override
          public final View getView(int position, View convertView, ViewGroup parent) {
              if (convertView == null)
                  convertView = LayoutInflater.from(getContext()).inflate(R.layout.summary_listview_row, parent, false);

              ImageView iconV = (ImageView) convertView.findViewById(R.id.iconId);
              TextView titleV = (TextView) convertView.findViewById(R.id.titleId);
              TextView summaryV = (TextView) convertView.findViewById(R.id.summaryId);
              CheckedTextView checkBoxV = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
              ImageView list_prime= (ImageView) convertView.findViewById(R.id.list_prime);
              ImageView prime= (ImageView) convertView.findViewById(R.id.prime);
              if (titleV != null) {
                  if (mEntryIcons == null) {
                      iconV.setVisibility(View.GONE);
                  } else {
                      // An icon array shorter than the entries, or a null slot, gives an empty
                      // image instead of an exception.
                      iconV.setImageDrawable(mEntryIcons.length > position && mEntryIcons[position] != null ? mEntryIcons[position] : null);
                      iconV.setColorFilter(ThemeUtil.getIconColorPrimary(getContext()), PorterDuff.Mode.SRC_IN);
                  }
                  titleV.setText(getEntry(position));
                  if (mEntrySummarys == null){
                      summaryV.setVisibility(View.GONE);
                  }else{
                      summaryV.setVisibility(View.VISIBLE);
                      summaryV.setText(mEntrySummarys[position]);

                  }

                  // Badges: no prime rows at all hides both badges. A flagged row with primes
                  // enabled shows prime if its title equals the custom sort label, or list_prime
                  // otherwise. Any other row hides both.
                  if(!isShowPrime || mEntryPrimes == null) {
                      prime.setVisibility(View.GONE);
                      list_prime.setVisibility(View.GONE);
                  }else if(mEntryPrimes[position] != null && mEntryPrimes[position].equals("isPrime") && isEnablePrimes) {
                      if (titleV.getText().equals(getContext().getResources().getString(R.string.sort_style_custom))){
                          list_prime.setVisibility(View.GONE);
                          prime.setVisibility(View.VISIBLE);

                      }else{
                          list_prime.setVisibility(View.VISIBLE);
                      }

                  }else{
                      if(isEnablePrimes) {
                          list_prime.setVisibility(View.GONE);
                          prime.setVisibility(View.GONE);
                      }else{
                          prime.setVisibility(View.GONE);
                          list_prime.setVisibility(View.GONE);

                      }
                  }
                  // Checks only the row matching mClickedDialogEntryIndex, which the click
                  // listener updates before calling notifyDataSetChanged.
                  checkBoxV.setChecked(mClickedDialogEntryIndex == position);
              }
              return convertView;
          }

          private CharSequence getEntry(int position) {
              return mEntries[position];
          }
      };

      ListView listView = new ListView(getContext());

      listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      listView.setAdapter(adapter);
      listView.setDividerHeight(0);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
              // A flagged row first goes through PrimeRateManager.showPrimeOrRate; a true result
              // drops the tap, so no row is selected and the dialog stays open.
              if(isShowPrime) {
                  if (mEntryPrimes != null && mEntryPrimes[which] != null && mEntryPrimes[which].equals("isPrime")) {
                      String key =getKey()+mEntryValues[which];
                      if (PrimeRateManager.showPrimeOrRate((Activity) getContext())) {


                          return;
                      }
                  }
              }
              else if(mEntryPrimes != null && "isPrime".equals(mEntryPrimes[which])  && mEntries != null && !mEntries[which].toString().isEmpty()){
                  //プライムに関係するものを選択した時の GA 送信用処理
                  LauncherSetting.GAOnPrimeFeatureEnable(getKey(),mEntries[which].toString(),getContext());
              }
              mClickedDialogEntryIndex = which;
              // With an OK button, a tap just redraws the checkmarks; without one, it commits at
              // once by recording a positive click and dismissing.
              if (mShowPositiveButton) {
                  adapter.notifyDataSetChanged();
              } else {
                  onClick(null, DialogInterface.BUTTON_POSITIVE);
                  dialog.dismiss();
              }
          }
      });

      // Registers the preference itself as dismiss listener, so dismissal runs DialogPreference's
      // close handling with whichever button onClick last recorded.
      dialog.setOnDismissListener(this);

      // Light grey background by default; night mode replaces it after show().
      dialog.setBackground(new ColorDrawable(Color.parseColor("#EFEFEF")));
      dialog.setTitle(getDialogTitle()).setMessage(getDialogMessage()).setContentView(listView)
          .setNegativeButton(R.string.cancel, new View.OnClickListener() {
              @Override
              public final void onClick(View v) {
                  dialog.dismiss();
              }
          });
      if (mShowPositiveButton) {
        dialog.setPositiveButton(R.string.ok , new View.OnClickListener(){
          @Override
          public final void onClick(View v) {
            // Commits whatever row is checked at the moment OK is pressed, then dismisses.
            IconListPreference.this.onClick(null, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
          }
        });
      }
        dialog.show();
        // Done after show(), so the night colours apply to the dialog as it is shown.
        if(SettingData.getNightModeEnable(getContext())) {
            dialog.setNegativeButtonColor();
            dialog.setBackground(new ColorDrawable(androidx.core.content.ContextCompat.getColor(getContext(),R.color.setting_item_color)));
        }

      // Records a negative click as the starting state, so closing by cancel or back reports a
      // negative result. A row tap or OK later replaces it with a positive click.
      onClick(null, DialogInterface.BUTTON_NEGATIVE);
  }



    /**
     * Variant of showDialog for the sort-and-style choice. It has no OK button and no dismiss
     * listener, so a tap commits by calling onDialogClosed(true) itself.
     */
    public final void showDialogSortAndStyle() {
        if (mEntries == null || mEntryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        final MaterialDialog dialog = new MaterialDialog(getContext());
        mClickedDialogEntryIndex = getValueIndex();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public final int getCount() {
                return mEntries.length;
            }

            @Override
            public final Object getItem(int position) {
                return getEntry(position);
            }

            @Override
            public final long getItemId(int position) {
                return position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.summary_listview_row, parent, false);

                ImageView iconV = (ImageView) convertView.findViewById(R.id.iconId);
                TextView titleV = (TextView) convertView.findViewById(R.id.titleId);
                TextView summaryV = (TextView) convertView.findViewById(R.id.summaryId);
                CheckedTextView checkBoxV = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
                ImageView list_prime= (ImageView) convertView.findViewById(R.id.list_prime);
                ImageView prime= (ImageView) convertView.findViewById(R.id.prime);
                if (titleV != null) {
                    if (mEntryIcons == null) {
                        iconV.setVisibility(View.GONE);
                    } else {
                        iconV.setImageDrawable(mEntryIcons.length > position && mEntryIcons[position] != null ? mEntryIcons[position] : null);
                        iconV.setColorFilter(ThemeUtil.getIconColorPrimary(getContext()), PorterDuff.Mode.SRC_IN);
                    }
                    titleV.setText(getEntry(position));
                    if (mEntrySummarys == null){
                        summaryV.setVisibility(View.GONE);
                    }else{
                        summaryV.setVisibility(View.VISIBLE);
                        summaryV.setText(mEntrySummarys[position]);

                    }
                    if(!isShowPrime || mEntryPrimes == null) {
                        prime.setVisibility(View.GONE);
                        list_prime.setVisibility(View.GONE);
                    }else if(mEntryPrimes[position] != null && mEntryPrimes[position].equals("isPrime") && isEnablePrimes) {
                        if (titleV.getText().equals(getContext().getResources().getString(R.string.sort_style_custom))){
                            list_prime.setVisibility(View.GONE);
                            prime.setVisibility(View.VISIBLE);

                        }else{
                            list_prime.setVisibility(View.VISIBLE);
                        }

                    }else{
                        if(isEnablePrimes) {
                            list_prime.setVisibility(View.GONE);
                            prime.setVisibility(View.GONE);
                        }else{
                            prime.setVisibility(View.GONE);
                            list_prime.setVisibility(View.GONE);

                        }
                    }

                    checkBoxV.setChecked(mClickedDialogEntryIndex == position);
                }
                // Every row except position 2 is drawn disabled.
                if(position != 2){
                    convertView.setEnabled(false);
                }

                return convertView;
            }

            private CharSequence getEntry(int position) {
                return mEntries[position];
            }
        };

        ListView listView = new ListView(getContext());

        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {

                if(isShowPrime) {
                    if (mEntryPrimes != null && mEntryPrimes[which] != null && mEntryPrimes[which].equals("isPrime")) {
                        String key =getKey()+mEntryValues[which];
                        if (PrimeRateManager.showPrimeOrRate((Activity) getContext())) {

                            return;
                        }
                    }
                }
                else if(mEntryPrimes != null && "isPrime".equals(mEntryPrimes[which])  && mEntries != null && !mEntries[which].toString().isEmpty()){
                    //プライムに関係するものを選択した時の GA 送信用処理
                    LauncherSetting.GAOnPrimeFeatureEnable(getKey(),mEntries[which].toString(),getContext());
                }
                // Records the row and a positive click, closes the dialog, then applies the choice
                // directly through onDialogClosed.
                mClickedDialogEntryIndex = which;
                onClick(null, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                onDialogClosed(true);
                }
        });

        dialog.setBackground(new ColorDrawable(Color.parseColor("#EFEFEF")));
        dialog.setTitle(getDialogTitle()).setMessage(getDialogMessage()).setContentView(listView)
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
        if(SettingData.getNightModeEnable(getContext())) {
            dialog.setNegativeButtonColor();
            dialog.setBackground(new ColorDrawable(androidx.core.content.ContextCompat.getColor(getContext(),R.color.setting_item_color)));
        }

        // Starts in the negative state, as in showDialog.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);
    }

  /**
   * Carries the value across configuration changes for non-persistent preferences.
   */
  static class SavedState extends Preference.BaseSavedState {
      String value;

      /**
       * Reads the value after the superclass state, matching the order writeToParcel writes it.
       */
      public SavedState(Parcel parcel) {
          super(parcel);
          value = parcel.readString();
      }

      public SavedState(Parcelable superState) {
          super(superState);
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
          // The superclass state is written first; readString in the parcel constructor depends on
          // this order.
          super.writeToParcel(dest, flags);
          dest.writeString(value);
      }

      /**
       * Parcel looks up this static CREATOR field by name when it rebuilds a SavedState.
       */
      public static final Parcelable.Creator<SavedState> CREATOR =
              new IconListPreferenceSavedStateCreator();

  }

}
