/*
 * Names pool threads "myThreadPool thread:0", "myThreadPool thread:1" and so on, numbered from an
 * atomic counter.
 */
package com.example.search.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory
        implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "myThreadPool" + " thread:" + threadCount.getAndIncrement());
    }
}
