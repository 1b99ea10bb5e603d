/*
 * Rx consumer with three unrelated handlers, chosen by the constructor. For a presenter (kind 0)
 * it unpacks the Quadruple built by ResponseMapper and picks a promo subscription. It then shows
 * an eligibility error dialog, opens the subscriptions screen, or shows a trial confirmation
 * dialog. For an article details view (kind 1) it copies a loaded Article into the view's article
 * and rebuilds the view. For a similar-articles provider (kind 2) it can prepend the provider's
 * current article to the received list.
 */
package app.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.registration.BillingInfoMapper;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;
import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;

import eventmodel.TrialEligibilityEvent;

import bus.EventBus;

import feed.ArticleItem;

import app.handlers.DialogActionListener;
import handlers.TrialCancelListener;
import handlers.TrialConfirmListener;

import app.homefeed.SimilarArticlesProvider;

import java.util.Iterator;
import java.util.List;

import logging.ErrorLogger;

import app.login.DialogCancelHandler;

import app.navigation2.ActivityRegistry;

import app.reading2.Article;
import app.reading2.Issue;

import app.payment.form.ResultConsumer;

import tuples.Quadruple;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Common class for result consumers
 */
public final class SubscriptionResultConsumer implements Consumer {

  /**
   * 0 for a presenter, 1 for an article details view and 2 for a similar-articles provider; set by
   * the matching constructor so the casts in accept hold.
   */
  public final int kind;
  public final Object owner;
  /**
   * Kind 0: opens the subscriptions screen instead of the confirmation dialog. Kind 1: binds
   * images even for a hidden article. Kind 2: prepends the current article.
   */
  public final boolean flag;

