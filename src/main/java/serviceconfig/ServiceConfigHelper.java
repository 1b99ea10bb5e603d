package serviceconfig;

import app.catalog.ImageUrlApi;
import app.di2.AppContextModule;
import bus.EventBus;
import events.ServiceChangedEvent;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Keeps each service's client configuration (the image server it names) current: once registered,
 * a change of a service's settings loads its configuration again.
 */
public final class ServiceConfigHelper {
    public static final CompositeDisposable disposables = new CompositeDisposable();
    private static AppContextModule registered;

    /** Registers once per application context; a later call with the same context does nothing. */
    public static synchronized void register(AppContextModule appContext) {
        if (registered == appContext) {
            return;
        }
        registered = appContext;
        disposables.clear();
        disposables.add(EventBus.instance.listen(ServiceChangedEvent.class)
                .filter(event -> event.catalog == null && event.service != null)
                .observeOn(Schedulers.io())
                .flatMapSingle(event -> ImageUrlApi.getThumbnailUrl(event.service).onErrorReturnItem(""))
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
    }
}
