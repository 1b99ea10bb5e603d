/*
 * Routes reactive results to twenty-six kinds of receiver through one Consumer class. Each
 * constructor overload stores the receiver in target and a numeric tag in kind, and accept
 * switches on that tag to cast both the receiver and the emitted value to the types that branch
 * expects. Most branches are short callbacks that update UI state, show a toast or forward a
 * value. The VoteStore branch instead sends every queued offline record to the server in a fixed
 * order. Since the casts depend only on kind, the value passed to accept must have the type the
 * subscriber intended for that receiver, or a ClassCastException is thrown.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.net.ArticleRequests;
import com.evsanor.pressreader.android.core.net.SocialApi;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import app.analytics.TrackerSession;
import app.articleview.CreatePostController;
import app.auth.AuthProvider;
import dialogs.DialogController;
import avatar.AvatarLoader;
import app.cache.JsonCache;
import app.campaign.GiftedIssueCampaignFragment;
import app.catalog.ArticleCollectionApi;
import app.catalog.ParseMapper;
import app.collections.ui.FeedAdapter;
import app.core.ConfigFlags;
import app.core.OrderHelper;
import app.core.ValueBox;
import app.di2.ServiceLocator;
import app.library.Disposable;
import app.errors.ErrorReportingView;
import bus.EventBus;
import app.events.ImageSelectedEvent;
import app.events.ItemUpdate;
import feed.ArticleItem;
import feed.FeedItem;
import app.feeditems.SectionHeaderItem;
import app.social.FeedPage;
import follow.FollowStatus;
import app.homefeed.BaseHomeFeed;
import app.homefeed.ProfileFeed;
import app.homefeed.ReadLaterFeed;
import account.payment.JsonUtils;
import app.library.sync.MyLibraryItemDownloader;
import mi.CollectionCacheCallback;
import mi.EmptyStateB;
import mi.PostDraftReader;
import app.profile.UserProfileHolder;
import app.reading2.Issue;
import app.search.SearchAdapter;
import app.search.SearchPresenter;
import app.sync.CommentSyncConsumer;
import app.sync.CommentSyncErrorConsumer;
import app.sync.CommentSyncMapper;
import votes.VoteStore;
import app.sync.progress.SyncProgress;
import app.sync.records.ArticleCollectionRecord;
import app.sync.records.ArticleShareRecord;
import app.sync.records.ArticleViewRecord;
import app.sync.records.CollectionFetchRecord;
import app.sync.records.CollectionRecord;
import app.sync.records.CollectionUpdateRecord;
import app.sync.records.CommentRecord;
import app.sync.records.ReportRecord;
import app.sync.records.VoteRecord;
import app.sync.records.VoteRequest;
import utils.RecyclerViewUtils;
import events.EmptyJsonAction;
import app.hub.PublicationsViewModelContract.ViewState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleZipIterable;

/**
 * An instance serves exactly one receiver for its whole life, because both fields are final and
 * set once by the chosen constructor overload.
 */
public final class ResultConsumer implements Consumer
{
    /**
     * Tag that selects the branch in accept; the constructors only ever set values from 0 to 25,
     * one per overload.
     */
    public final int kind;
    /**
     * Receiver of the result; its runtime type matches the overload that set kind, which is what
     * keeps the cast in each branch valid.
     */
    public final Object target;

    public ResultConsumer(IdleTimeoutActivity i)
    {
        kind = 0;
        target = i;
    }

    public ResultConsumer(ErrorReportingView i)
    {
        kind = 1;
        target = i;
    }

    public ResultConsumer(UserProfileHolder i)
    {
        kind = 2;
        target = i;
    }

    public ResultConsumer(AuthProvider.AuthCallback i)
    {
        kind = 3;
        target = i;
    }

    public ResultConsumer(GiftedIssueCampaignFragment i)
    {
        kind = 4;
        target = i;
    }

    public ResultConsumer(OrderHelper i)
    {
        kind = 5;
        target = i;
    }

    public ResultConsumer(ConfigFlags i)
    {
        kind = 6;
        target = i;
    }

    public ResultConsumer(Issue i)
    {
        kind = 7;
        target = i;
    }

