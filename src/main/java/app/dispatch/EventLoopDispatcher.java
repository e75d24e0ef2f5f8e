/*
 * Lock-free task queue subclass that adds no behavior beyond its constructor argument.
 */
package app.dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

public final class EventLoopDispatcher extends LockFreeTaskQueue {

  public EventLoopDispatcher() {
    // multi-consumer queue
    super(false);
  }
}
