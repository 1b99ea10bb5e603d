package upload;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import uploads.MultipartUpload;

/** A multipart/form-data upload; the same request as uploads.MultipartUpload. */
public class MultipartRequest extends MultipartUpload {

    public MultipartRequest(URL url, boolean useCaches, Map<String, String> headers) throws IOException {
        super(url, useCaches, headers);
    }
}
