// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.graphics.Rect;

public interface Insettable {
    void setInsets(Rect insets);
}
