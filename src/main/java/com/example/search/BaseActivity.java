/*
 * Abstract base for search screens. onCreate inflates the layout a subclass returns from
 * getLayoutId and tints the status bar. When the layout has a toolbar with id V, it installs it as
 * the action bar with an up arrow that goes back. A nested receiver recomputes networkConnected on
 * connectivity changes.
 */
package com.example.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.search.utils.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Written only by ConnectivityReceiver, and false until it first runs.
     */
    protected boolean networkConnected;
    private ConnectivityReceiver connectivityReceiver = null;
    private Toolbar toolbar;

    private final class ConnectivityReceiver extends BroadcastReceiver {
        BaseActivity activity;

        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
                // 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
                NetworkInfo mobileInfo = connectivitymanager.getNetworkInfo(0);
                NetworkInfo wifiInfo = connectivitymanager.getNetworkInfo(1);
                NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                // Connected only when there is an active network and either the mobile or the
                // Wi-Fi connection is up.
                if (networkinfo != null && (mobileInfo.isConnected() || wifiInfo.isConnected())) {
                    activity.networkConnected = true;
                } else {
                    activity.networkConnected = false;
                }
            }
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.b));
        toolbar = (Toolbar) findViewById(R.id.V);
        // Layouts without the toolbar id skip the action bar setup.
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home, the up arrow. super still runs and supplies the return
        // value.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
