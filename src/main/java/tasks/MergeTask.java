package tasks;

/**
 * Queued by ServiceLocator and again by AppInitializer.
 */
public final class MergeTask implements PendingTask {
    public final TaskType type;

    public MergeTask(TaskType type) {
        this.type = type;
    }
}
