/*
 * Serves as one click listener for fifteen unrelated targets. Each constructor stores its argument
 * as target and sets kind to its own code from 0 to 14. onClick switches on that code, casts
 * target back to the matching type and runs that target's action. Both fields are final, so an
 * instance keeps one action for its lifetime. Kind 14, set only by the FilterPopup constructor,
 * has no case of its own and is handled by the default branch. Most actions are a single call on
 * the target, while the follow toggle and the search retry start asynchronous RxJava work.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.catalog.SocialProfileApi;
import app.collections.ui.FeedAdapter;
import app.di2.ServiceLocator;
import app.campaign.GiftedIssueCampaignFragment;
import app.handlers.IdleTimeoutActivity;
import app.homefeed2.GiftViewHolder;
import app.homefeed2.ProfileFollowViewHolder;
import app.navigation2.ActivityRegistry;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;
import com.evsanor.pressreader.android.core.net.RequestBuilder;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.search.SearchResultCallback;
import com.evsanor.pressreader.android.search.SearchRetryController;
import com.evsanor.pressreader.android.search.SearchView;
import com.evsanor.pressreader.android.view.FilterPopup;

import premium.ActivityCloser;
import premium.SubscriptionWrapper;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import popup.PopupHost;

import input.InputActivity;

import io.reactivex.rxjava3.schedulers.Schedulers;

import subscriptions.SubscriptionProvider;

import alerts.AlertHelper;

import commenting.CommentAction;

import logging.Logger2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import account.payment.BillingInfoController;

import java.util.Objects;

/**
 * Forwards a click to the target it was created for; {@code kind} selects the action.
 */
public final class ActionClickListener implements View.OnClickListener{
    /**
     * Action code from 0 to 14 fixed by the constructor; it decides which cast onClick applies to
     * target, so a code paired with the wrong target type would fail with a ClassCastException at
     * click time.
     */
    public final int kind;
    /**
     * The object the action runs on; its runtime type matches kind because only the constructors
     * set both fields, together and once.
     */
    public final Object target;

    public ActionClickListener(FilterPopup popup) {
        this.kind = 14;
        this.target = popup;
    }

    public ActionClickListener(FeedAdapter feedAdapter) {
        this.kind = 10;
        this.target = feedAdapter;
    }

    public ActionClickListener(BillingInfoController billingInfoController) {
        kind = 1;
        this.target = billingInfoController;
    }

    public ActionClickListener(BaseUserInfoView presenter) {
        this.kind = 2;
        this.target = presenter;
    }

    public ActionClickListener(DefaultInAppMessageViewWrapper button) {
        this.kind = 0;
        this.target = button;
    }

    public ActionClickListener(InputActivity inputActivity) {
        this.kind = 3;
        this.target = inputActivity;
    }

    public ActionClickListener(ActivityCloser activityCloser) {
        this.kind = 4;
        this.target = activityCloser;
    }

    public ActionClickListener(GiftedIssueCampaignFragment giftedIssueCampaignFragment) {
        kind = 5;
        target = giftedIssueCampaignFragment;
    }

    public ActionClickListener(HotSpotFloatingButton hotSpotFloatingButton) {
        this.kind = 6;
        this.target = hotSpotFloatingButton;
    }

    public ActionClickListener(AddCommentView addCommentView) {
        kind = 7;
        target = addCommentView;
    }

    public ActionClickListener(GiftViewHolder giftViewHolder) {
        this.kind = 8;
        this.target = giftViewHolder;
    }

    public ActionClickListener(ProfileFollowViewHolder holder) {
        this.kind = 9;
        this.target = holder;
    }

    public ActionClickListener(ArticleHtmlWebViewRoot articleHtmlWebViewRoot) {
        this.kind = 11;
        this.target = articleHtmlWebViewRoot;
    }

    public ActionClickListener(SearchView searchView) {
        this.kind = 12;
        this.target = searchView;
    }

