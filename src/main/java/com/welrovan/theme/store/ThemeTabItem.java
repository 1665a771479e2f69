/*
 * One tab of the strip: a frame inflated from a layout whose text view shows the title. getId
 * returns the tab index, and setSelected switches the text color and size.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.theme.R;

public class ThemeTabItem extends FrameLayout {

    private Context context;
    private TextView titleView;
    private String title;
    /**
     * The index passed by ThemeTab.addTab; the XML constructors leave it at 0 and the title null.
     */
    private int id;

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, int index, String title) {
        super(context);
        this.context = context;
        this.id = index;
        this.title = title;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.M,
                this, true);
        titleView = (TextView) findViewById(R.id.aa);
        titleView.setText(title);
    }

    /**
     * Overrides View.getId, so any id lookup on this view returns the tab index instead of a
     * resource id.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Does not call super, so the view's own selected state stays unchanged. Selected tabs use the
     * theme color at 16dp, and others use grey at 15dp.
     */
    public void setSelected(boolean selected) {
        if(selected) {
            int themeprimaryColor = getResources().getColor(R.color.g);
            titleView.setTextColor(themeprimaryColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            titleView.setTextColor(0xFF6C6C6C);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }
}
