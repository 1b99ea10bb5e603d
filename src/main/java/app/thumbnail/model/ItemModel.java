package app.thumbnail.model;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.di2.ServiceLocator;
import app.library.item.LibraryItemBase;
import app.navigation2.ActivityRegistry;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A publication of the catalogue as a thumbnail cell shows it (BaseSearchSource): its cover from
 * baseUrl at width x height, and a tap that opens the publication with its issues.
 */
public class ItemModel extends LibraryItemBase {
    public final Publication publication;
    /** Whether the cell shows the issue date under the title (ThumbnailView). */
    public boolean showDate = true;

    public ItemModel(Publication publication, CompositeDisposable disposables, String baseUrl, int width, int height, NewspaperFilter.Mode mode) {
        super(publication, disposables, baseUrl, width, height, mode);
        this.publication = publication;
    }

    @Override
    public void openItem(Context context, boolean directOpen) {
        ServiceLocator.getInstance().getNavigationController().openPublication(ActivityRegistry.findRouter(context),
                publication.getCid(), publication.title);
    }
}
