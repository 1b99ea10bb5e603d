/*
 * Library list item for the all-newspapers view: it hands the item data, disposables, image base
 * URL and image size to LibraryItemBase with NewspaperFilter.Mode.All.
 */
package newspaper;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.ServiceDetails;
import app.library.item.LibraryItemBase;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class AllNewspapersFilterList extends LibraryItemBase {
      public AllNewspapersFilterList(ServiceDetails newspaper, CompositeDisposable compositeDisposable, String imageBaseUrl, int imageWidth, int imageHeight) {
        super(newspaper, compositeDisposable, imageBaseUrl, imageWidth, imageHeight, NewspaperFilter.Mode.All);
        // These null checks run after super, so a null newspaper or base URL is reported only once
        // the base constructor has already run.
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(imageBaseUrl, "baseUrl");
    }

            @Override
            public void openItem(Context context, boolean useChannels) {

    }
    }
