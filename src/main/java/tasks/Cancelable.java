package tasks;

/**
 * Something running that can be stopped, such as a pending request or a shown progress.
 */
public interface Cancelable {
    void cancel();
}
