/*
 * Runs tasks on a shared, bounded thread pool whose DiscardOldestHandler RequestExecutor also
 * uses. Callers hand work to execute and do not wait for it. When both the queue and the threads
 * are full, the oldest queued task is dropped so the newest can be queued.
 */
package com.lib.http;

import com.model.s.analytics.NamedThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    private static int corePoolSize = 5;
    private static int maximumPoolSize = 50;
    private static int keepAliveTime = 5;

    /**
     * Threads beyond the five core ones start only after these 300 slots fill. The 351st pending
     * task (50 running plus 300 queued) evicts the oldest queued one.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(300);
    private static ThreadFactory threadFactory = new NamedThreadFactory();
    private static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, TimeUnit.SECONDS,
            workQueue, threadFactory,
            new DiscardOldestHandler());

    public static void execute(Runnable task) {
        executor.execute(task);
    }
    static final class DiscardOldestHandler extends ThreadPoolExecutor.DiscardOldestPolicy {

        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            super.rejectedExecution(r, executor);
        }
    }
}
