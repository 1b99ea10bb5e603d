package servicestate;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.di2.ServiceLocator;
import app.events.ServiceUpdatedEvent;
import bus.EventBus;
import events.ServiceChangedEvent;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The current service as a screen follows it: initEvents when another service became current,
 * retryEvents when the service's details were fetched again, and userInfoChanges with its
 * user's profile after each such update.
 */
public final class ServiceState {

    public final Flowable<ServiceChangedEvent> initEvents = EventBus.instance.listen(ServiceChangedEvent.class);
    public final Flowable<ServiceUpdatedEvent> retryEvents = EventBus.instance.listen(ServiceUpdatedEvent.class);
    public final Flowable<UserInfo> userInfoChanges = retryEvents
            .filter(event -> event.service != null && event.service.userInfo != null)
            .map(event -> event.service.userInfo);

    public Service getService() {
        return ServiceLocator.getInstance().getCurrentService();
    }
}
