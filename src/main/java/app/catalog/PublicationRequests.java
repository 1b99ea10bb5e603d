/*
 * Chains catalog requests keyed by a publication cid. The owner profile JSON becomes a
 * FollowStatus. The owner collections request first fetches that profile and then the user's
 * collections by its userId. The id travels alongside the JSON so the resulting CollectionList can
 * record it as profileId. Masthead JSON is decoded with Gson into an ImageAsset.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import catalog.ImageAsset;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import follow.FollowStatus;
import io.reactivex.rxjava3.core.Single;
import collections.CollectionList;
import kotlin.Pair;

/**
 * A set of requests related to specific publications.
 */
public final class PublicationRequests {

    /**
     * Fetches information about the publication's owner.
     */
    public static final Single<FollowStatus> getOwnerProfile(
            final Service service,
            String cid
    ) {
        // A null cid becomes the path segment "null" through string concatenation.
        return new ServiceRequest(service, "catalog/publications/" + cid + "/owner")
                .get()
                .map(PublicationOwnerMapper.INSTANCE);
    }

    /**
     * Fetches the collections of the publication's owner.
     */
    public static final Single<CollectionList> getOwnerCollections(
            final Service service,
            String cid
    ) {
        // The profile request runs first; collectionsFetcher is applied only after it emits a
        // FollowStatus.
        Single<FollowStatus> profile = getOwnerProfile(service, cid);
        Function<FollowStatus, Single<Pair<String, JsonElement>>> collectionsFetcher =
                new Function<FollowStatus, Single<Pair<String, JsonElement>>>() {
                    @Override
                    public Single<Pair<String, JsonElement>> apply(
                            FollowStatus profile
                    ) {
                        return ArticleCollectionApi.getUserCollections(
                                service,
                                profile.userId,
                                true
                        ).map(new CidPairer(profile));
                    }
                };

        // A failure in the profile or collections request fails the whole Single;
        // CollectionsMapper then builds the list from the paired JSON.
        return new SingleFlatMap<>(profile, collectionsFetcher)
                .map(CollectionsMapper.INSTANCE);
    }

    /**
     * Requests information about publication mastheads.
     */
    public static final Single<ImageAsset> getMastheads(
            final Service service,
            String cid
    ) {
        return new ServiceRequest(service, "catalog/publications/" + cid + "/mastheads")
                .get()
                .map(MastheadsMapper.INSTANCE);
    }

    /**
     * Builds a FollowStatus straight from the owner JSON; INSTANCE holds no state.
     */
    public static final class PublicationOwnerMapper<T, R> implements Function<JsonElement, FollowStatus> {
        public static final PublicationOwnerMapper INSTANCE =
                new PublicationOwnerMapper();

        public PublicationOwnerMapper() {
        }

        @Override
        public FollowStatus apply(JsonElement result) {
            return new FollowStatus(result);
        }
    }

    public static final class CollectionsMapper<T, R>
            implements Function<Pair<String, JsonElement>, CollectionList> {
        public static final CollectionsMapper INSTANCE =
                new CollectionsMapper();

        public CollectionsMapper() {
        }

        @Override
        public CollectionList apply(Pair<String, JsonElement> it) {
            // The JSON must be an array; Gson's getAsJsonArray throws IllegalStateException for
            // anything else.
            JsonElement json = it.getSecond();
            CollectionList collections = CollectionList.fromJson(
                    json.getAsJsonArray(),
                    true
            );
            // profileId is the owner's userId, carried as the pair's first element.
            collections.profileId = it.getFirst();
            return collections;
        }
    }

    public static final class MastheadsMapper<T, R> implements Function<JsonElement, ImageAsset> {
        public static final MastheadsMapper INSTANCE = new MastheadsMapper();

        public MastheadsMapper() {
        }

        @Override
        public ImageAsset apply(JsonElement it) {
            // Fields are filled by Gson reflection with a fresh Gson per call; JSON members with
            // no matching field are ignored.
            return new Gson().fromJson(it, ImageAsset.class);
        }
    }
}
