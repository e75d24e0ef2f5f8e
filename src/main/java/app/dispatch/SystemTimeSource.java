/*
 * TimeSource that reads System.nanoTime; it is reachable only through the static instance because
 * the constructor is private.
 */
package app.dispatch;

public final class SystemTimeSource extends TimeSource {

  public static final SystemTimeSource instance = new SystemTimeSource();

  @Override
  public long nanoTime() {
    return System.nanoTime();
  }

  private SystemTimeSource() {}
}
