/*
 * Shows a flashlight guide screen opened through start(Context) with an explicit intent; onCreate
 * loads its layout and gives the two views found by id their click listeners, CloseClickListener
 * and OpenFlashlightClickListener, each built with this activity.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FlashlightGuideActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FlashlightGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i);

        View close = findViewById(R.id.O);
        View open = findViewById(R.id.N);

        close.setOnClickListener(new CloseClickListener(this));
        open.setOnClickListener(new OpenFlashlightClickListener(this));
    }
}
