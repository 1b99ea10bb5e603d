/*
 * Click listener for an AccountDetailsController with four actions chosen by kind: 0 goes back
 * through the router, 1 tells the parent menu host to close, 2 opens subscription options, and any
 * other value manages the subscription. Managing needs an authorized service and a known
 * subscription. With a manage URL it fetches a link asynchronously; without one it opens the
 * account page directly.
 */
package accounts;

import android.view.View;

import com.evsanor.pressreader.android.core.net.ManageLinkRequest;
import com.evsanor.pressreader.android.registration.Registration;

import app.core.SubscriptionState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public final class ButtonClickHandler implements View.OnClickListener {

    public final AccountDetailsController fReference;
    public final int kind;

    public ButtonClickHandler(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                navigateBack(view);
                break;
            case 1:
                closeMenu(view);
                break;
            case 2:
                showSubscriptionOptions(view);
                break;
            default:
                manageSubscription(view);
                break;
        }
    }

    private void manageSubscription(View clickedView) {
        // An unauthorized service, or a null subscription, makes the click do nothing; service
        // itself must be non-null here.
        if (fReference.service.isAuthorized()) {
            SubscriptionState subscription = fReference.subscription;
            if (subscription != null) {
                String manageUrl = subscription.manageUrl;
                if (manageUrl != null) {
                    // The result is observed on the main thread because both handlers touch the
                    // UI. ResponseHandler kind 1 loads params.url from the JSON into the account
                    // details, and AccountResultHandler kind 1 toasts the error message.
                    Single request = ManageLinkRequest.request(manageUrl).observeOn(AndroidSchedulers.mainThread());
                    ResponseHandler linkHandler = new ResponseHandler(fReference, 1);
                    AccountResultHandler errorHandler = new AccountResultHandler(fReference, 1);
                    request.subscribe(new ConsumerSingleObserver<>(linkHandler, errorHandler));
                } else {
                    // Without a manage URL, the account page opens in the dialog router with the
                    // subscription's account URL and request code 2001, which differs from the
                    // 2000 used for subscription options.
                    fReference.getPageController().showAccountPage(fReference.getDialogRouter(), fReference.service, null, fReference.subscription.accountUrl, 2001);
                }
            }
        }
    }

    private void showSubscriptionOptions(View clickedView) {
        // Registrations come from the pendingRegistrations field that ResultToastHandler kind 0
        // stores together with the subscription.
        if (fReference.subscription != null) {
            fReference.getPageController().showSubscriptionOptions(fReference.getDialogRouter(), Registration.create(fReference.pendingRegistrations), fReference.service, 2000);
        }
    }

    /**
     * The parent controller must be a MenuController.Host; unlike the service handlers, no
     * instanceof check is made before the cast.
     */
    private void closeMenu(View clickedView) {
        ((MenuController.Host) fReference.getParentController()).onCloseClick();
    }

    private void navigateBack(View clickedView) {
        fReference.getRouter().handleBack();
    }
}
