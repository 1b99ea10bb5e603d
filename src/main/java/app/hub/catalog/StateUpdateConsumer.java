package app.hub.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.ads.ResourceExtensions;
import app.core.Resource;
import app.di2.ServiceLocator;

import e7.p_2;

import hubstate.HubState;

import java.util.Iterator;
import java.util.List;

import wm.q_2;
import wm.s_2;

import yl.e_2;

import vm.g_2;

/**
 * Turns a new HubState into hub data: either publishes it directly or starts catalog requests for
 * its newspapers.
 */
public final class StateUpdateConsumer<T> implements e_2 {

    @Override 

    public void accept(Object obj) {
        HubState state = (HubState) obj;
        Service service;
        List list;
        g_2 catalogRequest;
        Resource<List<Publication>> result;
        PublicationsViewModel PublicationsViewModel;
        // In single-title mode the newspapers come from hubData's current data, read after Loading
        // is set, not from state itself.
        if (viewModel.isSingleTitle) {
            // One request per newspaper
            viewModel.hubData.l(new Resource.Loading(state, false, 2));
            PublicationsViewModel = viewModel;
            service = ServiceLocator.getInstance().getReviewProvider().getCurrentService();
            // With no current service the method returns here and hubData keeps the Loading
            // resource.
            if (service == null) {
                return ;
            }
            HubState current = ResourceExtensions.dataOrNull(PublicationsViewModel.hubData.d());
            if (current == null || (list = current.newspapers) == null) {
                list = s_2.a;
            }
            // An empty list with existing hub data is shown as Success at once; with no data the
            // loop below does nothing.
            if (list.isEmpty()) {
                HubState latest = ResourceExtensions.dataOrNull(PublicationsViewModel.hubData.d());
                if (latest != null) {
                    PublicationsViewModel.hubData.l(new Resource.Success(latest, false, 2));
                    return ;
                }
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HubItem.Newspaper newspaper = (HubItem.Newspaper) it.next();
                String str = newspaper.getNewspaper().cid;
                p_2.d(str, "item.newspaper.cid");
                catalogRequest = new g_2<>(service, str);
                result = PublicationsViewModel.latestIssuesLimit.getOrLoad(catalogRequest, new CatalogResultForwarder(PublicationsViewModel, catalogRequest));
                // An Error is reported and stops requests for the remaining newspapers; a Success
                // is reported at once; any other result is left to the CatalogResultForwarder.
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
        // No newspapers means nothing to load, so the state is published as Success directly.
        if (state.newspapers.isEmpty()) {
            viewModel.hubData.l(new Resource.Success(state, false, 2));
            return ;
        }
        PublicationsViewModel viewtype = viewModel;
        // The all-section view also skips the catalog request and shows the state as it is.
        if (viewtype.isAllSection) {
            viewtype.hubData.l(new Resource.Success(state, false, 2));
            return ;
        }
        viewtype.hubData.l(new Resource.Loading(state, false, 2));
        PublicationsViewModel = viewModel;
        service = ServiceLocator.getInstance().getReviewProvider().getCurrentService();
        // With no current service the method returns and hubData keeps the Loading resource.
        if (service == null) {
            return ;
        }
        HubState current = ResourceExtensions.dataOrNull(PublicationsViewModel.hubData.d());
        if (current == null || (list = current.newspapers) == null) {
            list = s_2.a;
        }

        // One request for all newspapers, keyed by their comma-separated cids
        String cid = q_2.O(list, ",", null, null, 0, null, NewspaperCidSelector.INSTANCE, 30);
        // The key joins every cid with commas, e.g. cids "a", "b" and "c" give "a,b,c".
        catalogRequest = new g_2<>(service, cid);
        result = PublicationsViewModel.latestIssuesLimit.getOrLoad(catalogRequest, new CatalogFailureHandler(PublicationsViewModel));
        // A null result is ignored; a completed one is applied at once, otherwise the
        // CatalogFailureHandler passed with the request is left to apply it.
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
