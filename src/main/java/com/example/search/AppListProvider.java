package com.example.search;

import com.example.search.model.SearchAppInfo;

import java.util.ArrayList;

/**
 * Interface for providing application lists to other components.
 */
public interface AppListProvider {
    
    /**
     * Get the list of all installed applications.
     * @return List of all app information objects
     */
    public ArrayList<SearchAppInfo> getAllApps();
    
    /**
     * Get the list of recently used applications.
     * @return List of recent app information objects
     */
    public ArrayList<SearchAppInfo> getRecentApps();
}
