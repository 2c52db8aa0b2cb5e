/* Stand-in for the business platform: runs a task with a request context installed on its thread. */
package kd.bos.threads.impl;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;

public class RequestContextRunnable implements Runnable {

    private final Runnable task;
    private final RequestContext rc;

    /** The operation context is accepted as on the platform; the stand-in keeps none per thread. */
    public RequestContextRunnable(Runnable task, RequestContext rc, OperationContext oc) {
        this.task = task;
        this.rc = rc;
    }

    @Override
    public void run() {
        RequestContext previous = RequestContext.set(rc);
        try {
            task.run();
        } finally {
            RequestContext.set(previous);
        }
    }
}
