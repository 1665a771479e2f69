/*
 * Answers every call on the fallback proxies used when the real ads implementation can't be
 * loaded. Primitive returns get fixed defaults. A void call matching a method in a stores the
 * proxy's listener, and one matching a method in b triggers reportNoFill with map c. Strings
 * return empty, and any other return type gets a new proxy backed by this same handler, so calls
 * on the result follow the same rules. Map c ties returned proxies, or args[1] for methods e and
 * f, to the Ad passed in.
 */
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class e implements InvocationHandler {

    final List a;

    final List b;

    final Map c;

    final List d;

    final Method e;

    final Method f;

    e(List listenerMethods, List clickMethods, Map adMap, List methodsD, Method methodE,
      Method methodF) {
        this.a = listenerMethods;
        this.b = clickMethods;
        this.c = adMap;
        this.d = methodsD;
        this.e = methodE;
        this.f = methodF;
    }

    public final Object invoke(Object proxy, Method method, Object[] args) {
        Iterator iterator;
        // A proxy can't return null for a primitive type without a NullPointerException, so each
        // primitive type gets a fixed value.
        if (method.getReturnType().isPrimitive()) {
            if (method.getReturnType().equals(boolean.class))
                return Boolean.FALSE;
            if (method.getReturnType().equals(int.class))
                return -1;
            if (method.getReturnType().equals(byte.class))
                return -1;
            if (method.getReturnType().equals(short.class))
                return -1;
            if (method.getReturnType().equals(long.class))
                return -1L;
            if (method.getReturnType().equals(double.class))
                return 0.0D;
            if (method.getReturnType().equals(float.class))
                return 0.0F;
            if (method.getReturnType().equals(char.class))
                return 0;
            if (method.getReturnType().equals(void.class)) {
                iterator = a.iterator();
                while (iterator.hasNext()) {
                    Method m = (Method) iterator.next();
                    if (DynamicLoaderFallback.isSameMethod(method, m)) {
                        // The first argument is cast to AdListener and stored keyed by the proxy;
                        // only the first matching method in a is used.
                        DynamicLoaderFallback.a.put(proxy, (AdListener) args[0]);
                        break;
                    }
                }
                // Walks the load methods until one matches the call and reports the load's failure
                // to the proxy's listener.
                iterator = b.iterator();
                // The loop body is empty; it only advances until a match has reported.
                while (iterator.hasNext() && !
                        (DynamicLoaderFallback.isSameMethod(method, (Method) iterator.next()) &&
                                DynamicLoaderFallback.reportNoFill(proxy, c)));
                return null;
            }
            return null;
        }
        if (method.getReturnType().equals(String.class))
            return "";
        Object returnProxy = Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(),
                new Class[]{method.getReturnType()}, this);
        // Every matching entry of d is checked, and each Ad argument is recorded against the
        // returned proxy.
        for (Method m : (List<Method>) d) {
            if (DynamicLoaderFallback.isSameMethod(method, m)) {
                int len = args.length;
                int i = 0;
                while (i < len) {
                    Object arg = args[i];
                    if (arg instanceof Ad)
                        c.put(returnProxy, (Ad) arg);
                    i++;
                }
            }
        }
        // For methods e and f, the first argument must be an Ad, and the second becomes the key it
        // is stored under.
        if (DynamicLoaderFallback.isSameMethod(method, e))
            c.put(args[1], (Ad) args[0]);
        if (DynamicLoaderFallback.isSameMethod(method, f))
            c.put(args[1], (Ad) args[0]);
        return returnProxy;
    }
}
