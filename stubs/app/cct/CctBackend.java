package app.cct;

import java.net.URL;

import app.cctmodel.BatchedRequest;
import app.encoding.ReportEncoder;

/**
 * Stand-in for datatransport's CCT transport backend: its read timeout and request encoder, and
 * the request (url, api key, batched body) and response (status, redirect, wait before the next
 * request) of one upload.
 */
public class CctBackend {
    public final ReportEncoder encoder;
    public final int readTimeout;

    public CctBackend(ReportEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {
        public final URL url;
        public final BatchedRequest body;
        public final String apiKey;

        public Request(URL url, BatchedRequest body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long waitMillis;

        public Response(int code, URL redirectUrl, long waitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.waitMillis = waitMillis;
        }
    }
}
