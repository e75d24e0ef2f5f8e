/*
 * Abstract clock whose subclasses supply the nanosecond reading returned by nanoTime.
 */
package app.dispatch;

public abstract class TimeSource {

  public abstract long nanoTime();
}
