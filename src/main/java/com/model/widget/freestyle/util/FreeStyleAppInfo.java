package com.model.widget.freestyle.util;

import android.content.ComponentName;

/** One app of a free-style widget: the slot it sits in and the app's component. */
public class FreeStyleAppInfo {
    public int position;
    public ComponentName componentName;

    public FreeStyleAppInfo(int position, ComponentName componentName) {
        this.position = position;
        this.componentName = componentName;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
