/*
 * Reacts to a trial eligibility response according to the action string given at construction,
 * compared ignoring case. For "premiumtrial-details" it pushes a trial details controller onto the
 * hub controller's router. For "premiumtrial-try" it replaces the hub's PremiumTrialPresenter with
 * a new one and starts the trial. For any other action it does nothing, and the response is not
 * read beyond its cast.
 */
package publications.hub;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

import app.ads.DomainResolver;
import app.articleview.BaseController;
import app.navigation2.ActivityRegistry;
import app.subscription.PremiumTrialPresenter;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.functions.Consumer;

public final class TrialEligibilityConsumer<T> implements Consumer {
    @Override
    public void accept(Object value) {
        TrialEligibilityResponse response = (TrialEligibilityResponse) value;
        if (StringsKt.equals("premiumtrial-details", this.action, true)) {
            ActivityRegistry navigator = DomainResolver.resolve("ServiceLocator.getInstance()");

            Router router = owner.getRouter();
            BaseController controller = navigator.navigator.createTrialDetails();
            // Without a router, the details controller is created but never pushed.
            if (router != null) {
                RouterTransaction transaction = RouterTransaction.with(controller);
                transaction.pushChangeHandler(navigator.createChangeHandler(true));
                router.pushController(transaction);
            }
        } else if (StringsKt.equals("premiumtrial-try", this.action, true)) {
            PremiumTrialPresenter previous = owner.bannerController;
            // The earlier presenter's disposables are disposed first, so its subscriptions stop
            // before the new presenter takes its place.
            if (previous != null) {
                previous.disposables.dispose();
                owner.bannerController = null;
            }

            PremiumTrialPresenter presenter = new PremiumTrialPresenter(owner.getActivity());
            // The subscription is assigned before startTrial so that it is in place when the trial
            // starts.
            presenter.serviceEventSubscription = new RunnableTask(this);
            presenter.startTrial();
            // Stored on the owner so that the next "premiumtrial-try" can dispose of it.
            owner.bannerController = presenter;
        }

    }

    public TrialEligibilityConsumer(PublicationsHubController owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    public final PublicationsHubController owner;
    public final String action;
}
