package app.catalog;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Where images are uploaded to: the upload host, held as a subject so a configured host can
 * replace the default while the app runs.
 */
public final class UploadSettings {
    public static final String DEFAULT_UPLOAD_HOST = "https://images.newsapp.example";

    public static final BehaviorSubject<String> uploadHost = BehaviorSubject.createDefault(DEFAULT_UPLOAD_HOST);

    private UploadSettings() {
    }
}
