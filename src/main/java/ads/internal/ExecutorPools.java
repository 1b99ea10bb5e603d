/*
 * Builds the shared executors once, when the class loads, and exposes them as final static fields,
 * so every caller gets the same instances. Each thread pool gets its own NamedThreadFactory label.
 * Three of them are ThreadPoolExecutors with different sizing and queueing, and all three are
 * wrapped in ExecutorWrapper. The scheduled executor is a ScheduledExecutorWrapper. The serial
 * executor wraps a TaskExecutor built with 1, and the inline executor wraps nh_2.INSTANCE.
 */
package ads.internal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorPools {

    public static final Executor2 defaultExecutor;
    public static final Executor2 loaderExecutor;
    public static final Executor2 activeViewExecutor;
    public static final ScheduledExecutorService scheduledExecutor;
    public static final Executor2 serialExecutor;
    public static final Executor2 inlineExecutor;

    static {
        // A SynchronousQueue holds no tasks, so each task goes to an idle thread or to a newly
        // made one. The pool therefore grows without bound past its 2 core threads, and each extra
        // thread ends after 10 idle seconds.
        ThreadPoolExecutor defaultThreadPool = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("Default"));
        defaultExecutor = new ExecutorWrapper(defaultThreadPool);

        // This pool is fixed at 5 threads with an unbounded queue, so a sixth task waiting at once
        // is queued rather than given a new thread.
        ThreadPoolExecutor loaderThreadPool = new ThreadPoolExecutor(5, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Loader"));
        // Lets even the core threads end after 10 idle seconds, so an idle pool holds no threads.
        loaderThreadPool.allowCoreThreadTimeOut(true);
        loaderExecutor = new ExecutorWrapper(loaderThreadPool);

        // A single thread and an unbounded queue run these tasks one at a time, in the order they
        // were submitted.
        ThreadPoolExecutor activeViewThreadPool = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Activeview"));
        activeViewThreadPool.allowCoreThreadTimeOut(true);
        activeViewExecutor = new ExecutorWrapper(activeViewThreadPool);

        scheduledExecutor = new ScheduledExecutorWrapper(new NamedThreadFactory("Schedule"));
        serialExecutor = new ExecutorWrapper(new executors.TaskExecutor(1));
        inlineExecutor = new ExecutorWrapper(com.google.android.gms.internal.ads.nh_2.INSTANCE);
    }
}
