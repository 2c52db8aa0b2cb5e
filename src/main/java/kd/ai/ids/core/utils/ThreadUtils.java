/*
 * Holds the module's shared thread pools: a fixed pool of 20 for immediate tasks and a two-thread
 * scheduled executor for delayed one-shot tasks. Both carry a request context onto the worker
 * thread. A sleep wrapper is also provided that returns normally when interrupted.
 */
package kd.ai.ids.core.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.ai.ids.core.constants.AppConstants;
import kd.bos.context.OperationContext;
import kd.bos.context.OperationContextCreator;
import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.thread.ThreadLifeCycleManager;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.bos.threads.impl.RequestContextRunnable;

/**
 * 线程池 工具类
 *
 */
public final class ThreadUtils {

  /**
   * 日志记录
   */
  private static final Log log = LogFactory.getLog(ThreadUtils.class);

  /**
   * 通用-静态线程池 20
   */
  private static final ThreadPool threadPool =
      ThreadPools.newFixedThreadPool("ids-threadPool", 20, "ids");

  /**
   * 通用定时-静态线程池
   */
  private static final ScheduledThreadPoolExecutor scheduledExecutor =
      new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
    // This counter belongs to the one factory instance, so scheduled threads are named
    // "ai.ids.sch-1", "ai.ids.sch-2" and so on.
    private final AtomicInteger threadNumber = new AtomicInteger(0);

    @Override
    public Thread newThread(final Runnable r) {
      return new Thread(r, "ai.ids.sch-" + threadNumber.incrementAndGet());
    }
  });

  /**
   * 工具类需要私有化
   */
  private ThreadUtils() {
  }

  /**
   * 将一个新任务提交到线程池
   *
   * @param runnable 线程任务
   */
  public static void execute(final Runnable runnable) {
    // A fresh pool request context is passed with every task, so work submitted from here runs
    // with that context instead of none.
    threadPool.execute(runnable, RequestContextCreator.createForThreadPool());
  }

  /**
   * 调度命令将在给定的延迟后启用。创建并执行启动时启用的一次性动作 给定的延迟，随后启用。
   *
   * @param command 要执行的任务
   * @param delay   延迟时间，从现在起启用
   * @param unit    the time unit of the delay parameter
   */
  public static void schedule(final Runnable command, final long delay, final TimeUnit unit) {
    OperationContext oc = OperationContextCreator.getOrCreateDefault(AppConstants.IDS_APP_NUMBER);
    RequestContext rc = RequestContextCreator.createForThreadPool();
    // The command is wrapped with a request context and the "ids" operation context, and then
    // passed through the thread lifecycle manager, before it reaches the bare JDK executor.
    Runnable runnable = new RequestContextRunnable(command, rc, oc);
    runnable = ThreadLifeCycleManager.wrapRunnable(runnable);
    // The command fires once after the delay and is not repeated.
    scheduledExecutor.schedule(runnable, delay, unit);
  }

  /**
   * Thread.sleep(long millis) 封装
   *
   * @param millis 毫秒
   */
  public static void sleep(final long millis) {
    // When interrupted, the sleep ends early, the stack trace is logged and the interrupt status is
    // set again for the caller to see.
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      log.info(CommonUtil.getStackTrace(e));
      Thread.currentThread().interrupt();
    }
  }
}
