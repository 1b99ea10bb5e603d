package app.cctmodel;

import java.util.List;

/**
 * Stand-in for datatransport's CCT BatchedLogRequest: the log requests sent in one upload.
 */
public class BatchedRequest {
    public final List<Object> logRequests;

    public BatchedRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
