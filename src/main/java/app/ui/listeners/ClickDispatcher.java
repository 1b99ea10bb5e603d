/*
 * Routes clicks from many unrelated views through one View.OnClickListener: each constructor pairs
 * a kind number with the object that owns the behaviour, and onClick switches on that number and
 * casts target back to the matching type. Both fields are final, so a dispatcher performs the same
 * action for its whole life. Kinds 0 to 13 have their own case, and kind 14 reaches the default
 * branch.
 */
package app.ui.listeners;

import app.catalog.GiftAllocator;
import app.handlers.DispatchRunnable;
import app.articleview.PaymentConfirmationController;
import app.bookmark.edit.OptionsDialog;
import app.bookmark.edit.EditBookmarkDialog;
import app.di2.ServiceLocator;
import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ItemErrorConsumer;
import app.homefeed2.GiftViewHolder;
import app.reading2.ArticleImage;
import account.payment.AccountSession;
import app.gifts.GiftCampaign;
import popup.SearchPopupListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.appboy.ui.inappmessage.views.AppboyInAppMessageModalView;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.SearchResultsPopup;
import com.evsanor.pressreader.android.search.SearchToolbarHolder;
import com.evsanor.pressreader.android.search.SearchView;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetui.b_2;
import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is set only by the constructors, each of which uses
     * one value from 0 to 14.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its type always matches what that branch casts to,
     * because each constructor sets kind and target together.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        // Each case casts target to the type its constructor accepted; kind 14, which has no case
        // of its own, falls to the default branch.
        switch (this.kind) {
            case 0:
                AppboyInAppMessageModalView.b((AppboyInAppMessageModalView) this.target, v);
                return;
            case 1:
                ((AccountSession) this.target).finish();
                return;
            case 2:
                ((ChangePasswordView) this.target).dialog.close();
                return;
            case 3:
                LocalStoreToolBar localStoreToolBar = (LocalStoreToolBar) this.target;
                Objects.requireNonNull(localStoreToolBar);
                return;
            case 4:
                EditBookmarkDialog editBookmarkDialog = (EditBookmarkDialog) this.target;
                // Progress is shown before removal starts for the collections currently selected
                // in the dialog's adapter.
                editBookmarkDialog.showProgress();
                editBookmarkDialog.removeCollections(editBookmarkDialog.adapter.selectedCollections);
                return;
            case 5:
                GiftViewHolder giftViewHolder = (GiftViewHolder) this.target;
                // The dialog is dismissed first on every path below, whichever action follows.
                giftViewHolder.dismissDialog();
                GiftCampaign giftCampaign = giftViewHolder.giftDetails;
                // There are three outcomes: an allocated gift opens its newspaper, a service that
                // requires sign-in only notifies the callbacks of a data change, and otherwise the
                // gift is allocated now.
                if (giftCampaign.allocated) {
                    ReadingFlowListener readingFlowListener = giftViewHolder.callbacks;
                    // When either the callbacks or the newspaper is missing, the click ends after
                    // the dismissal with nothing else done.
                    if (readingFlowListener != null && giftCampaign.newspaper != null) {
                        readingFlowListener.onNewspaperChanged(giftCampaign.newspaper, true);
                        break;
                    }
                } else if (giftViewHolder.service.requiresSignIn()) {
                    giftViewHolder.callbacks.onDataChanged();
                    break;
                } else {
                    // The progress dialog is shown before the request is built, so it is visible
                    // for the whole allocation.
                    giftViewHolder.showProgressDialog();
                    CompositeDisposable disposables = giftViewHolder.disposables;
                    // Allocation uses the campaign id and the newspaper cid. Results arrive on the
                    // Android main thread, where success goes to a DispatchRunnable and errors go
                    // to an ItemErrorConsumer, both bound to this holder. Adding the subscription
                    // to the holder's CompositeDisposable lets it be disposed together with the
                    // holder's other subscriptions.
                    disposables.add(GiftAllocator.allocateGift(giftViewHolder.giftDetails.campaignId, giftViewHolder.giftDetails.newspaper.cid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DispatchRunnable(giftViewHolder), new ItemErrorConsumer(giftViewHolder, 0)));
                    return;
                }
                break;
            case 6:
                ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) this.target;
                Objects.requireNonNull(articleToolsBlock);
                // A new options dialog is built from the tools block's context on each click, and
                // no dialog instance is kept.
                new OptionsDialog(articleToolsBlock.getContext()).show();
                return;
            case 7:
                // The image comes from the clicked view's tag, which must be an ArticleImage; with
                // no listener set, the click is ignored.
                ArticleImages.ImageClickListener imageListener = ((ArticleImages) this.target).listener;
                if (imageListener != null) {
                    imageListener.onImageClicked((ArticleImage) v.getTag());
                    return;
                }
                return;
            case 8:
                ArticleHtmlWebViewRoot.onViewClicked((ArticleHtmlWebViewRoot) this.target, v);
                return;
            case 9:
                SearchView searchView = (SearchView) this.target;
                // The query is cleared first; then the keyboard is either hidden or brought back,
                // depending on hideKeyboardOnClear.
                searchView.setQuery("", true);
                if (searchView.hideKeyboardOnClear) {
                    searchView.hideKeyboard();
                    return;
                }
                // Focus must be on the edit text before showSoftInput, because the input method
                // opens only for the focused view.
                searchView.queryEditText.requestFocus();
                ((InputMethodManager) searchView.getContext().getSystemService("input_method")).showSoftInput(searchView.queryEditText, 0);
                return;
            case 10:
                SearchView searchView2 = ((SearchToolbarHolder) this.target).toolbar.searchView;
                searchView2.hideKeyboard();
                // The popup is created lazily on the first search and cached on the SearchView, so
                // its back reference and listener are wired only once, at creation.
                if (searchView2.searchPopup == null) {
                    SearchResultsPopup searchPopup = new SearchResultsPopup(searchView2.getActivity(), null, ServiceLocator.getInstance().getMapperProvider().getMapper(null));
                    searchView2.searchPopup = searchPopup;
                    searchPopup.searchView = searchView2;
                    searchPopup.listener = new SearchPopupListener(searchView2);
                }
                // Every click, including the first, searches with the query currently in the
                // field.
                searchView2.searchPopup.search(searchView2.getQuery());
                return;
            case 11:
                PaymentConfirmationController paymentConfirmationController = (PaymentConfirmationController) this.target;
                Objects.requireNonNull(paymentConfirmationController);
                // Opens the payment dialog with the controller's router, billing info and service,
                // passing 1000 as the final argument.
                ServiceLocator.getInstance().getPreferenceStore().showPaymentDialog(paymentConfirmationController.getDialogRouter(), paymentConfirmationController.billingInfo, paymentConfirmationController.service, 1000);
                return;
            case 12:
                ComposerView composerView = (ComposerView) this.target;
                // The composer's text is read at click time and passed to its j member.
                composerView.j.a(composerView.getTweetText());
                return;
            case 13:
                b_2 owner = (b_2) this.target;
                // Each click toggles the view.
                if (owner.d.getVisibility() == View.VISIBLE) {
                    owner.d.setVisibility(View.GONE);
                    return;
                } else {
                    owner.d.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                VideoControlView videoControlView = (VideoControlView) this.target;
                // Branches on a.c(): true leads to a.e() and false to a.h(); c() on the control
                // view then runs on both paths.
                if (videoControlView.a.c()) {
                    videoControlView.a.e();
                } else {
                    videoControlView.a.h();
                }
                videoControlView.c();
                return;
        }
    }

    /**
     * Kind numbers are fixed per constructor and do not follow declaration order; kinds 1, 4, 11
     * and 5 are declared last.
     */
    public ClickDispatcher(AppboyInAppMessageModalView modalView) {
        this.kind = 0;
        this.target = modalView;
    }

    public ClickDispatcher(ChangePasswordView changePasswordView) {
        this.kind = 2;
        this.target = changePasswordView;
    }

    public ClickDispatcher(LocalStoreToolBar toolBar) {
        this.kind = 3;
        this.target = toolBar;
    }

    public ClickDispatcher(ArticleToolsBlock toolsBlock) {
        this.kind = 6;
        this.target = toolsBlock;
    }

    public ClickDispatcher(ArticleImages articleImages) {
        this.kind = 7;
        this.target = articleImages;
    }

    public ClickDispatcher(ArticleHtmlWebViewRoot webViewRoot) {
        this.kind = 8;
        this.target = webViewRoot;
    }

    public ClickDispatcher(SearchView searchView) {
        this.kind = 9;
        this.target = searchView;
    }

    public ClickDispatcher(SearchToolbarHolder toolbarHolder) {
        this.kind = 10;
        this.target = toolbarHolder;
    }

    public ClickDispatcher(ComposerView composerView) {
        this.kind = 12;
        this.target = composerView;
    }

    public ClickDispatcher(b_2 owner) {
        this.kind = 13;
        this.target = owner;
    }

    public ClickDispatcher(VideoControlView videoControlView) {
        this.kind = 14;
        this.target = videoControlView;
    }

    public ClickDispatcher(AccountSession accountSession) {
        this.kind = 1;
        this.target = accountSession;
    }

    public ClickDispatcher(EditBookmarkDialog editBookmarkDialog) {
        this.kind = 4;
        this.target = editBookmarkDialog;
    }

    public ClickDispatcher(PaymentConfirmationController paymentConfirmationController) {
        this.kind = 11;
        this.target = paymentConfirmationController;
    }

    public ClickDispatcher(GiftViewHolder giftViewHolder) {
        this.kind = 5;
        this.target = giftViewHolder;
    }
}
