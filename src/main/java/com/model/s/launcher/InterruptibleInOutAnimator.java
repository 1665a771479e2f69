// SCAFFOLD: replaced by the real class before landing
package com.model.s.launcher;

public class InterruptibleInOutAnimator {
    public Object getTag() {
        throw new UnsupportedOperationException("scaffold");
    }

    public void setTag(Object tag) {
        throw new UnsupportedOperationException("scaffold");
    }
}
