/*
 * An RxJava Function that ignores its input and uploads one log file with the shared static access
 * token. It fails with an exception when the uploader reports no valid token.
 */
package app.catalog;

import java.io.File;

import io.reactivex.rxjava3.functions.Function;

public final class LogUploadFunction<T, R> implements Function {
    public final LogUploader uploader;
    public final File logFile;

    @Override
    public Object apply(Object value) throws Exception {
        // No token is fetched here; a token must already be stored in LogUploader.
        if (!this.uploader.hasValidToken()) {
            throw new Exception("Cannot get access token to upload logs");
        } else {
            LogUploader target = this.uploader;
            return target.uploadLog(LogUploader.accessToken, logFile);
        }
    }

    public LogUploadFunction(LogUploader uploader, File logFile) {
        this.uploader = uploader;
        this.logFile = logFile;
    }
}
