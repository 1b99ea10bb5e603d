package app.pelridor;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The addresses of the reading service, as its configuration gives them: the service that serves
 * documents (serviceUrl), the image base URLs and the documents' CDN. The current one is held in
 * getInstance(); until a configuration is published there is none.
 */
public class PelriDorConfig {

    private static final BehaviorSubject<PelriDorConfig> INSTANCE = BehaviorSubject.create();

    public String serviceUrl;
    public String baseUrl;
    public String imageBaseUrl;
    public String documentsUrl;

    public static BehaviorSubject<PelriDorConfig> getInstance() {
        return INSTANCE;
    }
}
