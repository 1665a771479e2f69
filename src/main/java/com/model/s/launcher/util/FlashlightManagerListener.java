/*
 * Callback through which FlashlightManager.isFlashlightOn reports whether the torch is lit.
 */
package com.model.s.launcher.util;

public interface FlashlightManagerListener {
   void result(boolean isOn);
}
