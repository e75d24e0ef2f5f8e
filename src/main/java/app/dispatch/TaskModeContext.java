/*
 * TaskContext that reports the fixed mode given at construction and does nothing after a task
 * ends.
 */
package app.dispatch;

final class TaskModeContext implements TaskContext {

  private final int mode;

  @Override
  public void afterTask() {
  }

  @Override
  public int getTaskMode() {
    return this.mode;
  }

  public TaskModeContext(int mode) {
    this.mode = mode;
  }
}