    public ResultConsumer(DownloadService i)
    {
        kind = 8;
        target = i;
    }

    public ResultConsumer(MyLibraryItemDownloader i)
    {
        kind = 9;
        target = i;
    }

    /**
     * Kind 10 keeps a string id as its target; accept pairs that id with an int[] selection and
     * posts both on the event bus.
     */
    public ResultConsumer(String i)
    {
        kind = 10;
        target = i;
    }

    public ResultConsumer(Disposable i)
    {
        kind = 11;
        target = i;
    }

    /**
     * Kind 12 forwards each emitted view state to this LiveData through postValue.
     */
    public ResultConsumer(androidx.lifecycle.MutableLiveData i)
    {
        kind = 12;
        target = i;
    }

    public ResultConsumer(ArticleDetailsView i)
    {
        kind = 13;
        target = i;
    }

    public ResultConsumer(ProfileFeed i)
    {
        kind = 14;
        target = i;
    }

    public ResultConsumer(EmptyStateB i)
    {
        kind = 15;
        target = i;
    }

    public ResultConsumer(SearchPresenter i)
    {
        kind = 16;
        target = i;
    }

    public ResultConsumer(BookmarksView i)
    {
        kind = 17;
        target = i;
    }

    public ResultConsumer(ProfileView i)
    {
        kind = 18;
        target = i;
    }

    public ResultConsumer(VoteStore i)
    {
        kind = 19;
        target = i;
    }

    public ResultConsumer(ArticleToolsBlock i)
    {
        kind = 20;
        target = i;
    }

    public ResultConsumer(JsonCache i)
    {
        kind = 21;
        target = i;
    }

    public ResultConsumer(DialogController.DialogActionHandler i)
    {
        kind = 22;
        target = i;
    }

    public ResultConsumer(AvatarLoader i)
    {
        kind = 23;
        target = i;
    }

    /**
     * Kind 24 has no case of its own in accept and falls to the default branch, which expects a
     * Throwable as the value.
     */
    public ResultConsumer(CreatePostController i)
    {
        kind = 24;
        target = i;
    }

    /** Kind 25: a connection change; coming online queues a new reachability check. */
    public ResultConsumer(app.core.ServiceReachability i)
    {
        kind = 25;
        target = i;
    }

