/*
 * Writes a CornerConfig as strength, a colon, then the enum name, e.g. 25:ROUND; a null config
 * throws NullPointerException.
 */
package com.model.s.launcher.icon;

public final class CornerConfig_CofsDelegate {
    public static final CornerConfig_CofsDelegate instance = new CornerConfig_CofsDelegate();

    public static String flattenToString(CornerConfig cornerConfig){
        return cornerConfig.getStrength() + ":" + cornerConfig.getCornerType();
    }
}
