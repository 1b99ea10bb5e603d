package app.interests;

import android.content.Context;

import app.bus.EventBus;
import app.catalog.ImageUrlApi;
import app.core.ServiceRepository;
import app.events.AccountChangedEvent;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import e7.p_2;

/**
 * Feeds configSubject from two places: the copy stored in a private file named after this class,
 * and the config fetched through ImageUrlApi.
 */
public final class ConfigSync {
    public final sm.a_2<JsonElement> configSubject;
    public final Context context;
    /**
     * Set once a fetched config has arrived; the account-change filter checks it so no further
     * fetch starts after that.
     */
    public boolean configLoaded;
    public String fileName;

    public ConfigSync(Context context, ServiceRepository serviceRepository) {
        p_2.e(context, "context");
        p_2.e(serviceRepository, "serviceManager");
        this.context = context;
        this.fileName = ConfigSync.class.getSimpleName();
        this.configSubject = new sm.a_2<>();
        im.n_2 observableFlow = new im.n_2(new ConfigReadTask(this));
        // A missing or unreadable file only means nothing is pushed from the file, because
        // ConfigLoadConsumer ignores the error.
        observableFlow.z(rm.a_2.c).v(new ConfigLoadConsumer(this));
        Service service = serviceRepository.getCurrentService();
        if (service != null) {
            ImageUrlApi.getClientConfig().v(new ConfigReceivedConsumer(this));
        }
        if (service == null) {
            // Without a current service, wait for an account change before fetching the config
            vl.i_2<AccountChangedEvent> events = EventBus.instance.listen(AccountChangedEvent.class);
            yl.i_2 filter = new yl.i_2() {
                @Override
                public boolean a(Object obj) {
                    AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
                    p_2.e(accountChangedEvent, "it");
                    // Only authorized accounts start a fetch, and none does once a config has been
                    // received.
                    return accountChangedEvent.service.isAuthorized && !ConfigSync.this.configLoaded;
                }
            };
            new em.k_2(events, filter).l(new yl.e_2<AccountChangedEvent>() {
                @Override
                public void accept(AccountChangedEvent accountChangedEvent) {
                    ImageUrlApi.getClientConfig().v(new ConfigReceivedConsumer(ConfigSync.this));
                }
            });
        }
    }
}
