/*
 * Starts a premium trial. startTrial sends a user with no service or an anonymous service to
 * sign-in; otherwise it fetches trial eligibility, maps it through ResponseMapper and passes the
 * result to the success or error consumer. The constructor takes its dependencies from the
 * ServiceLocator root component and at once subscribes to UserEvent and ServiceEvent on the event
 * bus, handling them on the main thread. Those bus subscriptions and each eligibility request all
 * go into one CompositeDisposable.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;

import analytics.CompositeAnalyticsTracker;

import app.account.SearchViewModel;
import app.account.UserProfileRepository;
import app.catalog.TrialEligibilityApi;
import app.core.ServiceRepository;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import app.events.ServiceEvent;
import app.handlers.DispatchConsumer;
import app.navigation2.ActivityRegistry;
import app.payment.form.ResultConsumer;
import app.provider.TrialEligibilityModule;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;

public class PremiumTrialPresenter {

    public final Activity activity;
    public ActivityRegistry navigator;
    public CompositeAnalyticsTracker analyticsLogger;
    public SearchViewModel resourceCache;
    public TrialEligibilityApi subscriptionRepository;
    /**
     * Disposing this composite cancels both bus listeners and any eligibility request still in
     * flight.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public io.reactivex.rxjava3.functions.Action userEventSubscription;
    public io.reactivex.rxjava3.functions.Action serviceEventSubscription;
    public UserProfileRepository settingsStore;

    public PremiumTrialPresenter(Activity activity) {
        ServiceLocator locator = ServiceLocator.getInstance();
        MainComponent component = locator.rootComponent;
        TrialEligibilityModule moduleParent = new TrialEligibilityModule();
        ServiceRepository serviceRepository = component.serviceRepositoryProvider.get();
        Objects.requireNonNull(moduleParent);
        // Built directly around the injected ServiceRepository instead of being fetched from the
        // component.
        subscriptionRepository = new TrialEligibilityApi(serviceRepository);
        analyticsLogger = component.compositeAnalyticsTrackerProvider.get();
        resourceCache = component.searchViewModelProvider.get();
        settingsStore = component.userProfileRepositoryProvider.get();
        this.activity = activity;
        this.navigator = ServiceLocator.getInstance().getPreferenceStore();
        // Subscribed in the constructor, so the presenter reacts to user and service events as
        // soon as it exists. ResultConsumer receives this presenter.
        disposables.add(bus.EventBus.instance.listen(app.events.UserEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this)));
        disposables.add(bus.EventBus.instance.listen(ServiceEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchConsumer(this)));
    }

    /**
     * May return null; startTrial treats null the same as an anonymous service.
     */
    public static Service getService() {
        return ServiceHelper.getService();
    }

    /**
     * The service is read once when the call starts and given to ResponseMapper, so later service
     * changes do not affect this request. alarmOnError goes to the success consumer unchanged.
     */
    public final void refreshSubscription(boolean alarmOnError) {
        Service service = getService();
        io.reactivex.rxjava3.disposables.CompositeDisposable disposables = this.disposables;
        Single source = subscriptionRepository.getTrialEligibility();
        ResponseMapper responseMapper = new ResponseMapper(this, service);
        // Each eligibility result is flat-mapped through ResponseMapper into a second Single.
        // subscribeOn moves the work to the io scheduler, and observeOn delivers to the consumers
        // on the main thread so they can touch views. The composed Cancelable gets the themed
        // context.
        source = new SingleFlatMap(source, responseMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new app.dialogs.Cancelable<>(getThemedContext()));
        SubscriptionResultConsumer successConsumer =
                new SubscriptionResultConsumer(this, alarmOnError);
        ErrorConsumer errorConsumer =
                new ErrorConsumer(this, 0);
        io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver observer =
                new io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<>(successConsumer, errorConsumer);
        // Subscribing starts the request; adding the observer afterwards lets the composite cancel
        // it.
        source.subscribe(observer);
        disposables.add(observer);
    }

    public final com.bluelinelabs.conductor.Router getRouter() {
        return ActivityRegistry.findRouter(activity);
    }

    /**
     * Wraps the activity in a new context on each call so dialogs use Theme_Pressreader whatever
     * the activity's own theme.
     */
    public Context getThemedContext() {
        return new androidx.appcompat.view.ContextThemeWrapper(activity, R.style.Theme_Pressreader);
    }

    public final void showNetworkErrorDialog() {
        // page name of the failed trial for analytics
        Objects.requireNonNull(analyticsLogger);
        Intrinsics.checkNotNullParameter("/premiumtrial/fail/generic", "pageURL");

        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(getThemedContext());

        builder.setTitle(R.string.error_dialog_title);
        builder.setMessage(R.string.error_network_error);
        // The dialog has only a cancel button. The dismiss listener set next also runs when the
        // dialog closes by back press or an outside touch.
        builder.setNegativeButton(R.string.btn_cancel, new DialogButtonListener(this, 1));

        builder.setOnDismissListener(new DialogDismissListener(this, 1));

        builder.show();
    }


    /**
     * Returns this, so a call can be chained straight after construction.
     */
    public PremiumTrialPresenter startTrial() {
        Service service = getService();
        if (service != null && !service.isAnonymous()) {
            refreshSubscription(true);
        } else {
            navigator.openSignIn(getRouter(), null, true);
        }

        return this;
    }
}