    public ActionClickListener(SearchRetryController searchRetryController) {
        kind = 13;
        target = searchRetryController;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                DefaultInAppMessageViewWrapper.b((DefaultInAppMessageViewWrapper) target, v);
                break;
            case 1:
                ((BillingInfoController) target).submitBillingInfo();
                break;
            case 2:
                ((BaseUserInfoView) target).presenter.close();

                break;
            case 3:
                ((InputActivity) target).submit(true, false);
                break;
            case 4:
                // Navigation to the fixed path is issued before finish(), so the request is made
                // while the activity is still running rather than after it starts closing.
                ActivityCloser activityCloser = (ActivityCloser) target;
                activityCloser.navigateTo("/premiumtrial/premiumvaluedetails/nothanks");
                activityCloser.finish();
                break;
            case 5:
                ((GiftedIssueCampaignFragment) target).loadCampaignDetails();
                break;
            case 6:
                HotSpotFloatingButton hotSpotFloatingButton = (HotSpotFloatingButton) target;
                // requireNonNull throws NullPointerException here if target is null, before
                // anything is logged or any activity lookup is made.
                Objects.requireNonNull(hotSpotFloatingButton);
                Logger2.log("HotSpotFloatingButton", "show popup");
                // The hosting activity is found from the button's context; the popup is shown only
                // when that activity also implements PopupHost, and otherwise the click only
                // writes the log line.
                IdleTimeoutActivity idleTimeoutActivity =  (IdleTimeoutActivity)ActivityRegistry.findActivity(hotSpotFloatingButton.getContext());
                if (idleTimeoutActivity instanceof PopupHost) {
                    ((PopupHost) idleTimeoutActivity).showPopup();
                }


                break;
            case 7:
                AddCommentView addCommentView = (AddCommentView) target;
                // The alert carrying a CommentAction for this view appears only when
                // checkConnection returns true; without a connection the click does nothing
                // further.
                if (addCommentView.checkConnection()) {
                    AlertHelper.showAlert(addCommentView.getContext(),                            new CommentAction(addCommentView, 1));
                }
                break;
            case 8:
                GiftViewHolder giftViewHolder = (GiftViewHolder) target;
                giftViewHolder.fetchDirectLink();
                break;

            case 9:
                ProfileFollowViewHolder controller = (ProfileFollowViewHolder) target;
                // The button is disabled and shows loading before the request goes out; the holder
                // hears the outcome and binds the row again, which enables it.
                controller.followButton.setEnabled(false);
                controller.followButton.setLoading(true);
                // The current following flag picks the request: a profile already followed gets
                // "unfollow", and any other gets "follow", both for the same profileId. Results
                // are moved to the Android main thread and delivered to the holder itself as the
                // subscriber.
                if (controller.state.data.info.following) {
                    SocialProfileApi.getProfileResource(controller.service,                                      controller.state.profileId, "unfollow").observeOn(AndroidSchedulers.mainThread()).subscribe(controller);
                } else {
                    SocialProfileApi.getProfileResource(controller.service, controller.state.profileId, "follow").observeOn(AndroidSchedulers.mainThread()).subscribe(controller);
                }
                break;
            case 10:
                ((FeedAdapter) target).refresh();
                break;
            case 11:
                ArticleHtmlWebViewRoot articleHtmlWebViewRoot = (ArticleHtmlWebViewRoot) target;
                articleHtmlWebViewRoot.loadPage();
                break;
            case 12:
                SearchView searchView = (SearchView) target;
                // setIconified(false) expands the search view, then its edit text takes focus
                // before the keyboard is requested for it, since the input method opens for the
                // focused view; "input_method" is the system service name for InputMethodManager,
                // and flag 0 asks for no extra behavior.
                searchView.setIconified(false);
                searchView.searchEditText.requestFocus();
                ((InputMethodManager) searchView.getContext()                        .getSystemService("input_method")).showSoftInput(searchView.searchEditText,0);
                break;
            case 13:
                SearchRetryController controller3 = (SearchRetryController) target;
                // Clearing the holder's disposables first disposes whatever a previous retry
                // started, so repeated clicks do not stack live subscriptions.
                controller3.holder.disposables.clear();
                CompositeDisposable disposables = controller3.holder.disposables;
                SubscriptionProvider provider = ServiceLocator.getInstance().getSubscriptionProvider();
                Objects.requireNonNull(provider);
                SubscriptionWrapper wrapper = new SubscriptionWrapper(provider);
                // The wrapper runs as a callable on the io scheduler with an empty subscribe, so
                // its result is dropped; it sits in the composite so the next clear can dispose
                // it.
                disposables.add(
                        new SingleFromCallable<>(wrapper).subscribeOn(Schedulers.io()).subscribe()
                );
                // A type 4 request is subscribed once, observed on the main thread and handed to a
                // SearchResultCallback built for this controller; it shares the same composite, so
                // the next retry cancels it as well.
                controller3.holder.disposables.add(RequestBuilder.forType(4).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOnce().subscribe(new SearchResultCallback(controller3)));

                break;
            default:
                // Reached for kind 14: the popup is told to stop showing.
                FilterPopup filterPopup = (FilterPopup) target;
                filterPopup.setShowPopup(false);
        }
    }
}
