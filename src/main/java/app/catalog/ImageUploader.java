/*
 * Uploads one image as a multipart request to the current upload host and returns the file id from
 * the server's JSON reply. The constructor only stores its arguments. call does the blocking work:
 * it fetches an auth token, sends the file, checks the status, reads the body and disconnects.
 * upload wraps an instance in Single.fromCallable, so the work runs on the subscribing thread when
 * subscribed.
 */
package app.catalog;

import io.reactivex.rxjava3.core.Single;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import logging.Logger2;
import streams.StreamUtils;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import uploads.MultipartUpload;

public final class ImageUploader implements Callable<String> {
    public final Service service;
    public final String path;
    public final InputStream stream;
    public final String identifier;
    public final MultipartUpload.ProgressListener listener;

    @Override
    public final String call()
            throws AuthService.TokenRetrievalException, IOException {
        Service service = this.service;
        String path = this.path;
        InputStream stream = this.stream;
        String identifier = this.identifier;
        MultipartUpload.ProgressListener listener = this.listener;
        MultipartUpload multipart = null;
        JsonObject response;

        try {
            BehaviorSubject<String> uploadHost = UploadSettings.uploadHost;
            // The host is read from UploadSettings.uploadHost at call time, and the URL is that
            // host, then "/upload/", then path.
            URL url = new URL(uploadHost.getValue() + "/upload/" + path);
            HashMap<String, String> headers = new HashMap<>(2);
            headers.put("X-File-Identifier", identifier);
            // If getToken throws TokenRetrievalException here, no connection has been opened yet.
            headers.put("ND-Access-Token", AuthService.getToken(service));
            multipart = new MultipartUpload(url, true, headers);
            // The file name is path, then the current time in milliseconds, then ".jpg"; path
            // "avatar" at 12345 ms gives "avatar12345.jpg".
            multipart.addFilePart("fileToUpload", path + System.currentTimeMillis() + ".jpg", stream, listener);
            HttpURLConnection connection = multipart.finish();
            // Any status other than 200 reads the whole error stream, logs it and throws an
            // IOException with no message.
            if (connection.getResponseCode() != 200) {
                InputStream errorStream = connection.getErrorStream();
                InputStreamReader errorReader = new InputStreamReader(errorStream);
                BufferedReader reader = new BufferedReader(errorReader);
                StringBuilder errorText = new StringBuilder();

                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        Logger2.log("ImageServerUploadService", errorText.toString());
                        throw new IOException();
                    }
                    errorText.append(line);
                }
            }

            String body = StreamUtils.readFully(connection.getInputStream()).toString();
            // A body that is not a JSON object throws inside the try, so the catch disconnects
            // before rethrowing.
            response = new JsonParser().parse(body).getAsJsonObject();
        } catch (Throwable e) {
            // multipart is still null when building the URL, the headers or the token fails, so
            // there is no connection to close.
            if (multipart != null) {
                multipart.connection.disconnect();
            }
            throw e;
        }
        multipart.connection.disconnect();
        return response.get("fileId").getAsString();
    }

    public ImageUploader(Service service, String path, InputStream stream, String identifier,
            MultipartUpload.ProgressListener listener) {
        this.service = service;
        this.path = path;
        this.stream = stream;
        this.identifier = identifier;
        this.listener = listener;
    }

    /** The upload of one image, run when subscribed to; emits the uploaded file's id. */
    public static Single<String> upload(Service service, String path, String identifier, InputStream stream,
            MultipartUpload.ProgressListener listener) {
        return Single.fromCallable(new ImageUploader(service, path, stream, identifier, listener));
    }
}
