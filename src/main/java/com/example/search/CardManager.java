/*
 * Lets the user reorder cards and toggle them hidden. Each key in the incoming "list" extra is a
 * label index, optionally followed by "|GONE". onCreate maps the keys to display names, and the
 * swipe, drag and menu listeners edit cardKeys in place. finish saves the keys as v1..vN in the
 * "card" preferences and returns them to the caller.
 */
package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.search.adapter.SuggestionAdapter;
import com.example.search.utils.AppUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class CardManager extends AppCompatActivity {
    Toolbar toolbar;
    SuggestionAdapter adapter;
    SwipeMenuRecyclerView recyclerView;
    /**
     * Holds keys such as "2" or "2|GONE". The same list is passed to the adapter and edited by the
     * listeners, so its order and suffixes are what finish saves.
     */
    ArrayList<String> cardKeys;
    Context context = this;
    /**
     * Lookup table of five label strings, indexed 0 to 4 by a key's leading number.
     */
    ArrayList<String> labels = new ArrayList();
    private ArrayList<String> displayNames = new ArrayList();
    /**
     * These listeners are built when the fields are initialised, before onCreate attaches them to
     * the recycler view.
     */
    private com.yanzhenjie.recyclerview.swipe.c.c_2 moveListener = new CardMoveListener(this);
    private com.yanzhenjie.recyclerview.swipe.i menuCreator = new CardMenuCreator(this);
    private com.yanzhenjie.recyclerview.swipe.b_2 menuItemClickListener = new CardSwipeItemListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        if (this.labels.size() == 0) {
            this.labels.add(this.context.getResources().getString(R.string.k));
            this.labels.add(this.context.getResources().getString(R.string.b));
            this.labels.add(this.context.getResources().getString(R.string.m));
            this.labels.add(this.context.getResources().getString(R.string.e));
            this.labels.add(this.context.getResources().getString(R.string.a));
        }
        this.cardKeys = getIntent().getStringArrayListExtra("list");
        for (int i = 0; i < this.cardKeys.size(); i++) {
            String[] components;
            // A key longer than one character carries a suffix: "3|GONE" splits into "3" and
            // "GONE" and shows labels.get(3). A one-character key such as "1" is parsed directly.
            // A non-numeric part throws NumberFormatException.
            if (this.cardKeys.get(i).length() > 1) {
                components = this.cardKeys.get(i).split("\\|");
                if (components.length > 0) {
                    this.displayNames.add(this.labels.get(Integer.parseInt(components[0])));
                }
            } else {
                this.displayNames.add(this.labels.get(Integer.parseInt(this.cardKeys.get(i))));
            }
        }
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.b));
        this.recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.K);
        this.toolbar = (Toolbar) findViewById(R.id.V);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Swipe menus, swipe-menu clicks and long-press dragging all edit cardKeys through the
        // listeners set here.
        this.recyclerView.setSwipeMenuCreator(this.menuCreator);
        this.recyclerView.setSwipeMenuItemClickListener(this.menuItemClickListener);
        this.recyclerView.setLongPressDragEnabled(true);
        this.recyclerView.setOnItemMoveListener(this.moveListener);
        this.adapter = new SuggestionAdapter(this.displayNames, this.cardKeys);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Saving in finish covers both the back press and the up arrow, since both end here. For keys
     * "1" and "3|GONE" it stores v1="1" and v2="3|GONE", then returns the list with RESULT_OK
     * (-1).
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences.Editor editor = getSharedPreferences("card", 0).edit();
        for (int i = 0; i < this.cardKeys.size(); i++) {
            editor.putString("v" + (i + 1), this.cardKeys.get(i));
        }
        editor.commit();
        intent.putStringArrayListExtra("list", this.cardKeys);
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home; it is handled here and reported as consumed.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
