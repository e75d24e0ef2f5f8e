/*
 * Dispatches every block to DefaultScheduler.INSTANCE under Tasks.BLOCKING_CONTEXT; dispatchYield
 * differs only by passing true as the tail-dispatch flag, and the private constructor leaves
 * INSTANCE as the single object.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

final class BlockingDispatcher extends CoroutineDispatcher {

  public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

  @Override
  public void dispatch(CoroutineContext context, Runnable command) {
    DefaultScheduler.INSTANCE.dispatchTask(command, Tasks.BLOCKING_CONTEXT, false);
  }

  @Override
  public void dispatchYield(CoroutineContext context, Runnable command) {
    DefaultScheduler.INSTANCE.dispatchTask(command, Tasks.BLOCKING_CONTEXT, true);

  }

  @Override
  public CoroutineDispatcher limitedParallelism(int parallelism) {
    LimitedDispatcherKt.checkParallelism(parallelism);
    // A limit at or above Tasks.MAX_POOL_SIZE returns this dispatcher unwrapped; smaller limits
    // get the base class's limited view.
    return parallelism >= Tasks.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
  }

  private BlockingDispatcher() {
    super();
  }
}
