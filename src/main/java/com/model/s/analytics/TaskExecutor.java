/*
 * Runs all background requests on one static thread pool, created when the class loads.
 */
package com.model.s.analytics;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务执行器
 */
public final class TaskExecutor {

    private static ThreadPoolExecutor executor;

    private static int corePoolSize = 5;
    private static int maxPoolSize = 100;
    private static int keepAliveSeconds = 10;
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(30);
    private static ThreadFactory threadFactory = new NamedThreadFactory();

    static {
        // With 5 core threads and a queue of 30, extra threads start only once the queue is full,
        // up to 100. For example, the 36th concurrent task gets a sixth thread, and beyond 100
        // threads and 30 queued tasks the oldest queued task is dropped to make room. Threads
        // beyond the five core ones end after 10 idle seconds.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new RejectHandler());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    static final class RejectHandler extends ThreadPoolExecutor.DiscardOldestPolicy {

        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            super.rejectedExecution(r, e);
        }

    }
}
