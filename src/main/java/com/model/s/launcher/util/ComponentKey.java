package com.model.s.launcher.util;

import android.content.ComponentName;

import com.model.s.launcher.compat.UserHandleCompat;

import java.util.Arrays;

/** A component of a given user: the key under which an app's title and icon are kept. */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandleCompat user;
    private final int mHashCode;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
        mHashCode = Arrays.hashCode(new Object[] {componentName, user});
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return (componentName == null ? other.componentName == null : componentName.equals(other.componentName))
                && (user == null ? other.user == null : user.equals(other.user));
    }

    @Override
    public String toString() {
        return componentName + "#" + user;
    }
}
