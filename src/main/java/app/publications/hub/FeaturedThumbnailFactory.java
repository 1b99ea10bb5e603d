/*
 * Produces publication cells and thumbnail views for a search source whose mode the constructor
 * fixes to NewspaperFilter.Mode.Featured. createCell builds a PublicationCell from the inherited
 * context, size, view mode and filter. createView makes one change to the base view.
 */
package app.publications.hub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.ViewGroup;

import app.cells.BaseCell;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.thanthi.dtnext.dtnextapplication.R;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class FeaturedThumbnailFactory extends SearchSource {

    public FeaturedThumbnailFactory(String name, Point point, CompositeDisposable subscription) {
        super(name, point, true, subscription, NewspaperFilter.Mode.Featured);
    }

    @Override // app.publications.hub.SearchSource
    public BaseCell createCell(Publication publication) {
        Context context = this.context;
        Point point = this.size;
        // The x and y of the inherited size are passed to the cell in that order.
        return new PublicationCell(publication, context, this.viewMode, point.x, point.y, this.filter, false);
    }

    @Override // app.publications.hub.SearchSource
    public ThumbnailView createView(ViewGroup viewGroup) {
        // The base view is created first, and then its control panel is shown or hidden from a
        // boolean resource, so the choice can differ by device configuration.
        ThumbnailView thumbnailView = super.createView(viewGroup);
        Resources resources = thumbnailView.getResources();
        int i = R.bool.publications_featured_cell_show_control_panel;
        thumbnailView.setShowControlPanel(resources.getBoolean(i));
        return thumbnailView;
    }
}
