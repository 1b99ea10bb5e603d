package app.hub.catalog;

import app.core.Resource;

import e7.p_2;

import hn.l_2;

import kotlin.jvm.internal.Lambda;

import vm.m_2;

/**
 * Passes every resource from the combined catalog load to applyNewspapers, whatever its outcome.
 */
public final class CatalogFailureHandler extends Lambda implements l_2 {

    @Override 

    public Object h(Object obj) {
        Resource resource = (Resource) obj;
        p_2.e(resource, "it");
        viewModel.applyNewspapers(resource);
        return m_2.a;
    }

    public final PublicationsViewModel viewModel;

    public CatalogFailureHandler(PublicationsViewModel PublicationsViewModel) {
        super(1);
        this.viewModel = PublicationsViewModel;
    }
}
