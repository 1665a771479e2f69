package controlbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of the panel's main page that holds its brightness and volume boxes.
 */
public class ControlBarComponentArea extends LinearLayout {

    public ControlBarComponentArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
