package app.catalog;

/**
 * Holds the delivery-queue host. The "dq-discovery" request run by DispatchRunnable fills host
 * with the text of its host element; until then host is null.
 */
public class HostResolver {
    /**
     * Read by TextElementCallback alongside the host; no file of the first commit sets it.
     */
    public static byte[] AES_KEY;

    public String host;
}
