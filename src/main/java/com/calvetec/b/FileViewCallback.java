package com.calvetec.b;

import android.content.Context;
import android.view.View;

/**
 * The screen a FileBrowser lists folders into.
 */
public interface FileViewCallback {
    View findViewById(int id);

    /** Shows the folder's files in the given order; false when path is no folder. */
    boolean listDirectory(String path, FileSortHelper sortHelper);

    Context getContext();

    void runOnUiThread(Runnable runnable);
}
