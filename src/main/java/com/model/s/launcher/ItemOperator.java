// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

import android.view.View;

public interface ItemOperator {
    boolean evaluate(ItemInfo info, View view);
}
