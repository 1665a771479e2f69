package com.welrovan.theme.billing.callback;

/**
 * The filter a theme may carry (ThemeUtil.getFilter). No theme sets one and nothing reads one,
 * so the type has no members.
 */
public interface PurchaseCallback {
}
