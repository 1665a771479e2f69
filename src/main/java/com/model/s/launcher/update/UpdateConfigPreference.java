/*
 * Lazily created holder for the "update_data" SharedPreferences, shared by the update code through
 * getInstance.
 */
package com.model.s.launcher.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdateConfigPreference {
    private final String TAG = "UpdateConfigPreference";
    // 声明默认的SharedPreferences的访问类
    private SharedPreferences mPref;
    // 声明自身的引用
    private static UpdateConfigPreference mSelf = null;
    /**
     * 构造函数
     * @param context
     */
    private UpdateConfigPreference(Context context) {
        mPref = context.getSharedPreferences("update_data",  4);
    }
    /**
     * 保证单实例
     * @param context
     * @return
     */
    public static UpdateConfigPreference getInstance(Context context) {
        // Not synchronized: the context from the first call builds the instance, and the contexts
        // of later calls are ignored.
        if (mSelf == null) {
            mSelf = new UpdateConfigPreference(context);
        }
        return mSelf;
    }
    /**
     * 获取用于数据存储的SharedPreferences类。
     * @return SharedPreferences类
     */
    public final SharedPreferences getSharedPreferences() {
        return mPref;
    }
}