    /**
     * Declared to throw IOException because the kind 15 branch writes an app-private file; other
     * branches fail only with unchecked exceptions, such as ClassCastException when the value does
     * not match the kind.
     */
    @Override
    public final void accept(Object o) throws IOException
    {
        // z starts true and serves as a flag for two branches: kind 6 clears it when the subject
        // has no observers, and kind 17 clears it when the updated item is not found in the feed.
        boolean z = true;
        switch (this.kind)
        {
            case 0:
                IdleTimeoutActivity activity = (IdleTimeoutActivity) target;
                IdleTimeoutActivity.SessionEvent event = (IdleTimeoutActivity.SessionEvent) o;
                // Kind 0: any session event closes the activity, and the event itself is not read;
                // the isFinishing check skips finish when the activity is already closing.
                if (!activity.isFinishing())
                {
                    activity.finish();
                }
                return;

            case 1:
                ErrorReportingView errorreportingview = (ErrorReportingView) target;
                Throwable throwable = (Throwable) o;
                // Kind 1: the progress dialog is hidden first so that the alert with the localized
                // error message is not left behind a spinner.
                errorreportingview.hideProgressDialog();
                errorreportingview.showErrorAlertDialog(throwable.getLocalizedMessage());
                return;

            case 2:
                UserProfileHolder userprofileholder = (UserProfileHolder) target;
                UserInfo userinfo = (UserInfo) o;
                // Kind 2: the holder keeps the received instance, and the presenter is reset and
                // then shown a new UserInfo constructed from it.
                userprofileholder.user = userinfo;
                userprofileholder.presenter.reset();
                userprofileholder.presenter.showUser(new UserInfo(userinfo));
                return;

            case 3:
                AuthProvider.AuthCallback authcallback = (AuthProvider.AuthCallback) target;
                Throwable authError = (Throwable) o;
                // Kind 3: the stack trace is printed and the message goes to the callback; per
                // Throwable, getMessage can be null when the error has no message.
                authError.printStackTrace();
                authcallback.onError(authError.getMessage());
                return;

            case 4:
                GiftedIssueCampaignFragment giftedissuecampaignfragment = (GiftedIssueCampaignFragment) target;
                Throwable loadError = (Throwable) o;
                // loading is cleared on error so the fragment is not left in a loading state.
                giftedissuecampaignfragment.loading = false;
                Toast.makeText(giftedissuecampaignfragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                return;

            case 5:
                OrderHelper orderhelper = (OrderHelper) target;
                GetIssuesResponse getissuesresponse = (GetIssuesResponse) o;
                // Kind 5: the issues response is handled only while the owning activity is not
                // finishing, and it is passed to handleResponse with null as the second argument.
                if (!orderhelper.activity.isFinishing())
                {
                    orderhelper.handleResponse(getissuesresponse, null);
                }
                return;

            case 6:
                ConfigFlags configflags = (ConfigFlags) target;
                // Only apply when the subject currently has subscribers
                if (!configflags.holder.hasObservers())
                {
                    z = false;
                }
                // apply runs only when z is still true. With one subscriber on holder,
                // hasObservers is true, z stays true and apply runs; with no subscribers, z
                // becomes false and nothing is applied.
                if (z)
                {
                    configflags.apply();
                }
                return;

            case 7:
                Issue issue = (Issue) target;
                TrackerSession trackersession = (TrackerSession) o;
                // Kind 7: this looks up the event pattern registered for issue.open, and nothing
                // is sent when no pattern is registered or the session has no tracker.
                String eventName = trackersession.descriptor.getEventPattern("issue.open");
                if (eventName != null && trackersession.tracker != null)
                {
                    // The issue's parameters are added to the session params before fillTemplate
                    // runs, so the placeholders in the pattern are filled from this issue.
                    trackersession.putIssueParams(issue);
                    trackersession.tracker.sendUrl(RecyclerViewUtils.fillTemplate(eventName, trackersession.params));
                }
                return;

            case 8:
                DownloadService downloadservice = (DownloadService) target;
                com.evsanor.pressreader.android.core.mylibrary.LibraryManager.ItemEvent itemevent = (com.evsanor.pressreader.android.core.mylibrary.LibraryManager.ItemEvent) o;
                // Kind 8: any library item event restarts downloading for all items, not only the
                // one in the event; the event's contents are not read.
                downloadservice.startDownloading(DownloadService.DownloadTarget.forAllItems(), false);
                return;

            case 9:
                MyLibraryItemDownloader mylibraryitemdownloader = (MyLibraryItemDownloader) target;
                Throwable downloadError = (Throwable) o;
                // Kind 9: on a download error, only the shared reference to the current download
                // info is cleared to null, and the error is not reported.
                mylibraryitemdownloader.infoDownload.set(null);
                return;

            case 10:
                String imageId = (String) target;
                int[] selection = (int[]) o;
                // Kind 10: the stored image id and the emitted selection array are posted together
                // as one ImageSelectedEvent.
                EventBus.instance.post(new ImageSelectedEvent(imageId, selection));
                return;

            case 11:
                Disposable disposable = (Disposable) target;
                com.evsanor.pressreader.android.core.mylibrary.LibraryManager.ItemEvent libraryEvent = (com.evsanor.pressreader.android.core.mylibrary.LibraryManager.ItemEvent) o;
                // Kind 11: a library item event refreshes the target, and any exception thrown by
                // refresh is printed and swallowed here, so it does not propagate out of accept
                // into the stream.
                Objects.requireNonNull(disposable);
                try
                {
                    disposable.refresh(false);
                    return;
                }
                catch (Throwable updateError)
                {
                    updateError.printStackTrace();
                }
                return;

            case 12:
                ((androidx.lifecycle.MutableLiveData) target).postValue((ViewState) o);
                return;

            case 13:
                ArticleDetailsView articledetailsview = (ArticleDetailsView) target;
                // Kind 13: the follow status is stored before updateFollowButton is called, so the
                // button is redrawn from the new status.
                articledetailsview.socialProfile = (FollowStatus) o;
                articledetailsview.updateFollowButton();
                return;

            case 14:
                ProfileFeed profilefeed = (ProfileFeed) target;
                FeedPage followevent = (FeedPage) o;
                // Kind 14: the received page is emitted to items2, and the stream is completed
                // right after this single page.
                profilefeed.items2.onNext(followevent);
                profilefeed.items2.onComplete();
                return;

            case 15:
                EmptyStateB emptystateb = (EmptyStateB) target;
                JsonElement jsonelement = (JsonElement) o;
                Objects.requireNonNull(emptystateb);
                // Kind 15: the JSON text is written to the app-private file profile_header_cache;
                // MODE_PRIVATE without append replaces any earlier contents of that file.
                FileOutputStream fileoutputstream = ServiceLocator.getInstance().applicationContext.openFileOutput("profile_header_cache", Context.MODE_PRIVATE);
                try
                {
                    fileoutputstream.write(jsonelement.toString().getBytes());
                }
                finally
                {
                    // The finally block closes the stream even when write fails; an IOException
                    // from openFileOutput or write propagates out of accept.
                    fileoutputstream.close();
                }
                return;

            case 16:
                SearchPresenter searchpresenter = (SearchPresenter) target;
                String query = (String) o;
                // Kind 16: a query of two or more characters turns filtering on with that query.
                // Shorter input, such as "a" or an empty string, clears the query and turns
                // filtering off.
                if (query.length() >= 2)
                {
                    searchpresenter.active = true;
                    searchpresenter.query = query;
                    SearchAdapter searchadapter = (SearchAdapter) searchpresenter.adapter;
                    searchadapter.filtered = true;
                    // Both branches clear the adapter's items before calling applyFilter, so the
                    // list is rebuilt from the new filter state rather than added to.
                    searchadapter.items.clear();
                    searchpresenter.applyFilter();
                    return;
                } else
                {
                    searchpresenter.active = false;
                    searchpresenter.query = "";
                    SearchAdapter searchadapter = (SearchAdapter) searchpresenter.adapter;
                    searchadapter.filtered = false;
                    searchadapter.items.clear();
                    searchpresenter.applyFilter();
                    return;
                }

            case 17:
                BookmarksView bookmarksview = (BookmarksView) target;
                ItemUpdate itemupdate = (ItemUpdate) o;
                // Kind 17: the list is scrolled to the top first, and then the feed source is
                // searched for the updated item.
                bookmarksview.recyclerView.scrollToPosition(0);
                FeedAdapter feedadapter = bookmarksview.feed;
                String itemId = itemupdate.item.id;
                BaseHomeFeed basehomefeed = feedadapter.source;
                // The scan runs from index 0 and stops at the first article whose id matches, or
                // the first section header whose section id matches. Reaching the end sets z to
                // false. For example, items [header a, article b] and id b stop at j 1 with z
                // still true.
                int j = 0;
                do
                {
                    if (j >= basehomefeed.items.size())
                    {
                        z = false;
                        break;
                    }
                    FeedItem feeditem = basehomefeed.items.get(j);
                    if ((feeditem instanceof ArticleItem) && itemId.equals(((ArticleItem) (feeditem)).article.getId()) || (feeditem instanceof SectionHeaderItem) && ((SectionHeaderItem) (feeditem)).section.id.equals(itemId))
                    {
                        break;
                    }
                    j++;
                } while (true);
                if (z)
                {
                    // When the item is found, applySelection gets the read-later feed key and the
                    // new selected state; if it returns false, the item is removed from the
                    // adapter. The empty state is refreshed in either case.
                    if (!bookmarksview.applySelection(((ReadLaterFeed) bookmarksview.feed.source).feedKey, itemupdate.selected))
                    {
                        bookmarksview.feed.removeItem(itemupdate.item.id);
                    }
                    bookmarksview.updateEmptyState();
                    return;
                } else
                {
                    // When the updated item is not in the feed, the whole feed is reset instead of
                    // changing a single entry.
                    bookmarksview.feed.resetFeed();
                    return;
                }

            case 18:
                ProfileView profileview = (ProfileView) target;
                Throwable profileError = (Throwable) o;
                // Kind 18: a profile load error turns the loading indicator off and is only
                // printed.
                profileview.setLoading(false);
                profileError.printStackTrace();
                return;

            case 19:
                VoteStore votestore = (VoteStore) target;
                Boolean online = (Boolean) o;
                Objects.requireNonNull(votestore);
                // Kind 19: a connectivity value sends queued offline records to the current
                // service. The sync is skipped when the value is false, when no service is
                // current, or when a sync is already running.
                Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                if (!online.booleanValue() || service == null || votestore.syncing)
                {
                    // This break leaves the switch, so when a skip condition holds nothing is sent
                    // and the syncing flag is left untouched.
                    break;
                }
                // syncing is set before the try and cleared in finally. A second online event
                // while this method runs is therefore ignored, and an exception cannot leave the
                // flag set.
                votestore.syncing = true;
                try
                {
                // Pending type 0 records are shares; each request is subscribed at once and its
                // disposable is added to the store's composite.
                Iterator shareIterator = votestore.getPending(0).iterator();
                do
                {
                    if (!shareIterator.hasNext())
                    {
                        break;
                    }
                    VoteRecord shareRecord = (VoteRecord) shareIterator.next();
                    votestore.disposables.add(ArticleRequests.share(shareRecord.source, shareRecord.getPayload(), ((ArticleShareRecord) shareRecord).getArticleId()).subscribe());
                } while (true);
                // After each record type is issued, reportProgress is called with that type
                // number. The order is 0, 4, 8, 7, 5, 6, 1, 2, 3, and type 4 is reported only when
                // there are pending comments.
                SyncProgress.reportProgress(service, 0);
                ArrayList comments = (ArrayList) votestore.getPending(4);
                if (comments.size() > 0)
                {
                    ArrayList commentRequests = new ArrayList();
                    ArrayList newComments = new ArrayList();
                    ArrayList existingComments = new ArrayList();
                    Iterator commentIterator = comments.iterator();
                    do
                    {
                        if (!commentIterator.hasNext())
                        {
                            break;
                        }
                        CommentRecord commentrecord = (CommentRecord) commentIterator.next();
                        // A remote id of -1 marks a comment that has no server copy yet, so it
                        // gets a create request and goes to newComments; every other comment goes
                        // to existingComments.
                        if (commentrecord.getRemoteId() == -1L)
                        {
                            // Every param missing from the record's params is sent as an empty
                            // string.
                            commentRequests.add(SocialApi.createComment(service, JsonUtils.getString(commentrecord.params, "method", ""), JsonUtils.getString(commentrecord.params, "issue_id", ""), JsonUtils.getString(commentrecord.params, "parent_comment_id", ""), commentrecord.getArticleId(), JsonUtils.getString(commentrecord.params, "subject", ""), commentrecord.getText(), JsonUtils.getString(commentrecord.params, "opinion_text", ""), JsonUtils.getString(commentrecord.params, "opinion_id", ""), JsonUtils.getString(commentrecord.params, "attachments", "")));
                            newComments.add(commentrecord);
                        } else
                        {
                            existingComments.add(commentrecord);
                        }
                    } while (true);
                    CompositeDisposable disposables = votestore.disposables;
                    CommentSyncMapper commentMapper = new CommentSyncMapper(votestore, newComments, existingComments);
                    Consumer commentConsumer = new CommentSyncConsumer(votestore, existingComments, service);
                    Consumer commentErrorConsumer = new CommentSyncErrorConsumer(votestore);
                    ConsumerSingleObserver commentObserver = new ConsumerSingleObserver(commentConsumer, commentErrorConsumer);
                    (new SingleZipIterable(commentRequests, commentMapper)).subscribe(commentObserver);
                    disposables.add(commentObserver);
                    SyncProgress.reportProgress(service, 4);
                }
                List newCollections = votestore.getPending(8);
                // Maps offline collection ids to the ids assigned by the server
                HashMap collectionIds = new HashMap();
                new ArrayList();
                CollectionRecord collectionrecord;
                // Each new collection is created with blockingGet, and the local record id is
                // mapped to the id field of the server's reply. Blocking makes the map complete
                // before the article-collection records below read it. A failed create throws out
                // of accept after finally clears syncing.
                for (Iterator collectionIterator = ((ArrayList) newCollections).iterator(); collectionIterator.hasNext(); collectionIds.put(String.valueOf(collectionrecord.id), JsonUtils.getValue(ArticleCollectionApi.createCollection(service, JsonUtils.getString(collectionrecord.params, "title", ""), JsonUtils.getBoolean(collectionrecord.params, "is_public", false)).blockingGet().getAsJsonObject(), "id")))
                {
                    // The loop body only fetches the next record; the create call and the map
                    // insert run in the for statement's update clause after it.
                    collectionrecord = (CollectionRecord)(VoteRecord)collectionIterator.next();
                }

                SyncProgress.reportProgress(service, 8);
                for (Iterator updateIterator = votestore.getPending(7).iterator(); updateIterator.hasNext();)
                {
                    CollectionUpdateRecord collectionupdaterecord = (CollectionUpdateRecord)(VoteRecord)updateIterator.next();
                    votestore.disposables.add(ArticleCollectionApi.updateCollection(service, collectionupdaterecord.collectionId, JsonUtils.getString(collectionupdaterecord.params, "title", ""), JsonUtils.getBoolean(collectionupdaterecord.params, "is_public", false)).subscribe());
                }

                SyncProgress.reportProgress(service, 7);
                for (Iterator articleIterator = votestore.getPending(5).iterator(); articleIterator.hasNext();)
                {
                    ArticleCollectionRecord articlecollectionrecord = (ArticleCollectionRecord)(VoteRecord)articleIterator.next();
                    // Both params are comma-separated id lists. For example, collections "3,7" and
                    // offline_collections "5", with 5 mapped to "15", produce {3, 7, 15}. Offline
                    // ids with no entry in the map are left out.
                    HashSet collections = new HashSet(Arrays.asList(articlecollectionrecord.params.get("collections").getAsString().split(",")));
                    HashSet resolvedCollections = new HashSet(collections);
                    for (Iterator offlineIterator = (new HashSet(Arrays.asList(articlecollectionrecord.params.get("offline_collections").getAsString().split(",")))).iterator(); offlineIterator.hasNext();)
                    {
                        String collectionKey = (String)offlineIterator.next();
                        if (collectionIds.containsKey(collectionKey))
                        {
                            resolvedCollections.add((String)collectionIds.get(collectionKey));
                        }
                    }

                    votestore.disposables.add(ArticleCollectionApi.updateArticleCollections(service, articlecollectionrecord.articleId, resolvedCollections).subscribe());
                }

                SyncProgress.reportProgress(service, 5);
                for (Iterator fetchIterator = votestore.getPending(6).iterator(); fetchIterator.hasNext();)
                {
                    CollectionFetchRecord collectionfetchrecord = (CollectionFetchRecord)(VoteRecord)fetchIterator.next();
                    // Type 6 records fetch a collection again; the request is subscribed with no
                    // result handler.
                    votestore.disposables.add(ArticleCollectionApi.getCollection(service, collectionfetchrecord.collectionId).subscribe());
                }

                SyncProgress.reportProgress(service, 6);
                for (Iterator voteIterator = votestore.getPending(1).iterator(); voteIterator.hasNext();)
                {
                    VoteRecord voteRecord = (VoteRecord)voteIterator.next();
                    VoteRequest voterequest = (VoteRequest) voteRecord;
                    // Type 1 records are votes, and the vote value is 0 when params has no vote
                    // entry.
                    votestore.disposables.add(SocialApi.submitVote(service, voterequest.targetId, voteRecord.getPayload(), JsonUtils.getInt(voterequest.params, "vote", 0)).subscribe());
                }

                SyncProgress.reportProgress(service, 1);
                for (Iterator reportIterator = votestore.getPending(2).iterator(); reportIterator.hasNext();)
                {
                    VoteRecord reportedRecord = (VoteRecord)reportIterator.next();
                    ReportRecord reportrecord = (ReportRecord) reportedRecord;
                    // Type 2 records are reports, and the report code is 0 when params has no
                    // report entry.
                    votestore.disposables.add(SocialApi.submitReport(service, reportrecord.targetId, reportedRecord.getPayload(), JsonUtils.getInt(reportrecord.params, "report", 0)).subscribe());
                }

                SyncProgress.reportProgress(service, 2);
                for (Iterator viewIterator = votestore.getPending(3).iterator(); viewIterator.hasNext();)
                {
                    VoteRecord viewRecord = (VoteRecord)viewIterator.next();
                    ArticleViewRecord articleviewrecord = (ArticleViewRecord) viewRecord;
                    // Type 3 records are article views, sent with the issue id and article id from
                    // params, which default to empty strings.
                    votestore.disposables.add(SocialApi.viewArticle(service, JsonUtils.getString(articleviewrecord.params, "issue_id", ""), JsonUtils.getString(articleviewrecord.params, "article_id", ""), viewRecord.getPayload()).subscribe());
                }

                SyncProgress.reportProgress(service, 3);
                // The draft step runs only when at least one of these preferences is true; both
                // default to false.
                boolean saveDraft = ServiceLocator.getInstance().getGeneralInfoProvider().preferences.getBoolean("save_offline_post_draft", false);
                boolean postOffline = ServiceLocator.getInstance().getGeneralInfoProvider().preferences.getBoolean("post_offline_post", false);
                if (saveDraft || postOffline)
                {
                    CompositeDisposable disposables = votestore.disposables;
                    Objects.requireNonNull(votestore.source);
                    PostDraftReader postdraftreader = PostDraftReader.INSTANCE;
                    // The draft is read by PostDraftReader only when subscribed, parsed with
                    // REQUEST_PARSER, and passed to CollectionCacheCallback together with the
                    // postOffline flag and the service.
                    Single draftSource = (new SingleFromCallable(postdraftreader)).map(ParseMapper.REQUEST_PARSER);
                    Consumer draftConsumer = new CollectionCacheCallback(votestore, postOffline, service);
                    // ON_ERROR_MISSING is RxJava's placeholder for a missing error handler, so a
                    // failure goes to the global RxJava error handler.
                    Consumer errorConsumer = Functions.ON_ERROR_MISSING;
                    ConsumerSingleObserver draftObserver = new ConsumerSingleObserver(draftConsumer, errorConsumer);
                    draftSource.subscribe(draftObserver);
                    disposables.add(draftObserver);
                    // The pending-post flag is cleared as soon as the draft read is subscribed,
                    // not when that read completes.
                    ServiceLocator.getInstance().getGeneralInfoProvider().setPostPending(false);
                }
                }
                finally
                {
                votestore.syncing = false;
                }
                return;

            case 20:
                ArticleToolsBlock articletoolsblock = (ArticleToolsBlock) target;
                EmptyJsonAction emptyjsonaction = (EmptyJsonAction) o;
                // Kind 20: the action carries no data that is read here, and its arrival only
                // refreshes the tool block.
                articletoolsblock.refresh();
                return;

            case 21:
                JsonCache jsoncache = (JsonCache) target;
                JsonElement json = (JsonElement) o;
                // Kind 21: any emitted JSON clears the cached copy, and the value itself is not
                // read.
                jsoncache.cachedJson = null;
                return;

            case 22:
                DialogController.DialogActionHandler dialogactionhandler = (DialogController.DialogActionHandler) target;
                ValueBox result = (ValueBox) o;
                Objects.requireNonNull(dialogactionhandler);
                // Kind 22: the box holds either an Intent or null. An Intent is started from the
                // owner's context, and null does nothing.
                if (result.value != null)
                {
                    dialogactionhandler.owner.getContext().startActivity((Intent) result.value);
                    return;
                }
                return;

            case 23:
                AvatarLoader avatarloader = (AvatarLoader) target;
                Throwable avatarError = (Throwable) o;
                // Kind 23: every avatar load error shows the same generic network error toast, and
                // the error itself is discarded.
                Toast.makeText(avatarloader.context, R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;

            case 25:
                // A false value, meaning the connection went offline, does nothing.
                if (((Boolean) o).booleanValue())
                {
                    ((app.core.ServiceReachability) target).scheduleCheck();
                }
                return;

            default:
                // The default branch serves kind 24: the post error's message is shown as a short
                // toast in the controller's activity.
                CreatePostController createpostcontroller = (CreatePostController) target;
                Throwable postError = (Throwable) o;
                Toast.makeText(createpostcontroller.getActivity(), postError.getMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
