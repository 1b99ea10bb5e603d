/*
 * BookmarkFeed over a read-later collection that keeps the collection's key and reports itself as
 * not enabled.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class ReadLaterFeed extends BookmarkFeed {
    /** The key of the read-later collection, which an updated article's selection is checked against. */
    public final String feedKey;

    public ReadLaterFeed(Service service, String userId, Collection collection) {
        // The three-argument form passes false for both BookmarkFeed flags.
        super(service, userId, collection, false, false);
        feedKey = collection.key;
    }

    public ReadLaterFeed(Service service, String socialId, Collection collection, boolean isNext, boolean isArticleMarker) {
        super(service, socialId, collection, isNext, isArticleMarker);
        feedKey = collection.key;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
