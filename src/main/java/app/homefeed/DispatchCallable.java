/*
 * Runs one of three deferred jobs, chosen by which constructor was used; each constructor stores a
 * kind code, a target and an argument that call() casts back. Kind 0 reports a JSON page to a home
 * feed's notifyProgress and returns the same array. Kind 1 marks a provider as cache-only and
 * returns the items array of a JSON object. Kind 2 uploads an image picked for a comment and
 * returns the parsed reply.
 */
package app.homefeed;

import android.net.Uri;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.NetworkHeaders;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import entries.CatalogEntry;
import progress.ProgressListener;
import streams.StreamUtils;
import upload.MultipartRequest;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {

    public DispatchCallable(BaseHomeFeed overridenMethod, JsonArray jsonItems) {
        this.kind = 0;
        this.target = overridenMethod;
        this.argument = jsonItems;
    }

    public DispatchCallable(HomeFeedProvider cs, JsonElement json) {
        this.kind = 1;
        this.target = cs;
        this.argument = json;
    }

    public DispatchCallable(AddCommentView target, Uri imageUri) {
        this.kind = 2;
        this.target = target;
        this.argument = imageUri;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        switch (this.kind) {
            case 0: {
                BaseHomeFeed basehomefeed = (BaseHomeFeed) target;
                JsonArray jsonarray = (JsonArray) argument;

                // The whole array is reported as progress 1 of 0. When the feed is a ProfileFeed,
                // this appends the items to its cache file before the array is returned.
                basehomefeed.notifyProgress(jsonarray, 1, 0);
                return jsonarray;
            }
            case 1: {
                HomeFeedProvider homefeedprovider = (HomeFeedProvider) target;
                JsonElement ce = (JsonElement) argument;

                homefeedprovider.cachedOnly = true;
                // cachedOnly is set first, then this throws if the element is not an object or its
                // items member is absent or not an array.
                return ce.getAsJsonObject().get("items").getAsJsonArray();
            }
            default: {
                AddCommentView at = (AddCommentView) target;
                Uri uri = (Uri) argument;

                // Upload the picked image and return the server's JSON reply, or null
                Service service = at.commentsThread.service;
                // Opened before the try block, so an image that cannot be opened throws
                // FileNotFoundException out of call() instead of returning null.
                InputStream stream = at.getContext().getContentResolver().openInputStream(uri);
                ProgressListener listener = new ProgressListener(at);
                SparseArray<String> names = NetworkHeaders.names;
                MultipartRequest request = null;
                Object result = null;
                try {
                    String url = CatalogEntry.instance.getServiceUrl(service, AuthService.getToken(service), "Social/UploadCommentImage");
                    request = new MultipartRequest(new URL(url), true, null);
                    // The file name is "photo" followed by the current time in milliseconds and
                    // ".jpg".
                    request.addFilePart("fileToUpload", "photo" + System.currentTimeMillis() + ".jpg",
                            stream, listener);
                    HttpURLConnection connection = request.finish();
                    // Any other status leaves result null; an exception is printed and also yields
                    // null.
                    if (connection.getResponseCode() == 200) {
                        result = new JsonParser()
                                .parse(StreamUtils.readStream(connection.getInputStream()).toString())
                                .getAsJsonObject();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is closed only if the request object was built.
                    if (request != null) {
                        request.connection.disconnect();
                    }
                }
                return result;
            }
        }
    }

    public final int kind;
    public final Object target;
    public final Object argument;
}
