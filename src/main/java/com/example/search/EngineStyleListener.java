/*
 * Persists the search engine picked in a radio group and swaps the engine button's icon to match.
 * Each checked id maps to one engine name, which is stored under the "engine_style" key in the
 * activity's private "engine_style" preferences file.
 */
package com.example.search;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

final class EngineStyleListener implements RadioGroup.OnCheckedChangeListener {
    final SearchActivity activity;

    EngineStyleListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mode 0 is Context.MODE_PRIVATE; the result also replaces the activity's shared prefs
        // field, so later code reading activity.prefs sees this file.
        activity.prefs = activity.getSharedPreferences("engine_style", 0);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (checkedId == R.id.z) {
            editor.putString("engine_style", "google");
            activity.engineButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.m));
        } else if (checkedId == R.id.A) {
            editor.putString("engine_style", "bing");
            activity.engineButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.k));
        } else if (checkedId == R.id.B) {
            editor.putString("engine_style", "yahoo");
            activity.engineButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.n));
        } else if (checkedId == R.id.C) {
            editor.putString("engine_style", "yandex");
            activity.engineButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.o));
        } else if (checkedId == R.id.D) {
            editor.putString("engine_style", "duckduckgo");
            activity.engineButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.l));
        } else if (checkedId == R.id.E) {
            editor.putString("engine_style", "baidu");
            activity.engineButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.j));
        }
        // commit() writes synchronously on the calling thread; an id outside the six branches
        // leaves the editor empty, so nothing stored changes.
        editor.commit();
    }
}
