/*
 * Property that moves a View vertically by writing a Float to its translationY; reading is not
 * supported.
 */
package com.model.s.launcher;

import android.util.Property;
import android.view.View;

final class WorkspaceDirectionTranslationYProperty extends Property {
    WorkspaceDirectionTranslationYProperty() {
        super(null, null);
    }

    @Override
    public Object get(Object object) {
        // Always null, so the current translation cannot be read through this property.
        return null;
    }

    /**
     * Throws ClassCastException unless the target is a View and the value a Float.
     */
    @Override
    public void set(Object object, Object v) {
        ((View) object).setTranslationY((Float) v);
    }
}
