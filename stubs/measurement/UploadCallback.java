// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: the callback of an upload's network response.
package measurement;

import java.util.Map;

public interface UploadCallback {
    void onResponse(String appId, int status, Throwable error, byte[] response, Map headers);
}
