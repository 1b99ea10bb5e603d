/*
 * Publication tile for search results that behaves like BasePublicationItem, except that opening
 * it also marks the shared analytics tracker as coming from search.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import app.core.ServiceDetails;

import kh.BasePublicationItem;

import app.di2.ServiceLocator;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class PublicationItem extends BasePublicationItem {


    @Override
    public void open(Context context, boolean force) {
        // The base open runs first, and the search flag is set on the analytics tracker
        // afterwards.
        super.open(context, force);
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        instance.analyticsTracker.setFromSearch(true);
    }

    public PublicationItem(PublicationItemFactory publicationItemFactory, Publication publication, ServiceDetails serviceDetails, CompositeDisposable compositeDisposable, String title, int width, int height, boolean showTitle, boolean clickable, boolean showBadge, NewspaperFilter.Mode type) {
        // Only the service details, disposables and display settings reach the base class.
        super(serviceDetails, compositeDisposable, title, width, height, showTitle, clickable, showBadge, type);
    }

}
