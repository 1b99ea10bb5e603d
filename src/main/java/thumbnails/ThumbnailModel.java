/*
 * An order screen's issue cover, built like a library item but for all newspaper filter modes.
 * Opening it ignores context and directOpen and only switches the order view model to its read
 * page mode.
 */
package thumbnails;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.ServiceDetails;
import app.library.item.LibraryItemBase;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import order.OrderViewModel;

/** The cover of the issue an order screen shows; opening it orders the issue for reading. */
public final class ThumbnailModel extends LibraryItemBase {

    public final OrderViewModel viewModel;

    public ThumbnailModel(OrderViewModel viewModel, ServiceDetails newspaper, CompositeDisposable disposables,
                          String baseUrl, int width, int height) {
        super(newspaper, disposables, baseUrl, width, height, NewspaperFilter.Mode.All);
        this.viewModel = viewModel;
    }

    @Override
    public void openItem(Context context, boolean directOpen) {
        viewModel.setPageMode(OrderViewModel.PAGE_MODE_READ, true);
    }
}
