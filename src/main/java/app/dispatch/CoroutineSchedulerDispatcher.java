/*
 * Executor dispatcher that owns one CoroutineScheduler, built in the constructor from the stored
 * pool sizes, keep-alive time and name. dispatch and dispatchYield hand blocks to it with its
 * default task context, and dispatchYield differs by passing true for tail dispatch. dispatchTask
 * lets callers supply their own context and flag.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class CoroutineSchedulerDispatcher extends ExecutorCoroutineDispatcher {

  private final int corePoolSize;
  private final int maxPoolSize;
  private final long idleWorkerKeepAliveNs;
  private final String schedulerName;
  private CoroutineScheduler scheduler;

  private final CoroutineScheduler createScheduler() {
    return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
  }

  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    CoroutineScheduler.dispatch$default(this.scheduler, block, null, false, 6, null);
  }

  @Override
  public void dispatchYield(CoroutineContext context, Runnable block) {
    CoroutineScheduler.dispatch$default(this.scheduler, block, null, true, 2, null);
  }

  /**
   * Submits the block to the scheduler with the given task context and tail-dispatch hint.
   */
  public final void dispatchTask(Runnable block, TaskContext taskContext, boolean tailDispatch) {
    this.scheduler.dispatch(block, taskContext, tailDispatch);
  }

  public CoroutineSchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
    super();
    this.corePoolSize = corePoolSize;
    this.maxPoolSize = maxPoolSize;
    this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
    this.schedulerName = schedulerName;
    // This must run after the four fields are set, because createScheduler reads them; moved
    // earlier, it would build a scheduler from zero sizes and a null name.
    this.scheduler = this.createScheduler();
  }
}
