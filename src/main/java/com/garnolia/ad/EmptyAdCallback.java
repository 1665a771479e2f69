package com.garnolia.ad;

/**
 * 空的广告回调接口实现类
 */
public class EmptyAdCallback implements AdCallback {
}
