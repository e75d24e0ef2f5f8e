/*
 * Runnable base carrying a mutable submission time and task context; the no-argument constructor
 * defaults these to zero and Tasks.NON_BLOCKING_CONTEXT.
 */
package app.dispatch;

public abstract class SchedulerTask implements Runnable {

  public long submissionTime;
  public TaskContext taskContext;

  public SchedulerTask(long submissionTime, TaskContext taskContext) {
    this.submissionTime = submissionTime;
    this.taskContext = taskContext;
  }

  public SchedulerTask() {
    this(0L, Tasks.NON_BLOCKING_CONTEXT);
  }
}
