/*
 * Keeps the latest client config JSON in a BehaviorSubject. On construction it reads the cached
 * copy from a private file on an io thread. If a current service exists, it also fetches a fresh
 * copy right away; otherwise it waits for an AccountChangedEvent whose service is authorized and
 * fetches then. Each fetched config sets configLoaded, is emitted on the subject, and is written
 * back to the file, so the next construction starts from the latest fetched copy.
 */
package app.interests;

import android.content.Context;

import bus.EventBus;
import app.catalog.ImageUrlApi;
import app.core.ServiceRepository;
import events.AccountChangedEvent;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter;

public final class ConfigSync {
    public final BehaviorSubject<JsonElement> configSubject;
    public final Context context;
    /**
     * Only ConfigReceivedConsumer sets this. The account-change filter reads it to stop fetching
     * after the first success.
     */
    public boolean configLoaded;
    /**
     * The private file is named after this class's simple name; both ConfigReadTask and
     * ConfigWriteTask use this field.
     */
    public String fileName;

    public ConfigSync(Context context, ServiceRepository serviceRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceRepository, "serviceManager");
        this.context = context;
        this.fileName = ConfigSync.class.getSimpleName();
        // A BehaviorSubject replays its latest config to each new subscriber, so late observers
        // still receive it.
        this.configSubject = BehaviorSubject.create();
        SingleFromCallable observableFlow = new SingleFromCallable(new ConfigReadTask(this));
        // The cached read runs on the io scheduler. A read error reaches ConfigLoadConsumer with a
        // null element and is ignored.
        observableFlow.subscribeOn(Schedulers.io()).subscribe(new ConfigLoadConsumer(this));
        Service service = serviceRepository.getCurrent();
        if (service != null) {
            ImageUrlApi.getClientConfig().subscribe(new ConfigReceivedConsumer(this));
        }
        if (service == null) {
            // Without a current service, wait for an account change before fetching the config
            Flowable<AccountChangedEvent> events = EventBus.instance.listen(AccountChangedEvent.class);
            Predicate filter = new Predicate() {
                @Override
                public boolean test(Object obj) {
                    AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
                    Intrinsics.checkNotNullParameter(accountChangedEvent, "it");
                    // An event passes only for an authorized service while no fetched config has
                    // been handled yet.
                    return accountChangedEvent.service.isAuthorized() && !ConfigSync.this.configLoaded;
                }
            };
            new FlowableFilter(events, filter).subscribe(new Consumer<AccountChangedEvent>() {
                @Override
                public void accept(AccountChangedEvent accountChangedEvent) {
                    ImageUrlApi.getClientConfig().subscribe(new ConfigReceivedConsumer(ConfigSync.this));
                }
            });
        }
    }
}
