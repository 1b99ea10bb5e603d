package requests;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * A request to bring an issue into the library, as a gift campaign does for its gifted issue.
 * Unlike an open request it neither downloads nor opens unless the caller sets autoDownload or
 * autoOpen; RequestExecutor carries it out.
 */
public final class DownloadRequest {

    private DownloadRequest() {
    }

    public static class Builder extends RequestBuilder.Request {
        public Builder(NewspaperInfo info) {
            super(info);
            autoOpen = false;
        }
    }
}
