/*
 * Shows theme categories in a grid tab. The constructor inflates the layout into this view, and
 * onCreateContent then finds the grid, makes this view its click listener and attaches a
 * ThemeCategoryAdapter. A click opens ThemeEachCategoryActivity for a result, passing the clicked
 * cell's tag.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.theme.R;

import java.io.Serializable;

public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {

    private Context                 context;
    private GridView                gridView;
    private ThemeCategoryAdapter    adapter;
    
    public ThemeCategoryView(Context context) {
        this(context, null, 0);
    }

    public ThemeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);  
    }

    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.z, this, true);
    }

    @Override
    public final void refresh() {
        // Before onCreateContent has run there is no adapter, so refreshing does nothing.
        if (adapter != null) 
            adapter.notifyDataSetChanged();
    }
    
    @Override
    protected final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        gridView = (GridView) findViewById(R.id.q);
        gridView.setOnItemClickListener(this);
        adapter = new ThemeCategoryAdapter(context);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
        // The tag must be Serializable or null for this cast, and the hosting Context must be an
        // Activity to start the screen with request code 1.
        intent.putExtra("wallpaper_data", (Serializable)view.getTag());
        ((Activity)getContext()).startActivityForResult(intent, 1);
    }
}
