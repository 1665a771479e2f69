/*
 * One site shortcut. The name is the JSON key it was parsed under, and the icon URL passes through
 * HostSetting before Picasso loads it.
 */
package com.example.search.model;

public final class SiteInfo {
    private String name;
    private String url;
    private String iconUrl;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