  @Override
  public final void accept(final Object t) {
      switch (kind) {
          //PremiumTrialPresenter
          case 0:
              // The slot order matches the zip in ResponseMapper: registration fields, eligibility
              // response, subscriptions, status.
              final Quadruple consumer = (Quadruple) t;
              PremiumTrialPresenter ptp = (PremiumTrialPresenter)owner;
              final SparseArray billingData = (SparseArray) consumer.first;
              final TrialEligibilityResponse trialEligibility = (TrialEligibilityResponse) consumer.second;
              final List<Subscription> subscriptions = (List<Subscription>) consumer.third;
              // It is unboxed in the if further down, so a null fourth value would throw a
              // NullPointerException.
              final Boolean showUnlimitedDialog = (Boolean) consumer.fourth;
              Subscription promoSubscription = null;
              // The first subscription with a promo campaign wins and later ones are ignored; an
              // empty list leaves promoSubscription null.
              for (final Subscription subscription : subscriptions) {
                  if (subscription.promoCampaign != null) {
                      promoSubscription = subscription;
                      break;
                  }
              }
              // This branch shows an error dialog. Example: with the list [A default, B promo] and
              // eligible true, it is skipped and B is used. With the same list and eligible false,
              // it is entered and B is kept, because the default search below runs only when no
              // promo was found.
              if (promoSubscription == null || !trialEligibility.eligible) {
                  if (promoSubscription == null) {
                      // Falls back to the first subscription with isDefault set. If there is none,
                      // promoSubscription stays null and reaches the Yes listener as null.
                      Iterator<Subscription> iterator = subscriptions.iterator();
                      do {
                          if (!iterator.hasNext()) {
                              break;
                          }
                          Subscription obj = iterator.next();
                          if (obj.isDefault) {
                              promoSubscription = obj;
                              break;
                          }
                      } while (true);
                  }
                  // The current service is read when the dialog is built and captured by the Yes
                  // listener.
                  Service extraService = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                  final BillingInfoUiData billingInfo = BillingInfoMapper.fromFields(billingData);
                  // A true status shows a dialog with one button. A false status offers Yes, which
                  // opens the purchase flow, and No, which goes through DialogActionListener.
                  if (showUnlimitedDialog) {
                      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ptp.getThemedContext());
                      builder.setTitle(R.string.trial_error_eligibility_title);
                      builder.setMessage(R.string.trial_error_eligibility_unlimited);
                      builder.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new DialogButtonListener(ptp, 0));
                      // Dismissal by any means clears the presenter's disposables;
                      // ArticleDismissListener does the same for the other variant.
                      DialogDismissListener dialogDismissListener = new DialogDismissListener(ptp, 0);
                      builder.setOnDismissListener(dialogDismissListener);
                      builder.show();
                  } else {
                      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ptp.getThemedContext());
                      builder.setTitle(R.string.trial_error_eligibility_title);
                      builder.setMessage(R.string.trial_error_eligibility);
                      builder.setPositiveButton(R.string.btn_yes, new SubscriptionDialogListener(ptp, promoSubscription, billingInfo, extraService));
                      builder.setNegativeButton(R.string.btn_no, new DialogActionListener(ptp));
                      ArticleDismissListener articleDismissListener = new ArticleDismissListener(ptp);
                      builder.setOnDismissListener(articleDismissListener);
                      builder.show();
                  }
                  // Posted for both dialog variants right after show returns, with the raw
                  // eligibility response.
                  EventBus.instance.post(new TrialEligibilityEvent(trialEligibility));
              } else {
                  // Reached only when there is a promo subscription and the user is eligible; flag
                  // chooses between navigating away and confirming in place.
                  if (flag) {
                      ActivityRegistry navigator = ptp.navigator;
                      final Router router = ptp.getRouter();
                      final BillingInfoUiData billingInfo2 = BillingInfoMapper.fromFields(billingData);
                      final Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                      // The keys must match the ones the opened subscriptions screen reads from
                      // its arguments.
                      final Bundle args = new Bundle();
                      args.putParcelable("billing_info", billingInfo2);
                      args.putParcelable("extra_service", service);
                      args.putParcelable("promo_subscription", promoSubscription);
                      args.putBoolean("navigate_to_trial_dialog", true);
                      navigator.openSubscriptions(router, args, -1);
                  } else {
                      // The body string is passed through the subscription's formatDescription
                      // before it is shown.
                      String msg = promoSubscription.formatDescription(ptp.activity.getString(R.string.pressreader_7day_trial_2018_ConfirmationBody));
                      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ptp.getThemedContext(),
                              R.style.Theme_Pressreader_Info_Dialog_Alert);
                      builder.setTitle(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
                      builder.setMessage(msg);
                      builder.setPositiveButton(R.string.pressreader_7day_trial_2018_ConfirmationOK, new TrialConfirmListener(ptp, promoSubscription, trialEligibility));
                      builder.setNegativeButton(R.string.pressreader_7day_trial_2018_ConfirmationCancel, new TrialCancelListener(ptp));
                      // This dialog registers a cancel listener instead of the dismiss listeners
                      // used in the error branch.
                      DialogCancelHandler cancelHandler = new DialogCancelHandler(ptp);
                      builder.setOnCancelListener(cancelHandler);
                      builder.show();
                  }
              }
              break;
              //ArticleDetailsView
          case 1:
              // Kind 1: before any field is copied, loadRequested is reset and the view's
              // aspectRatio is set to 0. Most fields are then copied as they are, even when null.
              final Article result = (Article) t;
              ((ArticleDetailsView)this.owner).loadRequested = false;
              ((ArticleDetailsView)this.owner).article.aspectRatio = 0.0f;
              ((ArticleDetailsView)this.owner).article.titleText = result.titleText;
              ((ArticleDetailsView)this.owner).article.content = result.content;
              ((ArticleDetailsView)this.owner).article.secondaryImage = result.secondaryImage;
              ((ArticleDetailsView)this.owner).article.abstractText = result.abstractText;
              ((ArticleDetailsView)this.owner).article.kicker = result.kicker;
              ((ArticleDetailsView)this.owner).article.headlineText = result.headlineText;
              ((ArticleDetailsView)this.owner).article.caption = result.caption;
              ((ArticleDetailsView)this.owner).article.leadText = result.leadText;
              ((ArticleDetailsView)this.owner).article.extraImages = result.extraImages;
              ((ArticleDetailsView)this.owner).article.textLines = result.textLines;
              ((ArticleDetailsView)this.owner).article.wrappedTextLines = result.wrappedTextLines;
              ((ArticleDetailsView)this.owner).article.hidden = result.hidden;
              ((ArticleDetailsView)this.owner).article.dislikeCount = result.dislikeCount;
              ((ArticleDetailsView)this.owner).article.likeCount = result.likeCount;
              ((ArticleDetailsView)this.owner).article.widthHint = result.widthHint;
              // subtitle and summary are overwritten only by non-empty values, so an empty loaded
              // value keeps the earlier text.
              if (!TextUtils.isEmpty(result.subtitle)) {
                  ((ArticleDetailsView)this.owner).article.subtitle = result.subtitle;
              }
              if (!TextUtils.isEmpty(result.summary)) {
                  ((ArticleDetailsView)this.owner).article.summary = result.summary;
              }
              ((ArticleDetailsView)this.owner).article.displayMode = result.displayMode;
              ((ArticleDetailsView)this.owner).selectTopImage(((ArticleDetailsView)this.owner).article, ((ArticleDetailsView)this.owner).topImage);
              ((ArticleDetailsView)this.owner).loadHeroImage(((ArticleDetailsView)this.owner).getImageMaxWidth());
              ((ArticleDetailsView)this.owner).updateHeader();
              ((ArticleDetailsView)this.owner).buildContent();
              // votesController is optional and is refreshed only when present.
              if (((ArticleDetailsView)this.owner).votesController != null) {
                  ((ArticleDetailsView)this.owner).votesController.refresh();
              }
              // Images are bound unless the article is hidden; flag forces binding for a hidden
              // article.
              if (!((ArticleDetailsView)this.owner).isArticleHidden() || this.flag) {
                  ((ArticleDetailsView)this.owner).articleImages.bind(((ArticleDetailsView)this.owner).images, ((ArticleDetailsView)this.owner).topImage, ((ArticleDetailsView)this.owner).readingContext, ((ArticleDetailsView)this.owner).getImageMaxWidth());
              }
              // The catalog result goes to ResultConsumer, errors are logged through
              // ErrorLogger.LOG_ERRORS, and completion does nothing. The listener and buttons
              // below are updated without waiting for this load.
              ServiceLocator.getInstance().getSettingsProvider().loadCatalog(result).subscribe(new ResultConsumer(result), ErrorLogger.LOG_ERRORS, Functions.EMPTY_ACTION);
              ((ArticleDetailsView)this.owner).listener.onArticleUpdated(((ArticleDetailsView)this.owner).article);
              ((ArticleDetailsView)this.owner).updateButtons();
              break;
              //SimilarArticlesProvider
          case 2:
              // Kind 2: t is the list being built and is changed in place, so it must be mutable,
              // or add throws.
              final List list = (List) t;
              // Without flag the list is left untouched.
              if (this.flag) {
                  final Article currentArticle = ((SimilarArticlesProvider)this.owner).article;
                  final List<Article> articleRelated = currentArticle.relatedArticles;
                  if (articleRelated != null) {
                      // Related articles and section refs are cleared, and similarCount set to 0, on
                      // the provider's current article itself.
                      articleRelated.clear();
                  }
                  final List<?> sectionRefs = currentArticle.sectionRefs;
                  if (sectionRefs != null) {
                      sectionRefs.clear();
                  }
                  // Either related list may be null and is then skipped. similarCount is reset
                  // whether or not the lists existed.
                  currentArticle.similarCount = 0;

                  // mode 2 and viewType 101 are stored on the item as given. Inserting at index 0
                  // puts the current article first, so [x, y] becomes [current, x, y].
                  final ArticleItem item = new ArticleItem(currentArticle);
                  item.mode = 2;
                  item.viewType = 101;
                  list.add(0, item);
              }
              break;
      }
  }

  public SubscriptionResultConsumer(final PremiumTrialPresenter presenter, final boolean flag) {
    this.kind = 0;
    this.owner = presenter;
    this.flag = flag;
  }

  public SubscriptionResultConsumer(ArticleDetailsView view, boolean flag) {
      this.kind = 1;
      this.owner = view;
      this.flag = flag;
  }

  public SubscriptionResultConsumer(SimilarArticlesProvider provider, boolean flag) {
      this.kind = 2;
      this.owner = provider;
      this.flag = flag;
  }
}
