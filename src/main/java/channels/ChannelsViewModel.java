/*
 * Builds the channel list from two resources: the repository's newspapersState, and
 * channelsResult, which is the favourites list loaded through FilterCatalog for the current
 * service. loadChannels reloads services when either repository state isn't ready, and starts the
 * favourites load every time. ResultRefresher and ValueRefresher are handed to these loads, and
 * both end in publishChannels. publishChannels waits until both resources are done, then emits
 * either an error or headers and channels split into followed and remaining. refresh resets only
 * failed state before loading again, and onCleared disposes the repository and catalog work.
 */
package channels;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import channellist.ChannelItem;

import kotlin.collections.EmptyList;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.FeedRepository;
import app.feed.ServicesErrorConsumer;
import app.feed.ServicesLoadedConsumer;

import catalog.NewspaperFilters;

import app.ads.ResourceChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.search.FilterCatalog;

import app.di2.ServiceLocator;

import app.core.Resource;

import kotlin.collections.CollectionsKt;

import viewmodels.ViewModelResources;

public final class ChannelsViewModel extends AndroidViewModel implements ChannelsSource
{
    /**
     * Observed by the UI; set to Loading by each loadChannels call that finds a current service,
     * and later replaced by publishChannels.
     */
    public final MutableLiveData<Resource<List<ChannelItem<?>>>> channelsLiveData;
    /**
     * Starts Idle, takes the value loadNewspapers returns at once, and is overwritten by
     * ValueRefresher with later results.
     */
    public Resource<List<Publication>> channelsResult;
    /**
     * Used both to start the favourites load and, through clear, to drop that load's work.
     */
    public final FilterCatalog disposables;
    public final FeedRepository repository;
    
    /**
     * The bundle must be non-null. Channel ids under "CHANNEL_CIDS", when present, seed
     * repository.servicesState as a success before loading starts.
     */
    public ChannelsViewModel(final Application application, final Bundle bundle) {
        super(application);
        this.disposables = new FilterCatalog();
        this.repository = new FeedRepository(application);
        this.channelsResult = new Resource.Idle<>();
        this.channelsLiveData = new MutableLiveData<>();
        final ArrayList<String> channelCids = bundle.getStringArrayList("CHANNEL_CIDS");
        if (channelCids != null) {
            this.repository.servicesState = new Resource.Success<>(channelCids, false);
        }
        // Loading starts at construction, so observers of getChannels see Loading right away
        // unless there is no current service.
        this.loadChannels();
    }
    
