/*
 * Email opt-in dialog that builds a banner with an image, a heading, body text, two consent
 * switches and a continue button, and sends the consent flags to the account service each time a
 * switch changes. Both boolean fields are sent together on every change, so toggling one switch
 * also resends the other's current value. A successful update posts a ServiceReadyEvent and
 * records the choice in analytics. A failure flips the switch and its flag back and shows a
 * network error toast. Closing by back or by the continue button finishes the dialog and then
 * calls the optional dismiss callback.
 */
package app.onboarding4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BackHandler;
import app.articleview.BaseController;
import app.catalog.UserAccountRequests;
import app.di2.ServiceLocator;
import bus.EventBus;
import compat.ContextCompatHelper;
import events.ServiceReadyEvent;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import util.Dimens;
import publications.home.BannerBuilder;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import formatting.StringFormatter;

public final class EmailConsentDialog extends BaseController implements BackHandler,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Service read once in the constructor from the review provider. It is used for every consent
     * update and is wrapped in the ServiceReadyEvent after each success.
     */
    public Service service;

    /**
     * Current consent flags. Both start false and are changed only by the switches or by a failed
     * update reverting them.
     */
    public boolean promoConsent;
    public boolean newsDigestConsent;

    /**
     * Optional callback, called after the dialog finishes; null means nobody is notified.
     */
    public DismissCallback dismissCallback;

    public EmailConsentDialog(Bundle args) {
        super(args);

        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        service = locator.getReviewProvider().getCurrent();
    }

    /**
     * Leaves outSize untouched when there is no view. Otherwise the width is the fixed dialog
     * dimension and the height is the larger of the view height and the minimum, plus
     * Dimens.dp(150).
     */
    @Override
    public void getDialogSize(int orientation, Point outSize) {
        Intrinsics.checkNotNullParameter(outSize, "outSize");

        View view = getView();
        if (view != null) {
            int defHeight = view.getResources().getDimensionPixelOffset(R.dimen.onboarding_finished_dialog_min_height);
            // The minimum height is capped at the screen height. For example, a 900 px dimension
            // on an 800 px tall screen gives 800.
            int minHeight = Math.min(defHeight, Dimens.getScreenSize(getView() != null ? getView().getContext() : null).y);
            outSize.x = view.getResources().getDimensionPixelOffset(R.dimen.onboarding_finished_dialog_width);
            // For example, a view 300 px tall with a minimum of 400 gives 400, so outSize.y is 400
            // + Dimens.dp(150).
            int bannerHeight = Math.max(view.getHeight(), minHeight);
            outSize.y = bannerHeight + Dimens.dp(150);
        }
    }

    /**
     * Back closes the dialog the same way the continue button does.
     */
    @Override
    public boolean handleBack() {
        finish();
        DismissCallback dismissCallback = this.dismissCallback;
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        // Always returns true, reporting the back press as handled.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedViewState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");

        Context context = container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        BannerBuilder builder = new BannerBuilder(context, 0, 0, false, 14);

        String newsDigestLabel = context.getResources().getString(R.string.news_digest);
        Intrinsics.checkNotNullExpressionValue(newsDigestLabel, "context.resources.getString(R.string.news_digest)");
        String newsDigestDesc = context.getResources().getString(R.string.news_digest_description);
        Intrinsics.checkNotNullExpressionValue(newsDigestDesc, "context.resources.getStr….news_digest_description)");
        String offersLabel = context.getResources().getString(R.string.offers_and_promotions);
        Intrinsics.checkNotNullExpressionValue(offersLabel, "context.resources.getStr…ng.offers_and_promotions)");
        String offersDesc = context.getResources().getString(R.string.offers_and_promotions_description);
        Intrinsics.checkNotNullExpressionValue(offersDesc, "context.resources.getStr…d_promotions_description)");
        // Inserts the app name as the single format argument of the offers description.
        String offersDescFormatted = StringFormatter.format(new Object[]{
                context.getResources().getString(R.string.app_name)}, 1,
                offersDesc, "java.lang.String.format(format, *args)");

        BannerBuilder.addImage(builder, R.drawable.email_optin, 0,
                Dimens.dp(20), 0, 0, 24);
        BannerBuilder.addHeading(builder, R.string.stay_up_to_date, 0,
                Dimens.dp(10), 0.0f, null, 0,
                0, 0, 0, 0, 1016);
        BannerBuilder.addBody(builder, R.string.get_latest_news_updates_and_new_issue_alerts,
                0, Dimens.dp(30), 0, 0,
                Dimens.dp(35), Dimens.dp(35), 0, 0,
                0, 0.0f, 0, 3992);
        // Both switches use this dialog as their change listener. Their ids are what
        // onCheckedChanged uses to tell them apart, so the ids here and there must match.
        BannerBuilder.addSwitch(builder, newsDigestLabel, newsDigestDesc, 0,
                Dimens.dp(12), this, 0, 0,
                R.id.email_consent_news_switch, 96);
        BannerBuilder.addSwitch(builder, offersLabel, offersDescFormatted, 0,
                Dimens.dp(30), this, 0, 0,
                R.id.email_consent_offers_and_promo_switch, 96);
        // The continue button finishes the dialog through EmailConsentCloseListener and then calls
        // the dismiss callback.
        BannerBuilder.addButton(builder, R.string.onboarding_continue, 0, Dimens.dp(2),
                new EmailConsentCloseListener(this),
                0, 0, R.id.btn_yes, 48);

        // The builder's root layout becomes the dialog view, centered vertically and filling its
        // parent.
        LinearLayout view = builder.view;
        view.setGravity(Gravity.CENTER_VERTICAL);
        Object _cf = ContextCompatHelper.value;
        view.setBackground(context.getDrawable(R.drawable.banner_bg));
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Stores the new state for the switch that changed, then sends both flags in one request. A
     * button with any other id sends the flags unchanged and is logged as "unknown".
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(button, "button");

        // Analytics label for the switch that changed. The success callback captures it, together
        // with isChecked.
        String str;
        if (button.getId() == R.id.email_consent_news_switch) {
            str = "newsdigest";
            newsDigestConsent = isChecked;
        } else if (button.getId() == R.id.email_consent_offers_and_promo_switch) {
            str = "promo";
            promoConsent = isChecked;
        } else {
            str = "unknown";
        }

        // Results are observed on the main thread because both callbacks post events, change views
        // or show a toast.
        getSubscription().add(UserAccountRequests.updateNotificationSettings(this.service, promoConsent, newsDigestConsent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    public final void run() {
                        EventBus bus = EventBus.instance;
                        Service service = EmailConsentDialog.this.service;
                        // The service must be non-null here; a null service throws before the
                        // event is posted.
                        Intrinsics.checkNotNull(service);
                        ServiceReadyEvent event = new ServiceReadyEvent(service);
                        bus.post(event);
                        ServiceLocator locator = ServiceLocator.getInstance();
                        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                        // Records the label and the new checked state only after the server
                        // accepted the change.
                        locator.analyticsTracker.trackConsent(str, isChecked);
                    }
                }, new Consumer() {
                    // Runs when the update fails. It undoes the change the user just made.
                    public void accept(Object obj) {
                        Throwable throwable = (Throwable) obj;
                        Intrinsics.checkNotNullParameter(throwable, "throwable");
                        // Revert the switch and its stored state when the update fails
                        button.setOnCheckedChangeListener(null);
                        // The listener was removed first so this setChecked does not re-enter
                        // onCheckedChanged and send another update. The stored flag is inverted
                        // and applied: for example, the news switch turned on and failing sets
                        // newsDigestConsent back to false and unchecks the switch. Any other
                        // button is set unchecked.
                        button.setChecked(button.getId() == R.id.email_consent_news_switch ?
                                (EmailConsentDialog.this.newsDigestConsent = !EmailConsentDialog.this.newsDigestConsent) :
                                (button.getId() == R.id.email_consent_offers_and_promo_switch) &&
                                        (EmailConsentDialog.this.promoConsent = !EmailConsentDialog.this.promoConsent));
                        // Reattached so later user toggles are handled again.
                        button.setOnCheckedChangeListener(EmailConsentDialog.this);
                        throwable.printStackTrace();
                        Activity activity = EmailConsentDialog.this.getActivity();

                        ServiceLocator locator = ServiceLocator.getInstance();
                        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                        Context context = locator.applicationContext;
                        // The message string comes from the application context, while the toast
                        // is shown with the dialog's activity.
                        Toast.makeText(activity, context.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Called once the dialog has finished, from either back or the continue button.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
