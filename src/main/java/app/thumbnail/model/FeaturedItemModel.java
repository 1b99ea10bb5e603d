package app.thumbnail.model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A publication of the featured row (FeaturedThumbnailAdapter): a featured cell takes its cover
 * as the Featured list does; showDate says whether the issue date shows under the title.
 */
public class FeaturedItemModel extends ItemModel {
    public final boolean featured;

    public FeaturedItemModel(Publication publication, CompositeDisposable disposables, String baseUrl, int width, int height, boolean featured, boolean showDate) {
        super(publication, disposables, baseUrl, width, height, featured ? NewspaperFilter.Mode.Featured : NewspaperFilter.Mode.All);
        this.featured = featured;
        this.showDate = showDate;
    }
}
