/*
 * Builds the two executors zzb asks for. Each has one thread and is wrapped so callers cannot
 * reach or change the underlying pool's settings.
 */
package unnamed;

import com.google.android.gms.internal.cloudmessaging.zzb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory2 implements zzb {
  @Override
  public final ExecutorService a(ThreadFactory threadFactory, final int noTimeout) {
    // Because the queue is unbounded, tasks wait rather than being rejected. With core timeout
    // allowed, the single thread ends after 60 idle seconds and a new one starts with the next
    // task. The int argument is not read.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
    executor.allowCoreThreadTimeOut(true);
    return Executors.unconfigurableExecutorService(executor);
  }

  @Override
  public final ScheduledExecutorService b(int corePoolSize, ThreadFactory threadFactory, int maxQueueSize) {

    // corePoolSize and maxQueueSize are not read, and the pool always has one thread.
    return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
  }
}
