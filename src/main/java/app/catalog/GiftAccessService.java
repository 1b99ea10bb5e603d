package app.catalog;

/**
 * Gifted access (manage-gifted-access): a request names what to do with a gift, and its answer
 * is a Result.
 */
public final class GiftAccessService {

    private GiftAccessService() {
    }

    /** The answer to a gifted-access request: the service's error text, or null when it had none. */
    public static class Result {
        public String error;
    }
}
