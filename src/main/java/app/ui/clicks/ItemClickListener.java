/*
 * Dispatches a click to one of twelve fixed actions: card clicks, account settings, article links
 * and follow toggles, bookmark and feed items, newspaper list entries, purchases and tweet author
 * links. Each constructor stores a target, a payload and a code from 0 to 11 fixed by its
 * parameter types; onClick switches on the code and casts both objects back, and code 11 runs in
 * the default branch. The offers toggle sends both settings flags, as the news digest toggle in
 * RowClickListener does, so the two share the same request and controller fields.
 */
package app.ui.clicks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import accounts.AccountDetailsController;
import accounts.DismissDialogListener;
import accounts.ProductConfirmListener;
import accounts.PromoTracker;

import bookmarks.BookmarkEditor;

import app.bundle.UserBundleProduct;

import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.ui.widget.CaptionedImageCardView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.search.HotSpotHolder;
import com.thanthi.dtnext.dtnextapplication.R;
import com.twitter.sdk.android.tweetui.BaseTweetView;

import account.payment.ActionConsumer;

import app.articleview.PaymentOptionsController;

import app.feed.callbacks.ReadingFlowListener;

import holders.PublicationViewHolder;

import homefeed.HomeFeedViewHolder;

import com.twitter.sdk.android.core.IntentUtils;

import java.util.Objects;

import links.LinkListener;

import com.twitter.sdk.android.core.Twitter;

import profiles.ProfileLinks;

import app.reading2.RelatedLink;

import app.catalog.SocialProfileApi;
import app.catalog.UserAccountRequests;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import follow.FollowStatus;

