/*
 * A one-argument Kotlin function object that hands whatever Resource it receives to
 * PublicationsViewModel.applyNewspapers and returns Unit. StateUpdateConsumer passes it to
 * latestIssuesLimit.getOrLoad for the combined all-newspapers request.
 */
package app.hub.catalog;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CatalogFailureHandler extends Lambda implements Function1 {

    @Override 

    public Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        // A null argument is rejected by the Kotlin runtime check before the view model is called.
        Intrinsics.checkNotNullParameter(resource, "it");
        viewModel.applyNewspapers(resource);
        return Unit.INSTANCE;
    }

    public final PublicationsViewModel viewModel;

    public CatalogFailureHandler(PublicationsViewModel PublicationsViewModel) {
        super(1);
        this.viewModel = PublicationsViewModel;
    }
}
