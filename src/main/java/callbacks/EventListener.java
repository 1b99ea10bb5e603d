package callbacks;

/**
 * Receives a message to report.
 */
public interface EventListener {
    void report(String message);
}
