package com.garnolia.ad;

/**
 * 广告回调接口
 */
public interface AdCallback {
}