import tweets.TweetEntity;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Chosen by the constructor, from 0 to 11; the default branch of onClick handles 11.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public ItemClickListener(CaptionedImageCardView targetInstance, CaptionedImageCard payloadItem) {
        action = 0;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(AccountDetailsController targetInstance, UserBundleProduct payloadItem) {
        action = 1;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(AccountDetailsController targetInstance, SettingsCheckBoxView payloadItem) {
        action = 2;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(ArticleDetailsView targetInstance, RelatedLink payloadItem) {
        action = 3;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(ArticleDetailsView targetInstance, String payloadItem) {
        action = 4;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(BookmarkEditor.Listener targetInstance, String payloadItem) {
        action = 5;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(HomeFeedViewHolder targetInstance, ReadingFlowListener payloadItem) {
        action = 6;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(NewspaperListView.ItemHolder targetInstance, PublicationViewHolder payloadItem) {
        action = 7;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(HotSpotHolder targetInstance, HotSpotInfo payloadItem) {
        action = 8;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(PaymentOptionsController targetInstance, IapProduct payloadItem) {
        action = 9;
        target = targetInstance;
        payload = payloadItem;
    }

    public ItemClickListener(PaymentOptionsController targetInstance, Subscription payloadItem) {
        action = 10;
        target = targetInstance;
        payload = payloadItem;
    }

    /**
     * Code 11 falls to the default branch in onClick.
     */
    public ItemClickListener(BaseTweetView targetInstance, TweetEntity payloadItem) {
        action = 11;
        target = targetInstance;
        payload = payloadItem;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Delegates to the card view's static b method with the clicked view.
                CaptionedImageCardView.b((CaptionedImageCardView) target, (CaptionedImageCard) payload, v);
                break;
            }
            case 1: {
                AccountDetailsController controller = (AccountDetailsController) target;
                UserBundleProduct product = (UserBundleProduct) payload;
                // The click itself only asks for confirmation. Yes hands the controller and
                // product to ProductConfirmListener, and No uses the shared DismissDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity(),
                        R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.bundle_product_cancel);
                builder.setPositiveButton(R.string.btn_yes, new ProductConfirmListener(controller, product));
                builder.setNegativeButton(R.string.btn_no, DismissDialogListener.INSTANCE);
                builder.show();
                break;
            }
            case 2: {
                AccountDetailsController controller = (AccountDetailsController) target;
                SettingsCheckBoxView checkBoxView = (SettingsCheckBoxView) payload;
                // XOR with true flips the offers flag, and the checkbox is updated at once, before
                // the server answers.
                controller.offersEnabled ^= true;
                checkBoxView.getCheckBox().setChecked(controller.offersEnabled);
                // Both flags are sent, so the news digest value goes along unchanged. The
                // subscription is added to the controller's disposables; success goes to
                // PromoTracker with 0 and errors go to ActionConsumer with the checkbox view.
                controller.disposables.add(UserAccountRequests
                        .updateSettings(controller.accountService, controller.newsDigestEnabled, controller.offersEnabled)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PromoTracker(controller, 0), new ActionConsumer(controller, checkBoxView)));
                break;
            }
            case 3: {
                ArticleDetailsView articleView = (ArticleDetailsView) target;
                RelatedLink link = (RelatedLink) payload;
                String url = link.href;
                // The related link's href is opened through the preference store's openUrl with
                // the view's context.
                app.di2.ServiceLocator.getInstance().getPreferenceStore().openUrl(articleView.getContext(), url);
                break;
            }
            case 4: {
                ArticleDetailsView articleView = (ArticleDetailsView) target;
                String profileId = (String) payload;
                FollowStatus followInfo = articleView.socialProfile;
                // With no social profile loaded the click does nothing.
                if (followInfo != null) {
                    if (followInfo.active) {
                        // The request is subscribed without handlers, so its result is not awaited
                        // and the local flag flips right away. For example, active true sends
                        // unfollow and leaves active false.
                        SocialProfileApi.getProfileResource(articleView.service, profileId, "unfollow").subscribe();
                    } else {
                        SocialProfileApi.getProfileResource(articleView.service, profileId, "follow").subscribe();
                    }
                    FollowStatus currentInfo = articleView.socialProfile;
                    currentInfo.active = !currentInfo.active;
                    // Redraws the button from the flipped flag.
                    articleView.updateFollowButton();
                }
                break;
            }
            case 5: {
                BookmarkEditor.Listener listener = (BookmarkEditor.Listener) target;
                String item = (String) payload;
                // A null listener means the item click is ignored.
                if (listener != null) {
                    listener.onItemClicked(item);
                }
                break;
            }
            case 6: {
                HomeFeedViewHolder holder = (HomeFeedViewHolder) target;
                ReadingFlowListener listener = (ReadingFlowListener) payload;
                // Opening is left to the holder, which gets the item view's context and the
                // listener.
                holder.openItem(holder.itemView.getContext(), listener);
                break;
            }
            case 7: {
                NewspaperListView.ItemHolder adapter = (NewspaperListView.ItemHolder) target;
                PublicationViewHolder viewHolder = (PublicationViewHolder) payload;
                NewspaperInfo info = new NewspaperInfo();
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the
                // holder has no bound position, for example while it is being removed; the click
                // is then dropped before the list is indexed.
                int position = viewHolder.getAdapterPosition();
                if (position < 0) {
                    break;
                }
                // The position indexes the adapter's newspapers list; only the cid and the issue
                // date are copied into the NewspaperInfo.
                Publication publication = adapter.newspapers.get(position);
                info.cid = publication.cid;
                info.issueDate = publication.issueDate;
                // list is the enclosing NewspaperListView
                ReadingFlowListener listener = adapter.list.listener;
                if (listener != null) {
                    listener.onNewspaperChanged(info, true);
                }
                break;
            }
            case 8: {
                HotSpotHolder holder = (HotSpotHolder) target;
                HotSpotInfo hotSpot = (HotSpotInfo) payload;
                Objects.requireNonNull(holder.listener);
                break;
            }
            case 9: {
                PaymentOptionsController paymentController = (PaymentOptionsController) target;
                IapProduct product = (IapProduct) payload;
                try {
                    // The purchase is launched with the activity and the product id; any exception
                    // is printed and swallowed.
                    paymentController.presenter.launchPurchase(paymentController.getActivity(), product.productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10: {
                PaymentOptionsController paymentController = (PaymentOptionsController) target;
                paymentController.selectedSubscription = (Subscription) payload;
                // Mode 2 is set with the chosen subscription before startPurchase can read them;
                // selectSubscription runs only when startPurchase returns true.
                paymentController.purchaseMode = 2;
                if (paymentController.startPurchase()) {
                    paymentController.selectSubscription();
                }
                break;
            }
            default: {
                BaseTweetView tweetView = (BaseTweetView) target;
                TweetEntity tweet = (TweetEntity) payload;
                // A link listener on the tweet view takes precedence and receives the tweet with
                // the author's profile URL built from the screen name; only without one is the URL
                // opened directly.
                LinkListener linkListener = tweetView.c;
                if (linkListener != null) {
                    linkListener.onLinkClick(tweet, ProfileLinks.profileUrl(tweet.user.screenName));
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(ProfileLinks.profileUrl(tweet.user.screenName)));
                    // safeStartActivity returns false when no activity handles the intent; the
                    // error is then logged only if the logger allows level 6, Android's Log.ERROR.
                    if (!IntentUtils.safeStartActivity(tweetView.getContext(), intent)
                            && Twitter.getLogger().isLoggable(6)) {
                        Log.e("TweetUi", "Activity cannot be found to open URL", null);
                    }
                }
                break;
            }
        }
    }
}
