package order;

import android.text.format.DateFormat;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.OrderHelper;
import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import app.library.item.DownloadStateTracker;
import app.order.OrderActivityListener;
import app.search.LatestIssuesRepository;
import app.subscription2.SubscriptionManager;
import app.util.ListenerHolder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;
import library.LibraryGroup;
import loaders.IssueDatesLoader;
import newspaper.AllNewspapersFilterList;
import requests.RequestBuilder;
import requests.RequestExecutor;
import thumbnails.ThumbnailModel;

/**
 * State of the order screen for one issue of one publication: the order state (cid, issue date,
 * service, subscription), the cover size, and the streams the screen's views follow (radio,
 * calendar, subscribe switch, progress, OK button, download state, errors, issue date changes).
 * Orders run through the activity bound in activityListener.
 */
public final class OrderViewModel extends ViewModel {

    /** setPageMode: open the issue in the reader. */
    public static final int PAGE_MODE_READ = 0;
    /** setPageMode: only download the issue into the library. */
    public static final int PAGE_MODE_DOWNLOAD = 2;

    public final ListenerHolder<OrderActivityListener> activityListener = new ListenerHolder<>();
    public Publication newspaper;
    public OrderHelper.OrderState result;
    public int thumbnailWidth;
    public int thumbnailHeight;
    /** Where covers are loaded from; set once the service's image address is known. */
    public String thumbnailUrl = "";
    public int pageMode = PAGE_MODE_READ;
    public boolean loading;
    public boolean busy;
    public boolean stateReady;

    public final BehaviorSubject<Boolean> radioSupported = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> calendarVisible = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> subscribeChecked = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> progressVisible = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> orderEnabled = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<LibraryGroup> libraryGroup = BehaviorSubject.create();
    public final PublishSubject<Boolean> downloadDone = PublishSubject.create();
    public final BehaviorSubject<NewspaperDownloadProgress.State> downloadState = BehaviorSubject.create();
    public final PublishSubject<String> errors = PublishSubject.create();
    public final PublishSubject<Date> issueDateChanges = PublishSubject.create();

    public final IssueDatesLoader issueDatesLoader = new IssueDatesLoader(new LatestIssuesRepository());
    public Disposable issueDatesDisposable;
    public DownloadStateTracker downloadTracker;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable trackerDisposables = new CompositeDisposable();

    public void setLoading(boolean loading) {
        this.loading = loading;
        progressVisible.onNext(this.loading || busy);
        updateButtons();
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        progressVisible.onNext(loading || this.busy);
        updateButtons();
    }

    /**
     * Publishes the order state: whether the account's subscription is active, and the subscribe
     * switch, which starts from whether a subscription exists.
     */
    public void updateState() {
        OrderHelper.OrderState state = result;
        if (state == null) {
            return;
        }
        state.active = state.subscriptionState != null && state.subscriptionState.hasActiveSubscription;
        if (!stateReady) {
            state.checked = state.subscribed;
            stateReady = true;
        }
        subscribeChecked.onNext(state.checked);
    }

    /** Looks the subscription up again and republishes the state. */
    public void refresh() {
        OrderHelper.OrderState state = result;
        if (state == null) {
            return;
        }
        state.subscribed = SubscriptionManager.findSubscription(state.cid, state.service) != null;
        if (!busy) {
            state.checked = state.subscribed;
        }
        updateState();
    }

    /** OK can be pressed once the issue is known and nothing is loading or being saved. */
    public void updateButtons() {
        OrderHelper.OrderState state = result;
        boolean issueKnown = state != null && state.issueDateInfo != null && state.issueDateInfo.issueDate != null;
        orderEnabled.onNext(issueKnown && !loading && !busy);
    }

    /**
     * Follows the download of the issue shown: its state, its parts in the library, and a done
     * signal when it is ready.
     */
    public void updateProgress() {
        Publication publication = newspaper;
        if (publication == null) {
            return;
        }
        trackerDisposables.clear();
        DownloadStateTracker tracker = new DownloadStateTracker(publication, trackerDisposables, (activity, state) -> Unit.INSTANCE);
        downloadTracker = tracker;
        trackerDisposables.add(tracker.state.observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            List<LibraryItem> parts = new ArrayList<>();
            if (state.item != null) {
                parts.add(state.item);
            }
            libraryGroup.onNext(new LibraryGroup(parts));
            downloadState.onNext(state.status);
            if (state.status == NewspaperDownloadProgress.Status.Ready) {
                downloadDone.onNext(true);
            }
        }));
    }

    /**
     * Orders the issue shown through the bound activity: PAGE_MODE_READ with open true opens it
     * in the reader, PAGE_MODE_DOWNLOAD only downloads it. Nothing happens without an activity.
     */
    public void setPageMode(int mode, boolean open) {
        this.pageMode = mode;
        OrderActivityListener listener = activityListener.listener;
        IdleTimeoutActivity activity = listener != null ? listener.activity : null;
        OrderHelper.OrderState state = result;
        if (activity == null || state == null || state.issueDateInfo == null) {
            return;
        }
        NewspaperInfo info = NewspaperInfo.create(state.cid, state.issueDateInfo.issueDate);
        if (state.service != null) {
            info.serviceName = state.service.getServiceName();
        }
        RequestBuilder.NewspaperRequest request = new RequestBuilder.NewspaperRequest(info);
        request.autoOpen = open;
        request.autoDownload = mode == PAGE_MODE_DOWNLOAD;
        RequestExecutor.execute(activity, request, new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
    }

    /** Shows another issue of the same publication. */
    public void setIssueDate(Date date) {
        Publication publication = newspaper;
        OrderHelper.OrderState state = result;
        if (publication == null || state == null || date == null) {
            return;
        }
        publication.issueDate = date;
        state.issueDateInfo = new IssueDateInfo(publication);
        updateProgress();
        updateButtons();
        issueDateChanges.onNext(date);
    }

    /** The cover of the issue shown, first loaded once the image address is known. */
    public AllNewspapersFilterList loadThumbnail(CompositeDisposable subscription) {
        return new AllNewspapersFilterList(newspaper, subscription, thumbnailUrl, thumbnailWidth, thumbnailHeight);
    }

    /** The cover of the issue shown after the date changed; a tap on it opens the issue. */
    public ThumbnailModel createThumbnail(CompositeDisposable subscription) {
        return new ThumbnailModel(this, newspaper, subscription, thumbnailUrl, thumbnailWidth, thumbnailHeight);
    }

    /** The issue date shown, in the device's long date format; empty before there is one. */
    public String getIssueDateText() {
        OrderHelper.OrderState state = result;
        if (state == null || state.issueDateInfo == null || state.issueDateInfo.issueDate == null) {
            return "";
        }
        return DateFormat.getLongDateFormat(ServiceLocator.getInstance().getContext()).format(state.issueDateInfo.issueDate);
    }

    @Override
    protected void onCleared() {
        activityListener.set(null);
        if (issueDatesDisposable != null) {
            issueDatesDisposable.dispose();
            issueDatesDisposable = null;
        }
        trackerDisposables.clear();
        disposables.clear();
    }
}
