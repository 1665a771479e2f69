/*
 * Receives a task's string outcome, called on the pool thread.
 */
package com.lib.http;

public abstract interface ResultCallback {

    public abstract void onResult(String result);
}
