package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.Preference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour-picker preference library (not served here), with the members under the
 * shortened names the code calls: a preference that holds a colour. a() opens a dialog in which a
 * colour is picked from a palette, and, where enabled, its opacity set on a slider (b(true)) and
 * its hex value typed (a(true)). OK hands the colour to a(int): the change listener is asked with
 * the colour as an Integer, and when it accepts, the colour is kept and persisted under the key.
 */
public class ColorPickerPreference extends Preference {
    private static final int[] PALETTE = {
            0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFFFFFF, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0x00FFFFFF, 0x80000000};

    private int value = Color.BLACK;
    private boolean alphaSliderEnabled;
    private boolean hexValueEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
        init();
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A click opens the dialog through the preference's click listener, so code that wraps that
     * listener (a Prime gate) decides whether the dialog opens.
     */
    private void init() {
        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                a();
                return false;
            }
        });
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        value = restorePersistedValue ? getPersistedInt(value) : (defaultValue instanceof Integer ? (Integer) defaultValue : value);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            int size = dp(31);
            View swatch = new View(getContext());
            swatch.setBackground(swatchDrawable(value));
            widgetFrame.removeAllViews();
            widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the dialog has an opacity slider. */
    public void b(boolean enabled) {
        alphaSliderEnabled = enabled;
    }

    /** Whether the dialog shows the hex value, which can be typed. */
    public void a(boolean enabled) {
        hexValueEnabled = enabled;
    }

    /** Sets the colour: asks the change listener and, when it accepts, keeps and persists it. */
    public void a(int color) {
        if (!callChangeListener(color)) {
            return;
        }
        value = color;
        persistInt(color);
        notifyChanged();
    }

    /** Opens the colour dialog on the current colour. */
    public void a() {
        new Picker(getContext()).show();
    }

    private LayerDrawable swatchDrawable(int color) {
        return new LayerDrawable(new Drawable[]{new a_2(dp(5)), new ColorDrawable(color)});
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** The dialog; its picked colour goes to a(int) on OK. */
    private final class Picker {
        private final Context context;
        private final View preview;
        private final SeekBar alphaSlider;
        private final EditText hexField;
        private int picked = value;
        private boolean updatingHex;

        Picker(Context context) {
            this.context = context;
            this.preview = new View(context);
            this.alphaSlider = alphaSliderEnabled ? new SeekBar(context) : null;
            this.hexField = hexValueEnabled ? new EditText(context) : null;
        }

        void show() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(16);
            root.setPadding(padding, padding, padding, 0);
            root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

            GridLayout palette = new GridLayout(context);
            palette.setColumnCount(6);
            for (final int color : PALETTE) {
                View swatch = new View(context);
                swatch.setBackground(swatchDrawable(color));
                swatch.setContentDescription(hex(color));
                swatch.setOnClickListener(v -> pick(alphaSlider != null ? color : (color | 0xFF000000)));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = dp(40);
                params.height = dp(40);
                params.setMargins(dp(4), dp(4), dp(4), dp(4));
                palette.addView(swatch, params);
            }
            root.addView(palette);

            if (alphaSlider != null) {
                alphaSlider.setMax(255);
                alphaSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            pick((progress << 24) | (picked & 0x00FFFFFF));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                root.addView(alphaSlider);
            }
            if (hexField != null) {
                hexField.setSingleLine();
                hexField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (updatingHex) {
                            return;
                        }
                        try {
                            int color = Color.parseColor(s.toString().trim());
                            picked = alphaSlider != null ? color : (color | 0xFF000000);
                            showPicked(false);
                        } catch (IllegalArgumentException notAColour) {
                            // Keeps the last valid colour until the text is one.
                        }
                    }
                });
                root.addView(hexField);
            }
            showPicked(true);

            new AlertDialog.Builder(context)
                    .setTitle(getTitle())
                    .setView(root)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> a(picked))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        private void pick(int color) {
            picked = color;
            showPicked(true);
        }

        private void showPicked(boolean updateHex) {
            preview.setBackground(swatchDrawable(picked));
            if (alphaSlider != null) {
                alphaSlider.setProgress(Color.alpha(picked));
            }
            if (hexField != null && updateHex) {
                updatingHex = true;
                hexField.setText(hex(picked));
                updatingHex = false;
            }
        }

        private String hex(int color) {
            return alphaSlider != null ? String.format("#%08X", color) : String.format("#%06X", color & 0x00FFFFFF);
        }
    }
}
