package uploads;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A multipart/form-data POST over one HttpURLConnection: the constructor opens the connection with
 * the given headers, each addFilePart writes one file part, and finish closes the body and returns
 * the connection for the response. The caller disconnects it.
 */
public class MultipartUpload {

    private static final String LINE_END = "\r\n";

    public final String boundary;
    public final HttpURLConnection connection;
    /** The same connection; some callers name it this way. */
    public final HttpURLConnection httpConnection;
    public final DataOutputStream output;

    /** Told how many bytes of a file part have been written so far. */
    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    public MultipartUpload(URL url, boolean useCaches, Map<String, String> headers) throws IOException {
        boundary = "===" + System.currentTimeMillis() + "===";
        connection = (HttpURLConnection) url.openConnection();
        httpConnection = connection;
        connection.setUseCaches(useCaches);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        output = new DataOutputStream(connection.getOutputStream());
    }

    /** Writes one file part as application/octet-stream; the stream is read to its end and closed. */
    public void addFilePart(String fieldName, String fileName, InputStream stream, ProgressListener listener)
            throws IOException {
        addFile(fieldName, fileName, stream, listener, true);
    }

    /**
     * Writes one file part. With closeStream the stream is closed after it is copied. The listener,
     * when given, hears the bytes written after each block; the total is what the stream reported
     * as available at the start.
     */
    public void addFile(String fieldName, String fileName, InputStream stream, ProgressListener listener,
            boolean closeStream) throws IOException {
        output.writeBytes("--" + boundary + LINE_END);
        output.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\""
                + LINE_END);
        output.writeBytes("Content-Type: application/octet-stream" + LINE_END);
        output.writeBytes("Content-Transfer-Encoding: binary" + LINE_END);
        output.writeBytes(LINE_END);
        long total = stream.available();
        long written = 0;
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                written += read;
                if (listener != null) {
                    listener.onProgress(written, Math.max(total, written));
                }
            }
        } finally {
            if (closeStream) {
                stream.close();
            }
        }
        output.writeBytes(LINE_END);
        output.flush();
    }

    /** Ends the body and returns the connection, whose response the caller reads. */
    public HttpURLConnection finish() throws IOException {
        output.writeBytes("--" + boundary + "--" + LINE_END);
        output.flush();
        OutputStream out = output;
        out.close();
        return connection;
    }
}
