/*
 * SearchSource that turns each Publication into a PublicationItem, using the title, dimensions and
 * filter stored here rather than the second set given to the superclass.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import kh.BasePublicationItem;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.publications.hub.SearchSource;

public final class PublicationItemFactory extends SearchSource {
    public final String title;
    public final Point dimensions;
    public final NewspaperFilter.Mode filter;

    /**
     * The first title, dimensions and filter are kept for createItem; title1, dimensions1,
     * showTitle, disposables and filter1 go to SearchSource.
     */
    public PublicationItemFactory(com.evsanor.pressreader.android.publications.view.PublicationsSectionView onCreateViewHolderView, String title, Point dimensions, NewspaperFilter.Mode filter, String title1, Point dimensions1, boolean showTitle, CompositeDisposable disposables, NewspaperFilter.Mode filter1) {
        super(title1, dimensions1, showTitle, disposables, filter1);
        this.title = title;
        this.dimensions = dimensions;
        this.filter = filter;
    }


    @Override
    public BasePublicationItem createItem(Publication publication) {
        Point point; Intrinsics.checkNotNullParameter( publication, "newspaper");
        // The publication fills both the publication and service-details arguments. Width and
        // height come from dimensions.x and .y, clickable is always false, and showBadge is
        // inherited.
        return new PublicationItem(this, publication, publication, this.disposables, this.title, (point = this.dimensions).x, point.y, this.showTitle, false, showBadge, filter);
    }
}
