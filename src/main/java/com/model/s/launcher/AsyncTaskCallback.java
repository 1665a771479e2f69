package com.model.s.launcher;

/**
 * A step of a page's loading task: the work done in the background, or the use of its results on
 * the main thread.
 */
public interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
