/*
 * Each call on its proxy, except toString, stores the called Method in the shared a_2 holder and
 * returns null.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class g implements InvocationHandler {

    final DynamicLoaderFallback.a_2 a;

    g(DynamicLoaderFallback.a_2 lastMethod) {
        this.a = lastMethod;
    }

    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (!"toString".equals(method.getName()))
            a.a = method;
        return null;
    }
}