    /**
     * Once both the channel list and the followed channels have finished loading, publishes either the first error
     * or the channels split into a followed section and a section with the rest.
     */
    public static final void publishChannels(final ChannelsViewModel channelsViewModel) {
        // Publishes nothing until both resources count as done by ResourceChecks. Whichever
        // callback finishes first emits nothing, and the second one emits the combined result.
        if (ResourceChecks.isDone(channelsViewModel.repository.newspapersState)) {
            if (ResourceChecks.isDone(channelsViewModel.channelsResult)) {
                final Resource<List<Publication>> newspapers = channelsViewModel.repository.newspapersState;
                Resource.Error error;
                // A newspapers error takes precedence over a favourites error when both failed.
                // The chosen error is emitted with null as its value, so it carries no list.
                if (newspapers instanceof Resource.Error) {
                    error = (Resource.Error)newspapers;
                }
                else {
                    final Resource<List<Publication>> channelsResult = channelsViewModel.channelsResult;
                    if (!(channelsResult instanceof Resource.Error)) {
                        error = null;
                    }
                    else {
                        error = (Resource.Error)channelsResult;
                    }
                }
                if (error != null) {
                    channelsViewModel.channelsLiveData.setValue(error.withValue(null));
                }
                else {
                    final MutableLiveData channelsLiveData = channelsViewModel.channelsLiveData;
                    final Resource<List<Publication>> channelsResult = channelsViewModel.channelsResult;
                    Object n;
                    // A null channelsResult, or null data in either resource, yields Success with
                    // an empty list rather than an error.
                    if (channelsResult != null) {
                        final List<Publication> followed = channelsResult.getData();
                        if (followed != null) {
                            final List<Publication> list2 = channelsViewModel.repository.newspapersState.getData();
                            if (list2 != null) {
                                final ArrayList<Publication> list = new ArrayList<>();
                                final ArrayList<Publication> c = new ArrayList<>();
                                // Each newspaper is matched against the followed list by cid with
                                // Objects.equals, so two null cids count as a match. Both sections
                                // keep the newspapers' order, at one scan of followed per
                                // newspaper. For example, newspapers [A, B, C] with followed [B]
                                // give list [B] and c [A, C].
                                for (final Publication next : list2) {
                                    final Iterator<Publication> iterator3 = followed.iterator();
                                    Publication match;
                                    do {
                                        if (!iterator3.hasNext()) {
                                            match = null;
                                            break;
                                        }
                                        match = iterator3.next();
                                    } while (!Objects.equals(match.cid, next.cid));
                                    if (match != null) {
                                        list.add(next);
                                    }
                                    else {
                                        c.add(next);
                                    }
                                }
                                final ArrayList<ChannelItem<?>> list3 = new ArrayList<>();
                                n = list3;
                                if (!list.isEmpty()) {
                                    final String i = ViewModelResources.getString(channelsViewModel, R.string.following);
                                    list3.add(new ChannelItem.Header(i));
                                    for (final Publication d : list) {
                                        list3.add(new ChannelItem.Channel(d));
                                    }
                                }
                                // For that example the output is Header(following), Channel(B),
                                // Header(channels_other_sources), Channel(A), Channel(C). With no
                                // followed channels this header uses channels_sources instead.
                                // With no newspapers at all the result is still Success with an
                                // empty list.
                                if (!c.isEmpty()) {
                                    String s;
                                    if (list.isEmpty()) {
                                        s = ViewModelResources.getString(channelsViewModel, R.string.channels_sources);
                                    }
                                    else {
                                        s = ViewModelResources.getString(channelsViewModel, R.string.channels_other_sources);
                                    }
                                    list3.add(new ChannelItem.Header(s));
                                    for (final Publication d2 : c) {
                                        list3.add(new ChannelItem.Channel(d2));
                                    }
                                }
                            }
                            else {
                                n = EmptyList.INSTANCE;
                            }
                        }
                        else {
                            n = EmptyList.INSTANCE;
                        }
                    }
                    else {
                        n = EmptyList.INSTANCE;
                    }
                    channelsLiveData.setValue(new Resource.Success<>(n, false));
                }
            }
        }
    }
    
    @Override
    public LiveData<Resource<List<ChannelItem<?>>>> getChannels() {
        return (LiveData<Resource<List<ChannelItem<?>>>>)this.channelsLiveData;
    }
    
    public final void loadChannels() {
        final Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // With no current service nothing is loaded, and channelsLiveData keeps its previous
        // value.
        if (service == null) {
            return;
        }
        this.channelsLiveData.setValue(new Resource.Loading<>(null, false));
        // Services are reloaded only when either repository state is not ready. The subscription
        // is kept in repository.disposables so that onCleared disposes it, and the success and
        // error consumers share one ResultRefresher.
        if (!ResourceChecks.isReady(this.repository.newspapersState) || !ResourceChecks.isReady(this.repository.servicesState)) {
            final FeedRepository repository = this.repository;
            final ResultRefresher resultRefresher = new ResultRefresher(this);
            repository.disposables.add(repository.loadServices(service).subscribe(new ServicesLoadedConsumer<>(repository, resultRefresher, service), new ServicesErrorConsumer<>(repository, resultRefresher)));
        }
        // The favourites load starts on every call, even when the repository data is ready; its
        // immediate return value becomes channelsResult until ValueRefresher replaces it.
        this.channelsResult = this.disposables.loadNewspapers(NewspaperFilters.createFavoritesFilter(CollectionsKt.listOf(service)), new ValueRefresher(this));
    }
    
    @Override
    public void onCleared() {
        this.repository.disposables.dispose();
        this.repository.api.clear();
        this.disposables.clear();
    }
    
    @Override
    public void refresh() {
        // If either repository state failed, both are reset to Idle so that loadChannels's
        // readiness check decides the reload afresh; states that didn't fail are kept.
        final boolean k = ResourceChecks.isFailed(this.repository.newspapersState) || ResourceChecks.isFailed(this.repository.servicesState);
        if (k) {
            this.repository.newspapersState = new Resource.Idle<>();
            this.repository.servicesState = new Resource.Idle<>();
        }
        // A failed favourites load also clears the catalog's current work before loadChannels
        // starts a new load.
        if (this.channelsResult instanceof Resource.Error) {
            this.channelsResult = new Resource.Idle<>();
            this.disposables.clear();
        }
        this.loadChannels();
    }
}
