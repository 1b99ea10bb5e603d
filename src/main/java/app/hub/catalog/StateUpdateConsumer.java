/*
 * Reacts to each new HubState by publishing it to hubData and, when needed, starting catalog loads
 * for its newspapers. In single-title mode it issues one request per newspaper, keyed by (service,
 * cid). Otherwise it either publishes the state as final or issues one request keyed by all cids
 * joined with commas. Results that getOrLoad returns right away are applied immediately; the
 * Lambda callbacks handle loaded results.
 */
package app.hub.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.ads.ResourceExtensions;
import app.core.Resource;
import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import hub.HubState;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Pair;

public final class StateUpdateConsumer<T> implements Consumer {

    @Override 

    public void accept(Object obj) {
        HubState state = (HubState) obj;
        Service service;
        List list;
        Pair catalogRequest;
        Resource<List<Publication>> result;
        PublicationsViewModel PublicationsViewModel;
        // Single-title branch: hubData is set to Loading first, so later reads see this state.
        if (viewModel.singleTitleMode) {
            // One request per newspaper
            viewModel.hubData.setValue(new Resource.Loading(state, false));
            PublicationsViewModel = viewModel;
            service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            // Without a current service, hubData stays Loading and no request is made.
            if (service == null) {
                return ;
            }
            HubState current = ResourceExtensions.dataOrNull(PublicationsViewModel.hubData.getValue());
            // The list comes from hubData's current value, not from the incoming state. A missing
            // state or list becomes an empty list.
            if (current == null || (list = current.newspapers) == null) {
                list = EmptyList.INSTANCE;
            }
            // With nothing to load, the stored state is promoted from Loading to Success.
            if (list.isEmpty()) {
                HubState latest = ResourceExtensions.dataOrNull(PublicationsViewModel.hubData.getValue());
                if (latest != null) {
                    PublicationsViewModel.hubData.setValue(new Resource.Success(latest, false));
                    return ;
                }
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HubItem.Newspaper newspaper = (HubItem.Newspaper) it.next();
                String str = newspaper.getNewspaper().cid;
                Intrinsics.checkNotNullExpressionValue(str, "item.newspaper.cid");
                catalogRequest = new Pair<>(service, str);
                result = PublicationsViewModel.latestIssuesLimit.getOrLoad(catalogRequest, new CatalogResultForwarder(PublicationsViewModel, catalogRequest));
                // An Error is reported and ends the loop, so later newspapers are not requested.
                // For example, with three newspapers and an Error on the second, the third is
                // skipped. A Success is applied at once; any other result, including null, is not
                // handled here.
                if (!(result instanceof Resource.Error)) {
                    if (result instanceof Resource.Success) {
                        PublicationsViewModel.onNewspapersLoaded(result, catalogRequest);
                    }
                } else {
                    PublicationsViewModel.onNewspapersLoaded(result, catalogRequest);
                    return ;
                }
            }
            return ;
        }
        // Multi-title branch: an empty incoming list is published as Success at once, with no
        // request.
        if (state.newspapers.isEmpty()) {
            viewModel.hubData.setValue(new Resource.Success(state, false));
            return ;
        }
        PublicationsViewModel viewtype = viewModel;
        // In the all section the state is final as built, and no catalog load happens.
        if (viewtype.isAllSection) {
            viewtype.hubData.setValue(new Resource.Success(state, false));
            return ;
        }
        viewtype.hubData.setValue(new Resource.Loading(state, false));
        PublicationsViewModel = viewModel;
        service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // A missing service leaves hubData at Loading, the same as in the single-title branch.
        if (service == null) {
            return ;
        }
        HubState current = ResourceExtensions.dataOrNull(PublicationsViewModel.hubData.getValue());
        if (current == null || (list = current.newspapers) == null) {
            list = EmptyList.INSTANCE;
        }

        // One request for all newspapers, keyed by their comma-separated cids
        String cid = CollectionsKt.joinToString(list, ",", "", "", -1, "...", NewspaperCidSelector.INSTANCE);
        catalogRequest = new Pair<>(service, cid);
        result = PublicationsViewModel.latestIssuesLimit.getOrLoad(catalogRequest, new CatalogFailureHandler(PublicationsViewModel));
        // A null or still-incomplete result is left to CatalogFailureHandler; a completed one is
        // applied now.
        if (result != null) {
            if (ResourceExtensions.isCompleted(result)) {
                PublicationsViewModel.applyNewspapers(result);
            }
        }
    }

    public final PublicationsViewModel viewModel;

    public StateUpdateConsumer(PublicationsViewModel PublicationsViewModel) {
        super();
        this.viewModel = PublicationsViewModel;
    }
}
