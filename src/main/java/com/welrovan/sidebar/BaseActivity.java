/*
 * Activity base that inflates baseActivityLayout and then lays a SidebarContainerView over it,
 * matching the parent on both axes, so subclasses calling super.onCreate get the sidebar on top.
 */
package com.welrovan.sidebar;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseActivityLayout);
        addContentView(new SidebarContainerView(this, false), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
