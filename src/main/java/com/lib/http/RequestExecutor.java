/*
 * Pool for fire-and-forget fetches. It shares BackgroundExecutor's drop-oldest rejection handler
 * but has a shorter queue and more threads.
 */
package com.lib.http;

import com.model.s.analytics.NamedThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor {

    private static int corePoolSize = 5;
    private static int maximumPoolSize = 100;
    private static int keepAliveTime = 5;

    /**
     * With only 20 slots, extra threads start early. Tasks 1-5 start core threads, 6-25 queue,
     * 26-120 add threads up to 100, and task 121 evicts task 6 from the queue.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(20);
    private static ThreadFactory threadFactory = new NamedThreadFactory();
    private static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, TimeUnit.SECONDS,
            workQueue, threadFactory,
            new BackgroundExecutor.DiscardOldestHandler());

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
