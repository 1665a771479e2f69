/*
 * Overrides no callback, so each ad event gets EmptyAdCallback's behaviour; the class only stores
 * the ThemeDownloadActivity passed in.
 */
package com.welrovan.theme.store;

import com.garnolia.ad.EmptyAdCallback;

/**
 * 广告回调——沿用 EmptyAdCallback 的默认实现，仅持有 ThemeDownloadActivity 实例。
 */
final class ThemeDownloadAdCallback extends EmptyAdCallback {
    final ThemeDownloadActivity activity;

    ThemeDownloadAdCallback(ThemeDownloadActivity activity) {
        this.activity = activity;
    }
}
