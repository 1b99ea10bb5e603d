/*
 * Consumer shared by two home-feed subscriptions, with the constructor's action code choosing the
 * branch. Action 0 shows a one-time onboarding-finished screen. It checks a stored flag and clears
 * it, pushes the controller registered for the home destination onto the view's router, reports
 * the banner as presented and refreshes the feed. Any other action treats the view as a block list
 * and the emitted value as an account change. It hands the new service to the feed provider and
 * resets the provider and the adapter.
 */
package app.feed.callbacks;

import analytics.AnalyticsListener;
import app.articleview.BaseController;
import controllers.ControllerWrapper;
import app.collections.ui.FeedAdapter;
import app.collections.ui.ItemsFeedAdapter;
import app.di2.ServiceLocator;
import app.homefeed.HomeFeedProvider;
import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import events.AccountChangedEvent;

import java.util.Objects;

public final class FeedActionHandler implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Selects the branch in accept: 0 for the onboarding screen, anything else for account
     * changes.
     */
    public final int action;
    public final HomeFeedView view;

    public FeedActionHandler(HomeFeedView view, int i) {
        this.action = i;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        if (i == 0) {
            HomeFeedView homeFeedView = this.view;
            Objects.requireNonNull(homeFeedView);
            ServiceLocator di = ServiceLocator.getInstance();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(di, "ServiceLocator.getInstance()");
            // The flag defaults to false, so the screen appears only after something else has set
            // it. It is cleared before navigating, so a later emission skips this block.
            if (di.getStorageProvider().preferences.getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_HOME", false)) {
                com.bluelinelabs.conductor.Router router = ActivityRegistry.findRouter(homeFeedView.getContext());
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedView.getContext(), "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ServiceLocator.getInstance(), "ServiceLocator.getInstance()");
                ServiceLocator.getInstance().getStorageProvider().preferences.edit().putBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_HOME", false).apply();
                ServiceLocator di2 = ServiceLocator.getInstance();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(di2, "ServiceLocator.getInstance()");
                ActivityRegistry registry = di2.getPreferenceStore();
                BaseController findController = registry.navigator.findController("DESTINATION_SCREEN_HOME");
                if (findController != null) {
                    ControllerWrapper wrapper = new ControllerWrapper(findController);
                    // Without a router the controller is not pushed, but the analytics event and
                    // refresh below still run.
                    if (router != null) {
                        com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(wrapper);
                        transaction.pushChangeHandler(registry.createChangeHandler(true));
                        router.pushController(transaction);
                    }
                }
                ServiceLocator.getInstance().analyticsTracker.onBannerEvent(AnalyticsListener.BannerType.PersonalizationCompleted, AnalyticsListener.BannerAction.Presented, AnalyticsListener.BannerSection.ForYou);
                homeFeedView.refresh(null);
            }
        } else {
            // This branch requires the view to be a FlowBlockListView and the adapter source to be
            // a HomeFeedProvider; otherwise the casts throw.
            FlowBlockListView flowBlockListView = (FlowBlockListView) this.view;
            AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
            HomeFeedProvider homeFeedProvider = (HomeFeedProvider) flowBlockListView.adapter.source;
            homeFeedProvider.service = accountChangedEvent.service;
            // The service is set before resetState so the reset state belongs to the new account,
            // and resetFeed on the adapter comes last.
            homeFeedProvider.resetState();
            FeedAdapter feedAdapter = flowBlockListView.adapter;
            if (feedAdapter instanceof ItemsFeedAdapter) {
                ItemsFeedAdapter itemsFeedAdapter = (ItemsFeedAdapter) feedAdapter;
                if (itemsFeedAdapter.items.size() > 0) {
                    itemsFeedAdapter.items.get(0);
                }
            }
            flowBlockListView.adapter.resetFeed();
        }
    }
}
