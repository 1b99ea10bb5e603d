/*
 * Dispatches a click to one of eight fixed actions: a card click, choosing a subscription plan,
 * opening the profile editor, toggling the news digest setting, selecting a service from a menu, a
 * banner filter button, a related story, and showing a collection description. Each constructor
 * fixes a code from 0 to 7 together with its target and payload. onClick switches on that code and
 * casts both objects back, and code 7 runs in the default branch.
 */
package app.ui.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import accounts.AccountDetailsController;
import accounts.NewsDigestTracker;
import accounts.MenuController;
import accounts.SettingsErrorConsumer;

import app.banner.BannerItem;
import app.banner.FilterButtonAdapter;

import collections.CollectionsAdapter;

import com.appboy.models.cards.ShortNewsCard;
import com.appboy.ui.widget.ShortNewsCardView;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.view.model.UserInfo;

import account.payment.PlansViewListener;

import app.articleview.BaseController;
import controllers.ControllerWrapper;

import java.util.List;

import app.navigation2.ActivityRegistry;

import app.reading2.Article;

import app.catalog.UserAccountRequests;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class RowClickListener implements View.OnClickListener {

    /**
     * Set by the constructor to a value from 0 to 7; code 7 reaches the default branch.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public RowClickListener(ShortNewsCardView targetInstance, ShortNewsCard payloadItem) {
        action = 0;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(SubscriptionPlansView targetInstance, Subscription payloadItem) {
        action = 1;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(AccountDetailsController targetInstance, UserInfo payloadItem) {
        action = 2;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(AccountDetailsController targetInstance, SettingsCheckBoxView payloadItem) {
        action = 3;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(MenuController targetInstance, Service payloadItem) {
        action = 4;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(FilterButtonAdapter targetInstance, BannerItem payloadItem) {
        action = 5;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(RelatedStoriesView.StoryHolder targetInstance, Article payloadItem) {
        action = 6;
        target = targetInstance;
        payload = payloadItem;
    }

    public RowClickListener(CollectionsAdapter.CollectionHolder targetInstance, String payloadItem) {
        action = 7;
        target = targetInstance;
        payload = payloadItem;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Delegates to the card view's static b method with the clicked view.
                ShortNewsCardView.b((ShortNewsCardView) target, (ShortNewsCard) payload, v);
                break;
            }
            case 1: {
                SubscriptionPlansView plansView = (SubscriptionPlansView) target;
                Subscription subscription = (Subscription) payload;
                // When a listener is set, the plan is returned as a result instead of being marked
                // in place. The listener must be a PlansViewListener or the cast throws
                // ClassCastException, and -1 equals Activity.RESULT_OK.
                SubscriptionPlansView.Listener listener = plansView.listener;
                if (listener != null) {
                    PlansViewListener plansListener = (PlansViewListener) listener;
                    Intent intent = new Intent().putExtra("selected_subscription", subscription);
                    plansListener.host.finish(-1, intent);
                } else {
                    // Without a listener the view marks its own choice: the id is stored, and then
                    // each plan item is set selected exactly when its id matches. For plans a, b
                    // and c, clicking b selects b and clears a and c.
                    String selectedId = plansView.selectedPlanId = subscription.id;
                    List<SubscriptionPlansView.PlanItem> items = plansView.planItems;
                    if (items != null) {
                        for (SubscriptionPlansView.PlanItem item : items) {
                            plansView.setPlanSelected(item, item.subscription.id.equals(selectedId));
                        }
                    }
                }
                break;
            }
            case 2: {
                AccountDetailsController controller = (AccountDetailsController) target;
                UserInfo userInfo = (UserInfo) payload;
                // Only accounts that allow editing open the editor, and any other account ignores
                // the click. Here the service is passed as its long id.
                if (controller.accountService.canEditAccount()) {
                    ActivityRegistry pageController = controller.getPageController();
                    Router dialogRouter = controller.getDialogRouter();
                    long serviceId = controller.accountService.id;
                    Bundle bundle = new Bundle();
                    bundle.putLong("preferred_service", serviceId);
                    bundle.putParcelable("user_info", userInfo);
                    bundle.putInt("requestForResult", 20002);
                    BaseController profileController = pageController.navigator.createUserProfile(bundle);
                    ControllerWrapper wrapper = new ControllerWrapper(profileController);
                    // With no dialog router the controller is built but not shown.
                    if (dialogRouter != null) {
                        // 62 marks every argument but the controller as a default
                        RouterTransaction transaction = RouterTransaction.with(wrapper);
                        transaction.pushChangeHandler(pageController.createChangeHandler(true));
                        dialogRouter.pushController(transaction);
                    }
                }
                break;
            }
            case 3: {
                AccountDetailsController controller = (AccountDetailsController) target;
                SettingsCheckBoxView checkBoxView = (SettingsCheckBoxView) payload;
                // Flips the digest flag and shows it on the checkbox before the request; both
                // flags are sent, so the offers value is kept.
                controller.newsDigestEnabled = !controller.newsDigestEnabled;
                checkBoxView.getCheckBox().setChecked(controller.newsDigestEnabled);
                // Success goes to NewsDigestTracker with 1 and failure to SettingsErrorConsumer
                // with the checkbox; the subscription is kept in the controller's disposables.
                controller.disposables.add(UserAccountRequests
                        .updateSettings(controller.accountService, controller.newsDigestEnabled, controller.offersEnabled)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NewsDigestTracker(controller, 1), new SettingsErrorConsumer(controller, checkBoxView)));
                break;
            }
            case 4: {
                // The parent controller must implement MenuController.Listener, or the cast below
                // throws ClassCastException.
                MenuController menuController = (MenuController) target;
                Service service = (Service) payload;
                ((MenuController.Listener) menuController.getParentController()).selectService(service);
                break;
            }
            case 5: {
                FilterButtonAdapter adapter = (FilterButtonAdapter) target;
                BannerItem item = (BannerItem) payload;
                FilterButtonAdapter.OnFilterClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    // The clicked view goes along with the item, and a missing listener makes the
                    // click a no-op.
                    listener.onItemClick(item, v);
                }
                break;
            }
            case 6: {
                RelatedStoriesView.StoryHolder holder = (RelatedStoriesView.StoryHolder) target;
                Article article = (Article) payload;
                holder.onStoryClick(article, v);
                break;
            }
            default: {
                CollectionsAdapter.CollectionHolder holder = (CollectionsAdapter.CollectionHolder) target;
                String html = (String) payload;
                // The progress view is removed from layout before the description appears.
                holder.progressView.setVisibility(View.GONE);
                // The payload is HTML text, parsed into styled text for the description view.
                holder.descriptionView.setText(Html.fromHtml(html));
                break;
            }
        }
    }
}
