package app.cctmodel;

/**
 * Stand-in for datatransport's CCT LogResponse: how long to wait before the next request.
 */
public class BatchResponse {
    public final long waitMillis;

    public BatchResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }
}
