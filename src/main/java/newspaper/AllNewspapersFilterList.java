package newspaper;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.ServiceDetails;
import app.library.item.LibraryItemBase;

import e7.p_2;

public final class AllNewspapersFilterList extends LibraryItemBase {
      public AllNewspapersFilterList(ServiceDetails newspaper, xl.a_2 compositeDisposable, String imageBaseUrl, int imageWidth, int imageHeight) {
        super(newspaper, compositeDisposable, imageBaseUrl, imageWidth, imageHeight, NewspaperFilter.Mode.All);
        p_2.e(newspaper, "newspaper");
        p_2.e(imageBaseUrl, "baseUrl");
    }

            @Override
            public void openItem(Context context, boolean useChannels) {

    }
    }
