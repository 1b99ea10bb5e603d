/*
 * Maps a profile id to a stream that fetches that profile's collections for the constructor's
 * service, parses the JSON array into a CollectionList and turns it into a title string.
 */
package app.hub;

import app.catalog.ArticleCollectionApi;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.rxjava3.functions.Function;

public final class ProfileCollectionLoader<T, R> implements Function {
    public final Service service;

    public ProfileCollectionLoader(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        String profileId = (String) o;
        // The profile id also serves as the title returned when a latest-news collection is found,
        // and an empty string is returned otherwise.
        return ArticleCollectionApi.getUserCollections(service, profileId, true)
                .map(JsonArrayMapper.INSTANCE)
                .map(new LatestNewsCollectionMapper<>(profileId));
    }
}
