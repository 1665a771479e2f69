/*
 * Creates the pool's threads with numbered names, e.g. myThreadPool thread:0, then thread:1; the
 * atomic counter keeps the numbers unique when threads are created at the same time.
 */
package com.model.s.analytics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
    }
}
