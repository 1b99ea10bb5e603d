/*
 * Publication tile for the publications list. It opens the way its base item does, then clears the
 * analytics tracker's from-search flag.
 */
package app.publications.hub;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import app.core.ServiceDetails;

import app.di2.ServiceLocator;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kh.BasePublicationItem;

import publications.hub.PublicationsListController;

public final class PublicationsListTab extends BasePublicationItem {

    public PublicationsListTab(
            PublicationsListController controller,
            Publication publication,
            ServiceDetails serviceDetails,
            CompositeDisposable subscriptions,
            String deepLinkDataUrl,
            int dayLimit,
            int downloadMode) {
        // Every tile of this kind passes three false flags and the All newspaper filter mode to
        // the base item.
        super(serviceDetails, subscriptions, deepLinkDataUrl, dayLimit, downloadMode, false, false, false, NewspaperFilter.Mode.All);
    }

    @Override
    public void open(Context context, boolean z) {
        // The base open runs first, and the from-search flag is set to false only after it
        // returns, on every open through this tile.
        super.open(context, z);

        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.analyticsTracker.setFromSearch(false);
    }

}
