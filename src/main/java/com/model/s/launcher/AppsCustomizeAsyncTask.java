// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.os.AsyncTask;

public class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    public int page;
    public int threadPriority;

    public AppsCustomizeAsyncTask(int page, AsyncTaskPageData.Type ty) {
        throw new UnsupportedOperationException("scaffold");
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        throw new UnsupportedOperationException("scaffold");
    }
}
