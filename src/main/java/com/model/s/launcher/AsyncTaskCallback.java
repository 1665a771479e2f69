// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

public interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
