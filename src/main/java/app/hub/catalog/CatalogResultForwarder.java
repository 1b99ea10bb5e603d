/*
 * A one-argument Kotlin function that forwards a loaded Resource, together with the (service, cid)
 * request it was created for, to PublicationsViewModel.onNewspapersLoaded. StateUpdateConsumer
 * creates one per newspaper in single-title mode, so each result stays tied to its own request.
 */
package app.hub.catalog;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Pair;
import kotlin.Unit;

public final class CatalogResultForwarder extends Lambda implements Function1 {

    @Override 

    public Object invoke(Object obj) {
        Resource  resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        viewModel.onNewspapersLoaded(resource, request);
        return Unit.INSTANCE;
    }

    public final PublicationsViewModel viewModel;

    /**
     * This is the same Pair used as the cache key in getOrLoad.
     */
    public final Pair request;

    public CatalogResultForwarder(PublicationsViewModel PublicationsViewModel, Pair catalogRequest) {
        super(1);
        this.viewModel = PublicationsViewModel;
        this.request = catalogRequest;
    }
}
