/* Stand-in for the business platform: plain executors whose tasks run under the submitter's request context. */
package kd.bos.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.threads.impl.RequestContextRunnable;

public final class ThreadPools {

    private ThreadPools() {
    }

    /** Daemon threads named poolName-1, poolName-2, ... so that pools never keep the JVM alive. */
    private static ThreadFactory daemonThreads(final String poolName) {
        final AtomicInteger counter = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, poolName + "-" + counter.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static ThreadPool newFixedThreadPool(String poolName, int size, String appId) {
        final ExecutorService executor = Executors.newFixedThreadPool(size, daemonThreads(poolName));
        return new ThreadPool() {
            @Override
            public void execute(Runnable task, RequestContext rc) {
                executor.execute(new RequestContextRunnable(task, rc, null));
            }
        };
    }

    /** Every task handed in (execute, submit, invoke...) runs under a copy of the submitting thread's context. */
    public static ExecutorService newExecutorService(String poolName, int size) {
        return new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                daemonThreads(poolName)) {
            @Override
            public void execute(Runnable command) {
                super.execute(new RequestContextRunnable(command, RequestContextCreator.createForThreadPool(), null));
            }
        };
    }

    /** Runs the task once on a new thread named taskName, under a copy of the current context. */
    public static void executeOnceIncludeRequestContext(String taskName, Runnable task) {
        Thread t = new Thread(new RequestContextRunnable(task, RequestContextCreator.createForThreadPool(), null), taskName);
        t.setDaemon(true);
        t.start();
    }
}
