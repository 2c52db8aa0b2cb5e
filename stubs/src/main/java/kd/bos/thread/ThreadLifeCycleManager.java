/* Stand-in for the business platform: wraps tasks for pool threads so their failures are logged. */
package kd.bos.thread;

import java.io.PrintWriter;
import java.io.StringWriter;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public final class ThreadLifeCycleManager {

    private static final Log log = LogFactory.getLog(ThreadLifeCycleManager.class);

    private ThreadLifeCycleManager() {
    }

    /** A task that runs r and logs what it throws before passing it on (executors would keep it silent). */
    public static Runnable wrapRunnable(Runnable r) {
        return () -> {
            try {
                r.run();
            } catch (RuntimeException | Error e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                log.error("task on " + Thread.currentThread().getName() + " failed: " + trace);
                throw e;
            }
        };
    }
}
