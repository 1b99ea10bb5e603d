package app.thumbnail.model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.library.item.AutoDownloadDialog;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A publication of the catalogue as a thumbnail cell shows it (BaseSearchSource): its cover from
 * baseUrl at width x height, and a tap that opens the publication at its latest issue, offering
 * first to download its new issues automatically (AutoDownloadDialog).
 */
public class ItemModel extends AutoDownloadDialog {
    public final Publication publication;
    /** Whether the cell shows the issue date under the title (ThumbnailView). */
    public boolean showDate = true;

    public ItemModel(Publication publication, CompositeDisposable disposables, String baseUrl, int width, int height, NewspaperFilter.Mode mode) {
        super(publication, disposables, baseUrl, width, height, false, true, true, mode);
        this.publication = publication;
    }
}
