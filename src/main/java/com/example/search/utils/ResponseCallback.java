/*
 * Called on a pool thread with the body, or null on failure.
 */
package com.example.search.utils;

public interface ResponseCallback {
    void onResponse(String response);
}
