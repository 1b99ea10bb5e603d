/*
 * Routes RxJava callback values to many unrelated handlers through one Consumer class, picking the
 * handler by an integer kind fixed at construction. Each constructor pairs a kind with the object
 * that handler acts on. accept switches on that kind and casts both the stored target and the
 * incoming value to the types that branch expects. The branches update views, post bus events,
 * retry loads, show notifications or alerts, and start follow-up requests. A value of the wrong
 * type fails with ClassCastException at the cast. Any kind without its own case, including 25,
 * runs the default branch.
 */
package app.payment.form;

import android.app.Activity;
import android.app.NotificationManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subscription.PremiumTrialPresenter;

import app.auth.AuthProvider.AuthCallback;

import bus.EventBus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.registration.PaymentOptionsFactory;
import com.thanthi.dtnext.dtnextapplication.R;

import events.AccountChangedEvent;
import events.EmptyJsonAction;
import events.InfoParsedEvent;
import events.IssueRefreshEvent;
import app.events.ServiceEvent;

import app.core.LoadResult;
import app.core.OrderHelper;
import app.core.ServiceReachability;
import app.core.SubscriptionState;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import actions.ActionEvents;

import app.bookmark.edit.ArticleDialogHost;

import model.ImageServer;

import app.articleview.CreatePostController;
import app.articleview.PaymentOptionsController;

import app.di2.ServiceLocator;

import logging.Logger2;

import app.homefeed2.GiftViewHolder;
import app.homefeed2.NewspaperViewHolder;

