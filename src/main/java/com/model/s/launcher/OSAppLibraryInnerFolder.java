/*
 * Draws a preview of up to four app icons inside a ConstraintLayout inflated from its own layout.
 * The constructor finds the four ImageView slots and keeps them in imgs in order, and setData
 * fills those slots from a list of icon views after skipping the first three.
 */
package com.model.s.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.s10.launcher.R;

import java.util.ArrayList;

public class OSAppLibraryInnerFolder extends ConstraintLayout {

    private ImageView appOne;
    private ImageView appTwo;
    private ImageView appThree;
    private ImageView appFour;

    private Context mContext;

    /**
     * Order matters: slot i shows the i-th view left after the skipped ones.
     */
    private ArrayList<ImageView> imgs = new ArrayList<>();

    public OSAppLibraryInnerFolder(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.folder_os_app_library_inner, this);
        appOne = findViewById(R.id.app_library_inner_folder_1);
        appTwo = findViewById(R.id.app_library_inner_folder_2);
        appThree = findViewById(R.id.app_library_inner_folder_3);
        appFour = findViewById(R.id.app_library_inner_folder_4);

        imgs.add(appOne);
        imgs.add(appTwo);
        imgs.add(appThree);
        imgs.add(appFour);
    }

    /**
     * 设置数据
     */
    public final void setData(ArrayList<View> views) {
        // ArrayList.clone is a shallow copy, so removing entries here leaves the caller's list
        // intact; the list needs at least three entries or a remove below throws
        // IndexOutOfBoundsException.
        ArrayList<View> clone = (ArrayList<View>) views.clone();
        // 去掉前3个
        clone.remove(0);
        clone.remove(0);
        clone.remove(0);

        // Example: with 9 views, 6 remain and the four slots show original views 3 to 6; with 5
        // views, 2 remain, so slots 0 and 1 are shown and slots 2 and 3 are hidden.
        for (int i = 0;i < imgs.size();i++) {
            if (clone.size() > i) {
                // 渲染显示文件夹内应用图标
                imgs.get(i).setVisibility(View.VISIBLE);
                // Each shown view must be a BubbleTextView or the cast throws ClassCastException;
                // its icon becomes the slot's background.
                imgs.get(i).setBackgroundDrawable(((BubbleTextView)clone.get(i)).getIcon());
            } else {
                // 把其它隐藏掉
                imgs.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
