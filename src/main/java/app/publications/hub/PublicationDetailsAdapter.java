/*
 * Lists publications and can add two special rows: an auto-download switch and a service
 * selection. View type 14 inflates the auto-download layout and 15 the service-selection layout,
 * and every other type falls back to the base views. Every holder is created as an
 * AutoDownloadViewHolder, so binding and recycling can cast without checks, and onViewRecycled
 * detaches the LiveData observers a special row added. Publication rows are built as
 * PublicationDetailsItem from the header, cover and size settings passed in.
 */
package app.publications.hub;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.ads.AdUtils;
import app.hub.HubViewModelContract;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.thanthi.dtnext.dtnextapplication.R;
import app.thumbnail.model.ItemModel;
import listitems.PublicationDetailsItem;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class PublicationDetailsAdapter extends BaseSearchSource {
    public final LifecycleOwner lifecycleOwner;
    public final HubViewModelContract viewModel;
    /**
     * showHeaders and showCovers are passed to each PublicationDetailsItem, and
     * replaceTitleWithDate to each thumbnail view.
     */
    public final boolean showHeaders;
    public final boolean replaceTitleWithDate;
    public final boolean showCovers;

    public PublicationDetailsAdapter(Point point, boolean compactMode, CompositeDisposable compositeDisposable, LifecycleOwner lifecycleOwner, HubViewModelContract hubViewModelContract, boolean showHeaders, NewspaperFilter.Mode mode, boolean replaceTitleWithDate, boolean showCovers) {
        // The image base URL comes from PublicationsAdapter.imageBaseUrl and is handed to the base
        // adapter.
        super(PublicationsAdapter.imageBaseUrl(), point, compactMode, compositeDisposable, mode);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = hubViewModelContract;
        this.showHeaders = showHeaders;
        this.replaceTitleWithDate = replaceTitleWithDate;
        this.showCovers = showCovers;
    }

    @Override // app.publications.hub.BaseSearchSource
    public ItemModel createItem(Publication publication) {
        // Each item receives the shared items list along with the x and y of the size point.
        return new PublicationDetailsItem(this.showHeaders, this.viewModel, publication, this.context, this.baseUrl, this.size.x, this.size.y, this.viewMode, this.items, this.showCovers);
    }

    @Override // app.publications.hub.BaseSearchSource
    public ThumbnailView createThumbnailView(ViewGroup viewGroup) {
        ThumbnailView thumbnailView = super.createThumbnailView(viewGroup);
        // The base view is created first and then adjusted, so the other base settings stay as
        // they are.
        thumbnailView.setReplaceTitleWithDate(this.replaceTitleWithDate);
        return thumbnailView;
    }

    @Override // app.publications.hub.BaseSearchSource
    public View createView(ViewGroup viewGroup, int i) {
        // 14 and 15 are the same view types that AutoDownloadViewHolder.detachObservers checks;
        // any other type uses the base layout.
        if (i != 14) {
            if (i != 15) {
                return super.createView(viewGroup, i);
            }
            // AdUtils.layoutInflaterOf supplies the inflater for the parent, and attachToRoot
            // false leaves adding the view to RecyclerView.
            LayoutInflater layoutInflaterOf = AdUtils.layoutInflaterOf(viewGroup);
            View inflate = layoutInflaterOf.inflate(R.layout.publication_details_service_selection, viewGroup, false);
            return inflate;
        }
        LayoutInflater layoutInflaterOf2 = AdUtils.layoutInflaterOf(viewGroup);
        View inflate2 = layoutInflaterOf2.inflate(R.layout.publication_details_autodownload, viewGroup, false);
        return inflate2;
    }

    @Override // app.publications.hub.BaseSearchSource
    public void onBindViewHolder(BaseSearchSource.BaseViewHolder holder, int i) {
        HubItemView view = this.items.get(i);
        // A new ServiceSelectionObserver is added on each bind, and onViewRecycled removes
        // service-selection observers again through detachObservers for type 15 holders.
        if (view instanceof HubItemView.ServiceSelectionHeader) {
            AutoDownloadViewHolder autoDownloadViewHolder = (AutoDownloadViewHolder) holder;
            HubViewModelContract viewModel = this.viewModel;
            LifecycleOwner owner = this.lifecycleOwner;
            viewModel.getServiceSelections().observe(owner, new ServiceSelectionObserver<>(autoDownloadViewHolder, viewModel));
        } else if (view instanceof HubItemView.AutoDownloadHeader) {
            ((AutoDownloadViewHolder) holder).bindAutoDownload(this.viewModel, this.lifecycleOwner);
        } else {
            super.onBindViewHolder(holder, i);
        }
    }

    @Override // app.publications.hub.BaseSearchSource
    public BaseSearchSource.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All view types share the AutoDownloadViewHolder class, so the casts in binding and
        // recycling hold for any row.
        return new AutoDownloadViewHolder(createView(viewGroup, i));
    }

    @Override // app.publications.hub.BaseSearchSource
    public void onViewRecycled(BaseSearchSource.BaseViewHolder holder) {
        // Base recycling runs first and the row's observers are detached after it; for ordinary
        // rows detachObservers removes nothing and returns false.
        super.onViewRecycled(holder);
        ((AutoDownloadViewHolder) holder).detachObservers(this.viewModel, this.lifecycleOwner);
    }
}
