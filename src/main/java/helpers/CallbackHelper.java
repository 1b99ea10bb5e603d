package helpers;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * The callbacks a screen hands to the screens it hosts: servicesSubject carries a changed list of
 * services to the host, which redraws its own views for it.
 */
public final class CallbackHelper {

    public final PublishSubject<List<Service>> servicesSubject = PublishSubject.create();
}