import app.analytics.TrackerSession;
import deviceid.AppConfig;
import catalog.CatalogTask;
import opinion.Opinion;
import ui.dialog.DocumentPresenter;
import ui.dialog.VideoMapper;
import downloads.IssueDownloadedEvent;
import app.article2.BlankArticle;
import app.collections.ui.FeedAdapter;
import feeditems.EmptyStateItem;
import forms.FormPresenter;
import app.handlers.DispatchConsumer;
import app.hotspot.HotspotManager;
import images.ImageTransformation;
import info.InfoParser;
import library.AddToLibraryTask;
import feed.FeedItem;
import posts.PostRequest;
import app.reading2.Article;
import search.BaseSearchSource;
import templates.UrlTemplates;
import util.DateParser;
import widgets.WidgetUpdater;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class ResultConsumer implements Consumer {

    /**
     * Chooses the branch in accept. Only the constructors set it, with values 0 to 14 and 16 to
     * 25.
     */
    public final int kind;
    /**
     * The object the selected branch acts on. Its runtime type must match the cast in that branch,
     * or in one case it is a plain key string.
     */
    public final Object target;

    public ResultConsumer(PremiumTrialPresenter target) {
        this.kind = 3;
        this.target = target;
    }

    /**
     * The meaning of obj depends on kind: a state, an error, a JSON response, an event, a list or
     * a domain object.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Passes only the plain state value out of the subscription state to the view.
                CreateAccountView createAccountView = (CreateAccountView) this.target;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                createAccountView.onSubscriptionStateChanged(subscriptionState.getState());
                return;
            case 1:
                FormPresenter formPresenter = (FormPresenter) this.target;
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                // Progress is hidden before the toast so the form does not stay busy after a
                // failed request. The toast text comes from the application context, while the
                // toast itself uses the view's context.
                formPresenter.view.hideProgress();
                Toast.makeText(formPresenter.view.getContext(), ServiceLocator.getInstance().applicationContext.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                return;
            case 2:
                AuthCallback authCallback = (AuthCallback) this.target;
                JsonElement response = (JsonElement) obj;
                boolean isUserNew = false;
                if (response != null) {
                    // Gson throws here if the response is not a JSON object, so only object
                    // responses reach the key checks.
                    JsonObject responseObject = response.getAsJsonObject();
                    JsonElement authKey = responseObject.get("authKey");
                    // Both key casings are accepted. For example, {"authKey":"k","IsUserNew":true}
                    // reaches onSuccess("k", true).
                    if (responseObject.has("isUserNew") && responseObject.get("isUserNew").getAsBoolean()
                            || responseObject.has("IsUserNew") && responseObject.get("IsUserNew").getAsBoolean()) {
                        isUserNew = true;
                    }
                    if (authKey != null && !authKey.isJsonNull()) {
                        authCallback.onSuccess(authKey.getAsString(), isUserNew);
                        return;
                    }
                }
                // Reached when the response is null, or when authKey is absent or JSON null. The
                // new-user flag is dropped in that case.
                authCallback.onError(null);
                return;
            case 3:
                PremiumTrialPresenter premiumTrialPresenter = (PremiumTrialPresenter) this.target;
                Service service = ((ServiceEvent) obj).service;
                // A refresh starts only for a non-null service that is both active and authorized.
                // Any other service event is ignored.
                if (service != null && service.active && service.isAuthorized()) {
                    premiumTrialPresenter.refreshSubscription(true);
                }
                return;
            case 4:
                Throwable failure = (Throwable) obj;
                OrderHelper orderHelper = (OrderHelper) this.target;
                // A ResponseException is passed on so handleResponse can inspect the server error.
                // Any other failure is reported with both arguments null.
                if (failure instanceof ResponseException) {
                    orderHelper.handleResponse(null, (ResponseException) failure);
                } else {
                    orderHelper.handleResponse(null, null);
                }
                return;
            case 5:
                ServiceReachability serviceReachability = (ServiceReachability) this.target;
                Service changedService = ((AccountChangedEvent) obj).service;
                if (changedService != null) {
                    boolean added = false;
                    // The membership check and the add share one lock on the list, so concurrent
                    // events cannot insert the same service twice.
                    synchronized (serviceReachability.reachableServices) {
                        if (!serviceReachability.reachableServices.contains(changedService)) {
                            serviceReachability.reachableServices.add(changedService);
                            added = true;
                        }
                    }
                    // Listeners are notified outside the lock, and only when the service was newly
                    // added. A repeated event for a known service therefore triggers no
                    // notification.
                    if (added) {
                        serviceReachability.notifyChanged();
                    }
                }
                // Runs on every event, including one whose service is null.
                serviceReachability.scheduleCheck();
                return;
            case 6:
                Article article = (Article) this.target;
                TrackerSession actionRequest = (TrackerSession) obj;
                // Tracking happens only when the descriptor defines an "article.detailed" pattern
                // and a tracker is present. Otherwise the event is silently skipped.
                String template = actionRequest.descriptor.getEventPattern("article.detailed");
                if (template != null && actionRequest.tracker != null) {
                    // The issue parameters and the article id are placed into the shared params
                    // map before the template is expanded into the URL that is sent.
                    actionRequest.putIssueParams(article.publication);
                    actionRequest.params.put("{articleId}", article.getArticleId());
                    actionRequest.tracker.sendUrl(UrlTemplates.format(template, actionRequest.params));
                }
                return;
            case 7:
                Catalog catalogManager = (Catalog) this.target;
                // The error is always logged, even when no retry follows.
                Logger2.error("Catalog", (Throwable) obj);
                // A released catalog does not schedule another attempt.
                if (!catalogManager.released) {
                    // retry loading after one minute
                    DateParser.getHandler().postDelayed(new CatalogTask(catalogManager, 1), 60000L);
                }
                // Both flags are cleared whether or not a retry is scheduled, so a later load or
                // update is not blocked by this failure.
                catalogManager.loadInProgress = false;
                catalogManager.updateInProgress = false;
                return;
            case 8:
                DownloadService downloadService = (DownloadService) this.target;
                LibraryItem libraryItem = ((IssueDownloadedEvent) obj).item;
                // When the download settings mute notifications, the event is ignored.
                if (!ServiceLocator.getInstance().getSettings().download.muteNotifications) {
                    AppConfig configuration = ServiceLocator.getInstance().getAppConfiguration();
                    androidx.core.app.NotificationCompat.Builder builder = ServiceLocator.getInstance().getUiHelper()
                            .createNotificationBuilder(ServiceLocator.getInstance().applicationContext, null, configuration.branding.getNotificationIcon(),
                            downloadService.getString(R.string.auto_download_issue_available, libraryItem.getTitle()),
                            libraryItem.getFormattedDate(downloadService.getString(R.string.date_format_1), Locale.getDefault()),
                            "com.evsanor.pressreader.android.channel_download");
                    builder.setAutoCancel(true);
                    // Auto-cancel removes the notification when it is tapped. The content intent
                    // opens the service's target screen.
                    builder.setContentIntent(downloadService.createContentIntent(1));
                    ((NotificationManager) downloadService.getBaseContext().getSystemService("notification"))
                            .notify(libraryItem.getKey().hashCode(), builder.build());
                }
                return;
            case 9:
                ((HotspotManager) this.target).scheduleStatusCheck();
                return;
            case 10:
                String infoKey = (String) this.target;
                // The stored target is the key here. It is paired with the parsed info in a bus
                // event for subscribers.
                EventBus.instance.post(new InfoParsedEvent(infoKey, (InfoParser) obj));
                return;
            case 11:
                Activity activity = (Activity) this.target;
                String message = ((Throwable) obj).getMessage();
                // An empty or null error message falls back to the generic network error text.
                if (TextUtils.isEmpty(message)) {
                    message = ServiceLocator.getInstance().applicationContext.getResources().getString(R.string.error_network_error);
                }
                // Two server error codes are mapped to localized bookmark-limit texts. For
                // example, "BookmarkLimitExceeded" shows error_bookmark_limit_exceeded, and any
                // other message is shown as given.
                if (message.equals("BookmarkLimitPerIssueExceeded")) {
                    message = ServiceLocator.getInstance().applicationContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                } else if (message.equals("BookmarkLimitExceeded")) {
                    message = ServiceLocator.getInstance().applicationContext.getResources().getString(R.string.error_bookmark_limit_exceeded);
                }
                ServiceLocator.getInstance().getLanguageProvider().createAlert(activity, activity.getString(R.string.error_dialog_title), message).show();
                return;
            case 12:
                BaseSearchSource baseSearchSource = (BaseSearchSource) this.target;
                IssueRefreshEvent refreshEvent = (IssueRefreshEvent) obj;
                // Locks the source so that pendingOrder, orderCallback and refreshDisposable are
                // read and cleared as one step.
                synchronized (baseSearchSource) {
                    if (refreshEvent.item.isDownloaded()) {
                        OrderHelper.PendingOrder pendingOrder = baseSearchSource.pendingOrder;
                        if (pendingOrder != null && !TextUtils.isEmpty(pendingOrder.cid)) {
                            OrderHelper.PendingOrder currentOrder = baseSearchSource.pendingOrder;
                            IssueDateInfo issueDateInfo = currentOrder.issueDateInfo;
                            // Completes the order only when the downloaded item matches the
                            // pending order by both cid and issue date. Downloads of other issues
                            // leave the order pending.
                            if (issueDateInfo != null && issueDateInfo.issueDate != null && currentOrder.cid.equals(refreshEvent.item.getCid())
                                    && refreshEvent.item.getIssueDate().equals(baseSearchSource.pendingOrder.issueDateInfo.issueDate)) {
                                OrderHelper.OrderCallback orderCallback = baseSearchSource.orderCallback;
                                if (orderCallback != null) {
                                    orderCallback.onComplete(true);
                                    // The callback fires once, and then the pending order is
                                    // cleared so a later event cannot complete it again.
                                    baseSearchSource.clearPendingOrder();
                                }
                                Disposable refreshDisposable = baseSearchSource.refreshDisposable;
                                if (refreshDisposable != null) {
                                    // Disposing the refresh subscription and nulling the field
                                    // keeps a later match from disposing it twice.
                                    refreshDisposable.dispose();
                                    baseSearchSource.refreshDisposable = null;
                                }
                            }
                        }
                    }
                }
                return;
            case 13:
                DocumentPresenter presenter = (DocumentPresenter) this.target;
                // The document is stored on the presenter before rendering, so the presenter and
                // the view hold the same article.
                BlankArticle blankArticle = presenter.document = (BlankArticle) obj;
                ((CreatePostController) presenter.view).renderPost(blankArticle);
                ((CreatePostController) presenter.view).dismissProgress();
                return;
            case 14:
                // The incoming value is ignored; every call refreshes the widgets using the
                // application context.
                WidgetUpdater.update(((ServiceLocator) this.target).applicationContext);
                return;
            case 16:
                AddOpinionView addOpinionView = (AddOpinionView) this.target;
                Opinion opinion = (Opinion) obj;
                // Two messages are queued on the view's handler in this order: one without
                // payload, then one carrying the opinion.
                addOpinionView.handler.sendEmptyMessage(200005);
                addOpinionView.handler.sendMessage(addOpinionView.handler.obtainMessage(100006, opinion));
                return;
            case 17:
                ArticleDialogHost articleDialogHost = (ArticleDialogHost) this.target;
                // Replaces the static translations shared by all ArticleDialogHost instances with
                // the response's "translation" object, then notifies this host.
                ArticleDialogHost.translations = new ActionEvents(((JsonElement) obj).getAsJsonObject().getAsJsonObject("translation"));
                articleDialogHost.onTranslationsLoaded();
                return;
            case 18:
                HomeFeedView homeFeedView = (HomeFeedView) this.target;
                String blockId = (String) obj;
                if (homeFeedView.adapter != null && !TextUtils.isEmpty(blockId)) {
                    int position = -1;
                    // Linear search for the first adapter item whose block id equals blockId,
                    // skipping null items and items without a block.
                    for (int index = 0; index < homeFeedView.adapter.getItemCount(); index++) {
                        if (homeFeedView.adapter.getItem(index) != null && homeFeedView.adapter.getItem(index).block != null
                                && blockId.equals(homeFeedView.adapter.getItem(index).block.getId())) {
                            position = index;
                            break;
                        }
                    }
                    // Scrolls only when the block lies below the last visible row. With the block
                    // at index 12 and row 5 last visible, it scrolls to 12. A block at index 3, or
                    // no match, leaves the list where it is.
                    if (position >= 0 && position > homeFeedView.layoutManager.findLastVisibleItemPosition()) {
                        RecyclerView.LayoutManager layoutManager = homeFeedView.recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                            return;
                        }
                        layoutManager.scrollToPosition(position);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                NewspaperViewHolder newspaperViewHolder = (NewspaperViewHolder) this.target;
                // Accepts either a LoadResult or a bare value, wrapping the latter, so both
                // delivery forms are handled the same way.
                LoadResult loadResult = obj instanceof LoadResult ? (LoadResult) obj : new LoadResult<>(obj);
                if (((Publication) loadResult.value) != null) {
                    String publicationCid = ((Publication) loadResult.value).cid;
                    // Both cid fields are set before updateFavoriteState runs, so the favorite
                    // check uses the loaded publication's cid. A null publication changes nothing.
                    newspaperViewHolder.newspaper.cid = publicationCid;
                    newspaperViewHolder.currentCid = publicationCid;
                    newspaperViewHolder.updateFavoriteState();
                    return;
                }
                return;
            case 20:
                GiftViewHolder giftViewHolder = (GiftViewHolder) this.target;
                ImageServer schedulers = (ImageServer) obj;
                // Relative image paths get the current image server base URL as a prefix. For
                // example, "/g/1.png" becomes baseUrl + "/g/1.png". Paths starting with "http",
                // including https, are kept as they are.
                if (!giftViewHolder.giftDetails.imageUrl.startsWith("http")) {
                    giftViewHolder.giftDetails.imageUrl = ImageServer.current().getValue().baseUrl + giftViewHolder.giftDetails.imageUrl;
                }
                // Records the URL about to be loaded, so the holder knows which image it last
                // requested.
                giftViewHolder.lastImageUrl = giftViewHolder.giftDetails.imageUrl;
                com.bumptech.glide.Glide.with(ServiceLocator.getInstance().applicationContext).load(giftViewHolder.giftDetails.imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new ImageTransformation())).into(giftViewHolder.imageView);
                return;
            case 21:
                ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) this.target;
                // The article's collections are replaced from the response's "collections" array
                // before the block redraws them.
                articleToolsBlock.article.updateCollections(((JsonElement) obj).getAsJsonObject().getAsJsonArray("collections"));
                articleToolsBlock.refreshCollections();
                return;
            case 22:
                FeedAdapter feedAdapter = (FeedAdapter) this.target;
                List loaded = (List) obj;
                // An empty page while more can be loaded and the source is still incomplete
                // requests the next page at once. No empty result is shown in that case.
                if (feedAdapter.canLoadMore() && loaded.size() == 0 && !feedAdapter.source.isCompleted()) {
                    feedAdapter.loadMore(true);
                } else {
                    feedAdapter.hideLoading();
                    feedAdapter.loading = false;
                    // The empty-state row is added only after the source has completed and is
                    // empty, or its first item has type 6.
                    if (feedAdapter.emptyMessage != null && feedAdapter.source.isCompleted()
                            && (feedAdapter.source.getItems().size() == 0 || feedAdapter.source.getItems().get(0).getType() == 6)) {
                        feedAdapter.items.add(new EmptyStateItem(feedAdapter.emptyMessage));
                        feedAdapter.notifyItemInserted(feedAdapter.items.size() - 1);
                    } else {
                        feedAdapter.prepareItems(loaded);
                        feedAdapter.items.addAll(loaded);
                        // The inserted range starts at the old size. With 10 items and 5 loaded,
                        // the size is 15 after addAll, so the range is 10 for 5. Math.max keeps
                        // the start from going negative.
                        feedAdapter.notifyItemRangeInserted(Math.max(0, feedAdapter.items.size() - loaded.size()), loaded.size());
                        // The same start and count are pushed to the size subject for its
                        // observers.
                        feedAdapter.getSizeSubject().onNext(new Pair<>(Math.max(0, feedAdapter.items.size() - loaded.size()), loaded.size()));
                    }
                    feedAdapter.updateFooter();
                    feedAdapter.loading = false;
                    // The first-load action runs at most once, because it is cleared right after
                    // it runs.
                    Runnable pendingAction = feedAdapter.onFirstLoad;
                    if (pendingAction != null) {
                        pendingAction.run();
                        feedAdapter.onFirstLoad = null;
                    }
                }
                return;
            case 23:
                AddToLibraryTask addToLibraryTask = (AddToLibraryTask) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                // The collections are set on the article before the bus event carries that
                // article, so subscribers see the new collections.
                addToLibraryTask.article.setCollections(jsonElement.getAsJsonObject().getAsJsonArray("collections"));
                EventBus.instance.post(new EmptyJsonAction(addToLibraryTask.article));
                return;
            case 24:
                CreatePostController createPostController = (CreatePostController) this.target;
                String postText = (String) obj;
                DocumentPresenter documentPresenter = (DocumentPresenter) createPostController.presenter;
                // Throws NullPointerException right away when the controller has no presenter,
                // before any request is built.
                Objects.requireNonNull(documentPresenter);
                // Runs the post request on the io scheduler, maps its result through the
                // presenter, and delivers on the main thread. Success goes to DispatchConsumer and
                // errors go to the separate app.handlers.ResultConsumer.
                new SingleFromCallable<>(new PostRequest(postText)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(new VideoMapper(documentPresenter)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConsumerSingleObserver<>(new DispatchConsumer(createPostController), new app.handlers.ResultConsumer(createPostController)));
                return;
            default:
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.target;
                PaymentOptionsController.ProductOffers productOffers = (PaymentOptionsController.ProductOffers) obj;
                // Payment options, stored products and billing info are all assigned before
                // bindProducts is called, so binding sees the current offers.
                paymentOptionsController.paymentOptions = PaymentOptionsFactory.create(productOffers.subscriptions);
                paymentOptionsController.products = productOffers;
                paymentOptionsController.billingInfo = com.evsanor.pressreader.android.registration.BillingInfoMapper.fromFields(productOffers.productDetails);
                paymentOptionsController.bindProducts(productOffers);
                return;
        }
    }

    public ResultConsumer(FormPresenter formPresenter) {
        this.kind = 1;
        this.target = formPresenter;
    }

    public ResultConsumer(AuthCallback authCallback) {
        this.kind = 2;
        this.target = authCallback;
    }

    /**
     * The kind 14 branch ignores the emitted value and only uses this locator's application
     * context.
     */
    public ResultConsumer(ServiceLocator serviceLocator) {
        this.kind = 14;
        this.target = serviceLocator;
    }

    public ResultConsumer(CreateAccountView createAccountView) {
        this.kind = 0;
        this.target = createAccountView;
    }

    public ResultConsumer(DocumentPresenter documentPresenter) {
        this.kind = 13;
        this.target = documentPresenter;
    }

    public ResultConsumer(Activity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public ResultConsumer(NewspaperViewHolder newspaperViewHolder) {
        this.kind = 19;
        this.target = newspaperViewHolder;
    }

    public ResultConsumer(BaseSearchSource baseSearchSource) {
        this.kind = 12;
        this.target = baseSearchSource;
    }

    public ResultConsumer(HomeFeedView homeFeedView) {
        this.kind = 18;
        this.target = homeFeedView;
    }

    public ResultConsumer(HotspotManager hotspotManager) {
        this.kind = 9;
        this.target = hotspotManager;
    }

    public ResultConsumer(AddOpinionView addOpinionView) {
        this.kind = 16;
        this.target = addOpinionView;
    }

    public ResultConsumer(Article article) {
        this.kind = 6;
        this.target = article;
    }

    /**
     * Here the target is the key string, not a handler object. It names the info in the posted
     * InfoParsedEvent.
     */
    public ResultConsumer(String infoKey) {
        this.kind = 10;
        this.target = infoKey;
    }

    public ResultConsumer(FeedAdapter feedAdapter) {
        this.kind = 22;
        this.target = feedAdapter;
    }

    public ResultConsumer(DownloadService downloadService) {
        this.kind = 8;
        this.target = downloadService;
    }

    public ResultConsumer(ArticleToolsBlock articleToolsBlock) {
        this.kind = 21;
        this.target = articleToolsBlock;
    }

    public ResultConsumer(ArticleDialogHost articleDialogHost) {
        this.kind = 17;
        this.target = articleDialogHost;
    }

    public ResultConsumer(GiftViewHolder giftViewHolder) {
        this.kind = 20;
        this.target = giftViewHolder;
    }

    public ResultConsumer(AddToLibraryTask addToLibraryTask) {
        this.kind = 23;
        this.target = addToLibraryTask;
    }

    public ResultConsumer(CreatePostController createPostController) {
        this.kind = 24;
        this.target = createPostController;
    }

    /**
     * No case matches kind 25, so values for this controller are handled by the default branch.
     */
    public ResultConsumer(PaymentOptionsController paymentOptionsController) {
        this.kind = 25;
        this.target = paymentOptionsController;
    }

    public ResultConsumer(Catalog catalogManager) {
        this.kind = 7;
        this.target = catalogManager;
    }

    public ResultConsumer(OrderHelper orderHelper) {
        this.kind = 4;
        this.target = orderHelper;
    }

    public ResultConsumer(ServiceReachability serviceReachability) {
        this.kind = 5;
        this.target = serviceReachability;
    }
}
