package com.model.s.launcher;

import android.util.Property;
import android.view.View;

/**
 * Write-only animation property for horizontal translation; get always returns null.
 */
final class WorkspaceDirectionTranslationXProperty extends Property {
    WorkspaceDirectionTranslationXProperty() {
        super(null, null);
    }

    @Override
    public Object get(Object object) {
        return null;
    }

    /**
     * The target must be a View and the value a Float, or the casts fail.
     */
    @Override
    public void set(Object object, Object v) {
        ((View) object).setTranslationX((Float) v);
    }
}
