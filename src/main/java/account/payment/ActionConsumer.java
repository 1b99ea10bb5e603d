/*
 * Routes the results of many reactive streams through one Consumer type. Each constructor fixes
 * kind and stores a target and an argument as Object. accept casts them back, with the emitted
 * value, to the types that kind's case expects, and acts on the target: views, presenters and
 * controllers whose fields it reads and writes directly. The emitted value differs by kind (a
 * list, a Throwable, JSON, an ImageServer, a SubscriptionState and others), so each instance must
 * be subscribed only to a stream of the matching type. Apart from its three final fields, the
 * class keeps no state between calls.
 */
package account.payment;

import accounts.AccountDetailsController;

import app.analytics.AnalyticProfileCache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.articleview.IssuesLoadCallback;
import app.articleview.PaymentOptionsController;

import cards.ArticleHolder;

import app.catalog.ImageUrlApi;
import app.catalog.SubscriptionApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;
import com.evsanor.pressreader.android.search.SearchResultsHandler;
import com.evsanor.pressreader.android.view.PagesView;
import com.thanthi.dtnext.dtnextapplication.R;

import comments.CommentsAdapter.VoteAction;

import core.ConfigKeys;
import app.core.OrderHelper;
import app.core.PurchaseCallback;
import app.core.SubscriptionState;
import core.ValueHolder;

import display.PagesDisplay;

import app.events.ActionRunnable;

import favorites.FavoriteClickListener;

import holders.ImageViewHolder;

import app.imageloader.ImageSizes;

import images.ImageTransformation;


import logging.Logger2;

import media.MediaSource;

import model.Comment;
import article.ArticleAttachment;
import model.ImageServer;

import app.navigation2.ActivityRegistry;

import presenters.PagesPresenter;

import app.auth.AuthProvider;

import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.Issue;

import app.di2.ServiceLocator;

import sharing.ArticleSharer;

import app.account.tasks.DeviceAuthPresenter;

import analytics.AnalyticsListener;

import actions.ActionEvents;

import util.Dimens;

