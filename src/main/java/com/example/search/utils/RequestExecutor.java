/*
 * Runs all HTTP tasks on one static thread pool shared across the app.
 */
package com.example.search.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor {
    private static int corePoolSize = 5;
    private static int maxPoolSize = 30;
    private static int keepAliveSeconds = 10;
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
    private static ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * Up to 5 threads run before tasks queue. Once 10 tasks are waiting, extra threads start up to
     * 30, and beyond that the oldest waiting task is dropped to admit the new one. Threads above 5
     * stop after 10 idle seconds.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new DiscardOldestHandler());

    public static void execute(Runnable task) {
        // After shutdown, tasks are ignored without any rejection.
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    private static final class DiscardOldestHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            super.rejectedExecution(task, executor);
        }
    }
}
