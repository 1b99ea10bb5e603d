package kh;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.ServiceDetails;
import app.di2.ServiceLocator;
import app.library.item.LibraryItemBase;
import app.navigation2.ActivityRegistry;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A publication cell of a search list: its cover from baseUrl at width x height, whether it shows
 * its title and badge, and whether a tap on the cell opens it. open() opens the publication at its
 * latest issue; subclasses add what happens around the opening.
 */
public class BasePublicationItem extends LibraryItemBase {
    public final boolean showTitle;
    public final boolean clickable;
    public final boolean showBadge;

    public BasePublicationItem(ServiceDetails item, CompositeDisposable disposables, String baseUrl, int width, int height, boolean showTitle, boolean clickable, boolean showBadge, NewspaperFilter.Mode mode) {
        super(item, disposables, baseUrl, width, height, mode);
        this.showTitle = showTitle;
        this.clickable = clickable;
        this.showBadge = showBadge;
    }

    public void open(Context context, boolean force) {
        ServiceLocator.getInstance().getNavigationController().openNewspaper(ActivityRegistry.findRouter(context),
                getItem().getCid(), getItem().getServiceName());
    }

    @Override
    public void openItem(Context context, boolean directOpen) {
        open(context, directOpen);
    }
}
