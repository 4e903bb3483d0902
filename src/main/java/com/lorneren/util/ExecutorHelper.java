package com.lorneren.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's shared worker pool (four threads: an activation retry may block one through its
 * sleeps while init waits behind it).
 */
public class ExecutorHelper {

    private static final int MAX_THREADS = 4;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(MAX_THREADS,
            new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "super-sdk-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
