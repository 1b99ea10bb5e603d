package app.hub.catalog;

import app.core.Resource;

import e7.p_2;

import hn.l_2;

import kotlin.jvm.internal.Lambda;

import vm.g_2;
import vm.m_2;

/**
 * One-argument callback that reports a loaded resource to the view model along with the request it
 * was loaded for.
 */
public final class CatalogResultForwarder extends Lambda implements l_2 {

    @Override 

    public Object h(Object obj) {
        // Input must be a Resource; any other type throws ClassCastException.
        Resource  resource = (Resource) obj;
        p_2.e(resource, "it");
        viewModel.onNewspapersLoaded(resource, request);
        return m_2.a;
    }

    public final PublicationsViewModel viewModel;

    public final g_2 request;

    public CatalogResultForwarder(PublicationsViewModel PublicationsViewModel, g_2 catalogRequest) {
        super(1);
        this.viewModel = PublicationsViewModel;
        this.request = catalogRequest;
    }
}
