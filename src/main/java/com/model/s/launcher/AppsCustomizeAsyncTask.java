package com.model.s.launcher;

import android.os.AsyncTask;

/**
 * Loads the content of one page (widget previews) in the background: runs the page data's
 * background step, then its main-thread step with the result. The page and the thread priority
 * are kept so the paged view can lower the priority of pages far from the current one, or cancel
 * them.
 */
public class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    public int page;
    public int threadPriority;
    AsyncTaskPageData.Type dataType;

    public AppsCustomizeAsyncTask(int page, AsyncTaskPageData.Type ty) {
        this.page = page;
        this.threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        this.dataType = ty;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        AsyncTaskPageData data = params[0];
        data.doInBackgroundCallback.run(this, data);
        return data;
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }
}
