/*
 * Names each new thread "TaskPool Worker #" plus a counter that starts at 1. The atomic increment
 * gives concurrent callers distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCounter = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, "TaskPool Worker #" + threadCounter.getAndIncrement());
  }
}
