/*
 * Scheduler task that runs a wrapped Runnable and then notifies its task context; toString shows
 * the block's class, address, submission time and context.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

public final class DispatchedTask extends SchedulerTask {

  public final Runnable block;

  @Override
  public void run() {
    try {
      this.block.run();
    } finally {
      // This sits in finally so that afterTask still runs when the block throws.
      taskContext.afterTask();
    }

  }

  @Override
  public String toString() {
    return "Task[" + DebugStringsKt.getClassSimpleName(this.block) + '@' + DebugStringsKt.getHexAddress(this.block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
  }

  public DispatchedTask(Runnable block, long submissionTime, TaskContext taskContext) {
    super(submissionTime, taskContext);
    this.block = block;
  }
}
