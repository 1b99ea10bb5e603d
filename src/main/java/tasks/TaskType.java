package tasks;

/**
 * Kinds of task queued on ServiceLocator.pendingTasks.
 */
public enum TaskType {
    Merge
}
