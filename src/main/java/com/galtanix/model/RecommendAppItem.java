package com.galtanix.model;

/**
 * One in-house offer: the app it recommends and the picture shown for it.
 */
public final class RecommendAppItem {
    public String packageName;
    public String imageUrl;
}
