/*
 * Holds one lazily created, process-wide cached thread pool for background work, handed out as a
 * plain Executor.
 */
package com.ew.intl.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池 (network and file work off the UI thread).
 */
public final class ExecutorHelper {
    private static volatile ExecutorService executor;

    private ExecutorHelper() {
    }

    public static Executor getExecutor() {
        // Double-checked locking: the volatile field publishes the finished pool to every thread,
        // and the second check inside the lock stops two racing callers from each creating a pool.
        if (executor == null) {
            synchronized (ExecutorHelper.class) {
                if (executor == null) {
                    final AtomicInteger count = new AtomicInteger();
                    executor = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "ew-worker-" + count.incrementAndGet());
                            // Workers are daemon threads named ew-worker-1, ew-worker-2 and so on,
                            // so they do not keep the JVM alive.
                            t.setDaemon(true);
                            return t;
                        }
                    });
                }
            }
        }
        return executor;
    }
}
