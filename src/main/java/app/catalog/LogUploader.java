/*
 * Uploads a log file as a multipart request to the logs-upload resource URL and returns the
 * response's Location header. The access token and its expiry are static fields shared by all
 * callers, and the code here only reads them.
 */
package app.catalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import uploads.MultipartUpload;
import urls.ResourceUrl;

public final class LogUploader {
    public static final LogUploader instance = null;
    public static final String tokenUrl = "YOUR_TENANT_ID" + "/oauth2/token";
    public static final String clientCredentials = "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials";
    public static String accessToken = "";
    public static long tokenExpiry;

    public final boolean hasValidToken() {
        // tokenExpiry is compared with the current time in epoch seconds. With expiry 1000, the
        // token is valid at second 999 but not at 1000.
        boolean hasToken = accessToken.length() > 0;
        return hasToken && tokenExpiry > System.currentTimeMillis() / 1000L;
    }
 public final Single<String> uploadLog(String token, File logFile) throws IOException {
        MultipartUpload connection = null;

        String location;
        try {
            URL url = new URL(String.format("%s/v1/upload", ResourceUrl.LOGS_UPLOAD.getUrl()));
            Map<String, String> props = new HashMap<>();
            // The token is sent as the Authorization value exactly as given, with no scheme prefix
            // added.
            props.put("Authorization", token);
            connection = new MultipartUpload(url, true, props);
            String logName = logFile != null ? logFile.getName() : null;

            connection.addFile(logName, logFile.getName(), new FileInputStream(logFile), null, false);
            String response = connection.finish().getHeaderField("location");
            location = response;
        } catch (Throwable e) {
            // Every failure, including opening the file, becomes the same IOException.
            throw new IOException("Error uploading file");
        } finally {
            if (connection != null) {
                // The connection is disconnected in finally, whether the upload succeeded or
                // failed.
                connection.httpConnection.disconnect();
            }

        }

        // A missing or empty Location header is also treated as a failed upload.
        if (location == null || location.length() == 0) {
            throw new IOException("Error uploading file");
        } else {
            return new SingleJust<>(location);
        }
    }
}
