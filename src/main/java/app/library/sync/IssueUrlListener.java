/*
 * Builds a request URL from the element text and appends it to the urls list of the LibraryItem in
 * the shared ValueBox. The text is followed directly by &, so it must already carry a query
 * string. The extra parameters come from the app's general info, the given Service and a thumbnail
 * height chosen by ImageSizes.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import app.di2.ServiceLocator;
import util.Dimens;
import app.imageloader.ImageSizes;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Locale;

public class IssueUrlListener implements EndTextElementListener {

    public final ValueBox<LibraryItem> holder;
    public final Service service;

    public IssueUrlListener(final LibraryManager mLibraryManager, final ValueBox<LibraryItem> holder, final Service service) {
        this.holder = holder;
        this.service = service;
    }

    @Override
    public void end(final String body) {
        if (holder.value != null) {
            // The slider image height in pixels is divided by Dimens.density and then snapped by
            // ImageSizes.nearestHeight; for example 300 at density 2.0 gives 150 before snapping.
            int desiredHeight = ImageSizes.nearestHeight((int) (ServiceLocator.getInstance().applicationContext.getResources()
                    .getDimensionPixelOffset(R.dimen.slider_item_image_height) / Dimens.density));
            // Locale.US keeps the formatted numbers in ASCII digits; the width is fixed at 768,
            // and deviceIdHash must return an integral value for %d.
            String url = String.format(Locale.US, "%s&clientVer=%s&activationNumber=%s&ClientNumber=%d&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00&thumbnailWidth=%d&optionalParameters=true||%s|1&statistics=",
                    body, ServiceLocator.getInstance().generalInfo.appVersion, service.activationNumber, ServiceLocator.getInstance().generalInfo.deviceIdHash(), 768,desiredHeight);
            holder.value.urls.add(url);
        }
    }
}
