/*
 * Turns one view click into one of fourteen fixed actions, such as toggling an account service,
 * opening an account page or form, showing a popup, emitting an article source click, clearing a
 * text field, opening links, loading a searched publication or starting a bundle purchase. Each
 * constructor stores a target, a payload and an action code from 0 to 13 that its parameter types
 * decide. onClick switches on that code and casts target and payload back to those types. Code and
 * runtime types stay consistent only because the three final fields are set together in one
 * constructor. Code 13 runs in the default branch.
 */
package app.ui.clicks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import accounts.AccountDetailsController;
import accounts.ChangePasswordController;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.TextAnnouncementCard;
import com.appboy.ui.widget.BannerImageCardView;
import com.appboy.ui.widget.TextAnnouncementCardView;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.pressreader.android.search.SearchResultsHandler;
import com.evsanor.pressreader.android.search.SearchResultHolder;
import com.evsanor.pressreader.android.view.model.UserInfo;

import account.payment.ActionConsumer;

import app.articleview.BaseController;
import controllers.ControllerWrapper;
import app.articleview.PaymentOptionsController;

import io.reactivex.rxjava3.internal.functions.Functions;

import app.di2.ServiceLocator;

import io.reactivex.rxjava3.functions.Consumer;

import handlers.PopupDismissHandler;

import com.twitter.sdk.android.core.IntentUtils;

import premium.ActivityCloser;
import menu.PopupItemHandler;

import app.navigation2.ActivityRegistry;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import popup.ActionPopup;

import io.reactivex.rxjava3.core.Single;

import app.reading2.Article;
import app.reading2.ArticleMedia;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import selection.Selection;
import selection.SelectionController;

import core.ValueHolder;

