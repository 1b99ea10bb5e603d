package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool of background threads. Tasks are NamedTasks: a cancelled task that has not started
 * yet is taken off the queue, and one that runs can check isCancelled().
 */
public class BackgroundExecutor {

    public static final int coreCount = Math.max(1, Runtime.getRuntime().availableProcessors());

    /** The shared executor for short background jobs. */
    public static final BackgroundExecutor instance = new BackgroundExecutor("BackgroundExecutor", coreCount, coreCount * 2);

    public final String name;
    public ThreadPoolExecutor executor;

    public BackgroundExecutor(String name, int corePoolSize, int maxPoolSize) {
        this.name = name;
        executor = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maxPoolSize), 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name));
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void submit(Runnable task) {
        execute(task);
    }

    /**
     * Marks the task cancelled and takes it off the queue if it hasn't started. A null task is
     * ignored.
     */
    public void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        if (task instanceof NamedTask) {
            ((NamedTask) task).cancel();
        }
        executor.remove(task);
    }

    public void shutdown() {
        executor.shutdown();
    }

    public abstract static class NamedTask implements Runnable {
        public final String name;
        public volatile boolean cancelled;

        public NamedTask(String name) {
            this.name = name;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Gives each thread the pool's name and a number, e.g. "ServiceReachability-1". */
    public static class NamedThreadFactory implements ThreadFactory {
        public final String name;
        public final AtomicInteger count = new AtomicInteger();

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
