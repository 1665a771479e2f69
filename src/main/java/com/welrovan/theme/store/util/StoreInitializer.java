package com.welrovan.theme.store.util;

import java.io.File;

/**
 * Makes the store's folder before a store screen reads or writes themes in it.
 */
public final class StoreInitializer {

    private StoreInitializer() {
    }

    public static void init() {
        new File(ThemeFileUtil.themeDir).mkdirs();
    }
}