/**
 * One instance is built for each clickable view, and it keeps references to its target and payload
 * for as long as it is held.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; only the constructors set it, to a value from 0 to 13.
     */
    public final int action;
    /**
     * Declared as Object so one field serves every pairing; onClick casts it to the type the
     * matching constructor accepted, and a mismatch would throw ClassCastException.
     */
    public final Object target;
    /**
     * Second constructor argument, cast back in onClick the same way as target.
     */
    public final Object payload;

    public ActionClickListener(BannerImageCardView targetInstance, BannerImageCard payloadItem) {
        action = 0;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(TextAnnouncementCardView targetInstance, TextAnnouncementCard payloadItem) {
        action = 1;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(AccountDetailsController targetInstance, SwitchCompat payloadItem) {
        action = 2;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(AccountDetailsController targetInstance, UserInfo payloadItem) {
        action = 3;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(ActivityCloser targetInstance, View payloadItem) {
        action = 4;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(SelectionController targetInstance, Selection payloadItem) {
        action = 5;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(ArticleDetailsView targetInstance, Article payloadItem) {
        action = 6;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(ArticleDetailsView targetInstance, ArticleMedia payloadItem) {
        action = 7;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(InputMethodManager targetInstance, EditText payloadItem) {
        action = 8;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(FlowBlockListView targetInstance, NativePelriDor payloadItem) {
        action = 9;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(SocialNetworksView targetInstance, Uri payloadItem) {
        action = 10;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(SearchResultHolder targetInstance, Publication payloadItem) {
        action = 11;
        target = targetInstance;
        payload = payloadItem;
    }

    public ActionClickListener(PaymentOptionsController targetInstance, BundleProduct payloadItem) {
        action = 12;
        target = targetInstance;
        payload = payloadItem;
    }

    /**
     * Code 13 has no case label of its own; the default branch of onClick handles it, so any new
     * code needs its own case placed before the default.
     */
    public ActionClickListener(com.twitter.sdk.android.tweetui.b_2 targetInstance, String payloadItem) {
        action = 13;
        target = targetInstance;
        payload = payloadItem;
    }

    @Override
    public final void onClick(View v) {
        // Each case uses only target, payload and the clicked view v; this listener keeps no state
        // between clicks.
        switch (action) {
            case 0: {
                // The card click is handed to the card view's static b method together with the
                // clicked view.
                BannerImageCardView.b((BannerImageCardView) target, (BannerImageCard) payload, v);
                break;
            }
            case 1: {
                TextAnnouncementCardView.b((TextAnnouncementCardView) target, (TextAnnouncementCard) payload, v);
                break;
            }
            case 2: {
                AccountDetailsController controller = (AccountDetailsController) target;
                SwitchCompat switchView = (SwitchCompat) payload;
                Service service = controller.accountService;
                // Flips the service's disabled flag, then sets the switch to the opposite of the
                // new flag, so the switch shows the enabled state: disabled false becomes true and
                // the switch ends unchecked. The reachability notice comes last so anything it
                // notifies sees the updated flag.
                service.setDisabled(!service.disabled);
                switchView.setChecked(!controller.accountService.disabled);
                ServiceLocator.getInstance().getServiceReachability().notifyChanged();
                break;
            }
            case 3: {
                AccountDetailsController controller = (AccountDetailsController) target;
                UserInfo userInfo = (UserInfo) payload;
                String manageUrl = ServiceLocator.getInstance().getConfiguration().account.manageUrl;
                // A non-empty configured manage URL takes precedence and is opened through the
                // page controller; only an empty one leads to building the in-app form. The URL
                // must not be null, or isEmpty throws NullPointerException.
                if (!manageUrl.isEmpty()) {
                    controller.getPageController().openUrl(controller.getActivityAsBase(), manageUrl);
                } else {
                    ActivityRegistry pageController = controller.getPageController();
                    Router dialogRouter = controller.getDialogRouter();
                    Service service = controller.accountService;
                    // The bundle carries the service, the clicked user info and a request code
                    // under the keys the form's controller is built with.
                    Bundle bundle = new Bundle();
                    // The whole service goes under this key as a parcelable. RowClickListener puts
                    // only the service id under the same key, for the edit-profile form.
                    bundle.putParcelable("preferred_service", service);
                    bundle.putParcelable("user_info", userInfo);
                    bundle.putInt("requestForResult", 20002);
                    // The password row opens the change-password form, which reads the service
                    // under this key as a parcelable.
                    BaseController profileController = new ChangePasswordController(bundle);
                    ControllerWrapper wrapper = new ControllerWrapper(profileController);
                    // 62 marks every argument but the controller as a default
                    RouterTransaction transaction = RouterTransaction.with(wrapper);
                    // The change handler is attached before the push so the transition uses it;
                    // true is passed straight to createChangeHandler.
                    transaction.pushChangeHandler(pageController.createChangeHandler(true));
                    // Without a dialog router the transaction is built but never pushed, so the
                    // click has no visible effect.
                    if (dialogRouter != null) {
                        dialogRouter.pushController(transaction);
                    }
                }
                break;
            }
            case 4: {
                ActivityCloser closer = (ActivityCloser) target;
                View anchor = (View) payload;
                Activity activity = ActivityRegistry.findActivity(anchor.getContext());
                ActionPopup currentPopup = closer.popup;
                // At most one popup stays open: a popup left from an earlier click is dismissed
                // and forgotten before the new one is created.
                if (currentPopup != null) {
                    currentPopup.popupWindow.dismiss();
                    closer.popup = null;
                }
                ActionPopup popup = new ActionPopup(activity);
                // Both handlers receive the closer, so item picks and dismissal are reported back
                // to it.
                popup.itemHandler = new PopupItemHandler(closer);
                popup.dismissHandler = new PopupDismissHandler(closer);
                popup.show();
                // Stored after show so the next click can dismiss it first.
                closer.popup = popup;
                break;
            }
            case 5: {
                SelectionController controller = (SelectionController) target;
                Selection selection = (Selection) payload;
                // The view is marked pressed even when no listener is set; the selection is
                // delivered only when the controller has a listener.
                v.setPressed(true);
                SelectionController.Listener listener = controller.listener;
                if (listener != null) {
                    listener.onSelected(selection);
                }
                break;
            }
            case 6: {
                ArticleDetailsView articleView = (ArticleDetailsView) target;
                Article article = (Article) payload;
                // Pushes the post author's id, wrapped in a ValueHolder, into the view's
                // sourceClicks stream instead of navigating here; whatever subscribes to that
                // stream handles it.
                articleView.sourceClicks.onNext(ValueHolder.of(article.postAuthor.getId()));
                break;
            }
            case 7: {
                ArticleDetailsView articleView = (ArticleDetailsView) target;
                ArticleMedia media = (ArticleMedia) payload;
                articleView.openAttachment(media);
                break;
            }
            case 8: {
                InputMethodManager inputManager = (InputMethodManager) target;
                EditText editText = (EditText) payload;
                // The input manager may be null; the field is still emptied and unfocused, and the
                // keyboard is hidden only when a manager is present.
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.setText("");
                editText.clearFocus();
                break;
            }
            case 9: {
                FlowBlockListView listView = (FlowBlockListView) target;
                NativePelriDor flow = (NativePelriDor) payload;
                Router flowRouter = flow.dialogRouter;
                // Uses the flow's own dialog router when it has one and otherwise falls back to
                // the router found from the list view's context.
                Router router = flowRouter == null ? ActivityRegistry.findRouter(listView.getContext()) : flowRouter;
                ServiceLocator.getInstance().getNavigationController().openFromFlow(router, false);
                break;
            }
            case 10: {
                SocialNetworksView socialView = (SocialNetworksView) target;
                Uri uri = (Uri) payload;
                // An implicit VIEW intent lets the system pick the app that shows the link.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                // The catch takes any exception from startActivity, so a link that cannot be
                // opened is dropped rather than crashing the click.
                try {
                    socialView.getContext().startActivity(intent);
                } catch (Exception ignored) {
                    // no activity can open the link
                }
                break;
            }
            case 11: {
                SearchResultHolder holder = (SearchResultHolder) target;
                Publication publication = (Publication) payload;
                // The keyboard is hidden first, then the open is tracked with the publication
                // title, and only then does the catalog load start.
                holder.searchHandler.inputController.hideKeyboard();
                SearchResultsHandler searchHandler = holder.searchHandler;
                ServiceLocator.getInstance().analytics.trackOpen(
                        ActivityRegistry.findActivity(searchHandler.getHostContext()), "title", publication.getTitle());
                // Loads the full publication by its cid and moves the result to the main thread,
                // so ActionConsumer runs there with the search handler and publication.
                Single publicationLoad = ServiceLocator.getInstance().getCatalog()
                        .loadPublication(publication.cid).observeOn(AndroidSchedulers.mainThread());
                ActionConsumer onLoaded = new ActionConsumer(searchHandler, publication);
                // ON_ERROR_MISSING is RxJava's placeholder error consumer: a failed load is passed
                // to RxJavaPlugins.onError rather than handled here.
                Consumer onError = Functions.ON_ERROR_MISSING;
                publicationLoad.subscribe(new ConsumerSingleObserver<>(onLoaded, onError));
                break;
            }
            case 12: {
                PaymentOptionsController paymentController = (PaymentOptionsController) target;
                BundleProduct bundleProduct = (BundleProduct) payload;
                try {
                    // The selected bundle and purchase mode 4 are set before startPurchase so it
                    // can read them; the bundle dialog opens only when startPurchase returns true.
                    paymentController.selectedBundle = bundleProduct;
                    paymentController.purchaseMode = 4;
                    if (paymentController.startPurchase()) {
                        paymentController.openBundleDialog();
                    }
                } catch (Exception e) {
                    // Any exception is printed and swallowed; the fields set above keep their new
                    // values.
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Handles code 13: the String payload is parsed as a URI and opened with a VIEW
                // intent from the context of the target's d field.
                com.twitter.sdk.android.tweetui.b_2 linkOwner = (com.twitter.sdk.android.tweetui.b_2) target;
                String url = (String) payload;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // safeStartActivity returns whether an activity was started; the result is ignored
                // here, so a link with no handler gives no feedback.
                IntentUtils.safeStartActivity(linkOwner.d.getContext(), intent);
                break;
            }
        }
    }
}
