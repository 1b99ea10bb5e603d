package app.hub;

import app.ads.AdUtils;
import app.core.PublicationWrapper;
import app.core.Resource;
import app.subscription2.SubscriptionManager;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Acts only when the wrapper holds a publication; a null wrapper or one without a publication
 * changes nothing.
 */
public final class FavoriteStatusConsumer<T1, T2> implements BiConsumer {
    public final PublicationDetailsViewModel viewModel;
    public final String catalogId;

    public FavoriteStatusConsumer(PublicationDetailsViewModel viewModel, String catalogId) {
        this.viewModel = viewModel;
        this.catalogId = catalogId;
    }

    @Override
    public void accept(Object o, Object o1) {
        PublicationWrapper wrapper = (PublicationWrapper) o;
        Publication publication;
        if (wrapper != null && (publication = wrapper.publication) != null) {
            // The reader's favourites are the service's rows of subscriptions, which FavoriteManager keeps.
            publication.isFavorite = SubscriptionManager.findSubscription(publication.cid, viewModel.getServiceOrDefault()) != null;
            viewModel.currentNewspaper.postValue(publication);

            // The favorite status is the publication's own, and a publication without a title gets
            // an empty one.
            viewModel.favoriteStatus.postValue(new FavoriteStatus(
                    publication.isFavorite,
                    publication.title != null ? publication.title : "",
                    false));

            // Load the catalog for this publication when nothing is cached yet, under the key its
            // latest issues are observed by (the default service when the screen names none)
            Service service = viewModel.getServiceOrDefault();
            // Without a service or a catalog id there is no cache key, so no load is tried.
            if (service != null && catalogId != null) {
                Pair key = new Pair<>(service, catalogId);
                Resource<List<Publication>> cached = viewModel.getCatalogLoader().get(key);
                Collection collection = cached.getData();
                // An empty list counts the same as no data, and AdUtils.canLoad must also accept
                // the cached resource.
                if ((collection == null || collection.isEmpty()) && AdUtils.canLoad(cached)) {
                    viewModel.getCatalogLoader().load(key, new CatalogLoadHandler(viewModel));
                }
            }
        }
    }
}
