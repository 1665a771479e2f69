/*
 * Interface for a page that reports its child count and can remove its views.
 */
package com.model.s.launcher;

interface Page {

    int getPageChildCount();

    void removeAllViewsOnPage();
}