import votes.VotesUpdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ActionConsumer implements Consumer {

    /**
     * Selects the branch in accept; each of the eighteen constructors sets a different value from
     * 0 to 17, and it never changes after construction.
     */
    public final int kind;
    /**
     * Held as Object and cast back in accept, so a wrong runtime type fails there with a
     * ClassCastException, not at construction.
     */
    public final Object target;
    /**
     * The second captured value, cast in accept like target; its type also depends on kind.
     */
    public final Object argument;

    /**
     * Kind 7: the stream must emit the comment text as a String; the JSON's "text" member is put
     * before it when sharing.
     */
    public ActionConsumer(Activity target, JsonObject argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 9: the stream must emit the translated Article; the event supplies the language code
     * shown in the translated-into label.
     */
    public ActionConsumer(ArticleDetailsView target, ActionEvents.ActionEvent argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3: the stream must emit an AuthProvider, which is asked to authenticate with the
     * reference's external id.
     */
    public ActionConsumer(OrderHelper target, SubscriptionApi.AccountRef argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 6: the stream must emit an ImageServer; the JSON supplies image ids and the issue
     * receives the built URLs.
     */
    public ActionConsumer(JsonObject target, Issue argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 10: the stream must emit the attachment's JSON; the string is the path whose media URL
     * fills the preview.
     */
    public ActionConsumer(AddCommentView target, String argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 11: the stream must emit an int array of at least three counts for the voted comment.
     */
    public ActionConsumer(BaseCommentsThreadView target, VoteAction argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 15: the stream must emit a ValueHolder whose value, when set, is a Publication.
     */
    public ActionConsumer(SearchResultsHandler target, Publication argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 13: the stream must emit an ImageServer; the string is the id appended to its base URL.
     */
    public ActionConsumer(ImageViewHolder target, String argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0: the stream must emit the list of plans; the string is the plan passed on as
     * selected.
     */
    public ActionConsumer(AccountSession target, String argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 16: the stream must emit issue metadata JSON; the string must be at least twelve
     * characters long, since accept cuts it at 4 and 12.
     */
    public ActionConsumer(PagesPresenter target, String argument) {
        this.kind = 16;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 14: the stream must emit a VotesUpdate, applied to the article only when the ids match.
     */
    public ActionConsumer(ArticleHolder target, Article argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 2: the stream must emit a Disposable; the runnable is handed on with it to the progress
     * dialog.
     */
    public ActionConsumer(OrderHelper target, Runnable argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 1: an error handler; the stream must emit a Throwable, and the check box is reset to
     * match the flag.
     */
    public ActionConsumer(AccountDetailsController target, SettingsCheckBoxView argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 12: the stream must emit a ValueHolder that holds a non-null Publication for the item.
     */
    public ActionConsumer(IssueTextView target, LibraryItem argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4: the stream must emit the list of issues, stored in the cache under the string key.
     */
    public ActionConsumer(AnalyticProfileCache target, String argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5: an error handler; the emitted Throwable is not read, and the service supplies the
     * credentials for a new sign-in.
     */
    public ActionConsumer(DeviceAuthPresenter target, Service argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 17: the stream must emit a SubscriptionState; the service becomes the issues response's
     * service.
     */
    public ActionConsumer(PaymentOptionsController target, Service argument) {
        this.kind = 17;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 8: unlike the other overloads, the JSON is the target and the activity is the argument;
     * the stream must emit the share text.
     */
    public ActionConsumer(JsonElement jsonElement, Activity activity) {
        this.kind = 8;
        this.target = jsonElement;
        this.argument = activity;
    }

    /**
     * Runs the branch for kind on whichever thread delivers the value; branches that touch views
     * need that to be the main thread.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                AccountSession session = (AccountSession)this.target;
                String selectedPlan = (String)this.argument;
                List plans = (List)value;
                // showPlans gets the emitted plans and the stored selected plan; the last argument
                // is always false here.
                session.plansView.showPlans(plans, selectedPlan, false);
                break;
            case 1:
                final AccountDetailsController detailsController = (AccountDetailsController)this.target;
                SettingsCheckBoxView checkBoxView = (SettingsCheckBoxView)this.argument;
                Throwable error = (Throwable)value;
                // Inverts newsDigestEnabled and sets the check box to the new value, so box and
                // flag agree after the error; for example, true becomes false and the box is
                // unchecked.
                detailsController.newsDigestEnabled = !detailsController.newsDigestEnabled;
                checkBoxView.getCheckBox().setChecked(detailsController.newsDigestEnabled);
                error.printStackTrace();
                // The message text comes from the application context, while the toast is made
                // with the root view's context.
                Toast toast = Toast.makeText(detailsController.rootView.getContext(), ServiceLocator.getInstance().applicationContext.getString(R.string.error_network_error), Toast.LENGTH_LONG);
                toast.show();
                break;
            case 2:
                OrderHelper orderHelper = (OrderHelper)this.target;
                Runnable action = (Runnable)this.argument;
                Disposable disposable = (Disposable)value;
                // The dialog is shown only while the activity exists and is not finishing;
                // otherwise this branch does nothing with the disposable or the action.
                if(orderHelper.activity != null && !orderHelper.activity.isFinishing()) {
                    // A ConfigKeys built from the helper, the subscription's Disposable and the
                    // action is passed to showProgressDialog with the opening text.
                    orderHelper.progressDialog = orderHelper.viewModel.showProgressDialog(orderHelper.activity, orderHelper.activity.getText(R.string.dlg_opening), new ConfigKeys(orderHelper, disposable, action));
                    orderHelper.progressDialog.show();
                }
                break;
            case 3:
                OrderHelper helper = (OrderHelper)this.target;
                SubscriptionApi.AccountRef accountRef = (SubscriptionApi.AccountRef)this.argument;
                AuthProvider item = (AuthProvider)value;
                Objects.requireNonNull(helper);
                final String itemId = item.getId();
                // The service is the review provider's current one, read at the moment the
                // provider arrives.
                Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                // PurchaseCallback is built with the provider id read before authenticate is
                // called.
                item.authenticate(helper.activity, service, true, accountRef.externalId, new PurchaseCallback(helper, itemId));
                break;
            case 4:
                AnalyticProfileCache cache = (AnalyticProfileCache)this.target;
                String key = (String)this.argument;
                List issues = (List)value;
                // The emitted issues are stored under the key given at construction.
                cache.issuesCache.put(key, issues);
                break;
            case 5:
                DeviceAuthPresenter presenter = (DeviceAuthPresenter)this.target;
                Service failedService = (Service)this.argument;
                Throwable throwable = (Throwable)value;
                Objects.requireNonNull(presenter);
                // Credentials come from the service stored at construction, not from the emitted
                // error.
                String userName = failedService.userName;
                String password = failedService.getPassword();
                // Sign-in is attempted only when presenter.settings holds no entries.
                if(presenter.settings.getAll().isEmpty()) {
                    try {
                        presenter.signIn(userName, password, null);
                    } catch (Exception ex) {

                    }
                }
                break;
            case 6:
                JsonObject imageJson = (JsonObject)this.target;
                Issue issue = (Issue)this.argument;
                ImageServer server = (ImageServer)value;
                // Each id is read from the PascalCase key first and the camelCase key when that is
                // missing or JSON null, giving null when neither is set.
                String colorImageId = JsonUtils.getString(imageJson, (String)null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonUtils.getString(imageJson, (String)null, "WhiteImageId", "whiteImageId");
                if (colorImageId != null) {
                    // For example, baseUrl "B/" and id "c1" give "B/c1?encoding=png"; a null id
                    // leaves that URL on the issue unchanged.
                    issue.colorImageUrl = server.baseUrl + colorImageId + "?encoding=png";
                }

                if (whiteImageId != null) {
                    issue.whiteImageUrl = server.baseUrl + whiteImageId + "?encoding=png";
                }
                break;
            case 7:
                Activity activity = (Activity)this.target;
                JsonObject commentObject = (JsonObject)this.argument;
                String commentText = (String)value;
                // The "text" member is joined directly before the emitted text with nothing
                // between them; for example, "A" and "B" give "AB".
                String title = JsonUtils.getString(commentObject, "text");
                ArticleSharer.share(activity, null, null, title + "" + commentText);

                // Analytics records a comment share with the emitted text only, not the joined
                // one.
                ServiceLocator.getInstance().analyticsTracker.onContentShared(AnalyticsListener.ShareType.Comment, commentText);
                break;
            case 8:
                // The issue id is the "issue" member of the JSON object.
                String issueId = ((JsonElement)this.target).getAsJsonObject().get("issue").getAsString();
                // The publication is looked up by the cid that Issue.getCid derives from the id.
                Publication issuePublication = ServiceLocator.getInstance().getNewspaperProvider().getPublication(Issue.getCid(issueId));
                // An unknown publication gives the Issue an empty title; the emitted value is the
                // text shared.
                ArticleSharer.share((Activity)this.argument, null, new Issue(issueId, issuePublication != null ? issuePublication.title : ""), (String)value);

                ServiceLocator.getInstance().analyticsTracker.onContentShared(AnalyticsListener.ShareType.Issue, "");
                break;
        case 9:
            final ArticleDetailsView self = (ArticleDetailsView) target;
            final ActionEvents.ActionEvent action9 = (ActionEvents.ActionEvent) argument;
            final Article translation = (Article) value;
            // The old summary is copied onto the translation before the translation replaces the
            // displayed article.
            translation.summary = self.article.summary;
            self.article = translation;
            ArrayList<ArticleImage> translatedImages = new ArrayList<>();
            List<ArticleImage> translationImages = translation.collectImages();
            // Each translated image is matched against the hero by id and against every inline
            // image by alt text.
            for (ArticleImage image : translationImages) {
                // An id match replaces the hero with a copy merged with the translated image and
                // reloads it at the view's maximum image width.
                if(self.topImage != null && image.id == self.topImage.id) {
                    ArticleImage heroImage = new ArticleImage(self.topImage);
                    heroImage.merge(image);
                    self.topImage = heroImage;
                    self.loadHeroImage(self.getImageMaxWidth());
                }
                if(self.inlineImages != null) {
                    for (ArticleImage inline : self.inlineImages) {
                        String altText1 = inline.getAltText();
                        String altText2 = image.getAltText();
                        // Alt texts match when both are empty or null, or when they are equal
                        // ignoring case; one translated image can match several inline images, and
                        // each match is added.
                        boolean altMatch = TextUtils.isEmpty(altText1) && TextUtils.isEmpty(altText2)
                                || !TextUtils.isEmpty(altText1) && altText1.equalsIgnoreCase(altText2);
                        if(altMatch) {
                            ArticleImage inlineImage = new ArticleImage(inline);
                            inlineImage.merge(image);
                            translatedImages.add(inlineImage);
                        }
                    }
                }
            }

            // With no alt-text match, images are paired by position when the counts are equal, so
            // three of each merge as 0-0, 1-1 and 2-2; otherwise the translated images are used as
            // they are.
            if(translatedImages.isEmpty()) {
                if(self.inlineImages != null && translation.collectImages().size() == self.inlineImages.size()) {
                    for(int i = 0; i < translation.collectImages().size(); i++) {
                        ArticleImage translationImage = translation.collectImages().get(i);
                        ArticleImage inlineImage = new ArticleImage(self.inlineImages.get(i));
                        inlineImage.merge(translationImage);
                        translatedImages.add(inlineImage);
                    }
                } else {
                    translatedImages.addAll(translation.collectImages());
                }
            }

            // The same list object becomes extraImages, so adding the hero below also changes the
            // article's extraImages.
            self.article.extraImages = translatedImages;
            self.images = translation.collectImages();
            self.inlineImages = null;
            // Header, content and buttons are rebuilt in this order from the new article.
            self.updateHeader();
            self.buildContent();
            self.updateButtons();

            // Make sure we don't lose hero image.
            if(self.topImage != null) {
                translatedImages.add(0, self.topImage);
            }
            // The language code becomes a Locale whose name is shown in the default locale's
            // language; for example, "de" under an English default gives "German".
            Locale locale = new Locale(action9.languageCode);
            String langName = locale.getDisplayLanguage(Locale.getDefault());
            Context ctx = self.getContext();
            String translated = ctx.getString(R.string.translated_into, langName);
            ((TextView)self.findViewById(R.id.translated_into)).setText(translated);
            // The page is entered again and the listener is told that loading is over.
            self.onPageEnter();
            self.listener.onLoadingChanged(false);
            break;
            case 10:
                AddCommentView addCommentView = (AddCommentView) target;
                String attachmentPath = (String) argument;
                final JsonElement commentPayload = (JsonElement) value;
                // The handler gets this empty message before the attachment is added.
                addCommentView.handler.sendEmptyMessage(200005);
                ArticleAttachment attachment = new ArticleAttachment(commentPayload.getAsJsonObject());

                addCommentView.attachments.add(attachment);
                // The attachment was just added, so the size is at least one and the list is made
                // visible.
                addCommentView.attachmentList.setVisibility(addCommentView.attachments.size() <= 0 ? View.GONE : View.VISIBLE);
                final ImageView previewImage = addCommentView.createAttachmentPreview(attachment, addCommentView.attachmentList);
                // The preview's parent is what joins the list, so createAttachmentPreview must
                // return an image inside a parent View.
                addCommentView.attachmentList.addView((View) previewImage.getParent());

                // load the attachment image into its preview
                com.bumptech.glide.Glide.with(previewImage.getContext()).load(MediaSource.parse(attachmentPath).url).into(previewImage);
                break;
            case 11:
                BaseCommentsThreadView threadView= (BaseCommentsThreadView)this.target;
                VoteAction voteAction = (VoteAction)this.argument;
                // The array holds like count, dislike count and user vote at indexes 0, 1 and 2;
                // the progress is hidden before any of them is read.
                int[] intArray = (int[])value;
                threadView.hideProgress();
                Comment comment = voteAction.comment;
                Objects.requireNonNull(comment);
                int one = intArray[0];
                int two = intArray[1];
                int three = intArray[2];
                comment.likeCount = one;
                comment.dislikeCount = two;
                comment.userVote = three;
                // The row is redrawn after all three fields are written.
                threadView.updateItem(voteAction);
                break;
            case 12:
                IssueTextView issueTextView = (IssueTextView)this.target;
                LibraryItem libraryItem = (LibraryItem)this.argument;
                ValueHolder wrapper = (ValueHolder)value;
                Objects.requireNonNull(issueTextView);
                // The holder's value is cast to Publication and read without a null check.
                Publication publication = (Publication)wrapper.value;
                // A favorite shows the filled icon, and any other publication shows the empty one.
                if(publication.isFavorite) {
                    issueTextView.favoriteButton.setImageResource(R.drawable.ic_favorite_white);
                } else {
                    issueTextView.favoriteButton.setImageResource(R.drawable.ic_favorite_empty_white);
                }

                // The click listener gets the view, the item and this publication.
                issueTextView.favoriteButton.setOnClickListener(new FavoriteClickListener(issueTextView, libraryItem, publication));
                break;
            case 13: //image loader
                ImageViewHolder viewHolder = (ImageViewHolder) this.target;
                String cid = (String) this.argument;
                ImageServer imageServer = (ImageServer) value;
                // Uses the item view's width once it is laid out, and the screen width while it is
                // still 0; for example, an unmeasured view on a screen 1080 wide asks for
                // width=1080.
                int maxWidth = viewHolder.itemView.getWidth() > 0 ? viewHolder.itemView.getWidth() : Dimens.getScreenSize(viewHolder.itemView.getContext()).x;
                String imageUrl = imageServer.baseUrl + cid + "?width=" + maxWidth;
                final Context context = ServiceLocator.getInstance().applicationContext;
                // Glide is bound to the application context rather than an activity, and every
                // image passes through ImageTransformation.
                final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().transform(new ImageTransformation());
                com.bumptech.glide.Glide.with(context).load(imageUrl).apply(options).into(viewHolder.imageView);
                break;
            case 14:
                ArticleHolder holder = (ArticleHolder)this.target;
                Article primArticle = (Article)this.argument;
                VotesUpdate update = (VotesUpdate)value;
               Objects.requireNonNull(holder);
                // Counts apply only when the primary title equals the update's article id;
                // counts[0], [1] and [2] go to setDimensions in that order before the holder
                // refreshes.
                if(primArticle.getPrimaryTitle().equals(update.articleId)) {
                    primArticle.setDimensions(update.counts[0], update.counts[1], update.counts[2]);
                    holder.refresh();
                }

                break;
            case 15:
                SearchResultsHandler searchHandler = (SearchResultsHandler) this.target;
                Publication searchPublication = (Publication) this.argument;
                ValueHolder result = (ValueHolder) value;
                // A holder with no value does nothing.
                if (result.value != null) {
                    // A publication with issues opens search for the argument's title and cid; one
                    // with none opens its own issue by cid and issue date.
                    if (((Publication) result.value).issueCount > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("search_text", searchPublication.title);
                        intent.putExtra("issue_cid", searchPublication.cid);
                        intent.putExtra("requestForResult", 511);
                        // The router is found from the search handler's host activity.
                        ServiceLocator.getInstance().getPreferenceStore().openSearch(ActivityRegistry.findRouter(searchHandler.getHostActivity()), intent);
                    } else {
                        String mask = "";
                        String dateStr = new SimpleDateFormat(mask, Locale.US).format((((Publication)result.value)).issueDate);
                        ServiceLocator.getInstance().getPreferenceStore().openIssue(ActivityRegistry.findRouter(searchHandler.getHostActivity()), ((Publication) result.value).cid, null, dateStr, 511);
                    }
                }
                break;
            case 16:
                PagesPresenter pagesPresenter = (PagesPresenter) this.target;
                final String cid2 = (String) this.argument;
                JsonElement metadata = (JsonElement) value;
                final JsonObject metadataObject = metadata.getAsJsonObject();
                // "Pages" gives the count; pages 1 to that count each get one URL, so a count of 0
                // gives an empty list.
                final int pages = metadataObject.get("Pages").getAsInt();
                Service reviewService = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                // blockingGet waits on the calling thread for the thumbnail base URL; with no
                // current service or an empty URL, the whole branch is skipped.
                String url = reviewService != null ? ImageUrlApi.getThumbnailUrl(reviewService).blockingGet() : null;
                if(!TextUtils.isEmpty(url)) {
                    List<String> links = new ArrayList<>();
                    for(int i3 = 1; i3 <= pages; i3++) {
                        // The layout version is read from "Layout" on every page and is the same
                        // for all of them.
                        final int layoutVer = metadataObject.get("Layout").getAsJsonObject().get("LayoutVersion").getAsInt();
                        // For example, "ABCD12345678" gives cid=ABCD and date=12345678; the width
                        // is 140 dp in pixels passed through ImageSizes.nearestWidth.
                        String date3 = cid2.substring(0, 4);
                        Object[] args = new Object[] {
                                date3,
                                i3,
                                cid2.substring(4, 12),
                                Integer.valueOf(layoutVer),
                                Integer.valueOf(ImageSizes.nearestWidth(Dimens.dpToPx(140)))
                        };
                        // For example, page 2 gives "?cid=ABCD&page=2&date=12345678&v=" followed
                        // by the version, then the width.
                        String pageUrl = url + String.format(Locale.US, "?cid=%s&page=%s&date=%s&v=%d&width=%d", args);
                        links.add(pageUrl);
                    }
                    // Page order is right to left when "Newspaper"."IsRightToLeft" is true.
                    PagesDisplay.PageList data = new PagesDisplay.PageList(links, metadata.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean());
                    PagesView pagesView = (PagesView) pagesPresenter.pagesDisplay;
                    // The list is posted to the pages view, so it is applied through the view's
                    // message queue on the UI thread.
                    pagesView.post(new ActionRunnable(pagesView, data));
                }
                break;
            case 17:
                PaymentOptionsController controller = (PaymentOptionsController) this.target;
                Service selectedService = (Service) this.argument;
                final SubscriptionState state = (SubscriptionState) value;
                // Loading is shown before either branch runs.
                controller.showLoading();
                Logger2.debug("Payment", "handleAuthorizationResult preferredService=" + selectedService + ", userSubscriptionStatus=" + state);
                // The service is stored on the response first, so the fetch below reads it from
                // there.
                controller.issuesResponse.service = selectedService;
                // A selected state orders and opens at once; a null or unselected one fetches the
                // issues again.
                if (state != null && state.isSelected) {
                    controller.orderAndOpen(null);
                } else {
                    // The fetch runs on the io scheduler and delivers to IssuesLoadCallback on the
                    // main thread; its Disposable is kept in controller.disposables.
                    controller.disposables.add(controller.paymentHelper.fetchIssues(
                            controller.issuesResponse.getClientId(),
                            controller.issuesResponse.getDate(),
                            controller.issuesResponse.allowed,
                            controller.issuesResponse.service,
                            null,
                            true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IssuesLoadCallback(controller))
                    );
                }
                break;
        }
    }
}
