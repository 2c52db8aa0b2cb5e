/* Stand-in for the business platform: a pool that runs tasks under a given request context. */
package kd.bos.threads;

import kd.bos.context.RequestContext;

public interface ThreadPool {

    void execute(Runnable task, RequestContext rc);
}
