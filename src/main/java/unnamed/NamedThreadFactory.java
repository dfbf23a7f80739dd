/*
 * Thread factory that names each new thread with a fixed prefix plus a counter owned by this
 * factory instance.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

  public final boolean useWorkManagerPrefix;
  public final AtomicInteger threadCount;

  public NamedThreadFactory(boolean useWorkManagerPrefix) {
    this.useWorkManagerPrefix = useWorkManagerPrefix;
    threadCount = new AtomicInteger(0);
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    String workername = useWorkManagerPrefix ? "WM.task-" : "androidx.work-";
    // The counter is incremented before use, so the first thread is numbered 1, for example
    // "WM.task-1".
    return new Thread(runnable, workername + threadCount.incrementAndGet());
  }
}
