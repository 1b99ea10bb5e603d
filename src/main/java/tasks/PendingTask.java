package tasks;

/**
 * A task queued on ServiceLocator.pendingTasks during startup.
 */
public interface PendingTask {
}
