package tasks;

import java.util.concurrent.Executor;

/**
 * Owns a piece of work and the executor it runs on: posting a HostTask for it moves the work off
 * the posting thread onto executor, where runTask() does it.
 */
public abstract class TaskHost {
    public final Executor executor;

    protected TaskHost(Executor executor) {
        this.executor = executor;
    }

    /** The host's work; runs on executor. */
    public abstract void runTask();
}
